/*
 * Lists the playlists stored in Realm and lets the user create, rename, delete and open them.
 * loadPlaylists rebuilds the adapter from RealmManager's full query and shows the empty view when
 * nothing comes back. onCreate wires the adapter, the swipe refresh and the floating button, then
 * loads once. Creating a playlist saves it and reloads the whole list. Deleting and renaming
 * change the stored object inside a Realm transaction and patch the adapter row directly, without
 * a reload. Tapping a row opens PlaylistDetailActivity, and a row's options control opens the
 * delete/edit menu.
 */
package com.kh.app.valrerel.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.adapter.PlaylistRowAdapter;
import com.kh.app.valrerel.common.ListDividerDecoration;
import com.kh.app.valrerel.listener.ItemClickListener;
import com.kh.app.valrerel.model.Playlist;
import com.kh.app.valrerel.utils.CustomTypefaceSpan;
import com.kh.app.valrerel.realm.RealmManager;

import io.realm.Realm;
import io.realm.RealmResults;

public class PlaylistActivity extends BaseDrawerActivity {
    /**
     * Hidden at the start of every reload and made visible only when the query returns zero
     * playlists.
     */
    private TextView emptyView;
    /**
     * Created in onCreate; every dialog callback and loadPlaylists use it, so they rely on
     * onCreate having run first.
     */
    private PlaylistRowAdapter adapter;
    @Override
    protected void onCloseMusicIntent(Intent intent) {
        // The base class handles the intent first. A null action returns before equals is called,
        // and only the close-music action hides the player controller. Any exception from these
        // steps is swallowed, so the screen keeps running.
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
    /**
     * Shows a two-entry list dialog, and the tapped position picks the branch: 0 deletes and 1
     * renames. Reordering the strings array would swap what each entry does.
     */
    private void showPlaylistOptions(final Playlist playlist) {
        String[] strings = new String[]{"លុបចោល", "កែប្រែ"};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,strings);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        // The row leaves the adapter first. The stored playlist is then looked up
                        // again by id inside the transaction, and if it is no longer there (null),
                        // only the row is removed.
                        RealmManager.getInstance(PlaylistActivity.this).getRealm().executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                adapter.removeItem(playlist);
                                Playlist stored = realm.where(Playlist.class).equalTo("id", playlist.getId()).findFirst();
                                if (stored != null)
                                stored.deleteFromRealm();
                            }
                        });
                        break;
                    case 1:
                        // The rename dialog reuses the creation layout, filled with the current
                        // name. The selection is set at the text length, so the cursor sits after
                        // the last character.
                        final View dialogView = LayoutInflater.from(PlaylistActivity.this).inflate(R.layout.editplaylist_item, null);
                        final  EditText input = dialogView.findViewById(R.id.add_playlist);
                        input.setText(playlist.getName());
                        input.setSelection(input.getText().length());
                        input.setCursorVisible(true);
                        AlertDialog.Builder editBuilder = new AlertDialog.Builder(PlaylistActivity.this);
                        editBuilder.setTitle("Edit Playlist").setView(dialogView).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RealmManager.getInstance(PlaylistActivity.this).getRealm().executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // An empty field leaves the stored name unchanged.
                                        // Otherwise the text is trimmed before it is saved, so "
                                        // Rock " is stored as "Rock".
                                        if (!TextUtils.isEmpty(input.getText())) {
                                            Playlist stored = realm.where(Playlist.class).equalTo("id", playlist.getId()).findFirst();
                                            if (stored != null) {
                                                stored.setName(input.getText().toString().trim());
                                                // The adapter receives both the tapped object and
                                                // the stored one, so the row can be replaced in
                                                // place without a reload.
                                                adapter.updateItem(playlist, stored);
                                            }
                                        }
                                    }
                                });

                            }
                        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = editBuilder.create();
                        alertDialog.show();
                        break;
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Clears the adapter and hides the empty view first, so each call starts from an empty list
     * rather than adding to old rows. It is called from onCreate, from swipe refresh and after a
     * playlist is created.
     */
    private void loadPlaylists() {
        adapter.clear();
        emptyView.setVisibility(View.GONE);
        RealmResults<Playlist> playlists = RealmManager.getInstance(PlaylistActivity.this).getAllPlaylists();
        if (playlists.size() > 0) {
            for (Playlist playlist : playlists) {
                adapter.addItem(playlist);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * On OK, a non-empty name becomes a new Playlist whose id is the current time in milliseconds
     * as a string, for example 1700000000000 gives "1700000000000". The playlist is saved, a toast
     * confirms it, and the list is rebuilt. Cancel only dismisses the dialog.
     */
    private void showCreateDialog() {
        final View dialogView = LayoutInflater.from(PlaylistActivity.this).inflate(R.layout.editplaylist_item, null);
        final  EditText input = dialogView.findViewById(R.id.add_playlist);
        AlertDialog.Builder builder = new AlertDialog.Builder(PlaylistActivity.this);
        builder.setTitle("បង្កើត Playlist មួយថ្មី").setView(dialogView).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!TextUtils.isEmpty(input.getText())) {
                    Playlist playlist = new Playlist();
                    playlist.setId(String.valueOf(System.currentTimeMillis()));
                    playlist.setName(input.getText().toString().trim());
                    RealmManager.getInstance(PlaylistActivity.this).saveObject(playlist);

                    // The confirmation text gets a span covering all of it, from 0 to its length,
                    // that draws it in the font loaded from the app's assets.
                    Typeface mTfRegular = Typeface.createFromAsset(getAssets(), "Battambang-Regular.ttf");
                    SpannableString string = new SpannableString(getString(R.string.create_playlist_success));
                    string.setSpan(new CustomTypefaceSpan("",mTfRegular),0,string.length(),10);
                    Toast.makeText(PlaylistActivity.this, string, Toast.LENGTH_SHORT).show();
                    loadPlaylists();
                }
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        setTitle("បញ្ជីចម្រៀង");
        emptyView = findViewById(R.id.empty_item);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCreateDialog();
            }
        });

        // The spinner is stopped before the reload rather than after it.
        final SwipeRefreshLayout swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(false);
                loadPlaylists();
            }
        });
        // Rows are separated by a vertical-list divider.
        ListDividerDecoration dividerItemDecoration = new ListDividerDecoration(this,LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = findViewById(R.id.recycler_playlist);
        recyclerView.addItemDecoration(dividerItemDecoration);

        adapter = new PlaylistRowAdapter(this);
        recyclerView.setAdapter(adapter);
        // A tap on the row body opens the detail screen, while the options control goes to
        // showPlaylistOptions.
        adapter.setOnItemClickListener(new ItemClickListener<Playlist>() {
            @Override
            public void onItemClick(Playlist item) {
                PlaylistDetailActivity.start(PlaylistActivity.this,item);
            }
        });
        adapter.setOnOptionsClickListener(new ItemClickListener<Playlist>() {
            @Override
            public void onItemClick(Playlist item) {
                showPlaylistOptions(item);
            }
        });
        // Must come after the adapter is created, because loadPlaylists calls adapter.clear.
        loadPlaylists();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow acts as back; the event is still passed on to the base class.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
