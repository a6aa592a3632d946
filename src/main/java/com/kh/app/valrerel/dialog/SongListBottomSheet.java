/*
 * A BottomSheetDialog that builds its content through data binding and binds both itself and a
 * SongItemPresenter into the layout. onCreate sets the content, configures the sheet to open fully
 * expanded, and then fills the presenter. It fills it by copying each playlist song through a
 * JSONObject into a new SongItem. onStart then stretches the window across the screen, anchors it
 * to the bottom and turns off the dim behind it. Item taps go through itemClickListener to the
 * optional SongClickListener.
 */
package com.kh.app.valrerel.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.helper.filter.RangeFilter;
import com.kh.app.valrerel.binding.MusicListBinding;
import com.kh.app.valrerel.listener.SongClickListener;
import com.kh.app.valrerel.utils.DpUtils;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.selector.CompositeTypeSelector;
import com.valrerel.api.recycler.selector.ItemTypeSelector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom sheet listing the songs from DpUtils.getPlaylist. A tap reports the song together with its
 * position in the sheet's own list.
 */
public class SongListBottomSheet extends BottomSheetDialog {
    /**
     * Created in onCreate; null before the dialog is first created.
     */
    private MusicListBinding binding;
    /**
     * Optional; while null, item taps are ignored.
     */
    private SongClickListener songClickListener;
    /**
     * Recreated in every onCreate, so the indexes reported on click always refer to the latest
     * copy.
     */
    private SongItemPresenter songList;
    public OnItemClickListener<SongItem> itemClickListener = new OnItemClickListener<SongItem>() {
        public void handleItemClick(SongItem song, View view) {
            if (songClickListener != null) {
                // indexOf matches by equals and returns the first match, or -1 if the song is not
                // among the presenter's items.
                int songIndex = songList.items.indexOf(song);
                songClickListener.onSongClick(song, songIndex);
            }
        }

        @Override public void onClick(SongItem data, View view) {
            handleItemClick(data, view);
        }
    };

    public SongListBottomSheet(Context context) {
        super(context);
    }

    /**
     * The behavior is taken from the content view's parent, the sheet container, so this must run
     * after setContentView. BottomSheetBehavior.from throws if that parent has no such behavior.
     */
    private void setupBottomSheetBehavior(View contentView) {
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from(
                (View) contentView.getParent());

        if (mBehavior != null) {
            // Skipping the collapsed state together with STATE_EXPANDED makes the sheet open fully
            // and go straight to hidden when dragged down, rather than stopping at the peek
            // height.
            mBehavior.setSkipCollapsed(true);
            mBehavior.setPeekHeight(
                    getContext().getResources().getDimensionPixelSize(R.dimen.bottom_height));
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            mBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override public void onStateChanged(View bottomSheet, int newState) {
                    //noinspection SwitchIntDef
                    switch (newState) {
                        case BottomSheetBehavior.STATE_DRAGGING:
                            break;
                        default:
                            break;
                    }
                }

                @Override public void onSlide(View bottomSheet, float slideOffset) {

                }
            });
        }
    }

    /**
     * Read at tap time, so it can be set before or after the dialog is shown.
     */
    public void setSongClickListener(SongClickListener songClickListener) {
        this.songClickListener = songClickListener;
    }

    /**
     * Returns the type selector used for the song items.
     * @return The type selector.
     */
    public ItemTypeSelector<ItemViewModel> createAdapter() {
        // Each call builds a new selector that wraps one RangeFilter for the playing-song item
        // layout.
        return new CompositeTypeSelector<>(new RangeFilter(1,
                R.layout.item_binding_playing_song));
    }

    /**
     * Order matters: set the content, attach the behavior, then bind. The song list is rebuilt
     * from DpUtils.getPlaylist each time the dialog is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.songlist_bottomsheet, null, false);
        setContentView(binding.getRoot());
        // Must follow setContentView: the behavior is found through the root's parent, which
        // exists only after the content is set.
        setupBottomSheetBehavior(binding.getRoot());
        binding.setListViewModel(this);
        songList = new SongItemPresenter();
        binding.setPlaylistModel(songList);
        // Each song is rebuilt from a JSONObject, so the presenter holds new SongItem objects
        // rather than the playlist's own. A JSONException skips only that song, and the loop
        // continues.
        for (SongItem song : DpUtils.getPlaylist()) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("id", song.getId());
                jo.put("music_title", song.getTitle());
                jo.put("music_duration", song.getMusicDuration());
                jo.put("image_album", song.getAlbumImageUrl());
                jo.put("albums", song.getAlbums());
                jo.put("image_thumb", song.getThumbUrl());
                jo.put("music_path", song.getMusicPath());
                songList.addOrReplace(new SongItem(jo));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Runs on every start, so the window settings are applied again each time the dialog is shown.
     */
    @Override public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            WindowManager.LayoutParams windowParams = getWindow().getAttributes();
            // A zero dim leaves the screen behind the sheet fully visible.
            windowParams.dimAmount = 0.0f;
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.verticalMargin = 0;
            windowParams.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(windowParams);
        }
    }
}
