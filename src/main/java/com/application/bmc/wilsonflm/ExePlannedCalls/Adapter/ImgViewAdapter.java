/*
 * Binds a list of ImgView items to RecyclerView tiles, each showing a label and, when the item
 * holds a file, the image loaded from that file's URI. The list passed in is kept by reference, so
 * the caller's changes appear once the adapter is notified. Click and long-click listeners are
 * optional and set after construction. Each ViewHolder forwards its row's events to whichever
 * listener the adapter holds at that moment.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls.Adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.bmc.wilsonflm.ExePlannedCalls.Models.ImgView;
import com.application.bmc.wilsonflm.R;

import java.util.List;

/**
 * Horizontal strip of the photos attached to a call. A tile without a file (the "+" tile) shows
 * only its label. Taps and long presses report the adapter position.
 */
public class ImgViewAdapter extends RecyclerView.Adapter<ImgViewAdapter.ViewHolder> {

    Activity context;
    List<ImgView> data;
    /**
     * Both listeners may stay null; the holder checks before every call.
     */
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClickListener(View view, int position);
    }

    public ImgViewAdapter(Activity context, List<ImgView> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the long-press listener and replaces any earlier one; passing null makes long presses
     * go unhandled again.
     */
    public void OnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImgView item = data.get(position);
        holder.label.setText(item.getImg_name_str());
        if (item.getFile() != null) {
            holder.image.setImageURI(Uri.fromFile(item.getFile()));
            holder.image.setVisibility(View.VISIBLE);
        } else {
            // Clearing the drawable matters because holders are recycled: without it, a tile
            // reused for a file-less item would keep the previous photo.
            holder.image.setImageDrawable(null);
            holder.image.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView image;
        TextView label;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_view_image);
            label = itemView.findViewById(R.id.img_view_label);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition reads the position at tap time, so it follows inserts and
            // removals made since the bind.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.OnItemLongClickListener(v, getAdapterPosition());
                // Returning true consumes the press, so the view does not also treat it as a
                // click; with no listener, returning false leaves the press unhandled.
                return true;
            }
            return false;
        }
    }
}
