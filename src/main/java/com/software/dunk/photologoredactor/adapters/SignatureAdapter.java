/*
 * Displays a list of signature bitmaps as tappable images and reports the tapped bitmap to a
 * listener. The list is kept by reference, and its order is the display order. SignatureFragment
 * builds the list from files saved by AddSignatureDialog and relays selections outward.
 */
package com.software.dunk.photologoredactor.adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.software.dunk.photologoredactor.R;

import java.util.ArrayList;

public class SignatureAdapter extends RecyclerView.Adapter<SignatureAdapter.ViewHolder> {

    ArrayList<Bitmap> signatures;
    OnSignatureSelectedListener mListener;

    public SignatureAdapter(ArrayList<Bitmap> signatures, OnSignatureSelectedListener listener){
        this.signatures=signatures;
        this.mListener=listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * One signature image per row; its click listener is set once here and reused as the
         * holder is rebound.
         */
        private ImageView mSignature;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mSignature = itemView.findViewById(R.id.signature_signature);
            mSignature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is looked up at click time, so the bitmap matches what is shown
                    // even after recycling.
                    mListener.signatureSelected(signatures.get(getAdapterPosition()));
                }
            });
        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_signature, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding only swaps the bitmap, so holders can be reused across positions.
        holder.mSignature.setImageBitmap(signatures.get(position));
    }

    @Override
    public int getItemCount() {
        return signatures.size();
    }

    public interface OnSignatureSelectedListener{
        void signatureSelected(Bitmap bitmap);
    }
}
