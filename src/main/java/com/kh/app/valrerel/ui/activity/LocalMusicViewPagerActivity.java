/*
 * Hosts the on-device library as three swipeable tabs, songs, albums and artists, in the order
 * they are added to TabPagerAdapter. The tab strip follows the pager through setupWithViewPager.
 * The options menu adds a search action that opens SearchLocalMusicActivity.
 */
package com.kh.app.valrerel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.AbstractMainBinding;
import com.kh.app.valrerel.common.TabPagerAdapter;
import com.kh.app.valrerel.ui.fragment.localmusic.AlbumFragment;
import com.kh.app.valrerel.ui.fragment.localmusic.ArtistFragment;
import com.kh.app.valrerel.ui.fragment.localmusic.SongFragment;

public class LocalMusicViewPagerActivity extends BaseDrawerActivity {
    @Override
    protected void onCloseMusicIntent(Intent intent) {
        try {
            super.onCloseMusicIntent(intent);
            if (intent.getAction() == null) return;
            if (intent.getAction().equals("com.kh.app.valrerel.closemusic")) hideControllerFragment();
        } catch (Exception e) {
        }
    }

    @Override
    protected String getTitleKey() {
        return "Library";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AbstractMainBinding binding = DataBindingUtil
                .setContentView(this, R.layout.activity_local_music_view_pager);

        try {
            // A failure while setting up the toolbar and drawer is logged, and the tabs are still
            // built.
            setupToolbarAndDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new SongFragment());
        adapter.addFragment(new AlbumFragment());
        adapter.addFragment(new ArtistFragment());
        binding.viewPager.setAdapter(adapter);
        // Run after setAdapter so the tab strip takes its tabs from the three fragments.
        binding.tab.setupWithViewPager(binding.viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_local_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            // The search action opens the local search screen; home goes back, and either way the
            // item still reaches super.
            case R.id.action_search:
                Intent searchIntent = new Intent(LocalMusicViewPagerActivity.this,
                        SearchLocalMusicActivity.class);
                startActivity(searchIntent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
