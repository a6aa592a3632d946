/*
 * Holds the fifteen player views as final public fields, each set once by the constructor. A
 * subclass calls that constructor with the views it has mapped from the layout. Nothing here
 * observes data or binds values.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.khmermusic.playerview.MusicPlayerView;

/**
 * Views of the full player. No variables are declared; the activity sets the views itself.
 */
public abstract class ActivityMusicPlayerBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView artistView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView currentTimeView;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final MusicPlayerView playerView;

  @NonNull
  public final ImageButton playlistButton;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final ImageButton repeatButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageButton shuffleButton;

  @NonNull
  public final TextView titleView;

  /**
   * View arguments come in alphabetical order of the field names, from adView to titleView, not in
   * layout order. A subclass must therefore pass each view in the matching position.
   */
  protected ActivityMusicPlayerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AdView adView, TextView artistView, ImageView coverImage, TextView currentTimeView,
      TextView durationView, ProgressBar loadingBar, ImageButton nextButton, ImageButton playButton,
      MusicPlayerView playerView, ImageButton playlistButton, ImageButton previousButton,
      ImageButton repeatButton, SeekBar seekBar, ImageButton shuffleButton, TextView titleView) {
    // _localFieldCount is how many observed slots the subclass uses;
    // ActivityMusicPlayerBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.artistView = artistView;
    this.coverImage = coverImage;
    this.currentTimeView = currentTimeView;
    this.durationView = durationView;
    this.loadingBar = loadingBar;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.playerView = playerView;
    this.playlistButton = playlistButton;
    this.previousButton = previousButton;
    this.repeatButton = repeatButton;
    this.seekBar = seekBar;
    this.shuffleButton = shuffleButton;
    this.titleView = titleView;
  }
}
