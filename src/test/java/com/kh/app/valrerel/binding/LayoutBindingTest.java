/*
 * Checks that each layout in a table inflates through DataBindingUtil into a binding whose simple
 * class name matches the table. The check runs once under default qualifiers and once each under
 * the large and xlarge qualifiers, where three layouts expect size-specific binding classes. Each
 * entry is a "layout=BindingClass" string that assertInflate splits, resolves to a resource id and
 * inflates in a fresh activity. Every mismatch or thrown RuntimeException is collected, so one run
 * reports all failing layouts at once. A separate test binds the new songs layout to a
 * SongItemPresenter and checks that an added song shows up as a formatted row.
 */
package com.kh.app.valrerel.binding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.ui.fragment.NewSongFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Every layout the mapper knows inflates through DataBindingUtil into the binding class the mapper
 * names for the screen size (the root tag picks it, and each binding's casts check the views).
 * Runs under the app's own App: the mini player fragment in the screens' layouts needs its player.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    /**
     * Each entry is a layout resource name and an expected binding simple name, split on the
     * single '='. The comparison uses getSimpleName, so the exact runtime class must be written,
     * including any Impl suffix, and the layout name must match a resource exactly.
     */
    private static final String[] DEFAULT = {
        "activity_about=ActivityAboutBinding", "activity_album=AlbumListBinding",
        "activity_downloaded=DownloadedBindingImpl", "activity_general_setting=SettingsBindingImpl",
        "activity_list_all_album=MainBindingImpl", "activity_list_music_from_album=ListMusicInAlbumBindingImpl",
        "activity_list_music_in_album=MusicInAlbumBindingImpl", "activity_local_music_view_pager=AbstractMainBindingImpl",
        "activity_local_track=LocalTrackBindingImpl", "activity_main=DrawerBindingImpl",
        "activity_music_list=ActivityMusicListBinding", "activity_music_player=ActivityMusicPlayerBindingImpl",
        "activity_playlist_detail=ActivityPlaylistDetailBinding", "activity_production=MainDrawerBindingImpl",
        "activity_radio=RadioBindingImpl", "activity_request_song=RequestFormBindingImpl",
        "activity_search_local_music=SearchLocalMusicBindingImpl", "activity_search_music=ActivitySearchMusicBinding",
        "activity_singer=ActivitySingerBinding", "activity_sound_cloud_music=ActivitySoundCloudMusicBinding",
        "activity_video_main=ActivityVideoMainBindingImpl", "content_no_connection=ContentNoConnectionBinding",
        "custom_media_controller=CustomMediaControllerBinding", "fragment_album_music=FragmentAlbumMusicBinding",
        "fragment_artist_music=FragmentArtistMusicBinding", "fragment_cj_chord_mv=FragmentCjChordMvBinding",
        "fragment_ctn_comedy_video=FragmentCtnComedyVideoBinding", "fragment_ctn_video=FragmentCtnVideoBinding",
        "fragment_english_song=FragmentEnglishSongBinding", "fragment_khmertv_channel=FragmentKhmertvChannelBindingImpl",
        "fragment_korea_song=FragmentKoreaSongBinding", "fragment_local_music=FragmentLocalMusicBinding",
        "fragment_m_pro_mv=FragmentMProMvBindingImpl", "fragment_media_control=FragmentMediaControlBinding",
        "fragment_newsong=FragmentNewsongBinding", "fragment_oldsong=FragmentOldsongBinding",
        "fragment_player=FragmentPlayerBinding", "fragment_popularsong=FragmentPopularsongBinding",
        "fragment_remixsong=FragmentRemixsongBinding", "fragment_requestsong=FragmentRequestsongBinding",
        "fragment_rhm_mv=FragmentRhmMvBindingImpl", "fragment_search_yotube_fragment_dialog=FragmentSearchYotubeFragmentDialogBinding",
        "fragment_sunday_mv=FragmentSundayMvBindingImpl", "fragment_thai_song=FragmentThaiSongBinding",
        "fragment_town_mv=FragmentTownMvBindingImpl", "fragment_town_tv_video=FragmentTownTvVideoBindingImpl",
        "fragment_weddingsong=FragmentWeddingsongBinding", "item_binding_downloaded_song=ItemBindingDownloadedSongBinding",
        "item_binding_local_song=SongItemBinding", "item_binding_playing_song=PlayingSongItemBinding",
        "item_binding_playlist_song=SongOptionItemBinding", "item_binding_radio=SongTitleBinding",
        "item_binding_song=SongDetailBinding", "item_binding_soundcloud_song=SoundCloudSongBindingImpl",
        "songlist_bottomsheet=MusicListBindingImpl",
    };

    @Test
    public void everyLayoutInflatesIntoItsBinding() {
        // Default qualifiers, so each layout resolves to its base resource.
        assertInflate(DEFAULT);
    }

    /**
     * The large qualifier makes resource lookup prefer large-size layout variants; these three
     * entries expect the size-specific binding class instead of the default one.
     */
    @Test
    @Config(qualifiers = "large")
    public void largeVariantsInflateIntoTheirBindings() {
        assertInflate("activity_request_song=RequestFormLargeBindingImpl", "activity_video_main=ActivityVideoMainLargeBinding",
                "fragment_media_control=FragmentMediaControlLargeBinding");
    }

    /**
     * Same check as the large case, with the xlarge variants and their own binding classes.
     */
    @Test
    @Config(qualifiers = "xlarge")
    public void xlargeVariantsInflateIntoTheirBindings() {
        assertInflate("activity_request_song=RequestFormXlargeBindingImpl", "activity_video_main=ActivityVideoMainXlargeBinding",
                "fragment_media_control=FragmentMediaControlXlargeBinding");
    }

    @Test
    public void songListRowsFollowThePresenter() throws Exception {
        // A plain activity supplies the inflater and a themed context for the layout.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // With no parent and attachToRoot false, the root stays detached until setContentView
        // below.
        NewSongBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.fragment_newsong, null, false);
        SongItemPresenter songs = new SongItemPresenter();
        // Gives the layout's binding expressions the fragment and the presenter whose rows the
        // RecyclerView is expected to show.
        binding.setFragment(new NewSongFragment());
        binding.setSongList(songs);
        activity.setContentView(binding.getRoot());
        // The song is added after the layout is on screen, so the test checks that a later
        // presenter change reaches the adapter without rebinding by hand.
        songs.addOrReplace(new SongItem(new JSONObject("{\"id\":\"7\",\"music_title\":\"Song seven\",\"music_view\":\"1500\"}")));
        // Idling runs the queued binding and RecyclerView layout work, so the row exists as child
        // 0.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, binding.recyclerView.getAdapter().getItemCount());
        SongDetailBinding row = DataBindingUtil.getBinding(binding.recyclerView.getChildAt(0));
        assertEquals("Song seven", row.titleView.getText().toString()); // the row's first line
        // music_view is the string 1500 and the row must show 1.5K, so the row formats the count
        // rather than showing the raw text.
        assertEquals("1.5K", row.viewCountView.getText().toString());
    }

    /** Inflates each layout in a fresh activity (several hold the mini player fragment under one id). */
    private static void assertInflate(String... entries) {
        // Failures are gathered rather than asserted one by one, so a single run lists every
        // layout that does not bind.
        List<String> failures = new ArrayList<>();
        for (String entry : entries) {
            // e[0] is the layout name and e[1] is the expected binding simple name.
            String[] e = entry.split("=");
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // getIdentifier returns 0 for an unknown name, and inflating id 0 throws; the catch
            // below reports that as a failure for this entry.
            int id = activity.getResources().getIdentifier(e[0], "layout", activity.getPackageName());
            try {
                // The FrameLayout is passed only so the root's layout parameters can be resolved
                // against a parent; with attachToRoot false the view is not added to it.
                ViewDataBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), id,
                        new FrameLayout(activity), false);
                // A null binding and a binding of a different class are both recorded, with the
                // actual class name or null after the arrow.
                if (binding == null || !binding.getClass().getSimpleName().equals(e[1])) {
                    failures.add(e[0] + " -> " + (binding == null ? null : binding.getClass().getSimpleName()));
                }
            } catch (RuntimeException ex) {
                // Exceptions from inflation, such as a missing resource or a failing view cast
                // inside the binding, are recorded with their text, and the loop continues with
                // the next entry.
                failures.add(e[0] + " -> " + ex);
            }
        }
        // Comparing with an empty list makes the failure message print every recorded "layout ->
        // actual" line.
        assertEquals("layouts that do not bind", new ArrayList<String>(), failures);
    }
}
