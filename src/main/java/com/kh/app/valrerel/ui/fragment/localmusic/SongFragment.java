/*
 * Lists the device's local audio as song rows, each built from a JSON object and held by a
 * SongItemPresenter. onViewCreated creates the presenter, wires its listener and the binding, then
 * requests storage permission. loadSongs runs only once every permission is granted, and
 * pull-to-refresh repeats that request and reload. While loading, each kept track is also filed
 * into a Folder of musicLibrary keyed by its parent directory name. songPlayListener passes the
 * presenter's list to DpUtils as the playing list and tells the host activity, cast in onAttach,
 * which index to play.
 */
package com.kh.app.valrerel.ui.fragment.localmusic;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.selector.CompositeTypeSelector;
import com.valrerel.api.recycler.selector.ItemTypeSelector;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.base.BaseFragment;
import com.kh.app.valrerel.binding.LocalMusicBinding;
import com.kh.app.valrerel.common.SongSearchUtils;
import com.kh.app.valrerel.dialog.SongOptionsHelper;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.model.local.Folder;
import com.kh.app.valrerel.model.local.MusicLibrary;
import com.kh.app.valrerel.model.local.Track;
import com.kh.app.valrerel.model.local.TrackComparator;
import com.kh.app.valrerel.helper.filter.RangeFilter;
import com.kh.app.valrerel.loader.LocalMusicLoader;
import com.kh.app.valrerel.ui.fragment.SongPlayListener;
import com.kh.app.valrerel.utils.DpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

// local song
public class SongFragment extends BaseFragment {
    /**
     * Set in onCreateView and used in onViewCreated for the presenter, the fragment and the
     * refresh listener.
     */
    private LocalMusicBinding binding;
    /**
     * songs and songsView hold the same Track objects. Only songsView is turned into presenter
     * rows.
     */
    private List<Track> songs = new ArrayList<>();
    private SongItemPresenter songAdapter;
    private List<Track> songsView = new ArrayList<>();
    /**
     * Created on the first load and kept across reloads. loadSongs files each kept track into one
     * of its folders.
     */
    private MusicLibrary musicLibrary;
    /**
     * Host activity cast in onAttach. playSong calls onPlaySong on it.
     */
    private SongPlayListener callback;
    /**
     * Set as the presenter's listener in onViewCreated. It builds a SongOptionsHelper on the
     * current activity and shows its playlist menu for the song.
     */
    private OnItemClickListener<SongItem> songMenuListener = new OnItemClickListener<SongItem>() {
        @Override
        public void onClick(SongItem media, View view) {
            showSongMenu(media, view);
        }

        private void showSongMenu(SongItem song, View view) {
            new SongOptionsHelper(getActivity()).
                    showPlaylistMenu(song);
        }
    };

    /**
     * Makes the presenter's items the playing list and reports the tapped song's index to the
     * host.
     */
    public OnItemClickListener<SongItem> songPlayListener = new OnItemClickListener<SongItem>() {
        @Override
        public void onClick(SongItem media, View view) {
            playSong(media, view);
        }

        private void playSong(SongItem model, View view) {

            // The position is found with indexOf on the presenter's items, which are in sorted
            // order, and that same list and index go to both DpUtils and the host.
            int position = songAdapter.items.indexOf(model);
            DpUtils.setPlayingList(songAdapter.items, position);
            callback.onPlaySong(position);
        }
    };

