/*
 * Shows option menus for a song and carries out the chosen action for the given Activity. The
 * actions are: downloading after storage permission and a connectivity check, adding the song to
 * an existing or a new Realm playlist, opening its video in the YouTube app or on the web, and
 * opening its album screen. Each menu's item array is built to match the index switch that handles
 * taps on it. The two dialog fields hold the latest playlist picker and name dialog so that later
 * actions can dismiss them. Toasts use a typeface held in a static field that every constructor
 * reloads.
 */
package com.kh.app.valrerel.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.adapter.PlaylistAdapter;
import com.kh.app.valrerel.common.SongDownloadTask;
import com.kh.app.valrerel.model.Album;
import com.kh.app.valrerel.model.LocalSong;
import com.kh.app.valrerel.model.Playlist;
import com.kh.app.valrerel.model.PlaylistMusic;
import com.kh.app.valrerel.realm.RealmManager;
import com.kh.app.valrerel.ui.activity.ListMusicInAlbumActivity;
import com.kh.app.valrerel.utils.CustomTypefaceSpan;
import com.kh.app.valrerel.utils.DpUtils;
import com.kh.app.valrerel.model.SongItem;
import com.valrerel.api.helper.NetworkHelper;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

public class SongOptionsHelper {
    /**
     * The picker last shown by showAddToPlaylistDialog; null until then, and dismissed after a
     * song is added or a playlist is created.
     */
    private AlertDialog playlistDialog;
    private AlertDialog createPlaylistDialog;
    private Activity activity;
    /**
     * Static and shared by all instances; each constructor reloads it. The static helpers use it
     * for toasts, so an instance must exist before they run.
     */
    private static Typeface typeface;

    public SongOptionsHelper(Activity activity) {
        this.activity = activity;
        typeface = Typeface.createFromAsset(activity.getAssets(), "Battambang-Regular.ttf");
    }

