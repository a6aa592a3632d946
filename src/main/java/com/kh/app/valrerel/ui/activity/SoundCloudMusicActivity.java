/*
 * Hosts a three-tab pager of song lists (English, Korean and Thai fragments) and a search box that
 * opens SearchMusicActivity with the query and the chosen source filter. filterId and filterItemId
 * hold that filter together: 0 with the Khmer-music menu item, 1 with the SoundCloud item, and the
 * SoundCloud pair is the starting value. onOptionsItemSelected updates both when the user picks a
 * filter, and onCreateOptionsMenu calls checkFilterItem so the stored item shows as checked each
 * time the menu is built.
 */
package com.kh.app.valrerel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.ActivitySoundCloudBinding;
import com.kh.app.valrerel.common.TabPagerAdapter;
import com.kh.app.valrerel.ui.fragment.language.KoreaSongFragment;
import com.kh.app.valrerel.ui.fragment.language.EnglishSongFragment;
import com.kh.app.valrerel.ui.fragment.language.ThaiSongFragment;

public class SoundCloudMusicActivity extends BaseDrawerActivity {

    private ActivitySoundCloudBinding binding;
    /**
     * Numeric filter sent to the search screen; always kept in step with filterItemId.
     */
    private int filterId = 1;
    /**
     * Menu item id of the chosen filter, used to check that item again when the menu is rebuilt.
     */
    private int filterItemId = R.id.menu_filter_sound_cloud;

    /**
     * Checks the given menu item and sets filterId to match it; -1 or an id not in the menu leaves
     * everything unchanged.
     */
    private void checkFilterItem(Menu menu, final int itemCheckedId) {
        if (itemCheckedId != -1) {
            final MenuItem item = menu.findItem(itemCheckedId);
            if (item == null) return;
            item.setChecked(true);
            switch (itemCheckedId) {

                case R.id.menu_filter_khmer_music:// Khmer music
                    filterId = 0;
                    break;

                case R.id.menu_filter_sound_cloud:// SoundCloud
                    filterId = 1;
                    break;

                // An unknown id stays checked but changes no filter and skips the setCheckable
                // call below.
                default:
                    return;
            }
            item.setCheckable(true);
        }
    }

    @Override
    protected void onCloseMusicIntent(Intent intent) {
        try {
            super.onCloseMusicIntent(intent);
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("com.kh.app.valrerel.closemusic")) {
                hideControllerFragment();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected String getTitleKey() {
        return getResources().getString(R.string.soundcloud_song);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sound_cloud_music);

        try {
            setupToolbarAndDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ViewPager viewPager = binding.viewPager;
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        tabPagerAdapter.addFragment(EnglishSongFragment.newInstance());
        tabPagerAdapter.addFragment(KoreaSongFragment.newInstance());
        tabPagerAdapter.addFragment(ThaiSongFragment.newInstance());
        viewPager.setAdapter(tabPagerAdapter);
        binding.tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.hint_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                // An empty query only drops focus and keeps the search box open; returning true
                // marks the submit as handled either way.
                if (!TextUtils.isEmpty(query)) {
                    searchItem.collapseActionView();
                    Intent searchIntent = new Intent(SoundCloudMusicActivity.this, SearchMusicActivity.class);
                    Bundle searchBundle = new Bundle();
                    // The search screen receives the query, the numeric filter and the menu item
                    // id under the keys "query", "filterId" and "filterItemCheckedId".
                    searchBundle.putString("query", query);
                    searchBundle.putInt("filterId", filterId);
                    searchBundle.putInt("filterItemCheckedId", filterItemId);
                    searchIntent.putExtras(searchBundle);
                    startActivity(searchIntent);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

        });
        // Applies the stored filter to the freshly inflated menu; returning true makes the menu
        // show.
        checkFilterItem(menu, filterItemId);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the two filter items change state here; every item, including these, then goes on
        // to the base class.
        switch (item.getItemId()) {

            case R.id.menu_filter_khmer_music:// Khmer music
                filterId = 0;
                filterItemId = item.getItemId();
                item.setChecked(true);
                break;

            case R.id.menu_filter_sound_cloud:// SoundCloud
                filterId = 1;
                filterItemId = item.getItemId();
                item.setChecked(true);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
