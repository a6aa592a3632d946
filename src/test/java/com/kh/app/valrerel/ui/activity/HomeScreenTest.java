/*
 * Exercises the home flow under Robolectric against the shared StandInServer: the intro pager and
 * its first-launch flag, the six home tabs with paging, refresh, playback and song options,
 * offline views, every drawer entry, back-press exit timing, search with a filter, and first-start
 * setup. Screens are built with Robolectric.buildActivity and linked by capturing each started
 * Intent through assertOpened. Time moves forward through idleFor and await on the main looper.
 * frames also draws the decor view every 16 ms so drawer animations finish, and pullToRefresh
 * sends a real drag to the SwipeRefreshLayout and ends the spinner's animations by hand.
 */
package com.kh.app.valrerel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.kh.app.valrerel.App;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.WelcomePreferences;
import com.kh.app.valrerel.binding.SongDetailBinding;
import com.kh.app.valrerel.common.TabPagerAdapter;
import com.kh.app.valrerel.stubserver.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Intro, home tabs, drawer and search, run as a user runs them against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServer.shared();
    }

    @Test
    public void introSkipOrNextNextStartOpensHomeAndLaterLaunchesSkipTheIntro() {
        WelcomeActivity intro = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.view_pager);
        LinearLayout dots = intro.findViewById(R.id.layoutDots);
        TextView next = intro.findViewById(R.id.btn_next);
        // 3 dots for 3 pages. Next moves to page 1 and colours dot 1 with entry 1 of the
        // active-colour array; Skip then opens home.
        assertEquals(3, dots.getChildCount());
        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(app.getResources().getIntArray(R.array.array_dot_active)[1], ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        intro.findViewById(R.id.btn_skip).performClick();
        assertOpened(intro, MainActivity.class);

        // Skipping cleared the first-launch flag, so it is set back to true to show the intro
        // again.
        new WelcomePreferences(app).setFirstTimeLaunch(true);
        intro = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        next = intro.findViewById(R.id.btn_next);
        // Two Nexts reach the last page, where the button reads start and Skip is hidden; the
        // activity must not finish before the third click.
        next.performClick();
        next.performClick();
        assertEquals(app.getString(R.string.start), next.getText().toString());
        assertEquals(View.GONE, intro.findViewById(R.id.btn_skip).getVisibility());
        assertFalse(intro.isFinishing());
        next.performClick();
        assertOpened(intro, MainActivity.class);

        // Finishing the intro left the flag false, so a new launch opens home at once.
        assertOpened(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), MainActivity.class);
    }

    @Test
    public void homeTabsListPageRefreshPlayOnTapAndOfferTheSongOptions() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab);
        // Six tabs; the first label is compared exactly as written.
        assertEquals(6, tabs.getTabCount());
        assertEquals("ចំរៀងថ្មីៗ", tabs.getTabAt(0).getText().toString());
        RecyclerView newSongs = list(home, 0);
        // The first page holds 25 songs. Scrolling to the end loads the next page, giving 30, and
        // a pull-to-refresh brings the count back to exactly 25.
        await(() -> newSongs.getAdapter().getItemCount() == 25);
        newSongs.scrollBy(0, 100000);
        await(() -> newSongs.getAdapter().getItemCount() == 30);
        newSongs.scrollToPosition(0);
        pullToRefresh(tab(home, 0));
        await(() -> newSongs.getAdapter().getItemCount() == 25);
        // A refresh while the next page is still on its way lists the first page alone, in order.
        String top = ((SongDetailBinding) DataBindingUtil.getBinding(newSongs.getChildAt(0))).titleView.getText().toString();
        // Starts loading the next page. After one idle pass and 500 ms of real time, onRefresh is
        // called while that page's answer may still be pending.
        newSongs.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        sleep(500);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(
                tab(home, 0).findViewById(R.id.swipeRefresh), "mListener")).onRefresh();
        idleFor(1000);
        // Scrolls back and lays out so child 0 is the top row again before counting and comparing.
        newSongs.scrollToPosition(0);
        idleFor(100);
        assertEquals(25, newSongs.getAdapter().getItemCount());
        assertEquals(top, ((SongDetailBinding) DataBindingUtil.getBinding(newSongs.getChildAt(0))).titleView.getText().toString());

        Set<String> firstTitles = new HashSet<>();
        // For each tab: select it, wait for row 0, tap it and check it became the current item
        // with the mini player shown, then open its options, whose item 0 must be download.
        for (int i = 0; i < 6; i++) {
            tabs.getTabAt(i).select();
            RecyclerView songs = list(home, i);
            await(() -> songs.findViewHolderForAdapterPosition(0) != null);
            SongDetailBinding row = DataBindingUtil.getBinding(songs.findViewHolderForAdapterPosition(0).itemView);
            String title = row.titleView.getText().toString(); // the top line
            firstTitles.add(title);

            row.getRoot().performClick();
            idleFor(100);
            assertEquals(title, App.getStore().getCurrentItem().getTitle());
            assertFalse(home.getSupportFragmentManager().findFragmentById(R.id.controller).isHidden());

            row.overflowButton.performClick();
            AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.download_song), options.getListView().getAdapter().getItem(0));
            options.dismiss();
        }
        // A set of 6 distinct titles shows that each tab's first row differs.
        assertEquals(6, firstTitles.size()); // each tab lists its own songs
    }

    @Test
    public void offlineAnEmptyTabShowsTheOfflineViewAndAFilledOneAMessage() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network info is saved for later; setting null makes the device look offline
        // before the screen is built.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View offlineView = tab(home, 0).findViewById(R.id.img_no_connection);
        // Offline with no rows, the tab shows its no-connection image.
        assertEquals(View.VISIBLE, offlineView.getVisibility());

        // Back online, a pull-to-refresh loads 25 rows and hides the image.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        pullToRefresh(tab(home, 0));
        await(() -> list(home, 0).getAdapter().getItemCount() == 25);
        assertEquals(View.GONE, offlineView.getVisibility());

        // Offline again but with rows shown: a refresh shows the noInternet snackbar instead,
        // keeps the image hidden and keeps the 25 rows.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pullToRefresh(tab(home, 0));
        // Runs at most 10 single tasks without advancing the clock, so the snackbar is found
        // before its display time ends and removes it.
        for (int i = 0; i < 10 && home.findViewById(com.google.android.material.R.id.snackbar_text) == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // the message shows, before its time runs out
        }
        TextView message = home.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.noInternet), message.getText().toString());
        assertEquals(View.GONE, offlineView.getVisibility());
        assertEquals(25, list(home, 0).getAdapter().getItemCount());
    }

    @Test
    public void eachDrawerEntryOpensItsScreenWithItsEntryChecked() {
        // Entries and screens pair up by index. Each opened screen is built from its Intent and
        // becomes the host for the next pick, so every screen's drawer must reach the next one and
        // check its own entry; the round ends back at home.
        int[] entries = {R.id.nav_soundcloudsong, R.id.nav_album, R.id.nav_singer, R.id.nav_production,
                R.id.nav_radio, R.id.nav_video, R.id.nav_local, R.id.nav_home};
        Class<?>[] screens = {SoundCloudMusicActivity.class, ListAlbumActivity.class, SingerActivity.class,
                ProductionActivity.class, RadioActivity.class, VideoMainActivity.class,
                LocalMusicViewPagerActivity.class, MainActivity.class};
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < entries.length; i++) {
            pick(screen, entries[i]);
            Intent open = assertOpened(screen, screens[i]);
            screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), open).setup().get();
            assertEquals(entries[i], ((NavigationView) screen.findViewById(R.id.nav_view)).getCheckedItem().getItemId());
        }

        // These entries start their screen but leave the current one running.
        int[] others = {R.id.nav_download, R.id.nav_playlist, R.id.nav_request, R.id.nav_manage};
        Class<?>[] otherScreens = {DownloadedActivity.class, PlaylistActivity.class, RequestSongActivity.class,
                GeneralSettingActivity.class};
        for (int i = 0; i < others.length; i++) {
            pick(screen, others[i]);
            assertEquals(otherScreens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertFalse(screen.isFinishing());
        }
        // Like-page and rate-app entries start view Intents whose data strings are compared; the
        // screen stays open.
        pick(screen, R.id.nav_likepage);
        assertEquals("https://www.facebook.com/pages/000000000000000", shadowOf(screen).getNextStartedActivity().getDataString());
        pick(screen, R.id.nav_rateapp);
        assertEquals("market://details?id=com.kh.app.valrerel", shadowOf(screen).getNextStartedActivity().getDataString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenAsksOnceMoreWithinThreeSeconds() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The drawer toggle is the toolbar's ImageButton child; 500 ms of drawn frames let the
        // drawer finish opening.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick(); // the drawer button
        }
        frames(home.getWindow().getDecorView(), 500);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press closes the drawer and shows no toast.
        home.onBackPressed();
        frames(home.getWindow().getDecorView(), 500);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowToast.getLatestToast());

        // This back press shows the exit prompt. After 3.1 s the window has passed, so the next
        // press only prompts again; a press 2 s after that, inside the window, finishes the
        // activity.
        home.onBackPressed();
        assertEquals(app.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        idleFor(3100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        idleFor(2000);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void searchCarriesTheQueryAndTheFilterChosenWhichStaysChecked() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        // Picks menu_filter_sound_cloud, then rebuilds the menu and fetches it again to see that
        // the choice stays checked.
        menu.performIdentifierAction(R.id.menu_filter_sound_cloud, 0);
        home.invalidateOptionsMenu();
        idleFor(100);
        menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.menu_filter_sound_cloud).isChecked());

        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("moon", true);
        // Submitting "moon" opens search with the query, filterId 1 and the checked item's id.
        Intent open = assertOpened(home, SearchMusicActivity.class);
        assertEquals("moon", open.getStringExtra("query"));
        assertEquals(1, open.getIntExtra("filterId", -1));
        assertEquals(R.id.menu_filter_sound_cloud, open.getIntExtra("filterItemCheckedId", -1));
    }

    @Test
    public void firstStartMakesTheNotificationChannelAsksTheAdSwitchesAndShowsNoAd() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first start creates the default channel with its name and IMPORTANCE_LOW.
        NotificationChannel channel = app.getSystemService(NotificationManager.class)
                .getNotificationChannel(app.getString(R.string.default_notification_channel_id));
        assertEquals(app.getString(R.string.default_notification_channel_name), channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());

        // Once an interstitial object exists and 500 ms more have passed, the banner must stay
        // GONE and App.ready false.
        await(() -> home.interstitialAd != null); // the full-screen ad switch is on
        idleFor(500);
        assertEquals(View.GONE, home.findViewById(R.id.ad_view).getVisibility());
        assertFalse(App.ready);
    }

    private static View tab(MainActivity home, int position) {
        // Tab fragments come from TabPagerAdapter.getItem by position, and getView gives their
        // root.
        return ((Fragment) ((TabPagerAdapter) ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter()).getItem(position)).getView();
    }

    private static RecyclerView list(MainActivity home, int position) {
        ViewGroup swipe = tab(home, position).findViewById(R.id.swipeRefresh);
        // Returns the swipe layout's RecyclerView child, whatever its index.
        for (int i = 0; ; i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) return (RecyclerView) swipe.getChildAt(i);
        }
    }

    /**
     * Drags the list down and lets go. The host's part: a drawn frame ends a view's animation with
     * View.onAnimationEnd, which Robolectric's animation runner does not call; the spinner's end of
     * hiding resets it, its end of moving into place starts the refresh.
     */
    private static void pullToRefresh(View tab) {
        ViewGroup swipe = tab.findViewById(R.id.swipeRefresh);
        // If the spinner is still visible from an earlier refresh, ending its hide animation
        // resets it so a new drag can begin.
        if (spinner(swipe).getVisibility() == View.VISIBLE) ReflectionHelpers.callInstanceMethod(spinner(swipe), "onAnimationEnd");
        idleFor(100);
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Drags from y 20 to 980 in 40 px steps, 25 moves in all, then lifts at 1000.
        for (int y = 20; y <= 1000; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 1000, 0));
        // 500 ms lets the spinner move toward its resting place, and ending that animation starts
        // the refresh.
        idleFor(500);
        ReflectionHelpers.callInstanceMethod(spinner(swipe), "onAnimationEnd");
    }

    private static View spinner(ViewGroup swipe) {
        // The spinner is the other child: index 1 when the list is at 0, else 0.
        return swipe.getChildAt(swipe.getChildAt(0) instanceof RecyclerView ? 1 : 0);
    }

    /** Opens the drawer, taps the entry and lets the drawer close. */
    private static void pick(Activity screen, int entry) {
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        frames(screen.getWindow().getDecorView(), 500);
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(entry, 0);
        frames(screen.getWindow().getDecorView(), 500);
    }

    private static Intent assertOpened(Activity from, Class<?> screen) {
        Intent open = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened nothing", open);
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return open;
    }

    /** Runs the main looper and draws the screen each 16 ms, as the display would (drawer moves). */
    private static void frames(View root, long millis) {
        // Draws onto a bitmap the size of the decor view. Setting mDrawingTime to the current
        // uptime makes each frame use it as the animation time; 500 ms gives 32 frames.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(canvas);
        }
    }

    private static void idleFor(long millis) {
        // 20 ms looper steps, each with a 10 ms real sleep, so idleFor(3100) takes 155 steps.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
    }

    /** Runs the main looper (frames and Volley's deliveries) until done holds, at most 5 s. */
    private static void await(BooleanSupplier done) {
        // The 5000 ms deadline is wall-clock time, so a slow server answer fails the test here.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("not reached within 5 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
    }

    private static void sleep() {
        // 10 ms of real time between looper steps lets network threads answer.
        sleep(10);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
