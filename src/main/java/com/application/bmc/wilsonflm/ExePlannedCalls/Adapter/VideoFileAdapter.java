/*
 * Binds VideoFilesModel rows to item_video_file views that show a name and a description, and
 * passes each tap to one optional listener with the row's current position. The listener is set
 * after construction and can be replaced at any time, because holders read the adapter's field
 * only when tapped.
 */
package com.application.bmc.wilsonflm.ExePlannedCalls.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.application.bmc.wilsonflm.ExePlannedCalls.Models.VideoFilesModel;
import com.application.bmc.wilsonflm.R;

import java.util.List;

/**
 * Lists eDetailing videos by file name and description; a tap reports the position.
 * The names array is not read: callers pass null and the rows come from the list.
 */
public class VideoFileAdapter extends RecyclerView.Adapter<VideoFileAdapter.ViewHolder> {

    Activity context;
    List<VideoFilesModel> data;
    /**
     * Null until setOnItemClickListener is called; taps before then are ignored.
     */
    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public VideoFileAdapter(Activity context, String[] videosName, List<VideoFilesModel> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_file, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both text fields are set on every bind, so recycled rows never keep the previous video's
        // text.
        holder.fileName.setText(data.get(position).getFileName());
        holder.description.setText(data.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView fileName, description;

        public ViewHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.video_file_name);
            description = itemView.findViewById(R.id.video_file_description);
            // The whole row is the click target, not only the text views.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is taken at tap time rather than bind time, so it matches the list
            // after later inserts or removals.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
