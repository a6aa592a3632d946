/*
 * Drives the library, album-track and local-search screens the way a user would, over five audio
 * rows that setUp inserts through a MediaStore provider backed by in-memory SQLite. Each test
 * grants or withholds the storage permissions, builds an activity with Robolectric, then reads
 * titles and names straight out of RecyclerView rows through their data bindings. Taps go through
 * the row views, playback is checked through the item App.getStore() reports as current, and
 * playlist changes are read back from Realm. The helpers scroll to a row and run the main looper
 * before reading it, because rows exist only after layout and loaded data arrive in posted tasks.
 */
package com.kh.app.valrerel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.karumi.dexter.DexterActivity;
import com.kh.app.valrerel.App;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.AbstractLocalTrackBinding;

import com.kh.app.valrerel.binding.LocalMusicBinding;
import com.kh.app.valrerel.binding.SearchLocalMusicBinding;
import com.kh.app.valrerel.binding.SongItemBaseBinding;
import com.kh.app.valrerel.database.BlacklistDatabase;
import com.kh.app.valrerel.model.Playlist;
import com.kh.app.valrerel.realm.RealmManager;
import com.kh.app.valrerel.ui.fragment.localmusic.AlbumFragment;
import com.kh.app.valrerel.ui.fragment.localmusic.ArtistFragment;
import com.kh.app.valrerel.ui.fragment.localmusic.SongFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

