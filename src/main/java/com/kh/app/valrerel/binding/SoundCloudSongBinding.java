/*
 * Holds the views of one song row (title, cover image, duration icon and text, artist text and a
 * more button) and the SongItem bound to it. SoundCloudSongBindingImpl supplies the views and adds
 * setItem, which stores the item here and schedules a rebind of the row.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.utils.TextViewKhmerNokoraFont;

public abstract class SoundCloudSongBinding extends ViewDataBinding {

    public final TextViewKhmerNokoraFont songTitle;
    public final AppCompatImageView coverImage;
    public final AppCompatImageView durationIcon;
    public final TextViewKhmerNokoraFont artistName;
    public final ImageButton moreButton;
    public final TextViewKhmerNokoraFont durationText;
    /**
     * Set through setItem in the subclass. Binding reads it to fill the row's texts, cover image
     * and more-button listener.
     */
    protected SongItem item;

    protected SoundCloudSongBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextViewKhmerNokoraFont songTitle
        , AppCompatImageView coverImage
        , AppCompatImageView durationIcon
        , TextViewKhmerNokoraFont artistName
        , ImageButton moreButton
        , TextViewKhmerNokoraFont durationText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.songTitle = songTitle;
        this.coverImage = coverImage;
        this.durationIcon = durationIcon;
        this.artistName = artistName;
        this.moreButton = moreButton;
        this.durationText = durationText;
    }

}
