/*
 * Declares an abstract app-bar binding. It holds a back button image and a title text view, plus
 * two bindable variables: a title string and a view model. Concrete subclasses implement the two
 * setters and decide how those variables reach the views.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valmetro.mediaroom.tvx.BaseViewModel;

public abstract class AppbarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected String mTitle;

  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * Both view references are final and assigned only here, so a subclass must pass views it has
   * already located in the inflated hierarchy.
   */
  protected AppbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.titleText = titleText;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setViewModel(@Nullable com.valmetro.mediaroom.tvx.BaseViewModel viewModel);
}