/** The music on the device: MediaStore tracks put into Robolectric's content resolver. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicTest {
    /**
     * The Robolectric application whose content resolver, permissions and Realm configuration the
     * tests and helpers share.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** MediaStore's audio table, kept in SQLite so selections work as on a device. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * One database per provider instance, created in onCreate; setUp registers a new provider
         * for each test, so rows from one test are not seen by the next.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path makes SQLite keep the table in memory only.
            db = SQLiteDatabase.create(null);
            // Column names match the MediaStore keys that track() puts; _id is assigned by SQLite
            // on insert, so the five setUp rows get ids 1 to 5 in insertion order.
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT, _data TEXT, duration INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every URI goes to the one audio table, and projection, selection, arguments and sort
            // order are passed straight to SQLite, so the screens' own filters and ordering run as
            // real SQL.
            return db.query("audio", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given URI with the new row id appended, which is what the resolver's
            // insert hands back to track().
            return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The blacklist is a process-wide singleton; each test has its own storage folders.
        Field blacklist = BlacklistDatabase.class.getDeclaredField("instance");
        blacklist.setAccessible(true);
        blacklist.set(null, null);
        // Must run before the inserts below: it registers the provider under MediaStore's
        // authority, so the resolver routes EXTERNAL_CONTENT_URI calls to it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // The rows are inserted out of title order, so the sorted songs tab shows that the screen
        // sorts rather than echoing insertion order.
        track("Gamma Night", "Sokha", "Rainy Season", new File(music, "gamma.mp3"), 240000);
        // The '#' in the file name lets the search test check that the path comes back exactly as
        // stored.
        track("Beta Road", "Dara", "Blue Hills", new File(music, "beta #2.mp3"), 185000);
        track("Alpha Morning", "Dara", "Blue Hills", new File(music, "alpha.mp3"), 200000);
        // At 5000 ms this track is far shorter than the others, and the songs tab is expected to
        // leave it out.
        track("Clip", "Dara", "Blue Hills", new File(music, "clip.mp3"), 5000);
        // Stored under the ringtones folder instead of the music folder; none of the screens
        // tested here is expected to show it, its artist or its album.
        track("Ring Bell", "Phone", "Tones",
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "bell.mp3"), 30000);
        // Removes the Realm file named by the app's configuration so playlists made in one test do
        // not show up in the next.
        Realm.deleteRealm(RealmManager.getInstance(app).getRealmConfig());
    }

    @Test
    public void grantedSongsTabListsLongTracksOutsideBlacklistSortedPlaysAndAddsToPlaylist() {
        // Granting before the activity is built lets it load tracks at once instead of asking for
        // permission.
        grant();
        LocalMusicViewPagerActivity library = Robolectric.buildActivity(LocalMusicViewPagerActivity.class).setup().get();
        RecyclerView songs = songList(library);
        // Three of the five rows remain: the 5-second clip and the ringtone are gone, and the rest
        // are sorted by title.
        assertEquals(Arrays.asList("Alpha Morning", "Beta Road", "Gamma Night"), songTitles(songs));

        // Position 1 of the sorted list is Beta Road.
        tap(songs, 1);
        assertEquals("Beta Road", App.getStore().getCurrentItem().getTitle());

        ((SongItemBaseBinding) DataBindingUtil.getBinding(row(songs, 2))).moreButton.performClick();
        // The moreButton click above opens Gamma Night's menu; its first option is expected to
        // open the playlist picker, whose create_playlist view then opens the name dialog.
        choose(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.create_playlist).performClick();
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.add_playlist)).setText("Evening");
        // OK creates the Evening playlist; idle runs the posted work that adds the song before
        // Realm is queried.
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Playlist evening = RealmManager.getInstance(app).getRealm().where(Playlist.class).equalTo("name", "Evening").findFirst();
        assertEquals("Gamma Night", evening.getMusics().get(0).getMusicTitle());
    }

    @Test
    public void albumsAndArtistsGroupTracksAndAnAlbumPlaysItsSecondTrack() {
        grant();
        LocalMusicViewPagerActivity library = Robolectric.buildActivity(LocalMusicViewPagerActivity.class).setup().get();
        // ViewPager builds only the pages next to the current one, so moving to index 2 makes sure
        // both the artist and album fragments exist before fragment() looks for them.
        ViewPager pager = library.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        idle();
        RecyclerView artists = fragment(library, ArtistFragment.class).getView().findViewById(R.id.recyclerView);
        // The artist with three tracks appears once, and the ringtone's artist is absent.
        assertEquals(Arrays.asList("Dara", "Sokha"), gridNames(artists));
        RecyclerView albums = fragment(library, AlbumFragment.class).getView().findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Blue Hills", "Rainy Season"), gridNames(albums));

        // Opens Blue Hills, which starts LocalTrackActivity; the recorded intent is read back here
        // and reused further down.
        row(albums, 0).performClick();
        Intent open = shadowOf(library).getNextStartedActivity();
        LocalTrackActivity album = Robolectric.buildActivity(LocalTrackActivity.class, open).setup().get();
        RecyclerView tracks = DataBindingUtil.<AbstractLocalTrackBinding>getBinding(content(album)).recyclerView;
        // The album's order follows the rows' insertion order, not their titles, and the short
        // clip is still left out.
        assertEquals(Arrays.asList("Beta Road", "Alpha Morning"), songTitles(tracks));
        SongItemBaseBinding second = DataBindingUtil.getBinding(row(tracks, 1));
        // Alpha Morning lasts 200000 ms, which is 200 s, shown as 3 min 20 s.
        assertEquals("3:20", second.durationView.getText().toString());

        tap(tracks, 1);
        assertEquals("Alpha Morning", App.getStore().getCurrentItem().getTitle());

        // Reopened after the process restarted, with no tracks handed over: it closes.
        LocalTrackActivity.tracks = null;
        // The same intent is reused; with the static list cleared, the activity is expected to
        // finish during setup instead of showing an empty list.
        assertTrue(Robolectric.buildActivity(LocalTrackActivity.class, open).setup().get().isFinishing());
    }

    @Test
    public void searchListsMatchesAsTypedShowsEmptyTextAndPlaysAResult() {
        grant();
        SearchLocalMusicActivity search = Robolectric.buildActivity(SearchLocalMusicActivity.class).setup().get();
        // Lets the query results and the toolbar menu arrive before the binding is read.
        idle();
        SearchLocalMusicBinding binding = DataBindingUtil.getBinding(content(search));
        // The SearchView is the action view of the toolbar's search item, not a view in the
        // layout.
        SearchView field = (SearchView) binding.toolbar.getMenu().findItem(R.id.action_search).getActionView();

        // Passing false types the query without submitting it, so the list and empty text must
        // follow every change.
        field.setQuery("zzz", false);
        assertEquals(View.VISIBLE, binding.emptyText.getVisibility());
        // Lower-case "road" still matches "Beta Road", so matching ignores case.
        field.setQuery("road", false);
        assertEquals(View.GONE, binding.emptyText.getVisibility());
        assertEquals(Arrays.asList("Beta Road"), songTitles(binding.recyclerView));

        tap(binding.recyclerView, 0);
        assertEquals("Beta Road", App.getStore().getCurrentItem().getTitle());
        // The played item's path must be the stored _data value, '#' included.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "beta #2.mp3").getPath(),
                App.getStore().getCurrentItem().getMusicPath());
    }

    @Test
    public void deniedPermissionLeavesTheTabsEmpty() {
        // Nothing is granted here, so building the activity asks for permission by starting
        // Dexter's activity, which is read back from the started intents.
        LocalMusicViewPagerActivity library = Robolectric.buildActivity(LocalMusicViewPagerActivity.class).setup().get();
        Intent ask = shadowOf(library).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        // The Dexter activity is fed a result saying both storage permissions were denied, as the
        // system dialog would report.
        dexter.onRequestPermissionsResult(42,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();

        // The songs tab ends up with an adapter that holds nothing, while the album tab has no
        // adapter at all.
        assertEquals(0, songList(library).getAdapter().getItemCount());
        assertEquals(null, fragment(library, AlbumFragment.class).getView().<RecyclerView>findViewById(R.id.recyclerView).getAdapter());
    }

    @Test
    public void refreshingTheSongsTabDoesNotRepeatTheList() throws Exception {
        grant();
        LocalMusicViewPagerActivity library = Robolectric.buildActivity(LocalMusicViewPagerActivity.class).setup().get();
        LocalMusicBinding binding = DataBindingUtil.getBinding(fragment(library, SongFragment.class).getView());
        // The listener is read by reflection so that onRefresh can be called the way a finished
        // pull gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(binding.swipeRefreshLayout)).onRefresh();
        // Still three titles: refreshing must replace the list, since appending would give six.
        assertEquals(Arrays.asList("Alpha Morning", "Beta Road", "Gamma Night"), songTitles(songList(library)));
    }

    private void track(String title, String artist, String album, File file, long duration) {
        // Builds one MediaStore row; duration is in milliseconds.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.DATA, file.getPath());
        values.put(MediaStore.Audio.Media.DURATION, duration);
        // The insert goes through the app's content resolver to MediaStoreProvider, which gives
        // the row the next _id.
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    private void grant() {
        // Grants both storage permissions on the application, so permission checks in the
        // activities pass without Dexter's screen.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Returns the first fragment of the given type that the activity's fragment manager holds, and
     * fails the test if none is attached.
     */
    private static <F extends Fragment> F fragment(LocalMusicViewPagerActivity library, Class<F> type) {
        for (Fragment f : library.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView songList(LocalMusicViewPagerActivity library) {
        // Runs the looper first so the songs fragment's loaded tracks are already in the adapter.
        idle();
        return DataBindingUtil.<LocalMusicBinding>getBinding(fragment(library, SongFragment.class).getView()).recyclerView;
    }

    private static View content(Activity activity) {
        // The first child of the content frame is the root the layout was inflated into, which is
        // where DataBindingUtil.getBinding finds the binding.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Scrolling and then running the looper lets the RecyclerView lay out the row, since
     * findViewHolderForAdapterPosition returns null for rows that are not laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads each row's title through its binding, scrolling to every position in turn so rows
     * beyond the first screen are read too.
     */
    private static List<String> songTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(DataBindingUtil.<SongItemBaseBinding>getBinding(row(list, i)).titleView.getText().toString());
        }
        return titles;
    }

    /**
     * Like songTitles, but reads the cover_name text that album and artist cells show.
     */
    private static List<String> gridNames(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(grid, i).findViewById(R.id.cover_name)).getText().toString());
        }
        return names;
    }

    private static void tap(RecyclerView list, int position) {
        // The looper runs after the click so the playback it starts has reached the store before
        // callers check it.
        row(list, position).performClick();
        idle();
    }

    private static void choose(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        idle();
    }

    private static void idle() {
        // Runs the paused main looper and advances its clock by 100 ms, so posts delayed within
        // that window run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
