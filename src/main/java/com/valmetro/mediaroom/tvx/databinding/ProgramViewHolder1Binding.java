/*
 * Declares the view fields and the view model property of the program holder layout, plus static
 * inflate helpers that create the binding. A concrete subclass supplies the binding logic behind
 * setViewModel. inflate loads R.layout.program_view_holder1 through
 * ViewDataBinding.inflateInternal, and the overload without a component passes DataBindingUtil's
 * default component.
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

public abstract class ProgramViewHolder1Binding extends ViewDataBinding {
  @NonNull
  public final ImageView homeInOut;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView placeHolderImage;

  @NonNull
  public final TextView placeHolderText;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ConstraintLayout programHolder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtext;

  @NonNull
  public final TextView text;

  /**
   * Holds the current model for subclasses; the subclass's setViewModel writes it, not this class.
   */
  @Bindable
  protected ProgramHolderViewModel mViewModel;

  /**
   * Receives views that the subclass has already located and cast, and stores each one in a final
   * field. _localFieldCount sizes the base class's observation slots.
   */
  protected ProgramViewHolder1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView homeInOut, ImageView image, ImageView placeHolderImage, TextView placeHolderText,
      ImageView playIcon, ConstraintLayout programHolder, ProgressBar progressBar, TextView subtext,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeInOut = homeInOut;
    this.image = image;
    this.placeHolderImage = placeHolderImage;
    this.placeHolderText = placeHolderText;
    this.playIcon = playIcon;
    this.programHolder = programHolder;
    this.progressBar = progressBar;
    this.subtext = subtext;
    this.text = text;
  }

  public abstract void setViewModel(@Nullable ProgramHolderViewModel viewModel);

  @NonNull
  public static ProgramViewHolder1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes to the component overload with the default component, so both entry points share one
    // inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass an explicit binding component.
   */
  @NonNull
  @Deprecated
  public static ProgramViewHolder1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProgramViewHolder1Binding>inflateInternal(inflater, R.layout.program_view_holder1, root, attachToRoot, component);
  }
}
