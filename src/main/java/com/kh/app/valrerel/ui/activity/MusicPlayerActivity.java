/*
 * Full-screen player driven by the shared PlayerManager from App.getStore. onResume registers this
 * activity for playlist and progress callbacks, then replays the current item, state and progress
 * through those same callbacks; onPause unregisters. Each item change updates the cover, the title
 * counter, prev/next enablement and the text, and sends one view report. Progress updates move the
 * seek bar unless the user is dragging it. Repeat and shuffle live in static MediaService fields
 * that the buttons change. A banner ad loads only when a remote settings request returns status 1
 * and the device has connectivity.
 */
package com.kh.app.valrerel.ui.activity;

import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.valrerel.api.callback.StatusCallback;
import com.valrerel.api.callback.StringCallback;
import com.valrerel.api.helper.NetworkHelper;
import com.kh.app.valrerel.App;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.ActivityMusicPlayerBinding;
import com.kh.app.valrerel.common.NetworkUtils;
import com.kh.app.valrerel.dialog.SongListBottomSheet;
import com.kh.app.valrerel.dialog.SongOptionsHelper;
import com.kh.app.valrerel.listener.SongClickListener;
import com.kh.app.valrerel.loader.CoverImageLoader;
import com.kh.app.valrerel.player.PlayerManager;
import com.kh.app.valrerel.settings.ads.PlayerAdsSettings;
import com.kh.app.valrerel.song.UpdateViewRequest;
import com.kh.app.valrerel.services.MediaService;
import com.kh.app.valrerel.utils.DpUtils;
import com.kh.app.valrerel.model.SongItem;
import com.kh.musiclibrary.playlistcore.data.MediaProgress;
import com.kh.musiclibrary.playlistcore.data.PlaylistItemChange;
import com.kh.musiclibrary.playlistcore.listener.PlaybackListener;
import com.kh.musiclibrary.playlistcore.listener.PlaylistListener;
import com.kh.musiclibrary.playlistcore.service.PlaylistServiceCore;
import com.khmermusic.playerview.MusicPlayerView;

import java.util.Formatter;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Music full screen player activity, include controls: Next, Previous, Play/Pause, duration...
 */
public class MusicPlayerActivity extends AppCompatActivity implements PlaylistListener<SongItem>, PlaybackListener {

    /**
     * Shared by every formatTime call; formatTime empties the builder before each format, and the
     * Formatter writes into it.
     */
    private static StringBuilder formatBuilder = new StringBuilder();
    private static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    /**
     * True while the user drags the seek bar, so progress callbacks don't move the thumb or
     * overwrite the time text under their finger.
     */
    private boolean seeking;
    private PlayerManager playerManager;
    private ActivityMusicPlayerBinding binding;
    private CoverImageLoader imageLoader;
    private ProgressBar loadingBar;
    private MusicPlayerView playerView;
    private ImageView coverImage;
    private TextView currentTimeView;
    private TextView durationView;
    private SeekBar seekBar;
    private ImageButton playButton;
    private ImageButton previousButton;
    private ImageButton nextButton;
    private ImageButton repeatButton;
    private ImageButton shuffleButton;
    private TextView titleView;
    private TextView artistView;
    private ImageButton playlistButton;
    /**
     * Set on each item change and cleared by the first progress update with a positive duration,
     * so the seek bar max is set once per item.
     */
    private boolean durationPending;
    /**
     * Static, so it survives the activity being recreated; it is compared by reference with the
     * manager's current change object.
     */
    private static PlaylistItemChange<SongItem> reportedChange;
    /**
     * Taken from the EXTRA_INDEX extra, default 0.
     */
    private int startIndex = 0;

