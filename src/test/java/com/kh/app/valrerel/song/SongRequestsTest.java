package com.kh.app.valrerel.song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.kh.app.valrerel.album.MusicAlbumByIdRequest;
import com.kh.app.valrerel.base2.ApiRequest;
import com.kh.app.valrerel.settings.ads.FullAdsSettings;
import com.kh.app.valrerel.stubserver.StandInServer;
import com.valrerel.api.callback.ChannelListCallback;
import com.valrerel.api.callback.StatusCallback;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app-server requests as the screens run them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SongRequestsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServer.shared();
    }

    @Test
    public void secondPageOfNewSongsAndAnAlbumsSongsByKey() throws Exception {
        NewMusicListRequest page = new NewMusicListRequest(context);
        page.setLimit(25);
        page.setOffset(25);
        JSONArray songs = rows(page);
        assertEquals(5, songs.length());
        assertEquals("26", songs.getJSONObject(0).getString("id"));

        MusicAlbumByIdRequest album = new MusicAlbumByIdRequest(context);
        album.setKey("7");
        songs = rows(album);
        assertEquals(3, songs.length());
        assertEquals("Champa Flower", songs.getJSONObject(0).getString("music_title"));
    }

    @Test
    public void searchListsHitsOrNothing() throws Exception {
        SearchMusicRequest search = new SearchMusicRequest(context);
        search.setQuery("moon");
        JSONArray hits = rows(search);
        assertEquals(2, hits.length());
        assertEquals("Blue Moon", hits.getJSONObject(0).getString("music_title"));

        search.setQuery("no such word");
        assertEquals(0, rows(search).length());
    }

    @Test
    public void requestedSongShowsInTheRequestedList() throws Exception {
        RequestSongRequest request = new RequestSongRequest(context);
        request.setMusicTitle("Flower of the North");
        request.setSingerName("Sokha Chan");
        request.setDescription("please add it");
        Status status = status(request);
        assertNull(status.error);
        assertTrue(status.result.getBoolean("isSuccess"));

        RequestedMusicListRequest list = new RequestedMusicListRequest(context);
        list.setLimit(25);
        list.setOffset(0);
        assertEquals("Flower of the North", rows(list).getJSONObject(0).getString("music_title"));
    }

    @Test
    public void stoppedServerGivesTheCallbackAnErrorInsteadOfData() throws Exception {
        assertEquals(1, status(new FullAdsSettings(context)).result.getInt("status"));

        StandInServer.shared().stop();
        Rows rows = new Rows();
        NewMusicListRequest page = new NewMusicListRequest(context);
        page.setLimit(25);
        page.setCallback(rows);
        page.execute();
        await(() -> rows.done);
        assertNotNull(rows.error);
        assertNull(rows.result);

        Status status = status(new FullAdsSettings(context));
        assertNotNull(status.error);
        assertNull(status.result);
    }

    private static class Rows extends ChannelListCallback {
        boolean done;
        Exception error;
        JSONArray result;

        @Override
        public void onResult(Exception e, JSONArray result) {
            this.error = e;
            this.result = result;
            done = true;
        }
    }

    private static class Status extends StatusCallback {
        boolean done;
        Exception error;
        JSONObject result;

        @Override
        public void onComplete(Exception e, JSONObject result) {
            this.error = e;
            this.result = result;
            done = true;
        }
    }

    private static JSONArray rows(ApiRequest request) {
        Rows rows = new Rows();
        request.setCallback(rows);
        request.execute();
        await(() -> rows.done);
        assertNull(rows.error);
        return rows.result;
    }

    private static Status status(ApiRequest request) {
        Status status = new Status();
        request.setCallback(status);
        request.execute();
        await(() -> status.done);
        return status;
    }

    /** Runs the main looper, where Volley delivers, until the callback has fired (at most 5 s). */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer within 5 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
