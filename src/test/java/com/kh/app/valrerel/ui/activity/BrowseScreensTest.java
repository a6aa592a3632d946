/*
 * Drives the browse screens end to end under Robolectric against the shared StandInServer: the
 * album grid with paging, filtering, a lifecycle round trip and tablet spacing, the singer and
 * production drill-downs, radio playback and the song-request form. Each screen is built with
 * Robolectric.buildActivity. The Intent a screen starts is captured through its shadow and used to
 * build the next screen, so extras pass along as in the app. Answers arrive asynchronously on the
 * main looper, so every check of loaded data goes through await or idleFor, which advance the
 * looper in 20 ms steps with short real sleeps. refresh and tapRow wrap these waits, and
 * assertPlaying reads the current item from App's store.
 */
package com.kh.app.valrerel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.valrerel.App;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.AbstractMusicListBinding;
import com.kh.app.valrerel.binding.AlbumMusicListBinding;
import com.kh.app.valrerel.binding.RadioBinding;
import com.kh.app.valrerel.song.RequestedMusicListRequest;
import com.kh.app.valrerel.stubserver.StandInServer;
import com.valrerel.api.callback.ChannelListCallback;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Albums, singers, productions, radio and song requests, run as a user runs them against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BrowseScreensTest {

    @Before
    public void setUp() {
        StandInServer.shared();
    }

    @Test
    public void albumsPageToTheSecondPageAndAnAlbumPlaysItsSecondSong() {
        // setup() runs create, start and resume, so the first page request is already sent when
        // the grid is read.
        ListAlbumActivity albums = Robolectric.buildActivity(ListAlbumActivity.class).setup().get();
        RecyclerView grid = albums.findViewById(R.id.recycler_all_album);
        // The first page holds 30 albums. Scrolling far past the end makes the grid load the next
        // page, which brings the count to 32.
        await(() -> grid.getAdapter().getItemCount() == 30);
        grid.scrollBy(0, 100000);
        await(() -> grid.getAdapter().getItemCount() == 32);

        // Position 0 must be scrolled back and laid out before its view holder exists and can be
        // clicked.
        grid.scrollToPosition(0);
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The shadow returns the Intent the click started instead of launching it.
        Intent open = shadowOf(albums).getNextStartedActivity();
        assertEquals(ListMusicInAlbumActivity.class.getName(), open.getComponent().getClassName());

        // Building the album screen from the captured Intent carries the extras the grid set,
        // which give the toolbar its title.
        ListMusicInAlbumActivity album = Robolectric.buildActivity(ListMusicInAlbumActivity.class, open).setup().get();
        AlbumMusicListBinding binding = binding(album);
        assertEquals("Rainy Season", binding.toolbar.getTitle().toString());
        await(() -> binding.recyclerList.getAdapter().getItemCount() == 8);
        // A refresh once 8 songs are shown must still leave 8, not 16, so a reload replaces the
        // list rather than adding to it.
        refresh(binding.swipeRefresh);
        assertEquals(8, binding.recyclerList.getAdapter().getItemCount());
        // Row 1 is the second song; assertPlaying shows it became the player's current item.
        tapRow(binding.recyclerList, 1);
        assertPlaying(album, "Sweet Mango");
    }

    @Test
    public void typingFiltersTheLoadedAlbums() {
        ListAlbumActivity albums = Robolectric.buildActivity(ListAlbumActivity.class).setup().get();
        RecyclerView grid = albums.findViewById(R.id.recycler_all_album);
        await(() -> grid.getAdapter().getItemCount() == 30);
        SearchView search = (SearchView) ((Toolbar) albums.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // With submit false, setQuery only changes the text, so filtering runs over the 30 loaded
        // albums and leaves 2 matches; clearing the text brings back all 30.
        search.setQuery("best of", false);
        await(() -> grid.getAdapter().getItemCount() == 2);
        search.setQuery("", false);
        await(() -> grid.getAdapter().getItemCount() == 30);
    }

    @Test
    public void comingBackFromAnAlbumKeepsThePagesLoaded() {
        ActivityController<ListAlbumActivity> controller = Robolectric.buildActivity(ListAlbumActivity.class).setup();
        RecyclerView grid = controller.get().findViewById(R.id.recycler_all_album);
        await(() -> grid.getAdapter().getItemCount() == 30);
        grid.scrollBy(0, 100000);
        await(() -> grid.getAdapter().getItemCount() == 32);

        // Takes the activity through pause, stop, restart, start and resume, as on coming back
        // from another screen; the grid is the same view object, so its adapter is read again.
        controller.pause().stop().restart().start().resume();
        // A small upward scroll and then a long downward one would load another page if the paging
        // state had reset; after 1.5 s of looper time the count must still be 32.
        grid.scrollBy(0, -50);
        grid.scrollBy(0, 100000);
        idleFor(1500);
        assertEquals(32, grid.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void tabletGridIsSpacedForItsThreeColumns() {
        ListAlbumActivity albums = Robolectric.buildActivity(ListAlbumActivity.class).setup().get();
        RecyclerView grid = albums.findViewById(R.id.recycler_all_album);
        await(() -> grid.findViewHolderForAdapterPosition(2) != null);
        View third = grid.findViewHolderForAdapterPosition(2).itemView;
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        // Position 2 ends the first row of three. The first item's left inset must be positive and
        // equal the third item's right inset, so both outer edges get the same spacing.
        int edge = grid.getLayoutManager().getLeftDecorationWidth(first);
        assertTrue(edge > 0);
        assertEquals(edge, grid.getLayoutManager().getRightDecorationWidth(third));
    }

    @Test
    public void aSingerOpensItsSongsWhichPlayOnTap() {
        SingerActivity singers = Robolectric.buildActivity(SingerActivity.class).setup().get();
        RecyclerView grid = singers.findViewById(R.id.recyclerView);
        // 6 singers load; clicking the first passes its name in the "SingerName" extra read below.
        await(() -> grid.getAdapter().getItemCount() == 6);
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(singers).getNextStartedActivity();
        assertEquals("Sokha Chan", open.getStringExtra("SingerName"));

        MusicListActivity songs = Robolectric.buildActivity(MusicListActivity.class, open).setup().get();
        AbstractMusicListBinding binding = binding(songs);
        await(() -> binding.recyclerView.getAdapter().getItemCount() == 8);
        refresh(binding.swipeRefresh);
        assertEquals(8, binding.recyclerView.getAdapter().getItemCount());
        // Row 0 is the first song, and its title must become the current item.
        tapRow(binding.recyclerView, 0);
        assertPlaying(songs, "Rainy Night in Phnom Penh");
    }

    @Test
    public void aProductionOpensItsAlbumsEachOpeningItsSongs() {
        ProductionActivity productions = Robolectric.buildActivity(ProductionActivity.class).setup().get();
        RecyclerView grid = productions.findViewById(R.id.recycler_production);
        await(() -> grid.getAdapter().getItemCount() == 3);
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(productions).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), open.getComponent().getClassName());

        AlbumActivity albums = Robolectric.buildActivity(AlbumActivity.class, open).setup().get();
        assertEquals("Sunrise Production", albums.getTitle().toString());
        ListView list = albums.findViewById(R.id.album_list);
        await(() -> list.getAdapter().getCount() == 12);
        // Clicks the ListView row at position 1, with id 1; the started Intent must carry that
        // album's Id "2" and its name.
        list.performItemClick(null, 1, 1);
        Intent album = shadowOf(albums).getNextStartedActivity();
        assertEquals(ListMusicInAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("2", album.getStringExtra("Id"));
        assertEquals("Moonlit Nights", album.getStringExtra("AlbumName"));
    }

    @Test
    public void aRadioStationPlaysItsStream() {
        RadioActivity radio = Robolectric.buildActivity(RadioActivity.class).setup().get();
        RadioBinding binding = binding(radio);
        await(() -> binding.recyclerView.getAdapter().getItemCount() == 3);
        tapRow(binding.recyclerView, 1);
        assertPlaying(radio, "Radio Angkor");
        // The current item's path ends in the second station's media file, so the tapped station's
        // stream went to the player.
        assertTrue(App.getStore().getCurrentItem().getMusicPath().endsWith("/media/radio2.mp3"));
    }

    @Test
    public void aSongRequestIsRefusedWhileEmptyThenSentAndListed() {
        RequestSongActivity form = Robolectric.buildActivity(RequestSongActivity.class).setup().get();
        EditText title = form.findViewById(R.id.edt_title);
        EditText singer = form.findViewById(R.id.edt_singer);
        EditText description = form.findViewById(R.id.edt_description);
        View send = form.findViewById(R.id.btn_request);

        // With every field empty, a click flags only the title; once the title is filled, the
        // singer is flagged next. Fields are checked in order, one at a time, and a refused send
        // leaves the button enabled.
        send.performClick();
        assertEquals(form.getString(R.string.label_song_title), String.valueOf(title.getError()));
        title.setText("Song of the Hills");
        send.performClick();
        assertEquals(form.getString(R.string.label_singer), String.valueOf(singer.getError()));
        assertTrue(send.isEnabled());

        // With all fields filled, the send goes to the server; success shows the toast matched
        // below, clears the title field and leaves the button enabled.
        singer.setText("Nita Sok");
        description.setText("please");
        send.performClick();
        await(() -> "សំនូមពរបទចំរៀងទទួលបានជោកជ័យ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", title.getText().toString());
        assertTrue(send.isEnabled());

        // Reads the requests back through the list request with limit 25 and offset 0; the row at
        // index 0 must carry the title just sent.
        RequestedMusicListRequest requested = new RequestedMusicListRequest(form);
        requested.setLimit(25);
        requested.setOffset(0);
        // A one-element array lets the anonymous callback store a result that the await lambda can
        // read, as captured locals must be effectively final.
        JSONArray[] rows = new JSONArray[1];
        requested.setCallback(new ChannelListCallback() {
            @Override
            public void onResult(Exception e, JSONArray result) {
                rows[0] = result;
            }
        });
        requested.execute();
        await(() -> rows[0] != null);
        assertEquals("Song of the Hills", rows[0].optJSONObject(0).optString("music_title"));
    }

    @SuppressWarnings("unchecked")
    private static <B extends ViewDataBinding> B binding(Activity activity) {
        // The binding is taken from the first child of the content frame, the root the activity
        // inflated. The cast to B is unchecked, so a wrong binding type only fails where the
        // caller uses it.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (B) DataBindingUtil.getBinding(root);
    }

    /** Pull to refresh, then time for the server's answer: the songs are listed once. */
    private static void refresh(SwipeRefreshLayout swipe) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The line above calls SwipeRefreshLayout's private mListener directly, which skips the
        // pull gesture; 1000 ms of looper time then lets the reload's answer arrive before rows
        // are counted.
        idleFor(1000);
    }

    private static void tapRow(RecyclerView list, int position) {
        // The row may not be laid out yet, so its holder is awaited first; after the click, 100 ms
        // lets the player take the song.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idleFor(100);
    }

    /** The tapped song is the player's current one and the mini player shows. */
    private static void assertPlaying(FragmentActivity activity, String title) {
        assertEquals(title, App.getStore().getCurrentItem().getTitle());
        // The fragment in R.id.controller is the mini player; not hidden means it is showing.
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.controller).isHidden());
    }

    private static void idleFor(long millis) {
        // Runs in 20 ms slices, each followed by a 10 ms real sleep, so idleFor(1000) gives 50
        // looper steps and about 500 ms of real waiting.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
    }

    /** Runs the main looper (frames and Volley's deliveries) until done holds, at most 5 s. */
    private static void await(BooleanSupplier done) {
        // The 5000 ms deadline is wall-clock time, and the message names the wait that ran out.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("not reached within 5 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
    }

    private static void sleep() {
        try {
            // The real sleep gives network threads time to answer between looper steps.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
