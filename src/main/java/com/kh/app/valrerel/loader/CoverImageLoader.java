package com.kh.app.valrerel.loader;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kh.app.valrerel.R;

/**
 * Shows the cover picture embedded in an audio file of the device.
 */
public class CoverImageLoader {
    private final Context context;

    public CoverImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Loads the picture embedded in the file at path, or shows the default cover when it has none.
     */
    public void load(String path, ImageView imageView) {
        byte[] picture = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            picture = retriever.getEmbeddedPicture();
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (picture == null) {
            imageView.setImageResource(R.drawable.ic_music_thumbnail_new);
        } else {
            Glide.with(context).load(picture).placeholder(R.drawable.ic_music_thumbnail_new).into(imageView);
        }
    }
}
