/*
 * Runs the server search, the SoundCloud filter and the SoundCloud tabs as a user would, against
 * the server from StandInServer.shared(), whose URL setUp installs as AppConfig.baseUrl. Results
 * arrive from network threads, so checks poll with await(), which runs the main looper until a
 * condition holds or 5 s pass. Playback is followed end to end: tapAndPlay clicks a row, registers
 * media info for the chosen path with Robolectric's MediaPlayer, and feeds every service intent
 * the app starts into one MediaService built on demand, after which assertPlaying reads the store.
 * The other helpers find the bar's menu, its SearchView, tab fragments and the content view.
 */
package com.kh.app.valrerel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.valrerel.App;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.ActivitySoundCloudBinding;
import com.kh.app.valrerel.binding.EnglishSongBinding;
import com.kh.app.valrerel.binding.KoreaSongBinding;
import com.kh.app.valrerel.binding.SearchMusicBinding;
import com.kh.app.valrerel.binding.SongDetailBaseBinding;
import com.kh.app.valrerel.binding.SoundCloudSongBinding;
import com.kh.app.valrerel.config.AppConfig;
import com.kh.app.valrerel.model.Playlist;
import com.kh.app.valrerel.realm.RealmManager;
import com.kh.app.valrerel.services.MediaService;
import com.kh.app.valrerel.stubserver.StandInServer;
import com.kh.app.valrerel.ui.fragment.language.EnglishSongFragment;
import com.kh.app.valrerel.ui.fragment.language.KoreaSongFragment;
import com.kh.musiclibrary.playlistcore.service.PlaylistServiceCore.PlaybackState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Search (server and SoundCloud) and the SoundCloud tabs, run as a user runs them against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    /**
     * The application whose queue of started service intents tapAndPlay drains.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built from the first service intent and then reused, so every command in a test reaches the
     * same MediaService; JUnit makes a new test object per test, so it starts null each time.
     */
    private ServiceController<MediaService> service;
    /**
     * Raised before each startCommand so every command gets a new start id, as the system would
     * give.
     */
    private int startId;

    @Before
    public void setUp() {
        // Points the app's requests at the test server before any screen is built.
        AppConfig.baseUrl = StandInServer.shared().url();
    }

    @Test
    public void homeSearchListsTheTwoMatchesAndPlaysTheSecond() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Submitting from the home toolbar is expected to start SearchMusicActivity instead of
        // searching in place.
        searchView(home).setQuery("moon", true);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchMusicActivity.class.getName(), open.getComponent().getClassName());

        SearchMusicActivity search = Robolectric.buildActivity(SearchMusicActivity.class, open).setup().get();
        RecyclerView list = DataBindingUtil.<SearchMusicBinding>getBinding(content(search)).recyclerView;
        // "moon" is expected to give exactly two server results.
        await(() -> list.getAdapter().getItemCount() == 2);
        tapAndPlay(list, 1);
        assertPlaying("Moon over Mekong");

        // The row's menu is the server song options.
        DataBindingUtil.<SongDetailBaseBinding>getBinding(list.findViewHolderForAdapterPosition(0).itemView)
                .overflowButton.performClick();
        // The first option of a server song's menu is the download entry.
        assertEquals(search.getString(R.string.download_song),
                ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0));
    }

    @Test
    public void switchedToSoundCloudTheSearchListsStreamableTracksWhichPlayAndTheFilterStaysChecked() {
        // Opened directly with the extras the home screen sends, so it starts with server results.
        SearchMusicActivity search = openSearch("moon", 0, -1);
        RecyclerView list = DataBindingUtil.<SearchMusicBinding>getBinding(content(search)).recyclerView;
        await(() -> list.getAdapter().getItemCount() == 2);

        // Picks the SoundCloud filter as a tap on its menu item would, so the next submitted query
        // goes to SoundCloud.
        menu(search).performIdentifierAction(R.id.menu_filter_sound_cloud, 0);
        searchView(search).setQuery("love", true);
        // "Endless Love" is not streamable and is left out.
        await(() -> list.getAdapter().getItemCount() == 1);
        tapAndPlay(list, 0);
        assertPlaying("Love Story");
        assertEquals(2, App.getStore().getCurrentItem().getMusicType());

        // Rebuilding the options menu creates fresh items, so the check survives only if the
        // screen keeps the filter choice and applies it again.
        search.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu(search).findItem(R.id.menu_filter_sound_cloud).isChecked());
    }

    @Test
    public void soundCloudTabPagesToItsSecondPagePlaysATrackAndAddsOneToANewPlaylist() {
        SoundCloudMusicActivity screen = Robolectric.buildActivity(SoundCloudMusicActivity.class).setup().get();
        ActivitySoundCloudBinding tabs = DataBindingUtil.getBinding(content(screen));
        // The SoundCloud screen has three tabs; tab 1 holds KoreaSongFragment.
        assertEquals(3, tabs.tabLayout.getTabCount());
        tabs.tabLayout.getTabAt(1).select();
        KoreaSongBinding korea = DataBindingUtil.getBinding(tab(screen, KoreaSongFragment.class).getView());
        RecyclerView list = korea.recyclerView;
        // The first page shows 25 tracks.
        await(() -> list.getAdapter().getItemCount() == 25);
        // Scrolling far past the end reaches the last row, which is expected to fetch the next
        // page; 26 items means that page added one track.
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 26);
        // Position 25 is the one track the second page added, the last row.
        tapAndPlay(list, 25);
        assertPlaying("Korea Ballad 24");

        // The row's menu adds the track to a playlist, here one made from the picker.
        DataBindingUtil.<SoundCloudSongBinding>getBinding(list.findViewHolderForAdapterPosition(25).itemView)
                .moreButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The first option of the row's menu opens the playlist picker, whose create_playlist view
        // then opens the name dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.create_playlist).performClick();
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.add_playlist)).setText("Seoul nights");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Playlist made = null;
        // The last playlist named "Seoul nights" wins; if there is none, made stays null.
        for (Playlist playlist : RealmManager.getInstance(app).getAllPlaylists()) {
            made = "Seoul nights".equals(playlist.getName()) ? playlist : made;
        }
        assertEquals("Korea Ballad 24", made.getMusics().get(0).getMusicTitle());
    }

    // Rules that can break

    @Test
    public void aWordMatchingNothingShowsNotFound() {
        // "xylophone" is expected to match nothing on the server.
        SearchMusicActivity search = openSearch("xylophone", 0, -1);
        // The not-found message comes as a toast once the response arrives.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(search.getString(R.string.message_not_found), ShadowToast.getTextOfLatestToast());
        // The progress bar must also be hidden after an empty result.
        assertEquals(View.GONE, DataBindingUtil.<SearchMusicBinding>getBinding(content(search)).progressBar.getVisibility());
    }

    @Test
    public void soundCloudScreenSearchOpensTheSearchWithSoundCloudChecked() {
        SoundCloudMusicActivity screen = Robolectric.buildActivity(SoundCloudMusicActivity.class).setup().get();
        // The SoundCloud screen starts with its filter already checked.
        assertTrue(menu(screen).findItem(R.id.menu_filter_sound_cloud).isChecked());
        searchView(screen).setQuery("thai", true);
        // Submitting here passes the query and the checked filter on to a new search screen.
        Intent open = shadowOf(screen).getNextStartedActivity();

        SearchMusicActivity search = Robolectric.buildActivity(SearchMusicActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The search screen shows the filter it was handed as checked.
        assertTrue(menu(search).findItem(R.id.menu_filter_sound_cloud).isChecked());
        RecyclerView list = DataBindingUtil.<SearchMusicBinding>getBinding(content(search)).recyclerView;
        await(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void pullToRefreshTakesATabBackToItsFirstPageAndPagingResumes() throws Exception {
        SoundCloudMusicActivity screen = Robolectric.buildActivity(SoundCloudMusicActivity.class).setup().get();
        KoreaSongBinding korea = DataBindingUtil.getBinding(tab(screen, KoreaSongFragment.class).getView());
        RecyclerView list = korea.recyclerView;
        await(() -> list.getAdapter().getItemCount() == 25);
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 26);

        list.scrollToPosition(0);
        // Back at the top, a pull reloads page one only, so the second page's track is dropped.
        pullDown(korea.swipeRefresh);
        await(() -> list.getAdapter().getItemCount() == 25);
        // Scrolling to the end again must load page two again, which shows that refreshing reset
        // the paging state.
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 26);
    }

    @Test
    public void aTabStopsItsSpinnerWhenSoundCloudRefuses() {
        // App.consumerKey is static; the old value is kept and put back in finally so later tests
        // still reach SoundCloud.
        String key = App.consumerKey;
        App.consumerKey = "wrong-key";
        try {
            SoundCloudMusicActivity screen = Robolectric.buildActivity(SoundCloudMusicActivity.class).setup().get();
            EnglishSongBinding english = DataBindingUtil.getBinding(tab(screen, EnglishSongFragment.class).getView());
            // The spinner must be hidden even though the request is refused.
            await(() -> english.progressBar.getVisibility() == View.GONE);
            assertEquals(0, english.recyclerView.getAdapter().getItemCount());
        } finally {
            App.consumerKey = key;
        }
    }

    /** The search screen opened with the extras the home and SoundCloud screens send. */
    private static SearchMusicActivity openSearch(String query, int filterId, int filterItemCheckedId) {
        // The three extras are put by name, with the values each caller passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMusicActivity.class)
                .putExtra("query", query).putExtra("filterId", filterId).putExtra("filterItemCheckedId", filterItemCheckedId);
        return Robolectric.buildActivity(SearchMusicActivity.class, intent).setup().get();
    }

    /** The options menu as shown in the screen's action bar or toolbar. */
    private static Menu menu(Activity activity) {
        // Runs the looper so the menu is inflated into the bar before it is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        // The first ActionMenuView in a depth-first walk of the window holds the bar's menu.
        return find(activity.getWindow().getDecorView(), ActionMenuView.class).getMenu();
    }

    private static SearchView searchView(Activity activity) {
        return (SearchView) menu(activity).findItem(R.id.action_search).getActionView();
    }

    /**
     * Returns the first fragment of the given type the activity holds, and fails the test if that
     * tab is not attached.
     */
    private static Fragment tab(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The pull gesture's end: SwipeRefreshLayout calls its listener when its spinner animation ends, which Robolectric does not draw. */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // Read by reflection so onRefresh can be called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Depth-first, parent before children; returns null when no view of the type exists under
     * root.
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

    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps a row and lets the player's intents reach the service (the system's part). */
    private void tapAndPlay(RecyclerView list, int position) {
        // The holder is null until the row is laid out, so the click waits for it.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The host's part: Robolectric's MediaPlayer plays what it has media info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(App.getStore().getCurrentItem().getMusicPath()),
                new ShadowMediaPlayer.MediaInfo(10_000, 100));
        // Five rounds of delivering every started service intent and then running the looper for
        // 100 ms: the 500 ms of looper time covers the 100 ms preparation delay registered above
        // for a 10_000 ms track, and later rounds pick up intents started while the looper ran.
        for (int t = 0; t < 5; t++) {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (service == null) {
                    // Created once, from the first intent; every later intent only goes through
                    // startCommand.
                    service = Robolectric.buildService(MediaService.class, intent).create();
                }
                service.withIntent(intent).startCommand(0, ++startId);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void assertPlaying(String title) {
        // Checks both the current title and that the store reports PLAYING, not only that the item
        // was chosen.
        assertEquals(title, App.getStore().getCurrentItem().getTitle());
        assertEquals(PlaybackState.PLAYING, App.getStore().getCurrentPlaybackState());
    }

    /** Runs the main looper (frames and Volley's deliveries) until done holds, at most 5 s. */
    private static void await(BooleanSupplier done) {
        // The deadline is in wall-clock time because the looper's clock is simulated and only
        // moves when idleFor advances it.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            // Fails with this message once 5 s of real time have passed.
            assertTrue("not reached within 5 s", System.currentTimeMillis() < end);
            // Each round advances the looper by 20 ms of simulated time, then sleeps 10 ms of real
            // time so network threads can post their responses.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
