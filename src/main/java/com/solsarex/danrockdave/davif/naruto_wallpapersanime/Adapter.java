/*
 * Turns an array of image URLs into grid cells: each cell inflates adapter_wallpapers, its
 * GlideImageView loads the URL at that position, and a tap on the image is passed with the adapter
 * position to the listener set through setClickListener, if one is set.
 */
package com.solsarex.danrockdave.davif.naruto_wallpapersanime;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.master.glideimageview.GlideImageView;

public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {

    /**
     * Held as given, not copied; its length is the item count and position i shows mData[i].
     */
    private String[] mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public Adapter(Context context, String[] data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        GlideImageView img0;
        public MyViewHolder(View view) {
            super(view);
            img0 = view.findViewById(R.id.img0);
            img0.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending,
            // so a listener that indexes the data may receive -1.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_wallpapers,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.img0.loadImageUrl(mData[i]);
    }

    @Override
    public int getItemCount() {
        return mData.length;
    }

    // convenience method for getting data at click position
    String getItem(int id) {
        // No range check: an id outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
        return mData[id];
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
