/*
 * Provides the shared base for drawer screens. setupToolbarAndDrawer wires the toolbar, the drawer
 * toggle and the navigation menu, and subclasses call it once their layout holds those views.
 * onStart finds the controller container and MediaControlFragment, hides the fragment and checks
 * the menu entry that matches the concrete subclass. Secondary menu taps start their screen at
 * once, while top-level taps only record selectedMenuId; the drawer listener then opens that
 * screen after the drawer closes and finishes this one. A receiver registered from onStart to
 * onStop passes close-music actions to onCloseMusicIntent, and onResume and onPlaySong show the
 * controller.
 */
package com.kh.app.valrerel.ui.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.kh.app.valrerel.App;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.ui.fragment.MediaControlFragment;
import com.kh.app.valrerel.ui.fragment.SongPlayListener;
import com.kh.app.valrerel.utils.ColorUtils;
import com.kh.app.valrerel.utils.CustomTypefaceSpan;
import com.kh.app.valrerel.utils.StringTranslator;
import com.kh.musiclibrary.playlistcore.manager.PlaylistManager;

/**
 * Abstraction that takes care of all the set up of the toolbar, drawer and media controller,
 * while delegating specifics to sub classes.
 */
public abstract class BaseDrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SongPlayListener {

    /**
     * Created in onCreate with the single close-music action, and registered with
     * closeMusicReceiver in onStart, so it must exist before onStart runs.
     */
    protected IntentFilter closeMusicFilter;
    private PlaylistManager playlistManager;
    private ActionBarDrawerToggle drawerToggle;
    private MediaControlFragment controlFragment;
    /**
     * Set by the first back press and cleared 3 seconds later by a posted runnable; a second press
     * while it is true exits.
     */
    private boolean backPressedOnce;
    /**
     * Menu id recorded by onNavigationItemSelected; -1 means nothing is selected, and the
     * drawer-close handler acts only on values of 0 or more.
     */
    private int selectedMenuId = -1;
    /**
     * Ignores null intents and intents with no action, then hands the rest to the subclass hook.
     */
    private BroadcastReceiver closeMusicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                onCloseMusicIntent(intent);
            }
        }
    };
    /**
     * Added to the drawer alongside drawerToggle, so each callback first forwards to the toggle,
     * when it is set, to keep its icon in step, and then does its own work.
     */
    private final DrawerLayout.DrawerListener drawerListener =
            new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerClosed(View drawerView) {
                    if (drawerToggle != null) {
                        drawerToggle.onDrawerClosed(drawerView);
                    }
                    // Navigation waits for the drawer to close so the new screen starts after the
                    // close animation. Every recorded id reaches this point, but only the eight
                    // top-level ids below map to a destination. Ids such as download or playlist,
                    // already started in onNavigationItemSelected, leave dest null, and nothing
                    // more happens.
                    if (selectedMenuId >= 0) {
                        Bundle b = null;
                        Class dest = null;
                        // The fade options bundle is built only on API 16 and later, where
                        // ActivityOptions.makeCustomAnimation exists; older devices start the
                        // screen without it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            b = ActivityOptions.makeCustomAnimation(BaseDrawerActivity.this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
                        }
                        switch (selectedMenuId) {
                            case R.id.nav_album:
                                dest = ListAlbumActivity.class;
                                break;

                            case R.id.nav_local:
                                dest = LocalMusicViewPagerActivity.class;
                                break;

                            case R.id.nav_singer:
                                dest = SingerActivity.class;
                                break;

                            case R.id.nav_video:
                                dest = VideoMainActivity.class;
                                break;

                            case R.id.nav_home:
                                dest = MainActivity.class;
                                break;

                            case R.id.nav_soundcloudsong:
                                dest = SoundCloudMusicActivity.class;
                                break;

                            case R.id.nav_production:
                                dest = ProductionActivity.class;
                                break;

                            case R.id.nav_radio:
                                dest = RadioActivity.class;
                                break;
                        }
                        if (dest != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                startActivity(new Intent(BaseDrawerActivity.this, dest), b);
                            } else {
                                startActivity(new Intent(BaseDrawerActivity.this, dest));
                            }
                            // Finishing makes top-level screens replace one another rather than
                            // stack, so pressing back on the new screen does not come back to this
                            // one.
                            finish();
                        }
                    }
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    if (drawerToggle != null) {
                        drawerToggle.onDrawerSlide(drawerView, slideOffset);
                    }
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                    if (drawerToggle != null) {
                        drawerToggle.onDrawerStateChanged(newState);
                    }
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    if (drawerToggle != null) {
                        drawerToggle.onDrawerOpened(drawerView);
                    }
                }
            };


    /**
     * Sets or clears the light-status-bar flag on the decor view and keeps the other system UI
     * flags as they are; does nothing before API 23, where the flag does not exist.
     */
    private void setLightStatusBar(Activity activity, boolean isLight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = activity.getWindow().getDecorView();
            int flags = view.getSystemUiVisibility();
            if (isLight) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            view.setSystemUiVisibility(flags);
        }
    }

    /**
     * Shows the controller fragment with a fade and passes the playlist position and seek to it
     * only when seek is zero or less. For example, onPlaySong(3) calls this with seek 0, so the
     * fragment gets position 3 and seekTo(0); onResume passes a positive progress such as 42000,
     * so the fragment is only shown.
     */
    protected void showController(int playlistPosition, int seek) {
        // show controller
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .show(controlFragment)
                .commit();
        if (seek <= 0) {
            controlFragment.setPlaylistPosition(playlistPosition);
            controlFragment.seekTo(seek);
        }
    }

    public void setLightStatusBarIcons(boolean val) {
        setLightStatusBar(this, val);
    }

    /**
     * Secondary entries start their screen at once and keep this one open. Every tap, these
     * included, records its id and closes the drawer, which leaves top-level navigation to the
     * drawer listener. Returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_likepage) {
            Intent intent;
            // Tries the page link for the installed app first and swaps in a web address if no
            // activity resolves it. If starting still fails, it falls back to the page URL from
            // resources with a browsable intent.
            try {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("fb://page/000000000000000"));
                if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
                    intent.setData(Uri.parse("https://www.facebook.com/pages/000000000000000"));
                }
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(getResources().getString(R.string.facebookpage_url)));
                startActivity(intent);
            }
        } else if (item.getItemId() == R.id.nav_download) {
            Intent downloadIntent = new Intent(this, DownloadedActivity.class);
            startActivity(downloadIntent);
        } else if (item.getItemId() == R.id.nav_playlist) {
            Intent playlistIntent = new Intent(this, PlaylistActivity.class);
            startActivity(playlistIntent);
        } else if (item.getItemId() == R.id.nav_rateapp) {
            // The store link is built from this app's package name; when no store app can open it,
            // the ActivityNotFoundException becomes a short toast.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, " unable to find market app", Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.nav_request) {
            Intent requestIntent = new Intent(this, RequestSongActivity.class);
            startActivity(requestIntent);
        } else if (item.getItemId() == R.id.nav_manage) {
            Intent baseIntent = new Intent(this, GeneralSettingActivity.class);
            startActivity(baseIntent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        selectedMenuId = item.getItemId();
        drawer.closeDrawers();
        return true;
    }

    /**
     * Function to set a font face on an individual menu item
     */
    public void applyFontToMenuItem(MenuItem mi) {
        // The font is loaded from assets on every call, and the span covers the whole title, from
        // 0 to its length.
        Typeface font = Typeface.createFromAsset(getAssets(), "Battambang-Regular.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    @Override
    public void onPlaySong(int playlistPosition) {
        if (controlFragment == null) {
            return;
        }
        showController(playlistPosition, 0);
    }

    /**
     * Method that controls how close music will be communicated.
     */
    protected void onCloseMusicIntent(Intent i) {
    }

    /**
     * Requires API 19. When the window holds a view with id status_bar, that view is painted.
     * Before API 21 it gets the raw color and the method returns without changing the icons; from
     * API 21 it gets ColorUtils.getStatusBarColor. Without such a view, the window status bar
     * color is set only on API 21 and later. Both API 21+ paths then choose icon contrast from the
     * raw color.
     */
    public void tintStatusBar(int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        View v = getWindow().getDecorView().getRootView();
        View statusBarTint = v.findViewById(R.id.status_bar);
        if (statusBarTint != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                statusBarTint.setBackgroundColor(color);
                return;
            } else {
                statusBarTint.setBackgroundColor(ColorUtils.getStatusBarColor(color));
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
            getWindow().setStatusBarColor(ColorUtils.getStatusBarColor(color));
        }
        setStatusBarTint(color);
    }

    /**
     * Switches the status bar to light mode, which gives dark icons, when ColorUtils.isLightColor
     * reports the color as light.
     */
    public void setStatusBarTint(int color) {
        boolean brightnessExceeded = ColorUtils.isLightColor(color);
        setLightStatusBarIcons(brightnessExceeded);
    }

    /*
     * Closes the drawer if it is open; otherwise a second back press within 3 seconds exits.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Screens without a drawer layout just finish on back and skip the double-press check.
        if (drawer == null) {
            finish();
            return;
        }

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (backPressedOnce) {
            super.onBackPressed();
        } else {
            // A first press outside the drawer only shows the exit prompt in the app font and arms
            // backPressedOnce. The Handler clears the flag after 3000 ms, so a second press must
            // come within that time to reach super.onBackPressed.
            Typeface font = Typeface.createFromAsset(getAssets(), "Battambang-Regular.ttf");
            SpannableString mNewTitle = new SpannableString(getString(R.string.exit_app));
            mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), 10);
            Toast.makeText(this, mNewTitle, Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 3000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here so it is ready before onStart registers the receiver with it.
        closeMusicFilter = new IntentFilter();
        closeMusicFilter.addAction("com.kh.app.valrerel.closemusic");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Check if we need to present player fragment
        playlistManager = App.getStore();
        // playlistManager is read again from App on each resume, and the click handler set in
        // onStart also uses it. The controller reappears only when there is current progress with
        // a position above zero; that position is cut to int and passed as the seek. Any exception
        // from the manager is printed and ignored so the resume carries on.
        if (playlistManager != null) {
            try {
                if (!(playlistManager.getCurrentProgress() == null)) {
                    if (playlistManager.getCurrentProgress().getPosition() > 0) {
                        showController(playlistManager.getCurrentItemPosition(), (int) playlistManager.getCurrentProgress().getPosition());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Registration errors are swallowed, and onStop ignores unregister errors too, so an
            // unmatched register or unregister does not crash the activity.
            registerReceiver(closeMusicReceiver, closeMusicFilter);
        } catch (Exception ignored) {
        }
        // init controller container
        View controllerContainer = findViewById(R.id.controller_container);
        if (controllerContainer == null) {
            throw new IllegalStateException("Missing controller container with id 'controller_container'. Cannot continue.");
        }
        // Tapping the controller opens the player at the manager's current item;
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing player in the task.
        controllerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(BaseDrawerActivity.this, MusicPlayerActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("EXTRA_INDEX", playlistManager.getCurrentItemPosition());
                startActivity(i);
            }
        });
        // init controller
        controlFragment = (MediaControlFragment) getSupportFragmentManager().findFragmentById(R.id.controller);
        if (controlFragment == null) {
            throw new IllegalStateException("Mising fragment with id 'controls'. Cannot continue.");
        }
        // The controller starts hidden on every start; onResume runs after onStart and shows it
        // again if playback has progress.
        hideControllerFragment();

        NavigationView navigationView = findViewById(R.id.nav_view);
        int currentViewId;

        // isAssignableFrom also matches subclasses, so the checks run in this order and the first
        // match wins; an activity that matches none returns early and leaves the checked item
        // unchanged.
        if (MainActivity.class.isAssignableFrom(getClass())) {
            currentViewId = R.id.nav_home;
        } else if (SoundCloudMusicActivity.class.isAssignableFrom(getClass())) {
            currentViewId = R.id.nav_soundcloudsong;
        } else if (ListAlbumActivity.class.isAssignableFrom(getClass())) {
            currentViewId = R.id.nav_album;
        } else if (SingerActivity.class.isAssignableFrom(getClass())) {
            currentViewId = R.id.nav_singer;
        } else if (ProductionActivity.class.isAssignableFrom(getClass())) {
            currentViewId = R.id.nav_production;
        } else if (RadioActivity.class.isAssignableFrom(getClass())) {
            currentViewId = R.id.nav_radio;
        } else if (VideoMainActivity.class.isAssignableFrom(getClass())) {
            currentViewId = R.id.nav_video;
        } else if (LocalMusicViewPagerActivity.class.isAssignableFrom(getClass())) {
            currentViewId = R.id.nav_local;
        } else {
            return;
        }
        navigationView.setCheckedItem(currentViewId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            unregisterReceiver(closeMusicReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Commits a hide transaction; callers must run this only after onStart has set
     * controlFragment.
     */
    protected void hideControllerFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .hide(controlFragment)
                .commit();
    }

    /**
     * Key passed to StringTranslator to produce the toolbar title.
     */
    protected abstract String getTitleKey();

    /**
     * Expects toolbar, drawer_layout and nav_view in the current layout; only a missing toolbar
     * raises the explicit error.
     */
    protected void setupToolbarAndDrawer() {
        // init toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new IllegalStateException("Missing toolbar with id 'toolbar'. Cannot continue.");
        }
        toolbar.setTitle(StringTranslator.getInstance(this).translate(getTitleKey()));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // init drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle is registered as a listener, and drawerListener also forwards to it;
        // syncState then matches the toggle icon to the drawer's current state.
        drawerToggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(drawerToggle);
        drawer.addDrawerListener(drawerListener);
        drawerToggle.syncState();
        // init navigation
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Change font
        Menu m = navigationView.getMenu();
        // Applies the asset font to each top-level item and to every item of its submenu, going
        // one level deep.
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(subMenuItem);
                }
            }
            applyFontToMenuItem(mi);
        }
        navigationView.setNavigationItemSelectedListener(this);
    }
}
