/*
 * Main screen showing six online song tabs, a search box with a source filter, ads switched on by
 * remote status, a notification channel and a default Realm playlist. onCreate sets the layout,
 * toolbar and drawer, looks up the banner view, subscribes to a push topic and builds the tabs,
 * then fetches banner and interstitial status, creates the channel and ensures a playlist. adView
 * must be found before fetchBannerStatus, whose callback uses it. filterId and filterItemCheckedId
 * are set from the filter menu, restored into the menu when it is rebuilt, and passed with each
 * search to SearchMusicActivity.
 */
package com.kh.app.valrerel.ui.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kh.app.valrerel.App;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.common.TabPagerAdapter;
import com.kh.app.valrerel.model.Playlist;
import com.kh.app.valrerel.realm.RealmManager;
import com.kh.app.valrerel.settings.ads.FullAdsSettings;
import com.kh.app.valrerel.settings.ads.SmallAdsSettings;
import com.kh.app.valrerel.ui.fragment.NewSongFragment;
import com.kh.app.valrerel.ui.fragment.OldSongFragment;
import com.kh.app.valrerel.ui.fragment.PopularSongFragment;
import com.kh.app.valrerel.ui.fragment.RemixSongFragment;
import com.kh.app.valrerel.ui.fragment.RequestSongFragment;
import com.kh.app.valrerel.ui.fragment.WeddingSongFragment;
import com.valrerel.api.callback.StatusCallback;
import com.valrerel.api.helper.NetworkHelper;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseDrawerActivity {
    /**
     * Replaced by a new instance on every loadInterstitialAd call.
     */
    public InterstitialAd interstitialAd;
    private AdView adView;
    /**
     * Set to 0 or 1 by the two filter menu items; 0 is the value before any choice.
     */
    private int filterId = 0;
    /**
     * -1 means no filter item picked yet, and updateFilterMenu skips it.
     */
    private int filterItemCheckedId = -1;

    /**
     * Checks the saved filter item in a freshly inflated menu and syncs filterId. For the sound
     * cloud id the item is checked and filterId becomes 1; an id outside the two filter cases is
     * checked but returns before setCheckable.
     */
    private void updateFilterMenu(Menu menu, int id) {
        if (id == -1) return;
        MenuItem item = menu.findItem(id);
        if (item == null) return;
        item.setChecked(true);

        switch (id) {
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

    /**
     * Called inside initRealmPlaylist's transaction; a playlist is created only when none exist,
     * with the current time in milliseconds as its id and the name from resources.
     */
    private void ensureDefaultPlaylist(Realm realm) {
        if (realm.where(Playlist.class).findAll().size() == 0) {
            Playlist defaultPlaylist = new Playlist();
            defaultPlaylist.setId(String.valueOf(System.currentTimeMillis()));
            defaultPlaylist.setName(getString(R.string.default_playlist_name));
            realm.copyToRealm(defaultPlaylist);
        }
    }

    /**
     * Only a status of 1 loads the interstitial; another value, a request error or a missing
     * "status" key (logged) leaves it unloaded.
     */
    private void fetchInterstitialStatus() {
        FullAdsSettings adsSettings = new FullAdsSettings(this);
        adsSettings.setCallback(new StatusCallback() {
            @Override
            public void onComplete(Exception error, JSONObject status) {
                if (error != null) return;
                try {
                    int statusValue = status.getInt("status");
                    switch (statusValue) {
                        case 1:
                            loadInterstitialAd();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        adsSettings.execute();
    }

    /**
     * A status of 1 loads the banner when connectivity is above 0, and hides it when offline; any
     * other status hides it; a request error or missing key changes nothing.
     */
    private void fetchBannerStatus() {
        SmallAdsSettings adsSettings = new SmallAdsSettings(this);
        adsSettings.setCallback(new StatusCallback() {
            @Override
            public void onComplete(Exception error, JSONObject status) {
                if (error != null) return;
                try {
                    int statusValue = status.getInt("status");
                    switch (statusValue) {
                        case 1:
                            if (NetworkHelper.getConnectivityStatus(MainActivity.this) > 0)
                                loadBannerAd();
                            else
                                adView.setVisibility(View.GONE);
                            break;
                        default:
                            adView.setVisibility(View.GONE);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        adsSettings.execute();
    }

    /**
     * Set by loadBannerAd. Its onAdLoaded makes the banner visible.
     */
    private class BannerAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            adView.setVisibility(View.VISIBLE);
        }
    }

    private void createNotificationChannel() {
        // Notification channels exist only from Android O on; older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            assert notificationManager != null;
            notificationManager.createNotificationChannel(new
                    NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }
    }

    private void initRealmPlaylist() {
        try {
            // executeTransaction runs the count and the insert as one write on the manager's
            // Realm.
            RealmManager realmManager = RealmManager.getInstance(this);
            // Any exception during playlist setup is logged, and startup continues without the
            // default playlist.
            realmManager.getRealm()
                    .executeTransaction(realm -> ensureDefaultPlaylist(realm));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCloseMusicIntent(Intent intent) {
        try {
            // Like the other screens, only the close-music action hides the controller fragment,
            // but here exceptions are logged.
            super.onCloseMusicIntent(intent);
            if (intent.getAction() == null) return;
            if (intent.getAction().equals("com.kh.app.valrerel.closemusic")) {
                hideControllerFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitleKey() {
        return "ចំរៀងខ្មែរ";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbarAndDrawer and the findViewById lookups that
        // follow.
        setContentView(R.layout.activity_main);

        try {
            setupToolbarAndDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        adView = findViewById(R.id.ad_view);
        try {
            // Subscribes to the "push_notification" topic on every create; a failure is logged and
            // startup goes on.
            FirebaseMessaging.getInstance()
                    .subscribeToTopic("push_notification");
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        TabLayout tabLayout = findViewById(R.id.tab);
        ViewPager viewPager = findViewById(R.id.viewPager);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new NewSongFragment());
        adapter.addFragment(new PopularSongFragment());
        adapter.addFragment(new OldSongFragment());
        adapter.addFragment(new RemixSongFragment());
        adapter.addFragment(new WeddingSongFragment());
        adapter.addFragment(new RequestSongFragment());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Both ad fetches run asynchronously, so their callbacks may act after onCreate has
        // returned.
        fetchBannerStatus();
        fetchInterstitialStatus();
        createNotificationChannel();
        initRealmPlaylist();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.hint_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty query only clears focus; a non-empty one collapses the search box and
                // opens SearchMusicActivity with the query and both filter values.
                searchView.clearFocus();
                if (!TextUtils.isEmpty(query)) {
                    searchItem.collapseActionView();
                    Intent searchIntent = new Intent(MainActivity.this, SearchMusicActivity.class);
                    Bundle data = new Bundle();
                    data.putString("query", query);
                    data.putInt("filterId", filterId);
                    data.putInt("filterItemCheckedId", filterItemCheckedId);
                    searchIntent.putExtras(data);
                    startActivity(searchIntent);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the SearchView's default handling.
                return false;
            }
        });
        // Restores the checked filter each time the menu is inflated.
        updateFilterMenu(menu, filterItemCheckedId);
        return true;
    }

    @Override
    public void onDestroy() {
        // adView is null-checked before destroy, pause and resume are forwarded to it.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each filter item records its id and value and shows as checked; every item, filter or
        // not, still goes on to super.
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
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    /**
     * Each call builds and loads a new interstitial, which later replaces interstitialAd; the ad
     * unit id comes from resources.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_init));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // App.ready gates this step: only the first load that finds it false calls
                // interstitialAd.show() and sets it. Later loads in the same process skip it.
                if (!App.ready) {
                    interstitialAd.show();
                    App.ready = true;
                }
            }

            @Override
            public void onAdClosed() {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public void loadBannerAd() {
        // The ad is requested first and BannerAdListener is attached after it; that listener's
        // onAdLoaded shows the banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new BannerAdListener());
    }
}
