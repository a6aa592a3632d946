/*
 * Shows a compact player bar for the current song and passes button presses to the shared
 * PlayerManager. On resume it takes the manager from App, registers itself for playlist and
 * progress callbacks, then calls syncPlaybackState so the view matches playback that changed while
 * it was paused, and onPause unregisters both. onPlaylistItemChanged fills the title, subtitle and
 * thumbnail and sets durationPending, which lets the next progress update with a positive duration
 * set the bar's maximum once per item. seekTo compares the manager's current index with the
 * position given through setPlaylistPosition before seeking.
 */
package com.kh.app.valrerel.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kh.app.valrerel.App;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.MediaControlBinding;
import com.kh.app.valrerel.common.NetworkUtils;
import com.kh.app.valrerel.loader.CoverImageLoader;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.player.PlayerManager;
import com.kh.app.valrerel.song.UpdateViewRequest;
import com.valrerel.api.callback.StringCallback;
import com.kh.musiclibrary.playlistcore.data.MediaProgress;
import com.kh.musiclibrary.playlistcore.data.PlaylistItemChange;
import com.kh.musiclibrary.playlistcore.listener.PlaylistListener;
import com.kh.musiclibrary.playlistcore.listener.PlaybackListener;
import com.kh.musiclibrary.playlistcore.service.PlaylistServiceCore;

public class MediaControlFragment extends Fragment implements PlaylistListener<SongItem>, PlaybackListener {

    /**
     * Index that seekTo compares with the manager's current item; stays 0 until
     * setPlaylistPosition is called.
     */
    private int playlistPosition = 0;
    private MediaControlBinding binding;
    private PlayerManager playerManager;

    /**
     * True from an item change until a progress update reports a positive duration, so the maximum
     * is never set from a duration of 0.
     */
    private boolean durationPending;

    /**
     * Each listener reads the playerManager field at click time, and onResume is where that field
     * is assigned.
     */
    private void bindControls() {
        binding.previousButton.setOnClickListener(v -> playerManager.invokePrevious());
        binding.playPauseButton.setOnClickListener(v -> playerManager.invokePausePlay());
        binding.nextButton.setOnClickListener(v -> playerManager.invokeNext());
    }

    private void setProgressMax(long max) {
        // Narrowed to int because ProgressBar takes an int maximum.
        binding.progressBar.setMax((int) max);
    }

    private void setPlayingState(boolean playing) {
        updatePlayButton(playing);
    }

    /**
     * Replays the manager's current state through the same callbacks the listeners receive. A null
     * item change or progress is skipped, and a STOPPED state is not replayed, so the play button
     * keeps whatever icon it had.
     */
    private void syncPlaybackState() {
        PlaylistItemChange<SongItem> playlistItem = playerManager.getCurrentItemChange();
        if (playlistItem != null) {
            onPlaylistItemChanged(playlistItem.getCurrentItem(), playlistItem.hasNext(), playlistItem.hasPrevious());
        }

        PlaylistServiceCore.PlaybackState playerState = playerManager.getCurrentPlaybackState();
        if (playerState != PlaylistServiceCore.PlaybackState.STOPPED) {
            onPlaybackStateChanged(playerState);
        }

        MediaProgress progress = playerManager.getCurrentProgress();
        if (progress != null) {
            onProgressUpdated(progress);
        }
    }

