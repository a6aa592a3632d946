/*
 * Tests the Downloaded screen over a freshly deleted Realm that holds two LocalSong records, whose
 * mp3 files are written to the public music folder. setUp saves both songs before building the
 * activity, so the screen's first load finds them. Tests read rows through rows(), which runs the
 * main looper and forces a 480 by 800 measure and layout so child rows exist to click. Row actions
 * go through overflow, which clicks a row's third child, and choose, which clicks an item in the
 * latest AlertDialog. MediaRows is registered under the "media" authority for the ringtone test,
 * so inserted rows can be inspected.
 */
package com.kh.app.valrerel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.valrerel.App;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.DownloadedBinding;
import com.kh.app.valrerel.model.LocalSong;
import com.kh.app.valrerel.realm.RealmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

/** The Downloaded screen over songs kept as LocalSong with their files in the music folder. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DownloadedActivity activity;
    private DownloadedBinding binding;
    private File first;

    @Before
    public void setUp() throws Exception {
        // Deleting the Realm first keeps records from earlier tests out, so each test starts with
        // exactly the two songs saved below.
        Realm.deleteRealm(RealmManager.getInstance(app).getRealmConfig());
        // Only the first file is kept, because the delete and ringtone tests act on row 0 and
        // check that file.
        first = download("1", "Rainy Night");
        download("2", "Blue Moon");
        activity = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        binding = DataBindingUtil.findBinding(activity.findViewById(R.id.swipeRefresh));
    }

    @Test
    public void listsTheDownloadsAndATapPlaysFromThatSong() {
        assertEquals(app.getString(R.string.download), activity.getTitle());
        assertEquals(2, rows().getAdapter().getItemCount());
        assertEquals(View.GONE, binding.emptydownloadsongItem.getVisibility());
        assertEquals(View.GONE, binding.progressbar.getVisibility());

        // Clicking row 1 makes id "2" current while queue item 0 still holds the first file, so
        // the whole list is queued and play starts at the tapped row.
        rows().getChildAt(1).performClick();
        assertEquals("2", App.getStore().getCurrentItem().getId());
        assertEquals(first.getAbsolutePath(), App.getStore().getItem(0).getMusicPath());
    }

    @Test
    public void deleteRemovesTheRowTheRecordAndTheFile() {
        overflow(0).performClick();
        // Option 0 is delete: afterwards one row remains, no record has music_id "1" and the first
        // file is gone.
        choose(0);
        assertEquals(1, rows().getAdapter().getItemCount());
        assertNull(realm().where(LocalSong.class).equalTo("music_id", "1").findFirst());
        assertFalse(first.exists());
    }

    @Test
    public void pullToRefreshShowsANewDownload() throws Exception {
        // This record is saved after the screen loaded, so only a reload can show it; the private
        // mListener is fetched by reflection and called to refresh without a gesture.
        download("3", "River of Dreams");
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(binding.swipeRefresh)).onRefresh();
        assertEquals(3, rows().getAdapter().getItemCount());
        // The refresh must also stop the spinner, not only add the row.
        assertFalse(binding.swipeRefresh.isRefreshing());
    }

    @Test
    public void setAsRingtoneMakesTheSongTheDefaultRingtone() {
        // The screen's media-store insert goes to this provider's map, where the row can be
        // checked.
        MediaRows media = Robolectric.setupContentProvider(MediaRows.class, "media");
        overflow(0).performClick();
        // Option 1 sets the song as ringtone: the default ringtone URI must point at a row whose
        // DATA column is the first file's path.
        choose(1);
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertEquals(first.getAbsolutePath(), media.rows.get(ringtone).getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(app.getString(R.string.add_ring_tune_success), ShadowToast.getTextOfLatestToast());
    }

    /** The host's part: the device's media store (Robolectric's own one refuses _data rows). */
    public static class MediaRows extends ContentProvider {
        /**
         * Rows are keyed by the URI that insert returned, kept in insertion order.
         */
        final Map<Uri, ContentValues> rows = new LinkedHashMap<>();
        private long lastId;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return rows.get(uri).getAsString(MediaStore.MediaColumns.MIME_TYPE); }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids start at 1 and grow by one per insert, so the first row's URI is the given URI
            // with 1 appended.
            Uri row = ContentUris.withAppendedId(uri, ++lastId);
            rows.put(row, values);
            return row;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            int before = rows.size();
            // Matches by file path: args[0] is compared with each row's DATA value, every matching
            // row is removed and the number removed is returned.
            rows.values().removeIf(v -> args[0].equals(v.getAsString(MediaStore.MediaColumns.DATA)));
            return before - rows.size();
        }
    }

    private File download(String id, String title) throws Exception {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // mkdirs creates the music folder, which may not exist yet in the test's storage.
        folder.mkdirs();
        File file = new File(folder, "song" + id + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes are enough for the file to exist; its content is never played.
            out.write(new byte[] {1, 2, 3});
        }
        LocalSong song = new LocalSong();
        song.setMusicId(id);
        song.setMusicTitle(title);
        song.setMusicPath(file.getAbsolutePath());
        RealmManager.getInstance(app).saveObject(song);
        return file;
    }

    private RecyclerView rows() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = binding.recyclerView;
        // The list is not laid out on its own here, so an exact 480 by 800 measure and layout
        // creates the child rows the tests click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The row's options button (its last view). */
    private View overflow(int row) {
        // Index 2 is the row's third child; a row layout that reorders its children would break
        // this.
        return ((ViewGroup) rows().getChildAt(row)).getChildAt(2);
    }

    private static void choose(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        // Running the looper after the click lets the chosen action and the list update finish
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Realm realm() {
        // Reads go through the same RealmManager instance that setUp saved with.
        return RealmManager.getInstance(app).getRealm();
    }
}
