/*
 * Plays videos in an embedded Jzvd player above a tab pager whose tabs are chosen by the server.
 * onCreate sends a VideoChannelTitleRequest, and its callback builds one fragment for each listed
 * channel whose status is 1 and whose en_title matches a known name, giving it the server's title
 * and a selection listener. The pager and tab strip are attached only after that loop, so no tabs
 * appear until the reply succeeds. Every tab listener and the search dialog pass non-null
 * selections to playVideo, which clears stored progress and starts the player on the item's URL
 * and title. onBackPressed lets the player handle back first, and onPause releases all players.
 */
package com.kh.app.valrerel.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.base.BaseFragment;
import com.kh.app.valrerel.binding.ActivityVideoMainBinding;
import com.kh.app.valrerel.common.TabPagerAdapter;
import com.kh.app.valrerel.listener.ItemCallback;
import com.kh.app.valrerel.model.SongInfo;
import com.kh.app.valrerel.remote.request.VideoChannelTitleRequest;
import com.kh.app.valrerel.ui.dialog.SearchVideoFragment;
import com.kh.app.valrerel.ui.fragment.video.ChordMvFragment;
import com.kh.app.valrerel.ui.fragment.video.ComedyVideoFragment;
import com.kh.app.valrerel.ui.fragment.video.KhmerTvChannelFragment;
import com.kh.app.valrerel.ui.fragment.video.MProMvFragment;
import com.kh.app.valrerel.ui.fragment.video.RhmMvFragment;
import com.kh.app.valrerel.ui.fragment.video.SundayMvFragment;
import com.kh.app.valrerel.ui.fragment.video.TownMvFragment;
import com.kh.app.valrerel.ui.fragment.video.TownTvVideoFragment;
import com.kh.app.valrerel.ui.fragment.video.VideoFragment;

