/*
 * Shows the signatures saved in app-private storage as a horizontal strip of images and offers a
 * button to draw a new one. The saved ones are the files whose names start with "TSS", the names
 * AddSignatureDialog writes. Tapping a stored signature goes to mSignatureSelectedListener. A
 * newly drawn one comes back from AddSignatureDialog and goes to mListener. The strip is loaded
 * once per view creation, so a signature drawn in the dialog appears there only after the view is
 * recreated.
 */
package com.software.dunk.photologoredactor.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.nikartm.button.FitButton;
import com.software.dunk.photologoredactor.Models.AddSignatureDialog;
import com.software.dunk.photologoredactor.R;
import com.software.dunk.photologoredactor.adapters.SignatureAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class SignatureFragment extends Fragment {

    private AddSignatureDialog.OnCreateSignatureListener mListener;
    private SignatureAdapter.OnSignatureSelectedListener mSignatureSelectedListener;

    private FitButton mAddSignature;

    private SignatureAdapter mAdapter;
    private RecyclerView mRecycler;

    public SignatureFragment(AddSignatureDialog.OnCreateSignatureListener listener, SignatureAdapter.OnSignatureSelectedListener signatureListener){
        this.mSignatureSelectedListener=signatureListener;
        this.mListener=listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signature, container, false);

        mRecycler = view.findViewById(R.id.recycler_signature);
        // The layout manager and mRecycler have to be in place before getSignatures, which sets
        // the adapter on mRecycler.
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        getSignatures();

        mAddSignature=view.findViewById(R.id.img_add_signature);

        mAddSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog result is forwarded unchanged to this fragment's listener; the strip
                // is not refreshed here.
                AddSignatureDialog dialog = new AddSignatureDialog(new AddSignatureDialog.OnCreateSignatureListener() {
                    @Override
                    public void signatureBitmap(Bitmap signatureBitmap) {
                        mListener.signatureBitmap(signatureBitmap);
                    }
                });
                // Shown through the activity's fragment manager.
                dialog.show(getActivity().getSupportFragmentManager(), "TextDialog");
            }
        });

        return view;
    }

    /**
     * Reads every matching file synchronously on the calling thread and builds a new adapter each
     * time it runs.
     */
    private void getSignatures() {
        ArrayList<Bitmap> bitmapsStorage = new ArrayList<>();

        for (String s : getContext().fileList()){
            // Only the "TSS" prefix written by AddSignatureDialog selects files; any other file in
            // the app's storage is skipped.
            if (s.startsWith("TSS")){
                // Builds the full path from the files directory and the bare name that fileList
                // returns.
                Bitmap bitmap = BitmapFactory.decodeFile(getContext().getFilesDir().getPath()+"/"+s);
                bitmapsStorage.add(bitmap);
                Log.d("TTEST", "getSignatures: FILES"+s);
            }
        }


        // Reverses the order fileList returned, so the strip shows the decoded bitmaps in that
        // reversed sequence.
        Collections.reverse(bitmapsStorage);

        mAdapter = new SignatureAdapter(bitmapsStorage, new SignatureAdapter.OnSignatureSelectedListener() {
            @Override
            public void signatureSelected(Bitmap bitmap) {
                // Relays the tapped bitmap unchanged to the listener given at construction.
                mSignatureSelectedListener.signatureSelected(bitmap);
            }
        });

        mRecycler.setAdapter(mAdapter);
    }


}
