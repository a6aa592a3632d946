/*
 * Has no filter, unlike CoverGridAdapter: items shows exactly what was added, in order, until
 * clear empties it. Each bound row gets its title text, a Glide load of the thumbnail and a click
 * handler for that item.
 */
package com.kh.app.valrerel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.listener.ItemClickListener;
import com.kh.app.valrerel.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of videos or TV channels: thumbnail and title. A tap hands the item to the listener.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    private final Context context;
    private final List<VideoItem> items = new ArrayList<>();
    /**
     * May stay null, and taps are then ignored.
     */
    private ItemClickListener<VideoItem> listener;

    public VideoAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(ItemClickListener<VideoItem> listener) {
        this.listener = listener;
    }

    public void addItem(VideoItem item) {
        items.add(item);
        // Appended at the end, so the new position is size - 1: with five items, the new one is
        // position 4.
        notifyItemInserted(items.size() - 1);
    }

    public void clear() {
        items.clear();
        // Every position changes, so the whole list is refreshed rather than one range.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final VideoItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        // Glide.with(context) ties the load to the adapter's context, and into() replaces any load
        // still pending on a recycled view.
        Glide.with(context).load(item.getThumbnail()).into(holder.thumbnailView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a listener set after binding still works.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnailView;
        final TextView titleView;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.video_thumbnail);
            titleView = itemView.findViewById(R.id.video_title);
        }
    }
}
