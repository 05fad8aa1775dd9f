/*
 * Collects a piece of text in a full-screen dialog and forwards it to the hosting activity. The
 * soft keyboard is forced open when the view is created. Done forwards non-empty text, hides the
 * keyboard and dismisses; empty text only shows a toast. Unlike the signature dialog, the listener
 * is not passed in: onAttach takes it by casting the activity.
 */
package com.software.dunk.photologoredactor.Models;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.software.dunk.photologoredactor.R;

import life.sabujak.roundedbutton.RoundedButton;

public class AddTextDialog extends DialogFragment {

    private static final String TAG = "AddTextDialog";

    private EditText mDialogText;
    private RoundedButton mButtonDone;

    OnDialogTextDoneListener mOnDialogTextDoneListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_add_text, container, false);
        mButtonDone = view.findViewById(R.id.btn_signature_done);
        mDialogText = view.findViewById(R.id.txt_dialog_text);

        // Focus must land on the field before the keyboard is toggled, so typing goes into it.
        mDialogText.requestFocus();
        InputMethodManager imgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        mButtonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String txt = mDialogText.getText().toString();
                // Only exactly empty text is rejected; whitespace-only text passes and is
                // forwarded.
                if (!txt.equals("")){
                    mOnDialogTextDoneListener.dialogDone(txt);
                    InputMethodManager imgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard that was forced open in onCreateView before the dialog
                    // goes away.
                    imgr.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    getDialog().dismiss();
                }else{
                    Toast.makeText(getContext(), "ERRORE: Testo vuoto", Toast.LENGTH_SHORT).show();
                }

            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full-screen, transparent window, as in AddSignatureDialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            // The host activity has to implement OnDialogTextDoneListener; if it does not, the
            // cast failure is only logged and the field stays null.
            mOnDialogTextDoneListener = (OnDialogTextDoneListener)getActivity();
        }catch (ClassCastException e){
            Log.e(TAG, "onAttach: "+e.getMessage() );
        }
    }


    public interface OnDialogTextDoneListener{
        void dialogDone(String text);
    }
}
