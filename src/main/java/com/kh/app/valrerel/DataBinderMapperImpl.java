/*
 * Maps layout resource ids to the generated data-binding classes for views inflated from them.
 * sLayouts turns a resource id into a dense local id from 1 to 55. getDataBinder checks the root
 * view's tag and picks one of two lookup methods by (id - 1) / 50. The matching case compares the
 * tag with the expected folder/name_0 string, which also chooses between large and xlarge
 * variants. getLayoutId maps a tag back to its resource id, and convertBrIdToString names variable
 * ids. Unknown layouts yield null, while a known layout with a wrong tag throws.
 */
package com.kh.app.valrerel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kh.app.valrerel.binding.ActivityAboutBinding;
import com.kh.app.valrerel.binding.AlbumListBinding;
import com.kh.app.valrerel.binding.DownloadedBindingImpl;
import com.kh.app.valrerel.binding.SettingsBindingImpl;
import com.kh.app.valrerel.binding.MainBindingImpl;
import com.kh.app.valrerel.binding.ListMusicInAlbumBindingImpl;
import com.kh.app.valrerel.binding.MusicInAlbumBindingImpl;
import com.kh.app.valrerel.binding.AbstractMainBindingImpl;
import com.kh.app.valrerel.binding.LocalTrackBindingImpl;
import com.kh.app.valrerel.binding.DrawerBindingImpl;
import com.kh.app.valrerel.binding.ActivityMusicListBinding;
import com.kh.app.valrerel.binding.ActivityMusicPlayerBindingImpl;
import com.kh.app.valrerel.binding.ActivityPlaylistDetailBinding;
import com.kh.app.valrerel.binding.MainDrawerBindingImpl;
import com.kh.app.valrerel.binding.RadioBindingImpl;
import com.kh.app.valrerel.binding.RequestFormLargeBindingImpl;
import com.kh.app.valrerel.binding.RequestFormBindingImpl;
import com.kh.app.valrerel.binding.RequestFormXlargeBindingImpl;
import com.kh.app.valrerel.binding.SearchLocalMusicBindingImpl;
import com.kh.app.valrerel.binding.ActivitySearchMusicBinding;
import com.kh.app.valrerel.binding.ActivitySingerBinding;
import com.kh.app.valrerel.binding.ActivitySoundCloudMusicBinding;
import com.kh.app.valrerel.binding.ActivityVideoMainBindingImpl;
import com.kh.app.valrerel.binding.ActivityVideoMainLargeBinding;
import com.kh.app.valrerel.binding.ActivityVideoMainXlargeBinding;
import com.kh.app.valrerel.binding.ContentNoConnectionBinding;
import com.kh.app.valrerel.binding.CustomMediaControllerBinding;
import com.kh.app.valrerel.binding.FragmentAlbumMusicBinding;
import com.kh.app.valrerel.binding.FragmentArtistMusicBinding;
import com.kh.app.valrerel.binding.FragmentCjChordMvBinding;
import com.kh.app.valrerel.binding.FragmentCtnComedyVideoBinding;
import com.kh.app.valrerel.binding.FragmentCtnVideoBinding;
import com.kh.app.valrerel.binding.FragmentEnglishSongBinding;
import com.kh.app.valrerel.binding.FragmentKhmertvChannelBindingImpl;
import com.kh.app.valrerel.binding.FragmentKoreaSongBinding;
import com.kh.app.valrerel.binding.FragmentLocalMusicBinding;
import com.kh.app.valrerel.binding.FragmentMProMvBindingImpl;
import com.kh.app.valrerel.binding.FragmentMediaControlBinding;
import com.kh.app.valrerel.binding.FragmentMediaControlLargeBinding;
import com.kh.app.valrerel.binding.FragmentMediaControlXlargeBinding;
import com.kh.app.valrerel.binding.FragmentNewsongBinding;
import com.kh.app.valrerel.binding.FragmentOldsongBinding;
import com.kh.app.valrerel.binding.FragmentPlayerBinding;
import com.kh.app.valrerel.binding.FragmentPopularsongBinding;
import com.kh.app.valrerel.binding.FragmentRemixsongBinding;
import com.kh.app.valrerel.binding.FragmentRequestsongBinding;
import com.kh.app.valrerel.binding.FragmentRhmMvBindingImpl;
import com.kh.app.valrerel.binding.FragmentSearchYotubeFragmentDialogBinding;
import com.kh.app.valrerel.binding.FragmentSundayMvBindingImpl;
import com.kh.app.valrerel.binding.FragmentThaiSongBinding;
import com.kh.app.valrerel.binding.FragmentTownMvBindingImpl;
import com.kh.app.valrerel.binding.FragmentTownTvVideoBindingImpl;
import com.kh.app.valrerel.binding.FragmentWeddingsongBinding;
import com.kh.app.valrerel.binding.ItemBindingDownloadedSongBinding;
import com.kh.app.valrerel.binding.SongItemBinding;
import com.kh.app.valrerel.binding.PlayingSongItemBinding;
import com.kh.app.valrerel.binding.SongOptionItemBinding;
import com.kh.app.valrerel.binding.SongTitleBinding;
import com.kh.app.valrerel.binding.SongDetailBinding;
import com.kh.app.valrerel.binding.SoundCloudSongBindingImpl;
import com.kh.app.valrerel.binding.MusicListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper  {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 in
   * getDataBinder means the layout is not handled by this mapper. The ids are dense and follow the
   * alphabetical order of the layout names. Their value also decides the lookup method: ids 1 to
   * 50 go to getDataBinding and ids from 51 up go to getDataBindingFrom51.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYALBUM = 2;

  private static final int LAYOUT_ACTIVITYDOWNLOADED = 3;

  private static final int LAYOUT_ACTIVITYGENERALSETTING = 4;

  private static final int LAYOUT_ACTIVITYLISTALLALBUM = 5;

  private static final int LAYOUT_ACTIVITYLISTMUSICFROMALBUM = 6;

  private static final int LAYOUT_ACTIVITYLISTMUSICINALBUM = 7;

  private static final int LAYOUT_ACTIVITYLOCALMUSICVIEWPAGER = 8;

  private static final int LAYOUT_ACTIVITYLOCALTRACK = 9;

  private static final int LAYOUT_ACTIVITYMAIN = 10;

  private static final int LAYOUT_ACTIVITYMUSICLIST = 11;

  private static final int LAYOUT_ACTIVITYMUSICPLAYER = 12;

  private static final int LAYOUT_ACTIVITYPLAYLISTDETAIL = 13;

  private static final int LAYOUT_ACTIVITYPRODUCTION = 14;

  private static final int LAYOUT_ACTIVITYRADIO = 15;

  private static final int LAYOUT_ACTIVITYREQUESTSONG = 16;

  private static final int LAYOUT_ACTIVITYSEARCHLOCALMUSIC = 17;

  private static final int LAYOUT_ACTIVITYSEARCHMUSIC = 18;

  private static final int LAYOUT_ACTIVITYSINGER = 19;

  private static final int LAYOUT_ACTIVITYSOUNDCLOUDMUSIC = 20;

  private static final int LAYOUT_ACTIVITYVIDEOMAIN = 21;

  private static final int LAYOUT_CONTENTNOCONNECTION = 22;

  private static final int LAYOUT_CUSTOMMEDIACONTROLLER = 23;

  private static final int LAYOUT_FRAGMENTALBUMMUSIC = 24;

  private static final int LAYOUT_FRAGMENTARTISTMUSIC = 25;

  private static final int LAYOUT_FRAGMENTCJCHORDMV = 26;

  private static final int LAYOUT_FRAGMENTCTNCOMEDYVIDEO = 27;

  private static final int LAYOUT_FRAGMENTCTNVIDEO = 28;

  private static final int LAYOUT_FRAGMENTENGLISHSONG = 29;

  private static final int LAYOUT_FRAGMENTKHMERTVCHANNEL = 30;

  private static final int LAYOUT_FRAGMENTKOREASONG = 31;

  private static final int LAYOUT_FRAGMENTLOCALMUSIC = 32;

  private static final int LAYOUT_FRAGMENTMPROMV = 33;

  private static final int LAYOUT_FRAGMENTMEDIACONTROL = 34;

  private static final int LAYOUT_FRAGMENTNEWSONG = 35;

  private static final int LAYOUT_FRAGMENTOLDSONG = 36;

  private static final int LAYOUT_FRAGMENTPLAYER = 37;

  private static final int LAYOUT_FRAGMENTPOPULARSONG = 38;

  private static final int LAYOUT_FRAGMENTREMIXSONG = 39;

  private static final int LAYOUT_FRAGMENTREQUESTSONG = 40;

  private static final int LAYOUT_FRAGMENTRHMMV = 41;

  private static final int LAYOUT_FRAGMENTSEARCHYOTUBEFRAGMENTDIALOG = 42;

  private static final int LAYOUT_FRAGMENTSUNDAYMV = 43;

  private static final int LAYOUT_FRAGMENTTHAISONG = 44;

  private static final int LAYOUT_FRAGMENTTOWNMV = 45;

  private static final int LAYOUT_FRAGMENTTOWNTVVIDEO = 46;

  private static final int LAYOUT_FRAGMENTWEDDINGSONG = 47;

  private static final int LAYOUT_ITEMBINDINGDOWNLOADEDSONG = 48;

  private static final int LAYOUT_ITEMBINDINGLOCALSONG = 49;

  /**
   * Last id of the first group: (50 - 1) / 50 = 0 keeps it in getDataBinding, while the next id
   * gives (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_ITEMBINDINGPLAYINGSONG = 50;

  private static final int LAYOUT_ITEMBINDINGPLAYLISTSONG = 51;

  private static final int LAYOUT_ITEMBINDINGRADIO = 52;

  private static final int LAYOUT_ITEMBINDINGSONG = 53;

  private static final int LAYOUT_ITEMBINDINGSOUNDCLOUDSONG = 54;

  /**
   * Highest id: (55 - 1) / 50 = 1 routes it to getDataBindingFrom51. A layout given id 101 or more
   * would compute 2, which has no case in the switch of getDataBinder, so it would yield null.
   */
  private static final int LAYOUT_SONGLISTBOTTOMSHEET = 55;

  /**
   * Sized for the 55 layouts registered below, with R.layout ids as keys and the local ids above
   * as values.
   */
  private static final SparseIntArray sLayouts = new SparseIntArray(55);

  static {
    // Each layout registers one entry, however many size variants it has. All variants share one
    // R.layout id, so the variant is told apart later by the view tag, not by the resource id.
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_album, LAYOUT_ACTIVITYALBUM);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_downloaded, LAYOUT_ACTIVITYDOWNLOADED);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_general_setting, LAYOUT_ACTIVITYGENERALSETTING);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_list_all_album, LAYOUT_ACTIVITYLISTALLALBUM);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_list_music_from_album, LAYOUT_ACTIVITYLISTMUSICFROMALBUM);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_list_music_in_album, LAYOUT_ACTIVITYLISTMUSICINALBUM);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_local_music_view_pager, LAYOUT_ACTIVITYLOCALMUSICVIEWPAGER);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_local_track, LAYOUT_ACTIVITYLOCALTRACK);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_music_list, LAYOUT_ACTIVITYMUSICLIST);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_music_player, LAYOUT_ACTIVITYMUSICPLAYER);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_playlist_detail, LAYOUT_ACTIVITYPLAYLISTDETAIL);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_production, LAYOUT_ACTIVITYPRODUCTION);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_radio, LAYOUT_ACTIVITYRADIO);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_request_song, LAYOUT_ACTIVITYREQUESTSONG);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_search_local_music, LAYOUT_ACTIVITYSEARCHLOCALMUSIC);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_search_music, LAYOUT_ACTIVITYSEARCHMUSIC);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_singer, LAYOUT_ACTIVITYSINGER);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_sound_cloud_music, LAYOUT_ACTIVITYSOUNDCLOUDMUSIC);
    sLayouts.put(com.kh.app.valrerel.R.layout.activity_video_main, LAYOUT_ACTIVITYVIDEOMAIN);
    sLayouts.put(com.kh.app.valrerel.R.layout.content_no_connection, LAYOUT_CONTENTNOCONNECTION);
    sLayouts.put(com.kh.app.valrerel.R.layout.custom_media_controller, LAYOUT_CUSTOMMEDIACONTROLLER);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_album_music, LAYOUT_FRAGMENTALBUMMUSIC);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_artist_music, LAYOUT_FRAGMENTARTISTMUSIC);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_cj_chord_mv, LAYOUT_FRAGMENTCJCHORDMV);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_ctn_comedy_video, LAYOUT_FRAGMENTCTNCOMEDYVIDEO);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_ctn_video, LAYOUT_FRAGMENTCTNVIDEO);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_english_song, LAYOUT_FRAGMENTENGLISHSONG);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_khmertv_channel, LAYOUT_FRAGMENTKHMERTVCHANNEL);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_korea_song, LAYOUT_FRAGMENTKOREASONG);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_local_music, LAYOUT_FRAGMENTLOCALMUSIC);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_m_pro_mv, LAYOUT_FRAGMENTMPROMV);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_media_control, LAYOUT_FRAGMENTMEDIACONTROL);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_newsong, LAYOUT_FRAGMENTNEWSONG);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_oldsong, LAYOUT_FRAGMENTOLDSONG);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_popularsong, LAYOUT_FRAGMENTPOPULARSONG);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_remixsong, LAYOUT_FRAGMENTREMIXSONG);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_requestsong, LAYOUT_FRAGMENTREQUESTSONG);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_rhm_mv, LAYOUT_FRAGMENTRHMMV);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_search_yotube_fragment_dialog, LAYOUT_FRAGMENTSEARCHYOTUBEFRAGMENTDIALOG);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_sunday_mv, LAYOUT_FRAGMENTSUNDAYMV);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_thai_song, LAYOUT_FRAGMENTTHAISONG);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_town_mv, LAYOUT_FRAGMENTTOWNMV);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_town_tv_video, LAYOUT_FRAGMENTTOWNTVVIDEO);
    sLayouts.put(com.kh.app.valrerel.R.layout.fragment_weddingsong, LAYOUT_FRAGMENTWEDDINGSONG);
    sLayouts.put(com.kh.app.valrerel.R.layout.item_binding_downloaded_song, LAYOUT_ITEMBINDINGDOWNLOADEDSONG);
    sLayouts.put(com.kh.app.valrerel.R.layout.item_binding_local_song, LAYOUT_ITEMBINDINGLOCALSONG);
    sLayouts.put(com.kh.app.valrerel.R.layout.item_binding_playing_song, LAYOUT_ITEMBINDINGPLAYINGSONG);
    sLayouts.put(com.kh.app.valrerel.R.layout.item_binding_playlist_song, LAYOUT_ITEMBINDINGPLAYLISTSONG);
    sLayouts.put(com.kh.app.valrerel.R.layout.item_binding_radio, LAYOUT_ITEMBINDINGRADIO);
    sLayouts.put(com.kh.app.valrerel.R.layout.item_binding_song, LAYOUT_ITEMBINDINGSONG);
    sLayouts.put(com.kh.app.valrerel.R.layout.item_binding_soundcloud_song, LAYOUT_ITEMBINDINGSOUNDCLOUDSONG);
    sLayouts.put(com.kh.app.valrerel.R.layout.songlist_bottomsheet, LAYOUT_SONGLISTBOTTOMSHEET);
  }

  /**
   * Builds the binding for local ids 1 to 50. Every case accepts only the exact tag string or
   * strings of its layout's root view and otherwise throws IllegalArgumentException carrying the
   * received tag. A view inflated from another layout but passed with this layout id therefore
   * fails at once instead of binding the wrong class.
   */
  private final ViewDataBinding getDataBinding(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYABOUT: {
        // The expected tag is the folder, a slash, the layout name and the suffix _0 that data
        // binding gives the root view. Because equals is called on the literal, a non-String tag
        // simply fails the match and reaches the throw.
        if ("layout/activity_about_0".equals(tag)) {
          return new ActivityAboutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALBUM: {
        if ("layout/activity_album_0".equals(tag)) {
          // Binding class names do not follow the layout names: activity_album builds
          // AlbumListBinding, and activity_general_setting below builds SettingsBindingImpl.
          return new AlbumListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_album is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOWNLOADED: {
        if ("layout/activity_downloaded_0".equals(tag)) {
          return new DownloadedBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_downloaded is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGENERALSETTING: {
        if ("layout/activity_general_setting_0".equals(tag)) {
          return new SettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_general_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLISTALLALBUM: {
        if ("layout/activity_list_all_album_0".equals(tag)) {
          // MainBindingImpl belongs to activity_list_all_album, and AbstractMainBindingImpl belongs
          // to activity_local_music_view_pager.
          return new MainBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_list_all_album is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLISTMUSICFROMALBUM: {
        if ("layout/activity_list_music_from_album_0".equals(tag)) {
          // activity_list_music_from_album builds ListMusicInAlbumBindingImpl, whereas
          // activity_list_music_in_album in the next case builds MusicInAlbumBindingImpl. The two
          // names are easy to swap when editing.
          return new ListMusicInAlbumBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_list_music_from_album is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLISTMUSICINALBUM: {
        if ("layout/activity_list_music_in_album_0".equals(tag)) {
          return new MusicInAlbumBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_list_music_in_album is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOCALMUSICVIEWPAGER: {
        if ("layout/activity_local_music_view_pager_0".equals(tag)) {
          return new AbstractMainBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_local_music_view_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOCALTRACK: {
        if ("layout/activity_local_track_0".equals(tag)) {
          return new LocalTrackBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_local_track is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          // activity_main builds DrawerBindingImpl, while activity_production further down builds
          // MainDrawerBindingImpl.
          return new DrawerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMUSICLIST: {
        if ("layout/activity_music_list_0".equals(tag)) {
          return new ActivityMusicListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_music_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMUSICPLAYER: {
        if ("layout/activity_music_player_0".equals(tag)) {
          return new ActivityMusicPlayerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_music_player is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLAYLISTDETAIL: {
        if ("layout/activity_playlist_detail_0".equals(tag)) {
          return new ActivityPlaylistDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_playlist_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRODUCTION: {
        if ("layout/activity_production_0".equals(tag)) {
          return new MainDrawerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_production is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRADIO: {
        if ("layout/activity_radio_0".equals(tag)) {
          return new RadioBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_radio is invalid. Received: " + tag);
      }
      // activity_request_song has three variants, and the folder prefix in the tag says which file
      // was inflated. layout-large gives RequestFormLargeBindingImpl, plain layout gives
      // RequestFormBindingImpl, and layout-xlarge gives RequestFormXlargeBindingImpl. Each test uses
      // exact equality, so their order does not change the result.
      case  LAYOUT_ACTIVITYREQUESTSONG: {
        if ("layout-large/activity_request_song_0".equals(tag)) {
          return new RequestFormLargeBindingImpl(bindingComponent, view);
        }
        if ("layout/activity_request_song_0".equals(tag)) {
          return new RequestFormBindingImpl(bindingComponent, view);
        }
        if ("layout-xlarge/activity_request_song_0".equals(tag)) {
          return new RequestFormXlargeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_request_song is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCHLOCALMUSIC: {
        if ("layout/activity_search_local_music_0".equals(tag)) {
          return new SearchLocalMusicBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_local_music is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCHMUSIC: {
        if ("layout/activity_search_music_0".equals(tag)) {
          return new ActivitySearchMusicBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_music is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSINGER: {
        if ("layout/activity_singer_0".equals(tag)) {
          return new ActivitySingerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_singer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSOUNDCLOUDMUSIC: {
        if ("layout/activity_sound_cloud_music_0".equals(tag)) {
          return new ActivitySoundCloudMusicBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_sound_cloud_music is invalid. Received: " + tag);
      }
      // activity_video_main has three folder variants: layout-xlarge builds
      // ActivityVideoMainXlargeBinding, layout-large builds ActivityVideoMainLargeBinding and
      // plain layout builds ActivityVideoMainBindingImpl. A tag with any other folder prefix
      // reaches the throw.
      case  LAYOUT_ACTIVITYVIDEOMAIN: {
        if ("layout-xlarge/activity_video_main_0".equals(tag)) {
          return new ActivityVideoMainXlargeBinding(bindingComponent, view);
        }
        if ("layout-large/activity_video_main_0".equals(tag)) {
          return new ActivityVideoMainLargeBinding(bindingComponent, view);
        }
        if ("layout/activity_video_main_0".equals(tag)) {
          return new ActivityVideoMainBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_main is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTNOCONNECTION: {
        if ("layout/content_no_connection_0".equals(tag)) {
          return new ContentNoConnectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_no_connection is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMMEDIACONTROLLER: {
        if ("layout/custom_media_controller_0".equals(tag)) {
          return new CustomMediaControllerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for custom_media_controller is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTALBUMMUSIC: {
        if ("layout/fragment_album_music_0".equals(tag)) {
          return new FragmentAlbumMusicBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_album_music is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTARTISTMUSIC: {
        if ("layout/fragment_artist_music_0".equals(tag)) {
          return new FragmentArtistMusicBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_artist_music is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCJCHORDMV: {
        if ("layout/fragment_cj_chord_mv_0".equals(tag)) {
          return new FragmentCjChordMvBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cj_chord_mv is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCTNCOMEDYVIDEO: {
        if ("layout/fragment_ctn_comedy_video_0".equals(tag)) {
          return new FragmentCtnComedyVideoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ctn_comedy_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCTNVIDEO: {
        if ("layout/fragment_ctn_video_0".equals(tag)) {
          return new FragmentCtnVideoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ctn_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTENGLISHSONG: {
        if ("layout/fragment_english_song_0".equals(tag)) {
          return new FragmentEnglishSongBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_english_song is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTKHMERTVCHANNEL: {
        if ("layout/fragment_khmertv_channel_0".equals(tag)) {
          return new FragmentKhmertvChannelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_khmertv_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTKOREASONG: {
        if ("layout/fragment_korea_song_0".equals(tag)) {
          return new FragmentKoreaSongBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_korea_song is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCALMUSIC: {
        if ("layout/fragment_local_music_0".equals(tag)) {
          return new FragmentLocalMusicBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_local_music is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMPROMV: {
        if ("layout/fragment_m_pro_mv_0".equals(tag)) {
          return new FragmentMProMvBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_m_pro_mv is invalid. Received: " + tag);
      }
      // fragment_media_control is resolved the same way, by folder prefix, to its Xlarge, Large or
      // plain binding class.
      case  LAYOUT_FRAGMENTMEDIACONTROL: {
        if ("layout-xlarge/fragment_media_control_0".equals(tag)) {
          return new FragmentMediaControlXlargeBinding(bindingComponent, view);
        }
        if ("layout-large/fragment_media_control_0".equals(tag)) {
          return new FragmentMediaControlLargeBinding(bindingComponent, view);
        }
        if ("layout/fragment_media_control_0".equals(tag)) {
          return new FragmentMediaControlBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_media_control is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWSONG: {
        if ("layout/fragment_newsong_0".equals(tag)) {
          return new FragmentNewsongBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_newsong is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOLDSONG: {
        if ("layout/fragment_oldsong_0".equals(tag)) {
          return new FragmentOldsongBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_oldsong is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLAYER: {
        if ("layout/fragment_player_0".equals(tag)) {
          return new FragmentPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPOPULARSONG: {
        if ("layout/fragment_popularsong_0".equals(tag)) {
          return new FragmentPopularsongBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_popularsong is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREMIXSONG: {
        if ("layout/fragment_remixsong_0".equals(tag)) {
          return new FragmentRemixsongBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remixsong is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREQUESTSONG: {
        if ("layout/fragment_requestsong_0".equals(tag)) {
          return new FragmentRequestsongBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_requestsong is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRHMMV: {
        if ("layout/fragment_rhm_mv_0".equals(tag)) {
          return new FragmentRhmMvBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rhm_mv is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHYOTUBEFRAGMENTDIALOG: {
        if ("layout/fragment_search_yotube_fragment_dialog_0".equals(tag)) {
          return new FragmentSearchYotubeFragmentDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_yotube_fragment_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUNDAYMV: {
        if ("layout/fragment_sunday_mv_0".equals(tag)) {
          return new FragmentSundayMvBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sunday_mv is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTHAISONG: {
        if ("layout/fragment_thai_song_0".equals(tag)) {
          return new FragmentThaiSongBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_thai_song is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOWNMV: {
        if ("layout/fragment_town_mv_0".equals(tag)) {
          return new FragmentTownMvBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_town_mv is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOWNTVVIDEO: {
        if ("layout/fragment_town_tv_video_0".equals(tag)) {
          return new FragmentTownTvVideoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_town_tv_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEDDINGSONG: {
        if ("layout/fragment_weddingsong_0".equals(tag)) {
          return new FragmentWeddingsongBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weddingsong is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBINDINGDOWNLOADEDSONG: {
        if ("layout/item_binding_downloaded_song_0".equals(tag)) {
          return new ItemBindingDownloadedSongBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_binding_downloaded_song is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBINDINGLOCALSONG: {
        if ("layout/item_binding_local_song_0".equals(tag)) {
          // item_binding_local_song uses SongItemBinding. SoundCloudSongBindingImpl belongs to
          // item_binding_soundcloud_song in getDataBindingFrom51.
          return new SongItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_binding_local_song is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBINDINGPLAYINGSONG: {
        if ("layout/item_binding_playing_song_0".equals(tag)) {
          return new PlayingSongItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_binding_playing_song is invalid. Received: " + tag);
      }
    }
    // getDataBinder routes only ids 1 to 50 here, and each of those has a case above, so this
    // return is reached only by a call with some other id.
    return null;
  }

  /**
   * Overload for layouts inflated with more than one root view. A null or empty array yields null
   * before any lookup. For a layout id found in sLayouts, the first view must carry a tag or a
   * RuntimeException is thrown.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // An unregistered resource id gives 0 from SparseIntArray.get, which skips the tag check.
    int localizedLayoutId = sLayouts.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the tag of the first view is read; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Second lookup group, for local ids 51 to 55, reached from getDataBinder when (id - 1) / 50 is
   * 1. It follows the same rule as getDataBinding: an exact tag match builds the class, a mismatch
   * throws IllegalArgumentException, and an id with no case falls through to null.
   */
  private final ViewDataBinding getDataBindingFrom51(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // item_binding_playlist_song maps to SongOptionItemBinding, item_binding_radio to
      // SongTitleBinding, item_binding_song to SongDetailBinding and item_binding_soundcloud_song
      // to SoundCloudSongBindingImpl.
      case  LAYOUT_ITEMBINDINGPLAYLISTSONG: {
        if ("layout/item_binding_playlist_song_0".equals(tag)) {
          return new SongOptionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_binding_playlist_song is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBINDINGRADIO: {
        if ("layout/item_binding_radio_0".equals(tag)) {
          return new SongTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_binding_radio is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBINDINGSONG: {
        if ("layout/item_binding_song_0".equals(tag)) {
          return new SongDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_binding_song is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBINDINGSOUNDCLOUDSONG: {
        if ("layout/item_binding_soundcloud_song_0".equals(tag)) {
          return new SoundCloudSongBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_binding_soundcloud_song is invalid. Received: " + tag);
      }
      case  LAYOUT_SONGLISTBOTTOMSHEET: {
        // songlist_bottomsheet builds MusicListBindingImpl.
        if ("layout/songlist_bottomsheet_0".equals(tag)) {
          return new MusicListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for songlist_bottomsheet is invalid. Received: " + tag);
      }
    }
    // Reached for ids 56 to 100, which the division in getDataBinder also routes here but which
    // have no case.
    return null;
  }

  /**
   * Main path for single-root layouts. For R.layout.activity_request_song, sLayouts gives 16 and
   * the root tag must be non-null. Then (16 - 1) / 50 = 0 selects getDataBinding, and a tag of
   * layout-large/activity_request_song_0 yields RequestFormLargeBindingImpl. For
   * R.layout.songlist_bottomsheet, local id 55 gives (55 - 1) / 50 = 1 and getDataBindingFrom51. A
   * resource id absent from sLayouts returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get yields 0 for any resource id never put in sLayouts, so the body is
    // skipped and the method ends in null.
    int localizedLayoutId = sLayouts.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is the only way to know which folder variant was inflated, so a missing tag cannot
      // be resolved and is reported as a RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50 per lookup method
      switch((localizedLayoutId - 1) / 50) {
        // Local ids 1 to 50: (1 - 1) / 50 through (50 - 1) / 50 all give 0.
        case 0: {
          return getDataBinding(bindingComponent, view, localizedLayoutId, tag);
        }
        // Local ids 51 to 100 give 1, though only 51 to 55 exist.
        case 1: {
          return getDataBindingFrom51(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Keys include the folder prefix, so a tag with a folder not listed here returns 0, even when
    // the layout name is known.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a missing entry would throw NullPointerException, so the null test turns an unknown
    // tag into 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The variable ids the bindings use as literals: 1 the row item, 2 the presenter's list
   * property, 3 the owner, 4 the data.
   */
  private static class InnerBrLookup {
    /**
     * Sized for the five ids put below, 0 to 4.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0, _all, is the data-binding id that stands for every variable at once; ids 1 to 4 are
      // the named variables.
      sKeys.put(0, "_all");
      sKeys.put(1, "song");
      sKeys.put(2, "items");
      sKeys.put(3, "activity");
      sKeys.put(4, "viewModel");
    }
  }

  /**
   * Holds 61 tags: one per layout (55), plus two extra for each of the three layouts with large
   * and xlarge variants. Those are activity_request_song, activity_video_main and
   * fragment_media_control, so 55 + 3 × 2 = 61, the capacity passed to the HashMap. As a nested
   * holder class it is initialized only on the first getLayoutId call.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(61);

    static {
      sKeys.put("layout/activity_about_0", com.kh.app.valrerel.R.layout.activity_about);
      sKeys.put("layout/activity_album_0", com.kh.app.valrerel.R.layout.activity_album);
      sKeys.put("layout/activity_downloaded_0", com.kh.app.valrerel.R.layout.activity_downloaded);
      sKeys.put("layout/activity_general_setting_0", com.kh.app.valrerel.R.layout.activity_general_setting);
      sKeys.put("layout/activity_list_all_album_0", com.kh.app.valrerel.R.layout.activity_list_all_album);
      sKeys.put("layout/activity_list_music_from_album_0", com.kh.app.valrerel.R.layout.activity_list_music_from_album);
      sKeys.put("layout/activity_list_music_in_album_0", com.kh.app.valrerel.R.layout.activity_list_music_in_album);
      sKeys.put("layout/activity_local_music_view_pager_0", com.kh.app.valrerel.R.layout.activity_local_music_view_pager);
      sKeys.put("layout/activity_local_track_0", com.kh.app.valrerel.R.layout.activity_local_track);
      sKeys.put("layout/activity_main_0", com.kh.app.valrerel.R.layout.activity_main);
      sKeys.put("layout/activity_music_list_0", com.kh.app.valrerel.R.layout.activity_music_list);
      sKeys.put("layout/activity_music_player_0", com.kh.app.valrerel.R.layout.activity_music_player);
      sKeys.put("layout/activity_playlist_detail_0", com.kh.app.valrerel.R.layout.activity_playlist_detail);
      sKeys.put("layout/activity_production_0", com.kh.app.valrerel.R.layout.activity_production);
      sKeys.put("layout/activity_radio_0", com.kh.app.valrerel.R.layout.activity_radio);
      // Three tags, one resource id: all variants of activity_request_song share
      // R.layout.activity_request_song.
      sKeys.put("layout-large/activity_request_song_0", com.kh.app.valrerel.R.layout.activity_request_song);
      sKeys.put("layout/activity_request_song_0", com.kh.app.valrerel.R.layout.activity_request_song);
      sKeys.put("layout-xlarge/activity_request_song_0", com.kh.app.valrerel.R.layout.activity_request_song);
      sKeys.put("layout/activity_search_local_music_0", com.kh.app.valrerel.R.layout.activity_search_local_music);
      sKeys.put("layout/activity_search_music_0", com.kh.app.valrerel.R.layout.activity_search_music);
      sKeys.put("layout/activity_singer_0", com.kh.app.valrerel.R.layout.activity_singer);
      sKeys.put("layout/activity_sound_cloud_music_0", com.kh.app.valrerel.R.layout.activity_sound_cloud_music);
      // Likewise activity_video_main here, and fragment_media_control below, each have three tags
      // mapping to one resource id.
      sKeys.put("layout-xlarge/activity_video_main_0", com.kh.app.valrerel.R.layout.activity_video_main);
      sKeys.put("layout-large/activity_video_main_0", com.kh.app.valrerel.R.layout.activity_video_main);
      sKeys.put("layout/activity_video_main_0", com.kh.app.valrerel.R.layout.activity_video_main);
      sKeys.put("layout/content_no_connection_0", com.kh.app.valrerel.R.layout.content_no_connection);
      sKeys.put("layout/custom_media_controller_0", com.kh.app.valrerel.R.layout.custom_media_controller);
      sKeys.put("layout/fragment_album_music_0", com.kh.app.valrerel.R.layout.fragment_album_music);
      sKeys.put("layout/fragment_artist_music_0", com.kh.app.valrerel.R.layout.fragment_artist_music);
      sKeys.put("layout/fragment_cj_chord_mv_0", com.kh.app.valrerel.R.layout.fragment_cj_chord_mv);
      sKeys.put("layout/fragment_ctn_comedy_video_0", com.kh.app.valrerel.R.layout.fragment_ctn_comedy_video);
      sKeys.put("layout/fragment_ctn_video_0", com.kh.app.valrerel.R.layout.fragment_ctn_video);
      sKeys.put("layout/fragment_english_song_0", com.kh.app.valrerel.R.layout.fragment_english_song);
      sKeys.put("layout/fragment_khmertv_channel_0", com.kh.app.valrerel.R.layout.fragment_khmertv_channel);
      sKeys.put("layout/fragment_korea_song_0", com.kh.app.valrerel.R.layout.fragment_korea_song);
      sKeys.put("layout/fragment_local_music_0", com.kh.app.valrerel.R.layout.fragment_local_music);
      sKeys.put("layout/fragment_m_pro_mv_0", com.kh.app.valrerel.R.layout.fragment_m_pro_mv);
      sKeys.put("layout-xlarge/fragment_media_control_0", com.kh.app.valrerel.R.layout.fragment_media_control);
      sKeys.put("layout-large/fragment_media_control_0", com.kh.app.valrerel.R.layout.fragment_media_control);
      sKeys.put("layout/fragment_media_control_0", com.kh.app.valrerel.R.layout.fragment_media_control);
      sKeys.put("layout/fragment_newsong_0", com.kh.app.valrerel.R.layout.fragment_newsong);
      sKeys.put("layout/fragment_oldsong_0", com.kh.app.valrerel.R.layout.fragment_oldsong);
      sKeys.put("layout/fragment_player_0", com.kh.app.valrerel.R.layout.fragment_player);
      sKeys.put("layout/fragment_popularsong_0", com.kh.app.valrerel.R.layout.fragment_popularsong);
      sKeys.put("layout/fragment_remixsong_0", com.kh.app.valrerel.R.layout.fragment_remixsong);
      sKeys.put("layout/fragment_requestsong_0", com.kh.app.valrerel.R.layout.fragment_requestsong);
      sKeys.put("layout/fragment_rhm_mv_0", com.kh.app.valrerel.R.layout.fragment_rhm_mv);
      sKeys.put("layout/fragment_search_yotube_fragment_dialog_0", com.kh.app.valrerel.R.layout.fragment_search_yotube_fragment_dialog);
      sKeys.put("layout/fragment_sunday_mv_0", com.kh.app.valrerel.R.layout.fragment_sunday_mv);
      sKeys.put("layout/fragment_thai_song_0", com.kh.app.valrerel.R.layout.fragment_thai_song);
      sKeys.put("layout/fragment_town_mv_0", com.kh.app.valrerel.R.layout.fragment_town_mv);
      sKeys.put("layout/fragment_town_tv_video_0", com.kh.app.valrerel.R.layout.fragment_town_tv_video);
      sKeys.put("layout/fragment_weddingsong_0", com.kh.app.valrerel.R.layout.fragment_weddingsong);
      sKeys.put("layout/item_binding_downloaded_song_0", com.kh.app.valrerel.R.layout.item_binding_downloaded_song);
      sKeys.put("layout/item_binding_local_song_0", com.kh.app.valrerel.R.layout.item_binding_local_song);
      sKeys.put("layout/item_binding_playing_song_0", com.kh.app.valrerel.R.layout.item_binding_playing_song);
      sKeys.put("layout/item_binding_playlist_song_0", com.kh.app.valrerel.R.layout.item_binding_playlist_song);
      sKeys.put("layout/item_binding_radio_0", com.kh.app.valrerel.R.layout.item_binding_radio);
      sKeys.put("layout/item_binding_song_0", com.kh.app.valrerel.R.layout.item_binding_song);
      sKeys.put("layout/item_binding_soundcloud_song_0", com.kh.app.valrerel.R.layout.item_binding_soundcloud_song);
      sKeys.put("layout/songlist_bottomsheet_0", com.kh.app.valrerel.R.layout.songlist_bottomsheet);
    }
  }

  /**
   * Lists further mappers for data binding to consult alongside this one: the base adapters mapper
   * from the data binding library and an instance of this class. The list is built fresh on each
   * call, with capacity for the two entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.kh.app.valrerel.DataBinderMapperImpl());
    return result;
  }
}
