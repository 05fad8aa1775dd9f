/*
 * Offers three alignment buttons and turns each tap into a Gravity constant passed to the listener
 * given at construction. Left maps to START, center to CENTER and right to END. What the receiver
 * does with the value lies outside this fragment.
 */
package com.software.dunk.photologoredactor.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.nikartm.button.FitButton;
import com.software.dunk.photologoredactor.R;

public class AlignmnentFragment extends Fragment {

    /**
     * Set only by the constructor; every button tap goes through it.
     */
    private AlignmnentListener mAlignmentListener;

    private FitButton mAlignLeft;
    private FitButton mAlignCenter;
    private FitButton mAlignRight;

    public AlignmnentFragment(AlignmnentListener listener) {
        this.mAlignmentListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alignmnent, container, false);

        mAlignCenter = view.findViewById(R.id.btn_align_center);

        mAlignLeft = view.findViewById(R.id.btn_align_left);

        mAlignRight = view.findViewById(R.id.btn_align_right);

        mAlignRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // END is used instead of RIGHT, so the alignment follows layout direction and
                // mirrors in right-to-left locales.
                mAlignmentListener.alignmentSelected(Gravity.END);
            }
        });

        mAlignLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // START, the relative counterpart of the END used for the right button.
                mAlignmentListener.alignmentSelected(Gravity.START);
            }
        });

        mAlignCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlignmentListener.alignmentSelected(Gravity.CENTER);
            }
        });

        return view;
    }

    /**
     * Receives Gravity.START, Gravity.CENTER or Gravity.END.
     */
    public interface AlignmnentListener{
         void alignmentSelected(int gravity);
    }
}
