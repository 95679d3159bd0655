/*
 * Declares the binding type for the PIN layout. It exposes the RecyclerView and the root
 * LinearLayout and holds a bindable PinViewModel whose setter subclasses must supply. Callers
 * obtain an instance through inflate, which inflates R.layout.fragment_pin and returns the binding
 * created for it.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.PinViewModel;

public abstract class FragmentPinBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rootView;

  @Bindable
  protected PinViewModel mViewModel;

  /**
   * The local field count tells the base class how many observable values the subclass registers.
   */
  protected FragmentPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, LinearLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.rootView = rootView;
  }

  public abstract void setViewModel(@Nullable PinViewModel viewModel);

  @NonNull
  public static FragmentPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and casts the binding created for it to this type.
    return ViewDataBinding.<FragmentPinBinding>inflateInternal(inflater, R.layout.fragment_pin, root, attachToRoot, component);
  }
}
