/*
 * Drives SongOptionsHelper's option menus through Robolectric's latest-dialog shadow and checks
 * which entries each menu offers and what each entry does. The entries covered are downloading
 * into the public Music folder with a LocalSong saved in Realm, adding to an existing or new
 * playlist, and starting the video and album activities. Each test starts from a deleted Realm,
 * granted storage permissions and AsyncTasks that run inline. Test songs have a music_path under
 * StandInServer's media folder. The helpers items and choose read and click the newest
 * AlertDialog's list, so a menu must be opened before choosing from it.
 */
package com.kh.app.valrerel.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.model.LocalSong;
import com.kh.app.valrerel.model.Playlist;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.realm.RealmManager;
import com.kh.app.valrerel.stubserver.StandInServer;
import com.kh.app.valrerel.ui.activity.ListMusicInAlbumActivity;
import com.valrerel.api.core.request.BaseRequest;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

/** The song options as the song lists open them, with Realm and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SongOptionsHelperTest {
    /**
     * One application context serves Realm, the Volley request queue and string lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppCompatActivity activity;
    private SongOptionsHelper helper;

    @Before
    public void setUp() {
        // Touches the shared server first, so it exists before requests or song URLs use its url.
        StandInServer.shared();
        // Deleting the Realm resets LocalSong and Playlist rows to zero, which the tests rely on
        // when they assert exact counts such as 1 and 0.
        Realm.deleteRealm(RealmManager.getInstance(app).getRealmConfig());
        // Both storage permissions are granted up front, because a download writes into shared
        // external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // AsyncTask bodies run on the calling thread, so work started by a menu choice has
        // finished by the time choose has idled the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The helper shows its dialogs from this activity, and each one becomes ShadowDialog's
        // latest.
        helper = new SongOptionsHelper(activity);
    }

    @Test
    public void serverSongOffersDownloadPlaylistVideoAlbum_otherSongsPlaylistAndVideo() throws Exception {
        // A non-empty video_id adds "Watch the video": the song menu has 4 entries with
        // song0000002 and 3 without it, and the playlist menu has 2 and 1. The playlist menu never
        // offers Download or Go to album.
        helper.showSongMenu(song("2", "song0000002"));
        assertEquals(Arrays.asList("Download", "Add to playlist", "Watch the video", "Go to album"), items());
        helper.showSongMenu(song("1", ""));
        assertEquals(Arrays.asList("Download", "Add to playlist", "Go to album"), items());
        helper.showPlaylistMenu(song("2", "song0000002"));
        assertEquals(Arrays.asList("Add to playlist", "Watch the video"), items());
        helper.showPlaylistMenu(song("1", ""));
        assertEquals(Arrays.asList("Add to playlist"), items());
    }

    @Test
    public void downloadKeepsTheFileAsLocalSongAndCountsIt() throws Exception {
        // Set by the queue's event listener and read by the wait loop below.
        AtomicBoolean counted = new AtomicBoolean();
        // Watches for the helper's own updatedownload request to finish, so the test knows when
        // the server's count has changed.
        BaseRequest.getRequestQueue(app).addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().endsWith("updatedownload")) {
                counted.set(true);
            }
        });
        // Each POST to updatedownload adds one download and returns the total. before is read
        // after this call, the helper's request adds one, and the final check's own POST adds
        // another, so the final total is before + 2.
        int before = new JSONObject(post("updatedownload", "song_id=2")).getInt("download");
        helper.showSongMenu(song("2", "song0000002"));
        // In the song menu, entry 0 is Download.
        choose(0);

        // The download is saved as "song" + id + ".mp3" in the public Music directory, so song 2
        // becomes song2.mp3.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "song2.mp3");
        assertTrue(file.length() > 0);
        // The saved LocalSong is looked up by music_id and must hold the file's absolute path and
        // the title "Song 2" from the SongItem.
        LocalSong kept = realm().where(LocalSong.class).equalTo("music_id", "2").findFirst();
        assertEquals(file.getAbsolutePath(), kept.getMusicPath());
        assertEquals("Song 2", kept.getMusicTitle());
        // Waits up to 5 seconds, idling the main looper so Volley can deliver the finished event,
        // and sleeps 10 ms between checks.
        for (long end = System.currentTimeMillis() + 5000; !counted.get() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(before + 2, new JSONObject(post("updatedownload", "song_id=2")).getInt("download"));
    }

    @Test
    public void songAlreadyDownloadedIsNotFetchedAgain() throws Exception {
        // Only the music id is set: an existing LocalSong with id 5 is enough for Download to show
        // the getfilealready toast instead of fetching.
        LocalSong downloaded = new LocalSong();
        downloaded.setMusicId("5");
        RealmManager.getInstance(app).saveObject(downloaded);

        helper.showSongMenu(song("5", ""));
        choose(0);

        assertEquals(app.getString(R.string.getfilealready), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "song5.mp3").exists());
        // Still one row, so no second LocalSong was saved for the same song.
        assertEquals(1, realm().where(LocalSong.class).findAll().size());
    }

    @Test
    public void addToExistingPlaylistOrToANewOneFromTheSameDialog() throws Exception {
        // This saved playlist becomes row 0 of the playlist picker.
        Playlist roadTrip = new Playlist();
        roadTrip.setId("1");
        roadTrip.setName("Road trip");
        RealmManager.getInstance(app).saveObject(roadTrip);

        helper.showPlaylistMenu(song("7", ""));
        // In the playlist menu, entry 0 is Add to playlist.
        choose(0);
        ListView playlists = ShadowDialog.getLatestDialog().findViewById(R.id.listview_playlist);
        // Tapping row 0 puts song 7 into Road trip.
        playlists.performItemClick(null, 0, 0);
        assertEquals("7", playlist("Road trip").getMusics().get(0).getMusicId());

        helper.showSongMenu(song("9", ""));
        // In the song menu, entry 1 is Add to playlist.
        choose(1);
        View createButton = ShadowDialog.getLatestDialog().findViewById(R.id.create_playlist);
        createButton.performClick();
        // After the create dialog is cancelled, the second click on the same button must bring up
        // a dialog that is showing.
        ShadowDialog.getLatestDialog().cancel(); // closed with back, then opened again
        createButton.performClick();
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(create.isShowing());
        ((EditText) create.findViewById(R.id.add_playlist)).setText(" Favourites ");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9", playlist("Favourites").getMusics().get(0).getMusicId());
        // Road trip still holds only song 7, so the second song went only to the new playlist.
        assertEquals(1, playlist("Road trip").getMusics().size());
    }

    @Test
    public void newPlaylistWithAnEmptyNameIsNotMade() throws Exception {
        helper.showPlaylistMenu(song("7", ""));
        choose(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.create_playlist).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog closes, but no playlist is stored for the empty name.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, RealmManager.getInstance(app).getAllPlaylists().size());
    }

    @Test
    public void videoOpensYouTube_albumEntryOpensTheAlbumWithOrWithoutVideo() throws Exception {
        helper.showSongMenu(song("2", "song0000002"));
        // With a video id, entry 2 is Watch the video and entry 3 is Go to album.
        choose(2);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // The intent's data is vnd.youtube: followed by the song's video_id.
        assertEquals("vnd.youtube:song0000002", video.getDataString());

        helper.showSongMenu(song("2", "song0000002"));
        choose(3);
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListMusicInAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album screen receives the song's album_id, 3, under the extra "Id".
        assertEquals("3", album.getStringExtra("Id"));

        helper.showSongMenu(song("1", ""));
        // Without a video the video entry is absent, so Go to album moves up to entry 2.
        choose(2);
        assertEquals(ListMusicInAlbumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A null next activity shows that the choice started exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Builds a song with album_id 3 and the title "Song " + id. Its path swaps the server URL's
     * "api/" for "media/song" + id + ".mp3", so id 2 points at media/song2.mp3 on StandInServer.
     */
    private SongItem song(String id, String videoId) throws Exception {
        return new SongItem(new JSONObject().put("id", id).put("album_id", "3")
                .put("music_title", "Song " + id).put("albums", "Sokha Chan").put("music_duration", "3:41")
                .put("music_path", StandInServer.shared().url().replace("api/", "media/song" + id + ".mp3"))
                .put("video_id", videoId));
    }

    private static List<String> items() {
        // The menu labels are the toString of each adapter item in the newest AlertDialog's list.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i).toString());
        }
        return items;
    }

    private static void choose(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Realm realm() {
        return RealmManager.getInstance(app).getRealm();
    }

    private Playlist playlist(String name) {
        return realm().where(Playlist.class).equalTo("name", name).findFirst();
    }

    /**
     * Calls a server function directly over HttpURLConnection, bypassing the app's request queue,
     * and returns the response body as text.
     */
    private static String post(String function, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(StandInServer.shared().url() + function).openConnection();
        // Enabling output makes HttpURLConnection send a POST carrying the form body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
