/*
 * Declares the binding type for the dialog button row layout, holding the bound list item and the
 * static inflate entry points; a subclass supplies setItem.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem;

public abstract class HolderDialogButtonBinding extends ViewDataBinding {
  @Bindable
  protected ValmetroListViewItem.DialogButton mItem;

  protected HolderDialogButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HolderDialogButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. The four-argument overload inflates the dialog button
    // layout and returns the binding type that the library maps to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HolderDialogButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<HolderDialogButtonBinding>inflateInternal(inflater, R.layout._holder_dialog_button, root, attachToRoot, component);
  }

  public abstract void setItem(@Nullable ValmetroListViewItem.DialogButton item);
}