import com.valrerel.api.callback.ChannelListCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoMainActivity extends BaseDrawerActivity {

    private ActivityVideoMainBinding binding;

    /**
     * One callback per channel tab; all eight listeners in this class behave the same, ignoring a
     * null item and otherwise playing it.
     */
    private ItemCallback<SongInfo> khmerTvListener = new ItemCallback<SongInfo>() {
        @Override
        public void onItemSelected(SongInfo item) {
            if (item != null) {
                playVideo(item);
            }
        }
    };
    private ItemCallback<SongInfo> hrmListener = new ItemCallback<SongInfo>() {
        @Override
        public void onItemSelected(SongInfo item) {
            if (item != null) {
                playVideo(item);
            }
        }
    };
    private ItemCallback<SongInfo> sundayListener = new ItemCallback<SongInfo>() {
        @Override
        public void onItemSelected(SongInfo item) {
            if (item != null) {
                playVideo(item);
            }
        }
    };
    private ItemCallback<SongInfo> mProListener = new ItemCallback<SongInfo>() {
        @Override
        public void onItemSelected(SongInfo item) {
            if (item != null) {
                playVideo(item);
            }
        }
    };
    private ItemCallback<SongInfo> chordListener = new ItemCallback<SongInfo>() {
        @Override
        public void onItemSelected(SongInfo item) {
            if (item != null) {
                playVideo(item);
            }
        }
    };
    private ItemCallback<SongInfo> ctnShortListener = new ItemCallback<SongInfo>() {
        @Override
        public void onItemSelected(SongInfo item) {
            if (item != null) {
                playVideo(item);
            }
        }
    };
    private ItemCallback<SongInfo> ctnComedyListener = new ItemCallback<SongInfo>() {
        @Override
        public void onItemSelected(SongInfo item) {
            if (item != null) {
                playVideo(item);
            }
        }
    };

    private ItemCallback<SongInfo> townTvListener = new ItemCallback<SongInfo>() {
        @Override
        public void onItemSelected(SongInfo item) {
            if (item != null) {
                playVideo(item);
            }
        }
    };

    /**
     * Skips playback when the layout has no player view; otherwise clears stored progress first so
     * the new source starts from the beginning rather than a saved position.
     */
    private void playVideo(SongInfo item) {
        if (binding.videoPlayer != null) {
            JZUtils.clearSavedProgress(this, null);
            binding.videoPlayer.setUp(item.getUrl(), item.getTitle(), Jzvd.SCREEN_NORMAL);
            binding.videoPlayer.startVideo();
        }
    }

    @Override
    protected String getTitleKey() {
        return "ទូរទស្សន៍";
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the press, and the activity then
        // stays open.
        if (Jzvd.backPress())
            return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_main);
        try {
            setupToolbarAndDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // Gives the player an empty source and title until a tab or search result calls playVideo.
        binding.videoPlayer.setUp("", "", Jzvd.SCREEN_NORMAL);
        VideoChannelTitleRequest titleRequest = new VideoChannelTitleRequest(this);
        titleRequest.setCallback(new ChannelListCallback() {
            @Override
            public void onResult(Exception e, JSONArray array) {
                // On a failed request the loop is skipped and the pager never gets an adapter, so
                // no tabs are shown.
                if (e == null) {
                    // Adds a tab for every enabled channel the server lists
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            // A missing title, en_title or status throws JSONException, caught
                            // below, so only that channel is skipped and the loop goes on.
                            JSONObject object = array.getJSONObject(i);
                            String title = object.getString("title");
                            String enTitle = object.getString("en_title");
                            int status = object.getInt("status");
                            BaseFragment fragment = null;
                            // Matching is exact and case-sensitive; a channel whose en_title is
                            // not one of these names gets no tab.
                            switch (enTitle) {
                                case "Khmer TV":
                                    // Only status 1 adds a tab; any other value drops the channel
                                    // even when its name is known.
                                    if (status == 1) {
                                        fragment = new KhmerTvChannelFragment();
                                        ((KhmerTvChannelFragment) fragment).setTitle(title);
                                        ((KhmerTvChannelFragment) fragment).setItemSelectListener(khmerTvListener);
                                        adapter.addFragment(fragment);
                                    }
                                    break;

                                case "HRM Video":
                                    if (status == 1) {
                                        fragment = new RhmMvFragment();
                                        ((RhmMvFragment) fragment).setTitle(title);
                                        ((RhmMvFragment) fragment).setItemSelectListener(hrmListener);
                                        adapter.addFragment(fragment);
                                    }
                                    break;

                                case "Sunday Video":
                                    if (status == 1) {
                                        fragment = new SundayMvFragment();
                                        ((SundayMvFragment) fragment).setTitle(title);
                                        ((SundayMvFragment) fragment).setListener(sundayListener);
                                        adapter.addFragment(fragment);
                                    }
                                    break;

                                case "M Video":
                                    if (status == 1) {
                                        fragment = new MProMvFragment();
                                        ((MProMvFragment) fragment).setTitle(title);
                                        ((MProMvFragment) fragment).setItemSelectListener(mProListener);
                                        adapter.addFragment(fragment);
                                    }
                                    break;

                                // These fragments take the server title through setCategory rather
                                // than setTitle.
                                case "CJ Chord Video":
                                    if (status == 1) {
                                        fragment = new ChordMvFragment();
                                        ((ChordMvFragment) fragment).setCategory(title);
                                        ((ChordMvFragment) fragment).setListener(chordListener);
                                        adapter.addFragment(fragment);
                                    }
                                    break;
                                case "Town Video":
                                    if (status == 1) {
                                        fragment = new TownMvFragment();
                                        ((TownMvFragment) fragment).setTitle(title);
                                        ((TownMvFragment) fragment).setListener(mProListener);
                                        adapter.addFragment(fragment);
                                    }
                                    break;

                                case "CTN Short video":
                                    if (status == 1) {
                                        fragment = new VideoFragment();
                                        ((VideoFragment) fragment).setCategory(title);
                                        ((VideoFragment) fragment).setListener(ctnShortListener);
                                        adapter.addFragment(fragment);
                                    }
                                    break;

                                case "CTN Short comedy":
                                    if (status == 1) {
                                        fragment = new ComedyVideoFragment();
                                        ((ComedyVideoFragment) fragment).setCategory(title);
                                        ((ComedyVideoFragment) fragment).setListener(ctnComedyListener);
                                        adapter.addFragment(fragment);
                                    }
                                    break;

                                // A typed local avoids the casts used in the other cases; fragment
                                // is still assigned for consistency with them.
                                case "Town TV Video":
                                    if (status == 1) {
                                        TownTvVideoFragment townFragment = new TownTvVideoFragment();
                                        fragment = townFragment;
                                        townFragment.setTitle(title);
                                        townFragment.setListener(townTvListener);
                                        adapter.addFragment(fragment);
                                    }
                                    break;
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    // The adapter is set only after every fragment is added, so the pager sees the
                    // full tab list at once.
                    binding.viewPager.setAdapter(adapter);
                    // Keeps up to four pages on each side of the current one alive, e.g. from tab
                    // 0 tabs 1 to 4 stay created while swiping.
                    binding.viewPager.setOffscreenPageLimit(4);
                    binding.tabLayout.setupWithViewPager(binding.viewPager);
                }
            }
        });
        titleRequest.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.hint_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                // An empty query only drops focus; a non-empty one closes the search box and opens
                // SearchVideoFragment as a dialog tagged "search_youtube".
                if (!TextUtils.isEmpty(query)) {
                    searchItem.collapseActionView();
                    SearchVideoFragment dialog = SearchVideoFragment.newInstance(query);
                    dialog.setOnVideoSelectedListener(new ItemCallback<SongInfo>() {
                        @Override
                        public void onItemSelected(SongInfo item) {
                            if (item != null) {
                                playVideo(item);
                            }
                            // Runs even when the dialog returns a null item, so the search view
                            // always collapses after a choice.
                            searchView.onActionViewCollapsed();
                        }

                    });
                    dialog.show(getSupportFragmentManager(), "search_youtube");
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops and releases every player and clears stored progress, so nothing keeps playing while
     * the screen is away and a later playVideo starts fresh.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
        JZUtils.clearSavedProgress(this, null);
    }
}
