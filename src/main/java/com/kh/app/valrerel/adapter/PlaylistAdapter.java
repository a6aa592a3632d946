/*
 * Backs a list view from a list that only grows: addPlaylist appends and refreshes the whole list.
 * getView reuses a recycled row when one is given and inflates the platform's one-line row only
 * otherwise.
 */
package com.kh.app.valrerel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kh.app.valrerel.model.Playlist;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlists of the add-to-playlist dialog, one name per row.
 */
public class PlaylistAdapter extends BaseAdapter {
    private final Context context;
    private final List<Playlist> playlists = new ArrayList<>();

    public PlaylistAdapter(Context context) {
        this.context = context;
    }

    public void addPlaylist(Playlist playlist) {
        playlists.add(playlist);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return playlists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Playlist typed as Object, so callers cast it back.
        return playlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so row 0 always has id 0 whatever playlist it holds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(playlists.get(position).getName());
        return convertView;
    }
}
