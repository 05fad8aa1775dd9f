/*
 * Builds a list of typefaces and shows them in a two-row horizontally scrolling grid through
 * FontRecyclerAdapter. The platform default comes first, then the bundled font resources in a
 * fixed order. A tap in the adapter is relayed to the TypeFaceFragmentListener given at
 * construction. The list and adapter are rebuilt each time the view is created, and nothing else
 * in the fragment changes them afterwards.
 */
package com.software.dunk.photologoredactor.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.software.dunk.photologoredactor.R;
import com.software.dunk.photologoredactor.adapters.FontRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FontFragment extends Fragment {

    private static final String TAG = "FontFragment";

    /**
     * Set only by the constructor; every font tap ends up here.
     */
    private TypeFaceFragmentListener mTypeFaceListener;
    private List<Typeface> fonts;
    private RecyclerView mRecycler;
    private FontRecyclerAdapter mAdapter;

    public FontFragment(TypeFaceFragmentListener listener){
        this.mTypeFaceListener=listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_font, container, false);

        // A fresh list each time the view is created, so recreating the view does not append the
        // fonts twice.
        fonts = new ArrayList<>();
        // Has to run after the list exists and while the fragment has a Context, because addFonts
        // loads resources through getContext().
        addFonts();

        // The adapter's callback only relays the chosen Typeface outward, so the fragment keeps no
        // record of the current selection.
        mAdapter = new FontRecyclerAdapter(fonts, new FontRecyclerAdapter.TypeFaceSelectListener() {
            @Override
            public void typeFaceSelected(Typeface typeface) {
                mTypeFaceListener.selectedTypeFace(typeface);
            }
        });
        mRecycler = view.findViewById(R.id.recycler_fonts);
        // With HORIZONTAL orientation the span count of 2 means two rows; the 24 typefaces added
        // below fill 12 columns that scroll sideways.
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false));
        mRecycler.setAdapter(mAdapter);

        return view;
    }

    /**
     * Order here is display order: index 0 is Typeface.DEFAULT, and each following line loads one
     * font resource.
     */
    private void addFonts() {
        fonts.add(Typeface.DEFAULT);
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.antonregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.berkshireswashregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.bitterregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.permanentmarkerregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.comingsoonregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.cookieregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.deliusregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.dosisregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.encodesansregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.fjallaoneregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.heeboregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.inconsolataregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.indieflower));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.juliussansoneregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.macondoswashcapsregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.modakregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.opensanscondensedlight));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.petitformalscriptregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.rochesterregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.righteousregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.sofiaregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.spacemonoregular));
        fonts.add(ResourcesCompat.getFont(getContext(), R.font.specialeliteregular));
    }

    /**
     * Receives the tapped Typeface exactly as stored in the list.
     */
    public interface TypeFaceFragmentListener{
        void selectedTypeFace(Typeface typeface);
    }


}
