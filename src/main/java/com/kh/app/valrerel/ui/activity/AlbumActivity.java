/*
 * start packs a production's id and name into the extras. onCreate titles the screen with that
 * name, wires the list, swipe refresh and row taps, and then calls loadAlbums. loadAlbums sends an
 * AlbumByIdRequest keyed by the id and, on success, refills the albums list and the adapter from
 * the JSON array.
 */
package com.kh.app.valrerel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.album.AlbumByIdRequest;
import com.kh.app.valrerel.binding.AlbumListBinding;
import com.kh.app.valrerel.model.Album;
import com.kh.app.valrerel.model.Production;
import com.valrerel.api.callback.ChannelListCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums of one production, read by the production id given in the extra "Id". Tapping an
 * album opens its songs.
 */
public class AlbumActivity extends BaseDrawerActivity {
    private AlbumListBinding binding;
    /**
     * Holds Album objects in the same order as the adapter's titles, so a tap on row n opens
     * albums.get(n); both lists must change together.
     */
    private final List<Album> albums = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Activity activity, Production production) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra("Id", production.getId());
        intent.putExtra("ProductionName", production.getProductionName());
        activity.startActivity(intent);
    }

    @Override
    protected String getTitleKey() {
        // Returns null; the screen's title is set from the ProductionName extra in onCreate.
        return null;
    }

    @Override
    protected void onCloseMusicIntent(Intent intent) {
        // Only the close-music action hides the player controller; other intents do nothing here.
        if ("com.kh.app.valrerel.closemusic".equals(intent.getAction())) {
            hideControllerFragment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_album);
        setTitle(getIntent().getStringExtra("ProductionName"));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        binding.albumList.setAdapter(adapter);
        binding.albumList.setOnItemClickListener((parent, view, position, id) ->
                ListMusicInAlbumActivity.launch(this, albums.get(position)));
        binding.swipeRefresh.setOnRefreshListener(() -> loadAlbums());
        loadAlbums();
    }

    private void loadAlbums() {
        // Stops the pull-to-refresh spinner at once, so the progress bar is the only loading sign
        // while the request runs.
        binding.swipeRefresh.setRefreshing(false);
        binding.progressbar.setVisibility(View.VISIBLE);
        AlbumByIdRequest request = new AlbumByIdRequest(this);
        request.setKey(getIntent().getStringExtra("Id"));
        request.setCallback(new ChannelListCallback() {
            @Override
            public void onResult(Exception e, JSONArray result) {
                binding.progressbar.setVisibility(View.GONE);
                if (e != null) {
                    // Offline or failed: the image shows only when there is nothing to list.
                    binding.imgNoConnection.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
                    // On failure, the albums loaded before stay on screen unchanged.
                    return;
                }
                binding.imgNoConnection.setVisibility(View.GONE);
                // Both lists are cleared together before refilling, so a refresh replaces the rows
                // instead of appending to them.
                albums.clear();
                adapter.clear();
                for (int i = 0; i < result.length(); i++) {
                    // A row missing id, title_album or images_album makes getString throw, and
                    // that row is skipped. Both adds come after all three reads, so a bad row
                    // reaches neither list and the lists stay aligned. For example, a bad second
                    // row out of three leaves two albums.
                    try {
                        JSONObject object = result.getJSONObject(i);
                        Album album = new Album();
                        album.setId(object.getString("id"));
                        album.setTitle(object.getString("title_album"));
                        album.setImageUrl(object.getString("images_album"));
                        albums.add(album);
                        adapter.add(album.getAlbumName());
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        request.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so it does whatever back does on this screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
