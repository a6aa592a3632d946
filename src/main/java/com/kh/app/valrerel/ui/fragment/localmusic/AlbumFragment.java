/*
 * Shows the device's local audio grouped by album name in a grid, and opens a track list for the
 * tapped album. Once the view exists, a storage permission request runs, and loadAlbums is called
 * only if every requested permission is granted. loadAlbums queries MediaStore, drops short or
 * blacklisted tracks, groups the rest into two lists built in step, sorts them and binds the grid.
 * The binding set in onCreateView must be in place before that callback runs, because loadAlbums
 * writes to its recycler view. Pull-to-refresh only stops the spinner and does not reload.
 */
package com.kh.app.valrerel.ui.fragment.localmusic;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.adapter.AlbumAdapter;
import com.kh.app.valrerel.base.BaseFragment;
import com.kh.app.valrerel.binding.AlbumMusicBinding;
import com.kh.app.valrerel.common.GridSpacingDecoration;
import com.kh.app.valrerel.common.SongSearchUtils;
import com.kh.app.valrerel.listener.ItemClickListener;
import com.kh.app.valrerel.loader.LocalMusicLoader;
import com.kh.app.valrerel.model.AlbumItem;
import com.kh.app.valrerel.model.local.AlbumComparator;
import com.kh.app.valrerel.model.local.AlbumGroup;
import com.kh.app.valrerel.model.local.MusicLibrary;
import com.kh.app.valrerel.model.local.Track;
import com.kh.app.valrerel.ui.activity.LocalTrackActivity;
import com.kh.app.valrerel.utils.DeviceUtils;
import com.kh.app.valrerel.utils.DpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumFragment extends BaseFragment {
    /**
     * Set in onCreateView. loadAlbums uses binding.recyclerView and onViewCreated uses
     * binding.swipeRefreshLayout, so both need it non-null.
     */
    private AlbumMusicBinding binding;
    /**
     * Grid column count. loadAlbums resets it to 3 on a tablet and 2 otherwise, and the same value
     * goes to both the layout manager and the spacing decoration.
     */
    private int spanCount = 2;
    private AlbumAdapter adapter;
    private MusicLibrary musicLibrary;
    /**
     * Album groups in first-seen order while loading. albums and albumEntries gain a group at the
     * same step for each new name, so an index found in one is valid in the other.
     */
    private List<AlbumGroup> albums = new ArrayList<>();
    private List<AlbumGroup> albumEntries = new ArrayList<>();

    /**
     * Asks for both storage permissions and calls loadAlbums only when all are granted. If any is
     * denied, nothing loads and the grid stays empty.
     */
    private void requestStoragePermission() {
        String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        Dexter.withActivity(getActivity()).
                withPermissions(permissions).
                withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissionList, PermissionToken token) {
                        // Goes on to the system dialog without showing an explanation first.
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            loadAlbums();
                        }
                    }
                }).check();
    }

    private void loadAlbums() {
        if (musicLibrary == null) {
            musicLibrary = new MusicLibrary();
        }
        // Both lists are emptied first, so a second load rebuilds the groups instead of appending
        // to the old ones.
        albums.clear();
        albumEntries.clear();
        ContentResolver musicResolver = getContext().getContentResolver();
        Uri musicUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // A null projection returns every column and a null sort order leaves row order to the
        // provider. An empty result makes moveToFirst false, so the loop is skipped.
        Cursor musicCursor = musicResolver.query(musicUri, null, null, null, null);
        if (musicCursor != null && musicCursor.moveToFirst()) {
            Track track;
            //get columns
            int titleColumn = musicCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media.TITLE);
            int idColumn = musicCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media._ID);
            int artistColumn = musicCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media.ARTIST);
            int albumColumn = musicCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media.ALBUM);
            int pathColumn = musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DATA);
            int durationColumn = musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DURATION);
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

                    // Rows with a null album are dropped. Grouping is by exact album name: three
                    // kept rows tagged "Blue" become one group of three tracks in cursor order.
                    if (thisAlbum != null) {
                        int pos = SongSearchUtils.indexOfAlbum(thisAlbum, albums);
                        if (pos != -1) {
                            albums.get(pos).getTracks().add(track);
                        } else {
                            List<Track> ts = new ArrayList<>();
                            ts.add(track);
                            albums.add(new AlbumGroup(thisAlbum, ts));
                        }
                        // pos was found in albums but is also used to index albumEntries. This
                        // holds only because both lists got a new group together for every new
                        // name.
                        if (pos != -1) {
                            albumEntries.get(pos).getTracks().add(track);
                        } else {
                            List<Track> ts = new ArrayList<>();
                            ts.add(track);
                            albumEntries.add(new AlbumGroup(thisAlbum, ts));
                        }
                    }
                }
            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null) {
            musicCursor.close();
        }
        // Sets the JDK property that selects the legacy merge sort before the two sorts below.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        try {
            // With no albums, the grid gets no layout manager or adapter.
            if (albums.size() > 0) {
                // Each list is sorted separately with its own comparator, so the matching indices
                // used while grouping no longer apply after this.
                Collections.sort(albums, new AlbumComparator());
                Collections.sort(albumEntries, new AlbumComparator());
                if (DeviceUtils.isTablet(getContext())) {

                    spanCount = 3;
                } else {
                    spanCount = 2;
                }
                GridLayoutManager grid = new GridLayoutManager(getContext(), spanCount);
                grid.setOrientation(GridLayoutManager.VERTICAL);
                binding.recyclerView.setLayoutManager(grid);
                // Item spacing is 10 dp converted to pixels for this screen.
                binding.recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, DpUtils.dpToPx(10, getActivity()), true));
                binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
                adapter = new AlbumAdapter(getContext());
                binding.recyclerView.setAdapter(adapter);
                // Each group becomes one grid item whose name and title are both the album name,
                // and whose tracks are the group's own list.
                for (AlbumGroup g : albumEntries) {
                    AlbumItem item = new AlbumItem();
                    item.setName(g.getName());
                    item.setTitle(g.getName());
                    item.setTracks(g.getTracks());
                    adapter.addItem(item);
                }
                adapter.setOnItemClickListener(new ItemClickListener<AlbumItem>() {
                    public void onAlbumSelected(AlbumItem item) {
                        // Hands the tapped album's tracks to LocalTrackActivity.
                        LocalTrackActivity.start(getContext(), item.getTracks());
                    }

                    @Override
                    public void onItemClick(AlbumItem item) {
                        onAlbumSelected(item);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while sorting or binding is printed, and the grid is left as far as it
            // got.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_album_music, container, false);
        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        return "Albums";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView so the view exists when the load writes to the
        // recycler view.
        requestStoragePermission();
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only clears the spinner; the album list is not reloaded.
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
