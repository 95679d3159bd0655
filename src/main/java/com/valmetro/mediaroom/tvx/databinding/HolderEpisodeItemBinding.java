/*
 * Declares the binding type for the episode row layout. It holds final references to the row's
 * views, including the included duration row binding, and the bound episode item. The protected
 * constructor receives every view already resolved and only stores them. inflate obtains the
 * binding for the episode item layout through the library, and getItem returns the value held in
 * mItem.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ui.main.details.EpisodeItem;

public abstract class HolderEpisodeItemBinding extends ViewDataBinding {
  @NonNull
  public final View dummyView;

  /**
   * This is the binding of an included layout, so its views are reached through this object rather
   * than as separate fields here.
   */
  @NonNull
  public final LayoutDurationWithCheckmarkBinding durationRowLayout;

  @NonNull
  public final TextView episodeTitle;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Guideline imageEndGuideline;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final ProgressBar playbackProgressBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView recEditBtn;

  @NonNull
  public final TextView subText1;

  @NonNull
  public final View view;

  @Bindable
  protected EpisodeItem mItem;

  protected HolderEpisodeItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dummyView, LayoutDurationWithCheckmarkBinding durationRowLayout,
      TextView episodeTitle, ImageView image, Guideline imageEndGuideline, ImageView playBtn,
      ProgressBar playbackProgressBar, ProgressBar progressBar, ImageView recEditBtn,
      TextView subText1, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dummyView = dummyView;
    this.durationRowLayout = durationRowLayout;
    this.episodeTitle = episodeTitle;
    this.image = image;
    this.imageEndGuideline = imageEndGuideline;
    this.playBtn = playBtn;
    this.playbackProgressBar = playbackProgressBar;
    this.progressBar = progressBar;
    this.recEditBtn = recEditBtn;
    this.subText1 = subText1;
    this.view = view;
  }

  @NonNull
  public static HolderEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HolderEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the episode item layout with the given component; the three-argument overload
    // passes the default component.
    return ViewDataBinding.<HolderEpisodeItemBinding>inflateInternal(inflater, R.layout._holder_episode_item, root, attachToRoot, component);
  }

  public abstract void setItem(@Nullable EpisodeItem item);

  @Nullable
  public EpisodeItem getItem() {
    return mItem;
  }
}
