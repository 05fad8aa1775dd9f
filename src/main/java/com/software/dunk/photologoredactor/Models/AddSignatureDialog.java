/*
 * Shows a full-screen dialog where the user draws a signature with a brush over a background
 * image, then captures the drawing as a transparent PNG bitmap. The PhotoEditor built in
 * onCreateView handles both drawing and capture. Pressing done hands the bitmap to the listener
 * given at construction, writes a copy to app-private storage and closes the dialog, while onStart
 * stretches the window and clears its background.
 */
package com.software.dunk.photologoredactor.Models;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.software.dunk.photologoredactor.R;

import ja.burhanrashid52.photoeditor.OnSaveBitmap;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.SaveSettings;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import life.sabujak.roundedbutton.RoundedButton;

public class AddSignatureDialog extends DialogFragment {

    private PhotoEditorView mSignatureView;
    private RoundedButton mButtonDone;

    /**
     * Set only through the constructor and called once per successful capture, before the file
     * copy is written.
     */
    private OnCreateSignatureListener mListener;
    public AddSignatureDialog(OnCreateSignatureListener listener){
        this.mListener=listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_signature, container, false);
        mSignatureView = view.findViewById(R.id.signature_editor);
        mButtonDone = view.findViewById(R.id.btn_signature_done);

        mSignatureView.getSource().setImageDrawable(getResources().getDrawable(R.drawable.bgg));
        PhotoEditor photoEditor = new PhotoEditor.Builder(getContext(), mSignatureView)
                .build();

        // Brush mode has to be on for touches to draw strokes; size 20 and the light text colour
        // then fix the pen for the whole signature.
        photoEditor.setBrushDrawingMode(true);
        photoEditor.setBrushSize(20);
        photoEditor.setBrushColor(getResources().getColor(R.color.colorTextLight));

       mButtonDone.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               mSignatureView.setBackgroundColor(getResources().getColor(R.color.colorTextLightTRANSPART));
               // Transparency is enabled and PNG is chosen so the capture keeps its alpha channel,
               // which a lossy format such as JPEG would drop.
               SaveSettings saveSettings = new SaveSettings.Builder()
                               .setTransparencyEnabled(true)
                               .setCompressFormat(Bitmap.CompressFormat.PNG)
                               .build();
               photoEditor.saveAsBitmap(saveSettings, new OnSaveBitmap() {
                   @Override
                   public void onBitmapReady(Bitmap saveBitmap) {
                       // The listener gets the bitmap before the file write, so it still receives
                       // the signature if writing fails.
                       mListener.signatureBitmap(saveBitmap);

                       try {
                           // A clock reading of 1234 ms gives the name TSS1234.png; MODE_PRIVATE
                           // replaces any existing file with the same name.
                           FileOutputStream os = getContext().openFileOutput("TSS" + Calendar.getInstance().getTime().getTime() + ".png", Context.MODE_PRIVATE);
                           saveBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                           os.close();
                       }catch (FileNotFoundException e){
                           e.printStackTrace();
                       }catch (IOException e){
                           e.printStackTrace();
                       }

                       // The dialog is dismissed only here, after a capture; on failure it stays
                       // open and a toast reports the error.
                       getDialog().dismiss();
                   }

                   public void onFailure(Exception e) {
                       Toast.makeText(getContext(), "ERRORE: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                   }
               });
           }
       });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs after super.onStart so the full-screen size overrides the window's default;
            // getDialog is null when the fragment is not shown as a dialog, hence the check.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
    }
    public interface OnCreateSignatureListener{
        void signatureBitmap(Bitmap signatureBitmap);
    }
}
