/*
 * Plays the new songs tab's first page end to end under Robolectric. setUp fetches the page from
 * StandInServer with NewMusicListRequest, registers each song URL with ShadowMediaPlayer as a
 * 10-second track, and adds a MediaControlFragment to a plain activity. Started service intents
 * are only recorded by Robolectric, so run passes each one to a single MediaService controller and
 * advances the main looper in 100 ms steps; playback time therefore moves only inside run. Tests
 * tap rows, buttons and the queue sheet, then check the store's current item and state, the mini
 * and full player views and the service's notification.
 */
package com.kh.app.valrerel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.kh.app.valrerel.App;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.services.MediaService;
import com.kh.app.valrerel.song.NewMusicListRequest;
import com.kh.app.valrerel.stubserver.StandInServer;
import com.kh.app.valrerel.ui.activity.MainActivity;
import com.kh.app.valrerel.ui.activity.MusicPlayerActivity;
import com.kh.app.valrerel.ui.fragment.MediaControlFragment;
import com.kh.app.valrerel.utils.DpUtils;
import com.kh.musiclibrary.playlistcore.service.PlaylistServiceCore.PlaybackState;
import com.valrerel.api.callback.ChannelListCallback;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Playback of the new songs tab from the stand-in server: service, mini player, full player. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Every song lasts 10 000 ms, so the full player shows 00:10 and run(SONG_MS) carries a track
     * to its end.
     */
    private static final int SONG_MS = 10_000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<SongItem> newSongs = new ArrayList<>();
    private MediaControlFragment miniPlayer;
    private ServiceController<MediaService> service;
    private int startId;

    @Before
    public void setUp() throws Exception {
        StandInServer.shared();
        // The repeat and shuffle flags are static on MediaService, so they are reset here before
        // each test.
        MediaService.repeatAll = false;
        MediaService.repeatOne = false;
        MediaService.shuffleEnabled = false;
        // The new songs tab's first page, as NewSongFragment asks for it.
        NewMusicListRequest request = new NewMusicListRequest(app);
        // The first page: 25 rows starting at offset 0.
        request.setLimit(25);
        request.setOffset(0);
        // A one-element array lets the anonymous callback hand its result out to this method.
        JSONArray[] rows = new JSONArray[1];
        request.setCallback(new ChannelListCallback() {
            @Override
            public void onResult(Exception e, JSONArray result) {
                rows[0] = result;
            }
        });
        request.execute();
        // Polls for up to 5 seconds, idling the main looper so the callback can run. A null result
        // keeps the loop waiting until the assertion fails.
        for (long end = System.currentTimeMillis() + 5000; rows[0] == null; Thread.sleep(10)) {
            assertTrue("no songs from the server", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < rows[0].length(); i++) {
            SongItem song = new SongItem(rows[0].getJSONObject(i));
            newSongs.add(song);
            // The host's part: Robolectric's MediaPlayer plays what it has media info for.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getMusicPath()),
                    new ShadowMediaPlayer.MediaInfo(SONG_MS, 100));
        }
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        miniPlayer = new MediaControlFragment();
        // commitNow attaches the fragment at once, so its view and buttons exist when the tests
        // start.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, miniPlayer).commitNow();
    }

    /** What a song list's row listener and its drawer screen do on a tap. */
    private void tapRow(int index) {
        // Sets the shared playing list and index, then positions and seeks the mini player. This
        // sends the service intents that run(500) delivers.
        DpUtils.setPlayingList(newSongs, index);
        miniPlayer.setPlaylistPosition(index);
        miniPlayer.seekTo(0);
        run(500);
    }

    /** Lets ms pass, handing the intents the player sends to the service (the system's part). */
    private void run(long ms) {
        // Runs from t = 0 to ms inclusive in steps of 100, so run(500) makes 6 passes and advances
        // 600 ms of looper time.
        for (long t = 0; t <= ms; t += 100) {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                // The first intent creates the service, and later intents go to the same instance,
                // as the system keeps one running service.
                if (service == null) {
                    service = Robolectric.buildService(MediaService.class, intent).create();
                }
                // Each command gets the next start id, as the system's would.
                service.withIntent(intent).startCommand(0, ++startId);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void assertPlaying(SongItem song) {
        assertEquals(song.getTitle(), App.getStore().getCurrentItem().getTitle());
        assertEquals(PlaybackState.PLAYING, App.getStore().getCurrentPlaybackState());
        assertTrue(service.get().J());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private MusicPlayerActivity openFullPlayer() {
        // Each call builds a new full player activity on top of the current store state.
        return Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
    }

    @Test
    public void tappingTheSecondRowPlaysItAndNextPlaysTheThird() {
        tapRow(1);
        assertPlaying(newSongs.get(1));

        miniPlayer.getView().findViewById(R.id.next_button).performClick();
        run(500);
        assertPlaying(newSongs.get(2));
    }

    @Test
    public void miniAndFullPlayerShowTheSongWithItsTimes() {
        tapRow(1);
        run(3000);
        SongItem song = newSongs.get(1);
        View mini = miniPlayer.getView();
        assertEquals(song.getTitle(), text(mini, R.id.title_text));
        assertEquals(song.getAlbums(), text(mini, R.id.subtitle_text));
        ProgressBar progress = mini.findViewById(R.id.progress_bar);
        // The mini player's progress bar counts milliseconds: its maximum is the 10 000 ms
        // duration and it reads 3000 here.
        assertEquals(SONG_MS, progress.getMax());
        assertEquals(3000, progress.getProgress());

        MusicPlayerActivity player = openFullPlayer();
        assertEquals(song.getTitle(), text(player.getWindow().getDecorView(), R.id.title_view));
        assertEquals(song.getAlbums(), text(player.getWindow().getDecorView(), R.id.artist_view));
        // The full player writes times as minutes and seconds, so 10 000 ms becomes 00:10 and 3000
        // ms becomes 00:03.
        assertEquals("00:10", text(player.getWindow().getDecorView(), R.id.duration_view));
        assertEquals("00:03", text(player.getWindow().getDecorView(), R.id.current_time_view));
        // The title shows the one-based position over the list size, so index 1 reads as 2.
        assertEquals("2/" + newSongs.size(), player.getTitle().toString());
    }

    @Test
    public void repeatOneFromTheFullPlayerReplaysTheSongAtItsEnd() {
        tapRow(1);
        MusicPlayerActivity player = openFullPlayer();
        View repeat = player.findViewById(R.id.repeat_button);
        repeat.performClick(); // all
        repeat.performClick(); // one
        // Runs past the track's end; with repeat one, the same song must be playing again near its
        // start, below 2000 ms.
        run(SONG_MS);
        assertPlaying(newSongs.get(1));
        assertTrue(App.getStore().getCurrentProgress().getPosition() < 2000);
    }

    @Test
    public void queueSheetPlaysTheSongTapped() {
        tapRow(1);
        MusicPlayerActivity player = openFullPlayer();
        player.findViewById(R.id.playlist_button).performClick();
        // Idling lets the queue sheet dialog show before its views are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The queue list is the first RecyclerView found in the sheet's view tree.
        RecyclerView queue = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        assertEquals(newSongs.size(), queue.getAdapter().getItemCount());
        // Tapping row 3 must play song 3 and dismiss the sheet.
        queue.findViewHolderForAdapterPosition(3).itemView.performClick();
        run(500);
        assertPlaying(newSongs.get(3));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theNotificationShowsTheSongAndOpensTheApp() {
        tapRow(1);
        // The notification the service last passed when going to the foreground.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(newSongs.get(1).getTitle(), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(newSongs.get(1).getAlbums(), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.getLargeIcon());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void homeScreenMiniPlayerOpensTheFullPlayerAndHidesWhenPlaybackCloses() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen's own play path with index 1 stands in for tapRow here; its mini player
        // sits under R.id.controller.
        DpUtils.setPlayingList(newSongs, 1);
        home.onPlaySong(1);
        run(500);
        Fragment mini = home.getSupportFragmentManager().findFragmentById(R.id.controller);
        assertFalse(mini.isHidden());
        // Tapping the controller container opens the full player with EXTRA_INDEX set to the
        // playing index, 1.
        home.findViewById(R.id.controller_container).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("EXTRA_INDEX", -1));

        // Paused, then the app is swiped away: playback closes.
        mini.getView().findViewById(R.id.play_pause_button).performClick();
        run(200);
        // The task is removed while paused, which must close playback and hide the mini player.
        service.get().onTaskRemoved(new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mini.isHidden());
    }

    @Test
    public void withoutRepeatTheLastSongStopsAtItsEnd() {
        // Starts at the last index, so without repeat, reaching the end leaves the player STOPPED
        // and the service stopped by itself.
        tapRow(newSongs.size() - 1);
        run(SONG_MS);
        assertEquals(PlaybackState.STOPPED, App.getStore().getCurrentPlaybackState());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void fullPlayerEnablesPreviousAndNextByPositionAndItsNextPlays() {
        // The full player is opened before playback starts, so these checks cover button states
        // updated while it is already open: at index 0 Previous is off and Next is on.
        MusicPlayerActivity player = openFullPlayer();
        tapRow(0);
        assertFalse(player.findViewById(R.id.previous_button).isEnabled());
        assertTrue(player.findViewById(R.id.next_button).isEnabled());

        player.findViewById(R.id.next_button).performClick();
        run(500);
        assertPlaying(newSongs.get(1));
    }

    @Test
    public void shuffleKeepsThePlayingSongCurrent() {
        tapRow(1);
        openFullPlayer().findViewById(R.id.shuffle_button).performClick();
        run(500);
        // Compared as sets, so only which songs are in the list counts, not their order.
        assertEquals(new HashSet<>(newSongs), new HashSet<>(DpUtils.getPlaylist()));
        assertPlaying(newSongs.get(1));
    }

    /**
     * Depth-first search that checks the root first and returns the first view of the given type,
     * or null if the tree holds none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
