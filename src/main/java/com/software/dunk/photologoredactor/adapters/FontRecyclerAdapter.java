/*
 * Shows each Typeface in a list as a TextView rendered in that face, and reports the tapped
 * Typeface to a listener. The list is held by reference, so its order is the display order, and
 * changes to it need the usual adapter notify calls.
 */
package com.software.dunk.photologoredactor.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.software.dunk.photologoredactor.R;

import java.util.List;

public class FontRecyclerAdapter extends RecyclerView.Adapter<FontRecyclerAdapter.ViewHolder> {

    List<Typeface> fonts;
    TypeFaceSelectListener mTypeFaceListener;

    public FontRecyclerAdapter(List<Typeface> fonts, TypeFaceSelectListener listener) {
        this.fonts=fonts;
        this.mTypeFaceListener=listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Its text comes from the item layout; binding only changes its typeface.
         */
        TextView mText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mText=itemView.findViewById(R.id.card_recycler_font);
            mText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the holder's current position at tap time rather than at bind time, so
                    // the selection stays correct after items move.
                    mTypeFaceListener.typeFaceSelected(fonts.get(getAdapterPosition()));
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_font_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mText.setTypeface(fonts.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list; an empty list shows nothing.
        return fonts.size();
    }


    public interface TypeFaceSelectListener{
        void typeFaceSelected(Typeface typeface);
    }
}
