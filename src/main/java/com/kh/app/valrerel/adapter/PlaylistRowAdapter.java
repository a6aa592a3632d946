/*
 * Rows are kept in playlists in display order, and each change sends RecyclerView the narrowest
 * notice: an insert at the end, a removal or change at one index, or a full refresh on clear.
 * removeItem and updateItem find the row with indexOf, which compares with equals and uses only
 * the first match. Each bound row reports its own Playlist to whichever of the two listeners is
 * set.
 */
package com.kh.app.valrerel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.listener.ItemClickListener;
import com.kh.app.valrerel.model.Playlist;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlists screen's rows: tapping a row opens the playlist, its options button the
 * playlist's options.
 */
public class PlaylistRowAdapter extends RecyclerView.Adapter<PlaylistRowAdapter.ViewHolder> {
    private final Context context;
    private final List<Playlist> playlists = new ArrayList<>();
    private ItemClickListener<Playlist> onItemClickListener;
    private ItemClickListener<Playlist> onOptionsClickListener;

    public PlaylistRowAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(ItemClickListener<Playlist> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnOptionsClickListener(ItemClickListener<Playlist> listener) {
        this.onOptionsClickListener = listener;
    }

    public void clear() {
        playlists.clear();
        notifyDataSetChanged();
    }

    public void addItem(Playlist playlist) {
        playlists.add(playlist);
        notifyItemInserted(playlists.size() - 1);
    }

    public void removeItem(Playlist playlist) {
        // -1 means the playlist is not shown; then nothing changes and nothing is notified.
        int position = playlists.indexOf(playlist);
        if (position > -1) {
            playlists.remove(position);
            // Only this index is notified, so after removing index 1 of three rows, the row that
            // was at index 2 moves up to 1.
            notifyItemRemoved(position);
        }
    }

    /** Puts updated in the row of old. */
    public void updateItem(Playlist old, Playlist updated) {
        int position = playlists.indexOf(old);
        if (position > -1) {
            // The row keeps its position, and only its content is rebound with the updated
            // playlist.
            playlists.set(position, updated);
            notifyItemChanged(position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Playlist playlist = playlists.get(position);
        holder.name.setText(playlist.getName());
        // The lambda captures the playlist bound now and reads the listener at tap time, so a
        // listener set later still works.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(playlist);
        });
        holder.options.setOnClickListener(v -> {
            // The button handles its own clicks, so a tap on it comes here and not to the row's
            // listener.
            if (onOptionsClickListener != null) onOptionsClickListener.onItemClick(playlist);
        });
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageButton options;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.playlist_name);
            options = itemView.findViewById(R.id.playlist_options);
        }
    }
}
