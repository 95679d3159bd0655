/*
 * Declares the view fields of a settings row that links to an app destination: top and bottom
 * dividers, main text, chevron text and an arrow. It also holds the bindable
 * ValmetroListViewItem.AppNavigation item. Static inflate methods build the binding from the
 * layout, and a subclass supplies setItem and the binding logic.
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

public abstract class HolderSettingAppLinkBinding extends ViewDataBinding {
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView chevronText;

  @NonNull
  public final ImageView rightChevronArrow;

  @NonNull
  public final TextView text;

  @NonNull
  public final View topDivider;

  @Bindable
  protected ValmetroListViewItem.AppNavigation mItem;

  /**
   * Views come in already located by the subclass and are only stored here.
   */
  protected HolderSettingAppLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomDivider, TextView chevronText, ImageView rightChevronArrow, TextView text,
      View topDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDivider = bottomDivider;
    this.chevronText = chevronText;
    this.rightChevronArrow = rightChevronArrow;
    this.text = text;
    this.topDivider = topDivider;
  }

  /**
   * The subclass stores the item and schedules a rebind.
   */
  public abstract void setItem(@Nullable ValmetroListViewItem.AppNavigation item);

  @NonNull
  public static HolderSettingAppLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    // Delegates with the default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSettingAppLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; attachToParent decides whether
    // the view joins root.
    return ViewDataBinding.<HolderSettingAppLinkBinding>inflateInternal(inflater, com.valvovio.R.layout._holder_setting_app_link, root, attachToParent, component);
  }
}
