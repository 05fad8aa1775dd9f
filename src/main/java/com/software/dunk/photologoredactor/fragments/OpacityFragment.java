/*
 * Hosts a seek bar for an opacity value kept as a float. The bar shows that value times 100 as
 * progress and sends each change, whether from the user or from code, back through the listener
 * divided by 100.
 */
package com.software.dunk.photologoredactor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.software.dunk.photologoredactor.R;

public class OpacityFragment extends Fragment {

    private static final String TAG ="OpacityFragment";

    private SeekBar mSeekBar;
    private SeekBarListener mSeekBarListener;

    public OpacityFragment(SeekBarListener listener){
        this.mSeekBarListener=listener;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Arguments must be set before the view is created; an absent opacity key yields 0.
        float opacity = getArguments().getFloat("opacity");

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_opacity, container, false);

        mSeekBar = view.findViewById(R.id.seekBar_opacity);
        mSeekBar.setProgress(Math.round(opacity*100));

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 80 is reported as 0.8; the fromUser flag is ignored, so programmatic
                // changes made after this point are reported too.
                mSeekBarListener.currentProgress(i/100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        return view;
    }

    public interface SeekBarListener{
        void currentProgress(float progress);
    }
}