    private void loadSongs() {
        if (musicLibrary == null) {
            musicLibrary = new MusicLibrary();
        }
        songs.clear();
        songsView.clear();
        // The presenter's items are cleared too, so this needs songAdapter, which onViewCreated
        // creates before requesting permission.
        songAdapter.items.clear();
        ContentResolver musicResolver = getContext().getContentResolver();
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // A null projection returns every column. A null or empty cursor skips the loop and leaves
        // the rows empty.
        Cursor musicCursor = musicResolver.query(musicUri, null, null, null, null);
        if (musicCursor != null && musicCursor.moveToFirst()) {
            Track track;
            //get columns
            int titleColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.TITLE);
            int idColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media._ID);
            int artistColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.ARTIST);
            int albumColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.ALBUM);
            int pathColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int durationColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            //add songs to list
            do {
                long thisId = musicCursor.getLong(idColumn);
                String thisTitle = musicCursor.getString(titleColumn);
                String thisArtist = musicCursor.getString(artistColumn);
                String thisAlbum = musicCursor.getString(albumColumn);
                String path = musicCursor.getString(pathColumn);
                long dur = musicCursor.getLong(durationColumn);
                // DURATION is in milliseconds, so tracks of 10 seconds or less are left out, and
                // so are tracks in a blacklisted folder.
                if (dur > 10000 && !LocalMusicLoader.isBlacklisted(getContext(), path)) {
                    track = new Track(thisId, thisTitle, thisArtist, thisAlbum, path, dur);
                    songs.add(track);
                    songsView.add(track);
                    // get folder name
                    String parentDirName = new File(path).getParentFile().getName();
                    // search folder song
                    if (SongSearchUtils.findFolderByName(parentDirName, musicLibrary) == null) {
                        Folder folder = new Folder(parentDirName);
                        folder.getTracks().add(track);
                        musicLibrary.getFolders().add(folder);
                    } else {
                        SongSearchUtils.findFolderByName(parentDirName, musicLibrary).getTracks().add(track);
                    }
                }
            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null) {
            musicCursor.close();
        }
        // Sets the JDK property that selects the legacy merge sort before the sorts below.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        try {
            // With no kept tracks, the presenter stays empty after the clear above.
            if (songs.size() > 0) {
                // songs is sorted as well, but only songsView feeds the rows below.
                Collections.sort(songs, new TrackComparator());
                Collections.sort(songsView, new TrackComparator());
                for (Track track : songsView) {
                    // Each track becomes a JSON object that the SongItem is built from. The id is
                    // stored as a decimal string.
                    JSONObject obj = new JSONObject();
                    // Formats the millisecond duration as minutes and seconds: 245000 ms shows as
                    // 4:05.
                    String time = DpUtils.formatDuration((int) track.getDuration());
                    Uri fileUri = Uri.fromFile(new File(track.getPath()));
                    obj.put("id", Long.toString(track.getId()));
                    obj.put("music_title", track.getTitle());
                    obj.put("music_duration", time);
                    // The album image and thumbnail entries both hold the audio file's own path.
                    obj.put("image_album", fileUri.getPath());
                    obj.put("albums", track.getAlbum());
                    obj.put("image_thumb", fileUri.getPath());
                    obj.put("music_type", 3); // offline track
                    obj.put("music_path", fileUri.getPath());
                    // Rows are added in songsView's sorted order, which is the order playSong's
                    // indexOf sees.
                    songAdapter.addOrReplace(new SongItem(obj));
                }
            }
        } catch (Exception e) {
            // A failure while building any row ends the loop, and rows added before it stay.
            e.printStackTrace();
        }

    }

    /**
     * Asks for both storage permissions and calls loadSongs only if all are granted.
     */
    private void requestStoragePermission() {
        String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        Dexter.withActivity(getActivity()).
                withPermissions(permissions).
                withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissionList, PermissionToken token) {
                        // Goes on to the system dialog without an explanation step.
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            loadSongs();
                        }
                    }
                }).check();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_local_music, container, false);
        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        return "Songs";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // callback is set only when the host implements SongPlayListener; otherwise the
            // failed cast is printed and callback stays null.
            callback = (SongPlayListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before requestStoragePermission, because loadSongs clears and
        // fills its items.
        songAdapter = new SongItemPresenter();
        // Hands this fragment and the presenter to the binding, so the layout can reach them.
        binding.setFragment(this);
        songAdapter.setListener(songMenuListener);
        binding.setPresenter(songAdapter);
        requestStoragePermission();
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.swipeRefreshLayout.setRefreshing(false);
                // Clears the spinner at once, then reruns the permission check, which reloads all
                // songs when granted.
                requestStoragePermission();
            }
        });
    }

    public ItemTypeSelector<ItemViewModel> createItemFactory() {
        // Wraps a single RangeFilter that names the local song row layout.
        return new CompositeTypeSelector<>(new RangeFilter(1, R.layout.item_binding_local_song));
    }
}