    /**
     * The song id is sent with UpdateViewRequest; the reply and errors are only logged, and an
     * exception thrown while building or starting the request is caught and printed, so it never
     * reaches onPlaylistItemChanged.
     */
    private void updateViewCount(String id) {
        try {
            UpdateViewRequest request = new UpdateViewRequest(getContext());
            request.setSongId(id);
            request.setCallback(new StringCallback<String>() {
                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    Log.e("Data Error",String.valueOf(e.getMessage()));
                }

                @Override
                public void onResult(String data) {
                    Log.i("Update view Data", data);
                }
            });

            request.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updatePlayButton(boolean playing) {
        int resource;
        if (playing) {
            resource = R.drawable.playlistcore_ic_pause_sweet;
        } else {
            resource = R.drawable.playlistcore_ic_play_arrow_sweet;
        }
        binding.playPauseButton.setImageResource(resource);
        // The button is enabled on every state update; nothing in this class disables it.
        binding.playPauseButton.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        playerManager = App.getStore();
        playerManager.registerPlaylistListener(this);
        playerManager.registerProgressListener(this);
        // Runs after registration, so an event that arrives while syncing still reaches this
        // fragment, and the view shows the current item even if no new event comes.
        syncPlaybackState();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerManager != null) {
            playerManager.unregisterPlaylistListener(this);
            playerManager.unregisterProgressListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the returned root is added by the fragment
        // manager.
        binding =
                DataBindingUtil
                        .inflate(
                                inflater, R.layout.fragment_media_control, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so binding is already set when the listeners are attached.
        bindControls();
    }

    @Override
    public boolean onPlaylistItemChanged(@Nullable  SongItem playlistItem,
                                  boolean hasNext, boolean hasPrevious) {

        // Marks the bar's maximum as stale for the new item.
        durationPending = true;

        // The skip buttons follow the playlist flags even when the item is null.
        binding.nextButton.setEnabled(hasNext);
        binding.previousButton.setEnabled(hasPrevious);

        if (playlistItem != null) {
            // Items of type 3 load their thumbnail through CoverImageLoader instead of Glide
            if(playlistItem.getMusicType()==3){
                new CoverImageLoader(getContext()).load(playlistItem.getThumbUrl(),binding.thumbnailImage);
            }else {
                Glide.with(this).load(playlistItem.getThumbUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_music_thumbnail_new).error(R.drawable.ic_music_thumbnail_new).override(65, 65).centerCrop()).into(binding.thumbnailImage);
            }

            // A view-count request goes out on each item change, which includes the replay from
            // syncPlaybackState on every resume.
            if(NetworkUtils.isNetworkAvailable(getContext())){
                updateViewCount(playlistItem.getId());
            }

            binding.titleText.setText(playlistItem.getTitle());

            // Albums text wins; the description is used only when albums is null or empty, since
            // TextUtils.isEmpty treats both alike.
            String description = !TextUtils.isEmpty(playlistItem.getAlbums())?playlistItem.getAlbums():playlistItem.getDescription();
            binding.subtitleText.setText(description);
            // A TextView scrolls as a marquee only while selected, and only if its layout sets
            // marquee ellipsizing.
            binding.titleText.setSelected(true);
        }

        return true;
    }

    @Override
    public boolean onProgressUpdated(@NonNull MediaProgress progress) {
        // After an item change, updates reporting duration 0 leave the maximum alone; the first
        // reporting 180000 sets it to 180000 and clears the flag.
        if (durationPending && progress.getDuration() > 0L) {
            durationPending = false;
            setProgressMax(progress.getDuration());
        }
        // Secondary progress shows the buffered part: a duration of 200000 with a buffered
        // fraction of 0.25 gives 50000.
        binding.progressBar.setSecondaryProgress((int) (progress.getDuration() * progress.getBufferedFraction()));
        binding.progressBar.setProgress((int) progress.getPosition());
        return true;
    }

    @Override
    public boolean onPlaybackStateChanged(@NonNull PlaylistServiceCore.PlaybackState playerState) {
        // RETRIEVING and PREPARING show the play icon just like PAUSED; STOPPED and any other
        // state fall to default and leave the button as it is.
        switch (playerState) {
            case RETRIEVING:
            case PREPARING:
            case PAUSED:
                setPlayingState(false);
                break;
            case PLAYING:
                setPlayingState(true);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Read only by seekTo.
     */
    public void setPlaylistPosition(int position) {
        this.playlistPosition = position;
    }

    /**
     * Does nothing before the first onResume. When the manager is on another item, it seeks to 0
     * rather than position: with playlistPosition 2 and current item 3 the seek goes to 0, with
     * current item 2 it goes to position.
     */
    public void seekTo(int position) {
        if (playerManager != null) {
            if(playerManager.getCurrentItemPosition()!=playlistPosition){
                playerManager.seekTo(0, false);
            }else {
                playerManager.seekTo(position, false);
            }

        }
    }
}
