package com.kh.app.valrerel.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import cn.jzvd.JzvdStd;
import com.google.android.material.tabs.TabLayout;

/**
 * Common base of the three activity_video_main variants (layout, layout-large, layout-xlarge):
 * the player at the top, the tab strip and the pager of video tabs.
 */
public abstract class ActivityVideoMainBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final JzvdStd videoPlayer;

  @NonNull
  public final ViewPager viewPager;

  protected ActivityVideoMainBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, JzvdStd videoPlayer, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.videoPlayer = videoPlayer;
    this.viewPager = viewPager;
  }
}
