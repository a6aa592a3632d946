/*
 * Searches music online with one of two backends chosen by filterId: 0 runs SearchMusicRequest,
 * and 1 runs a TracksRequest whose JSON tracks are converted into SongItems. A query can arrive in
 * the launching Intent together with filter extras, and it then runs at once from onCreate. A
 * query can also be submitted through the SearchView, which checks network availability first. New
 * results replace the SongItemPresenter list bound to the layout, while an empty reply or an error
 * shows a not-found toast drawn in a typeface loaded from assets. The filter menu items set
 * filterId and filterItemCheckedId, and onCreateOptionsMenu re-checks the saved item.
 */
package com.kh.app.valrerel.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.kh.app.valrerel.App;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.SearchMusicBinding;
import com.kh.app.valrerel.common.NetworkUtils;
import com.kh.app.valrerel.dialog.SongOptionsHelper;
import com.kh.app.valrerel.helper.filter.RangeFilter;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.song.SearchMusicRequest;
import com.kh.app.valrerel.services.base.ApiCallback;
import com.kh.app.valrerel.services.request.TracksRequest;
import com.kh.app.valrerel.utils.BitmapUtils;
import com.kh.app.valrerel.utils.CustomTypefaceSpan;
import com.kh.app.valrerel.utils.DpUtils;
import com.valrerel.api.callback.ChannelListCallback;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.selector.CompositeTypeSelector;
import com.valrerel.api.recycler.selector.ItemTypeSelector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMusicActivity extends BaseDrawerActivity{

    private SearchMusicBinding binding;

    private SongItemPresenter presenter;

    /**
     * Picks the backend: 0 sends searches to searchKhmerMusic, 1 to searchSoundCloud; the code
     * only ever assigns these two values.
     */
    private int filterId = 0;

    /**
     * Menu item id of the chosen filter; -1 means none, and setFilterChecked then leaves the menu
     * as inflated.
     */
    private int filterItemCheckedId = -1;

    /**
     * Loaded in onCreate and used only by showNotFound.
     */
    private Typeface typeface;

    /**
     * Given to the presenter; the row menu it opens depends on the row's music type.
     */
    private OnItemClickListener<SongItem> clickListener = new OnItemClickListener<SongItem>() {
        @Override
        public void onClick(SongItem item, View view) {
            openSongMenu(item, view);
        }

        public void openSongMenu(SongItem songItem, View view) {
            // Type 2 rows come from searchSoundCloud and get showPlaylistMenu. Every other type
            // gets showSongMenu.
            if (songItem.getMusicType() == 2) {
                new SongOptionsHelper(SearchMusicActivity.this).showPlaylistMenu(songItem);
            } else {
                new SongOptionsHelper(SearchMusicActivity.this).showSongMenu(songItem);
            }
        }
    };

    public OnItemClickListener<SongItem> playListener = new OnItemClickListener<SongItem>() {
        @Override
        public void onClick(SongItem songItem, View view) {
            playSong(songItem, view);
        }

        public void playSong(SongItem songItem, View view){
            // The index is looked up in the presenter list and that same list goes to
            // setPlayingList, so playback starts at the tapped song within the current results.
            int presenterIndex = presenter.items.indexOf(songItem);
            DpUtils.setPlayingList(presenter.items, presenterIndex);
            onPlaySong(presenterIndex);
            BitmapUtils.hideKeyboard(SearchMusicActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_music);
        
        // The presenter is bound before handleIntentQuery runs, so results for a query from the
        // Intent land in the displayed list.
        presenter = new SongItemPresenter();
        binding.setActivity(this);
        presenter.setListener(clickListener);
        binding.setViewModel(presenter);

        setupToolbar();

        // Loaded before handleIntentQuery, so a not-found toast from the first search already has
        // its typeface.
        typeface = Typeface.createFromAsset(getAssets(), "Battambang-Regular.ttf");

        handleIntentQuery();
    }

    /**
     * Reads the "query", "filterId" and "filterItemCheckedId" extras and searches only when the
     * query is non-empty; for example, a query "abc" with filterId 1 calls searchSoundCloud("abc",
     * 50, 0) for the first 50 tracks.
     */
    private void handleIntentQuery() {
        if (getIntent().getExtras() != null) {
            String query = getIntent().getStringExtra("query");
            filterId = getIntent().getIntExtra("filterId", 0);
            filterItemCheckedId = getIntent().getIntExtra("filterItemCheckedId", 0);

            if (!TextUtils.isEmpty(query)) {
                if (filterId == 0) {
                    searchKhmerMusic(query);
                } else {
                    searchSoundCloud(query, 50, 0);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_hint));

        searchItem.expandActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchItem.expandActionView();
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                onBackPressed();
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Focus is cleared first, so the field loses focus even when the query turns out
                // empty.
                searchView.clearFocus();

                // An empty query returns true, marking the submit as handled, so nothing is sent.
                if (TextUtils.isEmpty(query) || query.isEmpty()) {
                    return true;
                }

                setLoading(false);

                // Offline, no request is made; the image view only appears when the list is empty,
                // so earlier results stay visible.
                if (NetworkUtils.isNetworkAvailable(SearchMusicActivity.this)) {
                    binding.imageView.setVisibility(View.GONE);
                    if (filterId == 0) {
                        searchKhmerMusic(query);
                    } else {
                        searchSoundCloud(query, 50, 0);
                    }
                } else {
                    setLoading(false);
                    if (presenter.items.size() > 0) {
                        binding.imageView.setVisibility(View.GONE);
                    } else {
                        binding.imageView.setVisibility(View.VISIBLE);
                    }
                }

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Fills the field with the Intent's query without submitting it, since handleIntentQuery
        // already ran that search in onCreate.
        if (getIntent().getExtras() != null) {
            String query = getIntent().getStringExtra("query");
            searchView.setQuery(query, false);
        }

        // onCreateOptionsMenu runs after onCreate, so the filter read from the Intent is already
        // stored when its menu item is checked here.
        setFilterChecked(menu, filterItemCheckedId);

        return true;
    }

    /**
     * A missing menu item ends the call. For the two filter ids, filterId is set to 0 or 1 and the
     * item is made checkable. Any other id returns right after being checked; for example,
     * R.id.menu_filter_sound_cloud sets filterId to 1.
     */
    private void setFilterChecked(Menu menu, int filterNewChecked) {
        if (filterNewChecked != -1) {
            MenuItem item = menu.findItem(filterNewChecked);
            if (item == null) return;
            item.setChecked(true);
            switch (filterNewChecked) {
                case R.id.menu_filter_khmer_music:
                    filterId = 0;
                    break;
                case R.id.menu_filter_sound_cloud:
                    filterId = 1;
                    break;
                default:
                    return;
            }
            item.setCheckable(true);
        }
    }

    private void searchKhmerMusic(String queryText) {
        try {
            setLoading(true);
            SearchMusicRequest request = new SearchMusicRequest(this);
            request.setQuery(queryText);
            request.setCallback(new ChannelListCallback() {
                @Override
                public void onResult(Exception error, JSONArray response) {
                    // The progress bar is hidden first; a non-empty array replaces the list, while
                    // an empty array or an error goes to showNotFound, which also hides it.
                    if (error == null) {
                        setLoading(false);
                        if (response.length() > 0) {
                            // The list is cleared only once results exist, so an empty reply
                            // leaves the previous results on screen.
                            presenter.items.clear();
                            for (int i=0; i<response.length(); i++) {
                                try {
                                    // A row whose JSON cannot build a SongItem is skipped and the
                                    // rest are still added.
                                    presenter.addOrReplace(new SongItem(response.getJSONObject(i)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            showNotFound();
                        }
                    } else {
                        showNotFound();
                    }
                }
            });
            request.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void searchSoundCloud(String queryText, int limit, int offset) {
        try {
            setLoading(true);

            // Builds the parameter string from the limit, the offset and the encoded text, joined
            // with "&"; with limit 50 and offset 0 it starts "&limit=50&offset=0&q=".
            String query = "&limit=" + limit + "&offset=" + offset + "&q=" + DpUtils.encode(queryText);
            TracksRequest request = new TracksRequest(this, query);
            request.setCallback(new ApiCallback() {
                @Override
                public void onVolleyError(VolleyError error) {
                    setLoading(false);
                    error.printStackTrace();

                    showNotFound();
                }

                @Override
                public void onResponse(String response) {
                    setLoading(false);

                    try {
                        JSONArray itemArray = new JSONArray(response);
                        if (itemArray.length() > 0) {
                            presenter.items.clear();
                            for (int i=0; i<itemArray.length(); i++) {
                                JSONObject objectAt = itemArray.getJSONObject(i);
                                // Only tracks marked streamable become rows; the others are
                                // dropped, so the list can be shorter than the reply.
                                if (objectAt.getBoolean("streamable")) {
                                    JSONObject item = new JSONObject();
                                    item.put("id", objectAt.getString("id"));
                                    item.put("music_title", objectAt.getString("title"));
                                    // The track's "duration" number is formatted by the same
                                    // DpUtils.formatDuration call that local songs use.
                                    item.put("music_duration", DpUtils.formatDuration(objectAt.getInt("duration")));
                                    // A null artwork_url becomes "", and the same value fills both
                                    // the album image and the thumbnail.
                                    item.put("image_album", (objectAt.isNull("artwork_url") ? "" : objectAt.getString("artwork_url")));
                                    // The uploader's username is stored in the albums field.
                                    item.put("albums", objectAt.getJSONObject("user").getString("username"));
                                    item.put("image_thumb", (objectAt.isNull("artwork_url") ? "" : objectAt.getString("artwork_url")));
                                    // Type 2 makes clickListener open the playlist menu instead of
                                    // the song menu.
                                    item.put("music_type", 2);
                                    // The playable path is the track's stream_url with a
                                    // consumer_key query parameter taken from App.consumerKey.
                                    item.put("music_path", objectAt.getString("stream_url") + "?consumer_key=" + App.consumerKey);

                                    presenter.addOrReplace(new SongItem(item));
                                }
                            }

                            setLoading(false);
                        } else {
                            showNotFound();
                        }
                    } catch (JSONException e) {
                        setLoading(false);
                        e.printStackTrace();
                    } catch (Exception e) {
                        setLoading(false);
                        e.printStackTrace();
                    }
                }
            });
            request.execute();
        } catch (Exception e) {
            setLoading(false);
            e.printStackTrace();
        }
    }

    @Override
    protected void onCloseMusicIntent(Intent intent) {
        try {
            super.onCloseMusicIntent(intent);
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("com.kh.app.valrerel.closemusic")) {
                hideControllerFragment();
            }
        } catch (Exception e) {

        }
    }

    private void setLoading(boolean isEnable) {
           // true shows the progress bar and false removes it from the layout with GONE.
           binding.progressBar.setVisibility( (isEnable) ? View.VISIBLE: View.GONE );
    }

    private void setupToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            setTitle("ស្វែងរក");
        }
    }

    private void showNotFound() {
        setLoading(false);
        // The not-found text is wrapped in a CustomTypefaceSpan that covers the whole string, so
        // the toast uses the font loaded in onCreate.
        SpannableString spannable = new SpannableString(getString(R.string.message_not_found));
        spannable.setSpan(new CustomTypefaceSpan("", typeface), 0, spannable.length(), 10);
        Toast.makeText(SearchMusicActivity.this, spannable, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Choosing a filter only changes filterId and the check mark; the current results stay,
        // and the next submit uses the new backend.
        switch (item.getItemId()) {
            case R.id.menu_filter_khmer_music:
                filterId = 0;
                filterItemCheckedId = item.getItemId();
                item.setChecked(true);
                break;
            case R.id.menu_filter_sound_cloud:
                filterId = 1;
                filterItemCheckedId = item.getItemId();
                item.setChecked(true);
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the row selector from a single RangeFilter that maps to the item_binding_song layout.
     */
    public ItemTypeSelector<ItemViewModel> createSelector() {
        ItemTypeSelector<ItemViewModel> selector = new CompositeTypeSelector<>(
                new RangeFilter(1, R.layout.item_binding_song)
        );
        return selector;
    }

    @Override
    protected String getTitleKey() {
        return null;
    }
}
