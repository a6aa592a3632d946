/*
 * Loads image URLs into image views through Glide, showing the music thumbnail drawable while the
 * request is pending.
 */
package com.kh.app.valrerel.helper.image;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kh.app.valrerel.R;

public final class ImageLoader {

    public static void loadThumbnail(AppCompatImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .asDrawable()
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.ic_music_thumbnail_new))
                .into(imageView);
    }

    /**
     * Requests the image at 110 by 110 pixels, center-cropped. It shows the thumbnail drawable
     * both while loading and on failure, whereas loadThumbnail sets only a placeholder.
     */
    public static void loadThumbnailResized(AppCompatImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .asDrawable()
                .load(url)
                .apply(
                        new RequestOptions()
                                .override(110, 110)
                                .error(R.drawable.ic_music_thumbnail_new)
                                .placeholder(R.drawable.ic_music_thumbnail_new)
                                .centerCrop())
                .into(imageView);
    }

}
