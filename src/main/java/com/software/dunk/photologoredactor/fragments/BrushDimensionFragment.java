/*
 * Hosts a seek bar that edits a brush size kept as a float. The bar shows that size times 100 as
 * progress and reports every change back divided by 100 through the listener given at
 * construction.
 */
package com.software.dunk.photologoredactor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.software.dunk.photologoredactor.R;

public class BrushDimensionFragment extends Fragment {

    private OpacityFragment.SeekBarListener mSeekBarListener;
    private SeekBar mSeekBar;

    public BrushDimensionFragment(OpacityFragment.SeekBarListener listener) {
        this.mSeekBarListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brush_dimension, container, false);

        // Requires an arguments bundle to be set; a missing dimension key reads as 0, so the bar
        // then starts at zero.
        float brushSize = getArguments().getFloat("dimension");

        mSeekBar = view.findViewById(R.id.seekBar_brush_dimension);
        // For example 0.35 becomes progress 35; setting it before the listener is attached keeps
        // this initial value from being reported.
        mSeekBar.setProgress(Math.round(brushSize * 100));

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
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


}
