/*
 * Searches songs stored on the device as the user types and shows the matches in a data-bound
 * list. onQueryTextChange calls searchSongs, which queries LocalMusicLoader, turns each
 * LocalSongInfo into a JSON-backed SongItem with music_type 3, and adds it to the
 * SongItemPresenter the layout binds to. The current query is kept in a field, saved in
 * onSaveInstanceState and written back into the SearchView in onCreateOptionsMenu. That write
 * happens before the text listener is attached. A tap on a row's menu opens the playlist menu,
 * while playListener hands the whole presenter list and the tapped index to the player.
 */
package com.kh.app.valrerel.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;

import com.kabouzeid.appthemehelper.c;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.SearchLocalMusicBinding;
import com.kh.app.valrerel.dialog.SongOptionsHelper;
import com.kh.app.valrerel.helper.filter.RangeFilter;
import com.kh.app.valrerel.loader.LocalMusicLoader;
import com.kh.app.valrerel.media.model.LocalSongInfo;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.utils.BitmapUtils;
import com.kh.app.valrerel.utils.DpUtils;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.selector.CompositeTypeSelector;
import com.valrerel.api.recycler.selector.ItemTypeSelector;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchLocalMusicActivity extends BaseDrawerActivity implements SearchView.OnQueryTextListener {
	/**
	 * Last searched text, updated by searchSongs and saved under the "query" key; it stays null
	 * when nothing has been typed and no state was restored.
	 */
	private String query;
	private SearchLocalMusicBinding binding;

	private SongItemPresenter presenter;

	private SearchView searchView;

	/**
	 * Given to the presenter in onCreate; every row here opens the playlist menu, whatever its
	 * type.
	 */
	private OnItemClickListener<SongItem> clickListener = new OnItemClickListener<SongItem>() {
		@Override
		public void onClick(SongItem item, View view) {
			openSongMenu(item, view);
		}

		public void openSongMenu(SongItem songItem, View view) {
			new SongOptionsHelper(SearchLocalMusicActivity.this).showPlaylistMenu(songItem);
		}
	};

	/**
	 * Not given to the presenter; it is a public member of the activity that onCreate passes to
	 * the binding through setActivity.
	 */
	public OnItemClickListener<SongItem> playListener = new OnItemClickListener<SongItem>() {
		@Override
		public void onClick(SongItem songItem, View view) {
			playSong(songItem, view);
		}

		public void playSong(SongItem songItem, View view){
			// The index is looked up in the presenter list and that same list goes to
			// setPlayingList, so playback starts at the tapped song and can continue through the
			// other results.
			int presenterIndex = presenter.items.indexOf(songItem);
			DpUtils.setPlayingList(presenter.items, presenterIndex);
			onPlaySong(presenterIndex);
			BitmapUtils.hideKeyboard(SearchLocalMusicActivity.this);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_search_local_music);

		tintStatusBar(c.b(this));
		setSupportActionBar(binding.toolbar);

		getSupportActionBar().setHomeButtonEnabled(true);

		// Restores the query saved by onSaveInstanceState so onCreateOptionsMenu can put it back
		// into the search field.
		if (savedInstanceState != null) {
			query = savedInstanceState.getString("query");
		}

		// The presenter is created and given its listener before setViewModel, so the layout binds
		// to the same list that searchSongs later fills.
		presenter = new SongItemPresenter();
		binding.setActivity(this);
		presenter.setListener(clickListener);
		binding.setViewModel(presenter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_search, menu);

		final MenuItem searchItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) searchItem.getActionView();
		searchView.setQueryHint(getString(R.string.search_hint));
		searchView.setMaxWidth(Integer.MAX_VALUE);
		// The field opens straight away; collapsing it leaves the screen through onBackPressed,
		// and returning false keeps the item from collapsing.
		searchItem.expandActionView();
		searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				return true;
			}

			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				onBackPressed();
				return false;
			}
		});

		searchView.setQuery(query, false);

		// The listener is attached on a later message-loop pass, after the setQuery above. This
		// way restoring the query does not start a search through onQueryTextChange.
		searchView.post(new Runnable() {
			@Override
			public void run() {
				setupSearchView();
			}
		});

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the typed text across recreation, for example on rotation, so the same search
		// field content comes back.
		outState.putString("query", query);
	}

	private void setupSearchView() {
		searchView.setOnQueryTextListener(this);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit to the SearchView's default handling; results are already
		// refreshed on each text change.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		searchSongs(newText);
		return false;
	}

	/**
	 * Each text change clears the list and queries again, so the list only ever holds matches for
	 * the latest text.
	 */
	private void searchSongs(String query) {
		this.query = query;

		presenter.items.clear();
		ArrayList<LocalSongInfo> items = LocalMusicLoader.search(this, query);
		// With no matches the empty message is shown and the list stays cleared; with matches the
		// message is hidden before the rows are added.
		if (items.size() > 0) {
			binding.emptyText.setVisibility(View.GONE);
			for (LocalSongInfo song: items) {
				try {
					JSONObject item = new JSONObject();

					// Formats the duration in milliseconds as minutes:seconds, e.g. 185000 ms
					// gives "3:05".
					String output = DpUtils.formatDuration((int) song.duration);
					// The song's file path goes through a file Uri, and its getPath value is
					// stored as the album image, the thumbnail and the playable path alike.
					Uri uri = Uri.fromFile(new File(song.path));

					item.put("id", String.valueOf(song.id));
					item.put("music_title", song.title);
					item.put("music_duration", output);
					item.put("image_album", uri.getPath());
					item.put("albums", song.album);
					item.put("image_thumb", uri.getPath());
					// Marks the row as a local song; the online search uses type 2 for its
					// converted rows.
					item.put("music_type", 3);
					item.put("music_path", uri.getPath());

					presenter.addOrReplace(new SongItem(item));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else binding.emptyText.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds the row selector from a single RangeFilter that maps to the item_binding_local_song
	 * layout.
	 */
	public ItemTypeSelector<ItemViewModel> createSelector() {
		ItemTypeSelector<ItemViewModel> selector = new CompositeTypeSelector<>(
				new RangeFilter(1, R.layout.item_binding_local_song)
		);
		return selector;
	}

	@Override
	protected String getTitleKey() {
		return null;
	}
}
