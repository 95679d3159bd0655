/*
 * Declares the binding type for the fav_program_view_holder layout: nine views held as final
 * fields and a bindable ProgramHolderViewModel. The inflate methods build a concrete binding
 * through ViewDataBinding.inflateInternal, and subclasses must implement setViewModel.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ui.main.topnavhome.ProgramHolderViewModel;

/**
 * Subclasses supply the view references and the binding logic; this type only fixes the view set
 * and the view-model slot.
 */
public abstract class FavProgramViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView channelImage;

  @NonNull
  public final ImageView homeInOut;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView placeHolderText;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ConstraintLayout programHolder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the view model last passed to setViewModel, which subclasses use when binding.
   */
  @Bindable
  protected ProgramHolderViewModel mViewModel;

  /**
   * _localFieldCount is passed on to the superclass as the number of observed fields; the views
   * come from the layout's mapped slots.
   */
  protected FavProgramViewHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView channelImage, ImageView homeInOut, ImageView image, TextView placeHolderText,
      ImageView playIcon, ConstraintLayout programHolder, ProgressBar progressBar,
      TextView subTitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelImage = channelImage;
    this.homeInOut = homeInOut;
    this.image = image;
    this.placeHolderText = placeHolderText;
    this.playIcon = playIcon;
    this.programHolder = programHolder;
    this.progressBar = progressBar;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }

  /**
   * Subclasses store the view model and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable ProgramHolderViewModel viewModel);

  /**
   * Uses the default binding component from DataBindingUtil.
   */
  @NonNull
  public static FavProgramViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fav_program_view_holder, attaching it to parent only when attachToParent is true.
   */
  @Deprecated
  @NonNull
  public static FavProgramViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FavProgramViewHolderBinding>inflateInternal(inflater, R.layout.fav_program_view_holder, parent, attachToParent, component);
  }
}