    /**
     * Days are dropped by the modulo and hours shown only when nonzero: 3,725,000 ms gives 1 h, 2
     * min, 5 s, so "1:02:05"; 65,000 ms gives "01:05"; a negative value gives "--:--".
     */
    public static String formatTime(long millis) {
        if (millis < 0) {
            return "--:--";
        }

        long seconds = (millis % DateUtils.MINUTE_IN_MILLIS / DateUtils.SECOND_IN_MILLIS);
        long minutes = (millis % DateUtils.HOUR_IN_MILLIS / DateUtils.MINUTE_IN_MILLIS);
        long hours = (millis % DateUtils.DAY_IN_MILLIS / DateUtils.HOUR_IN_MILLIS);

        formatBuilder.setLength(0);
        return (hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds)
                : formatter.format("%02d:%02d", minutes, seconds)).toString();
    }

    /**
     * The response is only logged; errors go to the callback's default handling.
     */
    private void reportView(String key) {
        UpdateViewRequest request = new UpdateViewRequest(this);
        request.setSongId(key);
        request.setCallback(new StringCallback<String>() {
            @Override
            public void onError(Exception ex) {
                super.onError(ex);
            }

            @Override
            public void onResult(String response) {
                Log.i("Update view Data", response);
            }
        });
        request.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before setupViews, because bindViews copies its views into
        // fields.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_music_player);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        setupTransition();
        // setupViews must run after setContentView; listeners are attached to views bound in
        // bindViews.
        readStartIndex();
        setupViews();
        loadAdStatus();
    }

    private void setPlaying(boolean playing) {
        showControls();
        setPlayIcon(playing);
    }

    private void setDuration(long duration) {
        // Seek bar units are milliseconds, matching the positions passed to setProgress and
        // seekTo.
        seekBar.setMax((int) duration);
        durationView.setText(formatTime(duration));
    }

    private void setPlayIcon(boolean playing) {
        int iconRes = playing ? R.drawable.ic_music_pause_circle_white : R.drawable.ic_music_play_circle_white;
        playButton.setImageResource(iconRes);
    }

    private void setShuffleIcon(boolean shuffleOn) {
        int iconRes = shuffleOn ? R.drawable.ic_shuffle_on_less_white : R.drawable.ic_shuffle_off_white;
        shuffleButton.setImageResource(iconRes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // playerManager is first assigned here, and the button and seek handlers use it, so they
        // depend on onResume having run.
        playerManager = App.getStore();
        playerManager.registerPlaylistListener(this);
        playerManager.registerProgressListener(this);
        // Runs after registering, so the UI catches up with whatever changed while this screen was
        // paused or not yet shown.
        syncState();

        //Admobs
        if (binding.adView != null) {
            binding.adView.resume();
        }
    }

    private void syncState() {
        PlaylistItemChange<SongItem> mediaData = playerManager.getCurrentItemChange();
        if (mediaData != null) {
            this.onPlaylistItemChanged(mediaData.getCurrentItem(), mediaData.hasNext(), mediaData.hasPrevious());
        }
        PlaylistServiceCore.PlaybackState state = playerManager.getCurrentPlaybackState();
        // STOPPED is not replayed, because onPlaybackStateChanged would finish the activity.
        if (state != PlaylistServiceCore.PlaybackState.STOPPED) {
            this.onPlaybackStateChanged(state);
        }
        MediaProgress progressData = playerManager.getCurrentProgress();
        if (progressData != null) {
            onProgressUpdated(progressData);
        }
    }

    @Override
    protected void onPause() {
        //Admobs
        if (binding.adView != null) {
            binding.adView.pause();
        }
        super.onPause();
        // Guards the case where onResume never assigned the manager.
        if (playerManager != null) {
            playerManager.unregisterPlaylistListener(this);
            playerManager.unregisterProgressListener(this);
        }
    }

    private void readStartIndex() {
        if (getIntent().getExtras() != null) {
            startIndex = getIntent().getExtras().getInt("EXTRA_INDEX", 0);
        }
    }

    private void setupViews() {
        bindViews();
        setupListeners();
    }

    /**
     * Updates the repeat button icon from the current repeat mode
     */
    private void updateRepeatIcon() {
        // repeatOne takes precedence: whenever it is set, the single-repeat icon shows whatever
        // repeatAll holds.
        if (!MediaService.repeatAll && !MediaService.repeatOne) {
            repeatButton.setImageResource(R.drawable.ic_repeat_off_less_white); // Repeat is off
        } else if (MediaService.repeatAll && !MediaService.repeatOne) {
            repeatButton.setImageResource(R.drawable.ic_repeat_all_on_white); // Repeat is on
        } else if (MediaService.repeatOne) {
            repeatButton.setImageResource(R.drawable.ic_repeat_one_on_white); // Repeat is set to single
        }
    }

    private void bindViews() {
        imageLoader = new CoverImageLoader(this);

        loadingBar = binding.loadingBar;
        playerView = binding.playerView;
        coverImage = binding.coverImage;

        currentTimeView = binding.currentTimeView;
        durationView = binding.durationView;

        seekBar = binding.seekBar;

        nextButton = binding.nextButton;
        playButton = binding.playButton;
        previousButton = binding.previousButton;
        repeatButton = binding.repeatButton;
        shuffleButton = binding.shuffleButton;

        titleView = binding.titleView;
        artistView = binding.artistView;

        playlistButton = binding.playlistButton;
    }

    private void setupListeners() {
        playerView.setProgressVisibility(false);
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        seekBar.setOnSeekBarChangeListener(new ProgressListener());
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerManager.invokeNext();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerManager.invokePausePlay();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerManager.invokePrevious();
            }
        });
        playlistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlaylistDialog();
            }
        });
        /*
         * repeat button click,
         * REPEAT: OFF -> REPEAT All -> REPEAT 1 -> Again REPEAT Off.....
         */
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles off, then all, then one, then back to off, writing both static flags each
                // time so exactly one state holds.
                if (!MediaService.repeatAll && !MediaService.repeatOne) {
                    MediaService.repeatAll = true;
                    MediaService.repeatOne = false;

                    repeatButton.setImageResource(R.drawable.ic_repeat_all_on_white); // Repeat is on
                } else if (MediaService.repeatAll && !MediaService.repeatOne) {
                    MediaService.repeatAll = false;
                    MediaService.repeatOne = true;
                    repeatButton.setImageResource(R.drawable.ic_repeat_one_on_white); // Repeat is set to single
                } else if (MediaService.repeatOne) {
                    MediaService.repeatAll = false;
                    MediaService.repeatOne = false;
                    repeatButton.setImageResource(R.drawable.ic_repeat_off_less_white); // Repeat is off
                }
            }
        });
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning shuffle on also flags the change and reshuffles through the manager;
                // turning it off only clears the flag and icon.
                if (!MediaService.shuffleEnabled) {
                    MediaService.shuffleEnabled = true;
                    MediaService.shuffleChanged = true;
                    setShuffleIcon(true);
                    playerManager.shuffle();
                } else {
                    MediaService.shuffleEnabled = false;
                    setShuffleIcon(false);
                }
            }
        });
    }

    private void showPlaylistDialog() {
        final SongListBottomSheet bottomSheet = new SongListBottomSheet(this);
        bottomSheet.setSongClickListener(new SongClickListener() {
            @Override
            public void onSongClick(Object data, int index) {
                try {
                    // Plays the list held by DpUtils from the tapped index; on an exception the
                    // trace is printed and the sheet stays open.
                    playerManager.playItems(DpUtils.getPlaylist(), index, 0, false);
                    bottomSheet.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        bottomSheet.show();
    }

    private void setupTransition() {
        // Window enter transitions need API 21, so older devices open with no slide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition slide = TransitionInflater.from(this).inflateTransition(R.transition.slide_from_bottom);
            getWindow().setEnterTransition(slide);
        }
    }

    @Override
    public boolean onProgressUpdated(MediaProgress progressData) {
        // The duration is often unknown when an item starts, so the max waits for the first
        // positive value.
        if (durationPending && progressData.getDuration() > 0) {
            durationPending = false;
            setDuration(progressData.getDuration());
        }

        if (!seeking) {
            // The buffered mark is the duration times the buffered fraction: 200,000 ms at 0.5
            // marks 100,000.
            seekBar.setSecondaryProgress((int) (progressData.getDuration() * progressData.getBufferedFraction()));
            seekBar.setProgress((int) progressData.getPosition());
            currentTimeView.setText(formatTime(progressData.getPosition()));
        }

        return true;
    }

    @Override
    public boolean onPlaybackStateChanged(PlaylistServiceCore.PlaybackState playbackState) {
        switch (playbackState) {
            case STOPPED:
                // A stopped player closes the screen; syncState avoids replaying this state for
                // that reason.
                finish();
                break;
            case RETRIEVING:
            case PREPARING:
            case SEEKING:
                showLoading();
                break;
            case PLAYING:
                setPlaying(true);
                break;
            case PAUSED:
                setPlaying(false);
                // The stop must come after setPlaying, because showControls starts the player
                // view.
                playerView.stop();
                break;
        }

        return true;
    }

    @Override
    public boolean onPlaylistItemChanged(SongItem item, boolean hasNext, boolean hasPrevious) {
        durationPending = true;

        previousButton.setEnabled(hasPrevious);
        nextButton.setEnabled(hasNext);

        if (item != null) {
            // Items whose current music type is not 3 use the player view, with the URL cover or a
            // default drawable. Type 3, or no current item, shows the static cover image with
            // white title and artist text.
            if (playerManager != null && playerManager.getCurrentItem() != null && playerManager.getCurrentItem().getMusicType() != 3) {
                if (!TextUtils.isEmpty(item.getAlbumImageUrl())) {
                    playerView.setCoverURL(item.getAlbumImageUrl());
                    playerView.start();

                    coverImage.setVisibility(View.GONE);
                    playerView.setVisibility(View.VISIBLE);
                } else {
                    coverImage.setVisibility(View.GONE);
                    playerView.setVisibility(View.VISIBLE);

                    playerView.setCoverDrawable(R.drawable.ic_music_thumbnail_new);
                }
            } else {
                coverImage.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
                imageLoader.load(item.getAlbumImageUrl(), coverImage);
                binding.titleView.setTextColor(ContextCompat.getColor(this, R.color.white));
                binding.artistView.setTextColor(ContextCompat.getColor(this, R.color.white));
            }

            int itemCount = playerManager.getItemCount();
            // The counter is one-based: position 2 of 10 items shows "3/10".
            setTitle((playerManager.getCurrentItemPosition() + 1) + "/" + itemCount);

            // Update the UI
            titleView.setText(item.getTitle());
            artistView.setText(item.getAlbums());
            titleView.setSelected(true);

            // One view report is sent per item change, and only while online. The replay on
            // resume of a change already reported sends none.
            if (NetworkUtils.isNetworkAvailable(this) && playerManager.getCurrentItemChange() != reportedChange) {
                reportedChange = playerManager.getCurrentItemChange();
                reportView(item.getId());
            }
        }

        // This only turns the icon on; the off icon is set by the shuffle button itself.
        if (MediaService.shuffleEnabled) {
            setShuffleIcon(true);
        }
        updateRepeatIcon();
        return true;
    }

    public void showControls() {
        playButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        previousButton.setVisibility(View.VISIBLE);
        playlistButton.setVisibility(View.VISIBLE);
        repeatButton.setVisibility(View.VISIBLE);
        shuffleButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);

        if (playerView != null) {
            playerView.start();
            playerView.setMax(6);
        }
    }

    public void showLoading() {
        playButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        previousButton.setVisibility(View.INVISIBLE);
        playlistButton.setVisibility(View.INVISIBLE);
        repeatButton.setVisibility(View.INVISIBLE);
        shuffleButton.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);

        if (playerView != null) {
            playerView.stop();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_download_music, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go home
                onBackPressed();
                break;
            case R.id.action_eq:
                try {
                    Intent eq = new Intent();
                    eq.setAction(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
                    // The equalizer panel opens only if some app handles the intent, and any
                    // failure is swallowed.
                    if (eq.resolveActivity(getPackageManager()) != null) {
                        eq.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
                        eq.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, MediaService.audioSessionId);
                        startActivityForResult(eq, 100);
                    }
                } catch (Exception ex) {

                }
                break;
            case R.id.action_download_audio:
                if (playerManager.getCurrentItem() != null) {
                    // Music type 0 gets the song menu; any other type gets the playlist menu.
                    if (playerManager.getCurrentItem().getMusicType() == 0) {
                        new SongOptionsHelper(MusicPlayerActivity.this).showSongMenu(playerManager.getCurrentItem());
                    } else {
                        new SongOptionsHelper(MusicPlayerActivity.this).showPlaylistMenu(playerManager.getCurrentItem());
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        if (binding.adView != null) {
            binding.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (playerView != null) {
            playerView.stop();
        }
    }

    private class ProgressListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * -1 means no seek is in progress.
         */
        private int seekTarget = -1; //unknown

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
            // Starting from the current progress means a touch with no drag seeks to the same
            // spot.
            seekTarget = seekBar.getProgress();

            // The manager is told a seek has begun before the seekTo call in onStopTrackingTouch.
            playerManager.startSeek();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seeking = false;

            //Update player position
            playerManager.seekTo(seekTarget);
            seekTarget = -1;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Ignores the programmatic setProgress calls made in onProgressUpdated, so only user
            // drags change the target and time text.
            if (!fromUser) {
                return;
            }
            seekTarget = progress;
            currentTimeView.setText(formatTime(progress));
        }
    }

    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        binding.adView.loadAd(adRequest);
        // The banner becomes visible only when onAdLoaded fires.
        binding.adView.setAdListener(new AdLoadedListener());
    }

    private class AdLoadedListener extends AdListener {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            binding.adView.setVisibility(View.VISIBLE);
        }
    }

    private void loadAdStatus() {
        PlayerAdsSettings adSettings = new PlayerAdsSettings(this);
        adSettings.setCallback(new StatusCallback() {
            @Override
            public void onComplete(Exception ex, JSONObject data) {
                // When the settings request fails, the ad view keeps its layout visibility.
                if (ex != null) {
                    return;
                }

                try {
                    // Only a status of 1 can show the ad; any other value, or a missing or
                    // unparsable field, hides it.
                    boolean isShow = data.getInt("status") == 1;
                    if (isShow) {
                        // A positive connectivity status is treated as online; otherwise the ad
                        // view is hidden without a request.
                        if (NetworkHelper.getConnectivityStatus(MusicPlayerActivity.this) > 0) {
                            loadAd();
                        } else {
                            binding.adView.setVisibility(View.GONE);
                        }
                    } else {
                        binding.adView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    binding.adView.setVisibility(View.GONE);
                }
            }
        });

        adSettings.execute();
    }
}
