/*
 * Exercises the playlist list and the single-playlist screen with Robolectric, reading results
 * both from the views and from Realm through RealmManager. setUp deletes the Realm file so every
 * test starts with no playlists. Dialogs are driven through ShadowDialog.getLatestDialog(): ok()
 * fills in the name field and confirms, choose() picks a menu row, and rows() forces a layout so
 * rows can be read by child index. The detail test also rebuilds its activity from the same intent
 * after clearing its static playlist, checking that it shows the stored state again.
 */
package com.kh.app.valrerel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kh.app.valrerel.App;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.PlaylistDetailBinding;
import com.kh.app.valrerel.model.Playlist;
import com.kh.app.valrerel.model.PlaylistMusic;
import com.kh.app.valrerel.realm.RealmManager;
import com.kh.app.valrerel.stubserver.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import io.realm.Realm;
import io.realm.RealmList;

/** The playlists screen and one playlist's screen over playlists kept in Realm. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistScreensTest {
    /**
     * The application whose Realm configuration setUp deletes and the assertions read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Without this, playlists saved by an earlier test would change the counts asserted below.
        Realm.deleteRealm(RealmManager.getInstance(app).getRealmConfig());
    }

    @Test
    public void theFirstStartMakesTheDefaultPlaylistOnce() {
        // Building MainActivity twice runs its start-up path twice; exactly one playlist must
        // result, named by the default_playlist_name string.
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, RealmManager.getInstance(app).getAllPlaylists().size());
        assertEquals(app.getString(R.string.default_playlist_name), RealmManager.getInstance(app).getAllPlaylists().get(0).getName());
    }

    @Test
    public void createRefusingAnEmptyName_renameDeleteAndOpen() {
        PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        // With no playlists, the empty_item view is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_item).getVisibility());

        activity.findViewById(R.id.fab).performClick();
        // An empty name must create nothing; the count of 1 below shows it was refused.
        ok("");
        activity.findViewById(R.id.fab).performClick();
        // Surrounding spaces are trimmed, so " Chill " is stored and shown as "Chill".
        ok(" Chill ");
        RecyclerView list = rows(activity.findViewById(R.id.recycler_playlist));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Chill", ((TextView) list.getChildAt(0).findViewById(R.id.playlist_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.playlist_options).performClick();
        // Option 1 of a playlist's menu renames it, through the same name dialog that ok() fills.
        choose(1);
        ok("Chill out");
        assertEquals("Chill out", ((TextView) rows(list).getChildAt(0).findViewById(R.id.playlist_name)).getText().toString());
        // The new name is checked in Realm too, so it is saved and not only shown.
        assertEquals("Chill out", RealmManager.getInstance(app).getAllPlaylists().get(0).getName());

        // Tapping a row opens PlaylistDetailActivity; only the started intent is checked here.
        rows(list).getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity.class.getName(), open.getComponent().getClassName());

        rows(list).getChildAt(0).findViewById(R.id.playlist_options).performClick();
        // Option 0 deletes the playlist, after which both the list and Realm must be empty.
        choose(0);
        assertEquals(0, rows(list).getAdapter().getItemCount());
        assertEquals(0, RealmManager.getInstance(app).getAllPlaylists().size());
    }

    @Test
    public void playlistScreenListsItsSongs_tapPlays_removeDeletesFromThePlaylist() throws Exception {
        // The playlist with two songs is saved straight to Realm before any screen is built, so
        // the screens load it as existing data.
        Playlist playlist = new Playlist();
        playlist.setId("1");
        playlist.setName("Road trip");
        playlist.setMusics(new RealmList<>(music("1", "Rainy Night"), music("2", "Blue Moon")));
        RealmManager.getInstance(app).saveObject(playlist);
        PlaylistActivity host = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        // Robolectric records the intent start() sends instead of opening the screen, so the
        // screen is built from that intent next.
        PlaylistDetailActivity.start(host, RealmManager.getInstance(app).getAllPlaylists().get(0));

        Intent open = shadowOf(host).getNextStartedActivity();
        PlaylistDetailActivity activity = Robolectric.buildActivity(PlaylistDetailActivity.class, open).setup().get();
        // findBinding walks up from empty_item to the root view that holds the layout's binding.
        PlaylistDetailBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.empty_item));
        assertEquals("Road trip", activity.getTitle());
        RecyclerView list = rows(binding.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        // The second row holds the song with id "2", which must become the current item.
        list.getChildAt(1).performClick();
        assertEquals("2", App.getStore().getCurrentItem().getId());

        ((ViewGroup) rows(list).getChildAt(0)).getChildAt(2).performClick();
        // The click above hits the row's third child view, which opens the song menu; option 0
        // then removes the song.
        choose(0);
        assertEquals(1, rows(list).getAdapter().getItemCount());
        Playlist stored = RealmManager.getInstance(app).getAllPlaylists().get(0);
        assertEquals(1, stored.getMusics().size());
        assertEquals("2", stored.getMusics().get(0).getMusicId());
        // The PlaylistMusic record itself must be gone from Realm, not only unlinked from the
        // playlist.
        assertNull(RealmManager.getInstance(app).getRealm().where(PlaylistMusic.class)
                .equalTo("music_id", "1").findFirst());

        // Reopened after the process restarted: the static playlist is gone, the intent remains.
        Field held = PlaylistDetailActivity.class.getDeclaredField("playlist");
        held.setAccessible(true);
        held.set(null, null);
        PlaylistDetailActivity restored = Robolectric.buildActivity(PlaylistDetailActivity.class, open).setup().get();
        // The rebuilt screen shows the one song left after the removal, so it read the stored
        // playlist again.
        assertEquals("Road trip", restored.getTitle());
        assertEquals(1, rows(DataBindingUtil.<PlaylistDetailBinding>findBinding(restored.findViewById(R.id.empty_item)).recyclerView).getAdapter().getItemCount());
    }

    private static PlaylistMusic music(String id, String title) {
        PlaylistMusic music = new PlaylistMusic();
        music.setMusicId(id);
        music.setMusicTitle(title);
        // The path comes from the server's base URL with "api/" replaced, so for id 1 a URL ending
        // in api/ becomes one ending in media/song1.mp3.
        music.setMusicPath(StandInServer.shared().url().replace("api/", "media/song" + id + ".mp3"));
        return music;
    }

    private static RecyclerView rows(RecyclerView list) {
        // Runs posted work first so the adapter holds the latest data before layout.
        shadowOf(Looper.getMainLooper()).idle();
        // Measures and lays the list out at a fixed 480 by 800 so that getChildAt returns its
        // rows; the same list is returned so calls can chain.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Types text into the open name dialog and presses OK. */
    private static void ok(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.add_playlist)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the looper so the dialog's save and the list refresh finish before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void choose(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
