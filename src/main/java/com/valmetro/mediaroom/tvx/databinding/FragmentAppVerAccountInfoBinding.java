/*
 * Base binding for the fragment_app_ver_account_info layout. It exposes the back button, list,
 * LinearLayout root and title views, plus a bindable AppVerAccountInfo view model whose setter the
 * concrete binding implements. Both inflate overloads end in inflateInternal with that layout; the
 * three-argument form supplies DataBindingUtil's default component.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ui.main.settings.AppVerAccountInfo;

public abstract class FragmentAppVerAccountInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected AppVerAccountInfo mViewModel;

  /**
   * _localFieldCount is the number of LiveData fields the subclass observes; the four views are
   * stored as given.
   */
  protected FragmentAppVerAccountInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backBtn, RecyclerView recyclerView, LinearLayout rootView,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable AppVerAccountInfo viewModel);

  @NonNull
  public static FragmentAppVerAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass their own binding component, typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentAppVerAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentAppVerAccountInfoBinding>inflateInternal(inflater, R.layout.fragment_app_ver_account_info, parent, attachToParent, component);
  }
}
