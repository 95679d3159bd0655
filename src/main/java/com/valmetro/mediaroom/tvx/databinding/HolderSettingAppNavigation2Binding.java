/*
 * Declares the arrow and text views of a second settings navigation row and the bindable
 * ValmetroListViewItem.AppNavigation2 item. Static inflate methods build the binding from its
 * layout, and a subclass implements setItem.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem;

public abstract class HolderSettingAppNavigation2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView rightChevronArrow;

  @NonNull
  public final TextView text;

  @Bindable
  protected ValmetroListViewItem.AppNavigation2 mItem;

  protected HolderSettingAppNavigation2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView rightChevronArrow, TextView text) {
    // Only stores the views that the subclass has already located.
    super(_bindingComponent, _root, _localFieldCount);
    this.rightChevronArrow = rightChevronArrow;
    this.text = text;
  }

  public abstract void setItem(@Nullable ValmetroListViewItem.AppNavigation2 item);

  @NonNull
  public static HolderSettingAppNavigation2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    // Delegates with the default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSettingAppNavigation2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, adding the view to root only
    // when attachToParent is true.
    return ViewDataBinding.<HolderSettingAppNavigation2Binding>inflateInternal(inflater, com.valvovio.R.layout._holder_setting_app_navigation_2, root, attachToParent, component);
  }
}
