/*
 * Shows the songs of one playlist and lets the user play one or remove it. onCreate takes the
 * playlist from the static field or looks it up by the id in the intent. It turns each
 * PlaylistMusic into a JSONObject wrapped in a SongItem and adds it to the SongItemPresenter, or
 * shows the empty view. playListener hands the whole list and the tapped position to DpUtils
 * before playing. deleteListener opens a one-entry menu that removes the song from the presenter
 * and its entries from the stored playlist in one transaction.
 */
package com.kh.app.valrerel.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.PlaylistDetailBinding;
import com.kh.app.valrerel.model.Playlist;
import com.kh.app.valrerel.model.PlaylistMusic;
import com.kh.app.valrerel.realm.RealmManager;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.utils.CustomTypefaceSpan;
import com.kh.app.valrerel.utils.DpUtils;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.selector.CompositeTypeSelector;
import com.valrerel.api.recycler.selector.ItemTypeSelector;
import com.kh.app.valrerel.helper.filter.RangeFilter;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistDetailActivity extends BaseDrawerActivity{
    /**
     * This holds the last playlist passed to start and stays set after the activity finishes. If
     * it is null when onCreate runs (the process was restarted), it is looked up again by the id
     * in the intent.
     */
    private static Playlist playlist;
    /**
     * Set in onCreate before any use; setLoading and the empty view both go through it.
     */
    private PlaylistDetailBinding binding;
    /**
     * Its public items list is used directly, both to remove a song and as the play queue.
     */
    private SongItemPresenter adapter;

    // The playlist is handed over through a static field; the intent carries only its id.
    public static void start(Activity activity , Playlist item) {
        Intent intent = new Intent(activity, PlaylistDetailActivity.class);
        intent.putExtra("playlist_id", item.getId());
        playlist = item;
        activity.startActivity(intent);
    }

    /**
     * Builds a one-entry menu whose label is drawn in the asset font. Only position 0 exists, so
     * the switch has one case.
     */
    private void confirmDelete(SongItem songItem) {
        Typeface mTfRegular = Typeface.createFromAsset(getAssets(), "Battambang-Regular.ttf");
        SpannableString string = new SpannableString(getString(R.string.delete));
        string.setSpan(new CustomTypefaceSpan("",mTfRegular),0,string.length(),10);
        CharSequence[] strings = new CharSequence[]{string};
        ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,strings);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        RealmManager.getInstance(PlaylistDetailActivity.this).getRealm().executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // The song leaves the shown list first. Then every PlaylistMusic
                                // of the stored playlist whose music_id equals the song's id is
                                // deleted, so a song added twice loses both entries.
                                adapter.items.remove(songItem);
                                Playlist stored = realm.where(Playlist.class).equalTo("id", playlist.getId()).findFirst();
                                stored.getMusics().where().equalTo("music_id",songItem.getId()).findAll().deleteAllFromRealm();
                            }
                        });

                        break;
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Registered with the presenter in onCreate; each tap goes to confirmDelete for that song.
     */
    private OnItemClickListener<SongItem> deleteListener = new OnItemClickListener<SongItem>() {
        @Override
        public void onClick(SongItem item, View childView) {
            confirmDelete(item);
        }
    };

    /**
     * indexOf finds the tapped song's position, then the whole shown list and that position are
     * stored as the play queue before onPlaySong starts it. For example, tapping the third song
     * queues all songs at position 2.
     */
    public OnItemClickListener<SongItem> playListener = new OnItemClickListener<SongItem>() {
        @Override
        public void onClick(SongItem item, View childView) {
            int pos = adapter.items.indexOf(item);
            DpUtils.setPlayingList(adapter.items,pos);
            onPlaySong(pos);
        }
    };

    /**
     * Toggles the progress bar only; it does not touch the empty view.
     */
    private void setLoading(boolean loading) {
        binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCloseMusicIntent(Intent intent) {
        try {
            super.onCloseMusicIntent(intent);
            if (intent.getAction() == null) return;
            if (intent.getAction().equals("com.kh.app.valrerel.closemusic")) {
                hideControllerFragment();
            }
        } catch (Exception e) {

        }
    }
    @Override
    protected String getTitleKey() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setLoading or the empty view are used below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_playlist_detail);
        adapter = new SongItemPresenter();
        adapter.setListener(deleteListener);

        binding.setActivity(this);
        binding.setAdapter(adapter);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // The spinner shows while the list is built, and each branch below hides it again.
        setLoading(true);
        if (playlist == null) {
            playlist = RealmManager.getInstance(this).getRealm().where(Playlist.class)
                    .equalTo("id", getIntent().getStringExtra("playlist_id")).findFirst();
        }
        if (playlist != null) {
            setTitle(playlist.getName());
            // A playlist with no songs shows the empty view instead of rows.
            if (playlist.getMusics().size() > 0) {
                for (PlaylistMusic item : playlist.getMusics()) {
                    try {
                        // Each stored song is copied into a JSONObject under the keys this screen
                        // passes to SongItem.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id",item.getMusicId());
                        jsonObject.put("music_title",item.getMusicTitle());
                        jsonObject.put("music_duration",item.getMusicDuration());
                        jsonObject.put("image_album",item.getImageAlbum());
                        jsonObject.put("albums",item.getAlbums());
                        jsonObject.put("image_thumb",item.getImageThumb());
                        jsonObject.put("music_path",item.getMusicPath());
                        adapter.addOrReplace(new SongItem(jsonObject));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else {
                binding.emptyView.setVisibility(View.VISIBLE);
            }
            setLoading(false);
        }else {
            setLoading(false);
            binding.emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returns the selector that maps the presenter's items to the playlist-song row layout.
     */
    public ItemTypeSelector<ItemViewModel> createLayoutManager() {
        return new CompositeTypeSelector<>(new RangeFilter(1, R.layout.item_binding_playlist_song));
    }
}