    /**
     * Asks for both external storage permissions through Dexter and downloads only if all are
     * granted; a denial does nothing. A rationale request just continues, with no explanation
     * shown.
     */
    private void downloadWithPermission(final Activity activity, final SongItem song) {
        String[] permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,

                Manifest.permission.READ_EXTERNAL_STORAGE };
        Dexter.withActivity(activity)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            downloadSongIfOnline(activity, song);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list,
                            PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Closes the name dialog and also the picker behind it, so cancelling backs out of the whole
     * add-to-playlist flow.
     */
    private void dismissPlaylistDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (playlistDialog != null) playlistDialog.dismiss();
    }

    /**
     * The name view comes from the picker that opened this dialog, so reopening from the same
     * picker shows the same EditText with its earlier text. Any exception while building or
     * showing is printed and swallowed.
     */
    private void showCreatePlaylistDialog(View addPlaylistView, EditText addPlaylistEt,
            SongItem song, View view) {
        try {
            // The name view is kept by the picker; a dialog closed before still holds it.
            if (addPlaylistView.getParent() != null) ((ViewGroup) addPlaylistView.getParent()).removeView(addPlaylistView);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(
                    activity.getResources().getText(R.string.createplaylist_title))
                    .setView(addPlaylistView)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> {
                                createPlaylist(addPlaylistEt, song, dialog, which);
                            })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        dismissPlaylistDialog(dialog, which);
                    });
            createPlaylistDialog = builder.create();
            createPlaylistDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty name saves nothing, but both dialogs are still dismissed. The playlist id is the
     * current time in milliseconds as a decimal string, and the new playlist starts out holding
     * just this song.
     */
    private void createPlaylist(EditText addPlaylistEt, SongItem song, DialogInterface dialog, int i) {
        if (!TextUtils.isEmpty(addPlaylistEt.getText())) {
            Playlist playlist = new Playlist();
            playlist.setId(String.valueOf(System.currentTimeMillis()));
            playlist.setName(addPlaylistEt.getText().toString().trim());
            playlist.setMusics(new RealmList<PlaylistMusic>(toPlaylistMusic(song)));
            RealmManager.getInstance(activity).savePlaylist(playlist);
            CharSequence titleCharSequence = activity.getString(
                    R.string.create_playlist_success);
            SpannableString spannableTitle = new SpannableString(titleCharSequence);
            // The span runs from 0 to the full length, so the whole message is drawn in the loaded
            // typeface.
            spannableTitle.setSpan(new CustomTypefaceSpan("", typeface), 0,
                    spannableTitle.length(),
                    10);
            Toast.makeText(activity, spannableTitle, Toast.LENGTH_SHORT).show();
        }
        // Reached only from a name dialog opened off the picker, so both dialog fields are set by
        // this point.
        createPlaylistDialog.dismiss();
        playlistDialog.dismiss();
    }

    /**
     * Copies the same eight song fields as toPlaylistMusic. Nothing here checks whether the
     * playlist already holds the song, so choosing the same playlist twice appends it twice.
     */
    private void addSongToPlaylist(PlaylistAdapter adapter, SongItem song, AdapterView<?> parent,
            View view, int position, long id) {
        // position indexes the adapter that showAddToPlaylistDialog filled from
        // RealmManager.getAllPlaylists.
        Playlist selectedPlaylist = ((Playlist) adapter.getItem(position));
        PlaylistMusic playlistMusic = new PlaylistMusic();
        playlistMusic.setMusicId(song.getId());
        playlistMusic.setMusicTitle(song.getTitle());
        playlistMusic.setAlbums(song.getAlbums());
        playlistMusic.setImageThumb(song.getThumbUrl());
        playlistMusic.setImageAlbum(song.getAlbumImageUrl());
        playlistMusic.setMusicPath(song.getMusicPath());
        playlistMusic.setMusicDuration(song.getMusicDuration());
        playlistMusic.setVideoId(song.getVideoId());
        // The append runs inside executeTransaction, so it is committed as one Realm write.
        RealmManager.getInstance(activity).getRealm().executeTransaction(
                realm -> appendMusicToPlaylist(selectedPlaylist, playlistMusic, realm));
        CharSequence titleCharSequence = activity.getString(R.string.addsong_playlist_suucess);
        SpannableString spannableTitle = new SpannableString(titleCharSequence);
        spannableTitle.setSpan(new CustomTypefaceSpan("", typeface), 0, spannableTitle.length(),
                10);
        Toast.makeText(activity, spannableTitle, Toast.LENGTH_SHORT).show();
        playlistDialog.dismiss();
    }

    private static void appendMusicToPlaylist(
            Playlist selectedPlaylist, PlaylistMusic playlistMusic, Realm realm) {
        selectedPlaylist.getMusics().add(playlistMusic);
    }

    /**
     * Runs inside the transaction opened by downloadSongIfOnline. The LocalSong built here is used
     * only for its id and is not written by this method. If no stored LocalSong has that music_id,
     * a SongDownloadTask starts; otherwise a toast says the file is already there.
     */
    private static void saveSongIfAbsent(SongItem song, Context context, Realm realm) {
        LocalSong localSong = new LocalSong();
        localSong.setMusicTitle(song.getTitle());
        localSong.setMusicId(song.getId());
        localSong.setMusicDuration(song.getMusicDuration());
        localSong.setMusicPath(song.getMusicPath());
        localSong.setAlbums(song.getAlbums());
        localSong.setImageThumb(song.getThumbUrl());
        localSong.setImageAlbum(song.getAlbumImageUrl());
        localSong.setVideoId(song.getVideoId());

        LocalSong oldSong = realm.where(LocalSong.class)
                .equalTo("music_id", localSong.getMusicId())
                .findFirst();
        if (oldSong == null) {
            new SongDownloadTask(context, song).execute();
        } else {
            CharSequence titleCharSequence = context.getString(R.string.getfilealready);
            SpannableString spannableTitle = new SpannableString(titleCharSequence);
            spannableTitle.setSpan(new CustomTypefaceSpan("", typeface), 0,
                    spannableTitle.length(),
                    20);
            Toast.makeText(context, spannableTitle, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * which indexes the array built in showPlaylistMenu: 0 is add to playlist, and 1 is the video,
     * which appears only when the song has a video id.
     */
    private void onPlaylistMenuItemClick(SongItem song, DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                showAddToPlaylistDialog(song);
                break;
            case 1:
                openInYouTube(song);
                break;
            default:
                break;
        }
    }

    /**
     * A connectivity status above 0 counts as online; 0 or less shows a toast and downloads
     * nothing.
     */
    private static void downloadSongIfOnline(Context context, SongItem song) {
        if (NetworkHelper.getConnectivityStatus(context) > 0) {
            RealmManager.getInstance(context).getRealm().executeTransaction(
                    realm -> saveSongIfAbsent(song, context, realm));
        } else {
            CharSequence titleCharSequence = "have no internet";
            SpannableString spannableTitle = new SpannableString(titleCharSequence);
            spannableTitle.setSpan(new CustomTypefaceSpan("", typeface), 0,
                    spannableTitle.length(),
                    20);
            Toast.makeText(context, spannableTitle, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * which indexes the array built in showSongMenu. With a video the items are download, add,
     * video and album (0 to 3); without one they are download, add and album. For example, a song
     * with no video id whose third item is tapped gives which 2, fails the video check and falls
     * through to openAlbum.
     */
    private void onSongMenuItemClick(SongItem song, DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                downloadWithPermission(activity, song);
                break;
            case 1:
                showAddToPlaylistDialog(song);
                break;
            case 2:
                if (!DpUtils.isEmpty(song.getVideoId())) {
                    openInYouTube(song);
                    break;
                }
                // Without a video the third entry is the album entry.
            case 3:
                openAlbum(song);
                break;
            default:
                break;
        }
    }

    /**
     * The Album carries only its id and image; any exception during the launch is swallowed
     * without output.
     */
    private void openAlbum(SongItem song) {
        try {
            Album album = new Album();
            album.setId(song.getAlbumId());
            album.setImageUrl(song.getAlbumImageUrl());
            ListMusicInAlbumActivity.launch(activity, album);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new picker on each call, listing playlists in the order getAllPlaylists returns
     * them. One name-entry view is inflated per picker and reused every time its create button is
     * pressed, which is why showCreatePlaylistDialog detaches it from any earlier parent first.
     */
    private void showAddToPlaylistDialog(SongItem song) {
        View addPlaylistView = LayoutInflater.from(activity)
                .inflate(R.layout.addplaylist_item, null, false);
        ListView addPlaylistListView = addPlaylistView.findViewById(R.id.listview_playlist);
        ImageButton createPlaylistBtn = addPlaylistView.findViewById(R.id.create_playlist);
        PlaylistAdapter playlistAdapter = new PlaylistAdapter(activity);
        List<Playlist> listPlaylist = RealmManager.getInstance(activity).getAllPlaylists();
        for (Playlist playlist : listPlaylist) {
            playlistAdapter.addPlaylist(playlist);
        }
        addPlaylistListView.setAdapter(playlistAdapter);
        addPlaylistListView.setOnItemClickListener(
                (parent, view, position, id) -> {
                    addSongToPlaylist(playlistAdapter, song, parent, view, position, id);
                });
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setTitle("Add Song to Playlist").setView(addPlaylistView);
        playlistDialog = b.create();
        playlistDialog.show();
        // create view create playlist
        View addPlaylistEtView = LayoutInflater.from(activity)
                .inflate(R.layout.editplaylist_item, null);
        EditText addPlaylistEt = addPlaylistEtView.findViewById(R.id.add_playlist);
        createPlaylistBtn.setOnClickListener(view -> {
            showCreatePlaylistDialog(addPlaylistEtView, addPlaylistEt, song, view);
        });
    }

    /**
     * Copies the same eight fields that addSongToPlaylist sets, for use as the first entry of a
     * new playlist.
     */
    private PlaylistMusic toPlaylistMusic(SongItem song) {
        PlaylistMusic playlistMusic = new PlaylistMusic();
        playlistMusic.setMusicId(song.getId());
        playlistMusic.setMusicTitle(song.getTitle());
        playlistMusic.setAlbums(song.getAlbums());
        playlistMusic.setImageThumb(song.getThumbUrl());
        playlistMusic.setImageAlbum(song.getAlbumImageUrl());
        playlistMusic.setMusicPath(song.getMusicPath());
        playlistMusic.setMusicDuration(song.getMusicDuration());
        playlistMusic.setVideoId(song.getVideoId());

        return playlistMusic;
    }

    /**
     * First tries the YouTube app's own URI scheme; if no activity handles it, the same video id
     * opens as a web watch page. Any other exception is printed.
     */
    private void openInYouTube(SongItem song) {
        try {
            Intent appIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("vnd.youtube:" + song.getVideoId()));
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.youtube.com/watch?v=" + song.getVideoId()));
            try {
                activity.startActivity(appIntent);
            } catch (ActivityNotFoundException ex) {
                activity.startActivity(webIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The item order must stay in step with onSongMenuItemClick: three entries without a video id,
     * four with one.
     */
    public void showSongMenu(SongItem song) {
        String[] items = DpUtils.isEmpty(song.getVideoId())
                ? new String[]{
                activity.getResources().getString(R.string.download_song),
                activity.getResources().getString(R.string.addto_playlist),
                activity.getResources().getString(R.string.title_go_album) }
                : new String[]{
                activity.getResources().getString(R.string.download_song),
                activity.getResources().getString(R.string.addto_playlist),
                activity.getResources().getString(R.string.view_video),
                activity.getResources().getString(R.string.title_go_album) };

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, items);
        new AlertDialog.Builder(activity).setAdapter(adapter,
                        (dialog, which) -> {
                            onSongMenuItemClick(song, dialog, which);
                        }).create()
                .show();
    }

    /**
     * The item order must stay in step with onPlaylistMenuItemClick: one entry without a video id,
     * two with one.
     */
    public void showPlaylistMenu(SongItem song) {
        String[] items = DpUtils.isEmpty(song.getVideoId()) ? new String[]{
                activity.getResources().getString(R.string.addto_playlist) }
                : new String[]{
                activity.getResources().getString(R.string.addto_playlist),
                activity.getResources().getString(R.string.view_video) };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, items);
        new AlertDialog.Builder(activity).setAdapter(adapter,
                (dialog, which) -> {
                    onPlaylistMenuItemClick(song, dialog, which);
                }).create().show();
    }
}
