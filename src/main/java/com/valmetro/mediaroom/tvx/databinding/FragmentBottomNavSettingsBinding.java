/*
 * Exposes the settings screen's views as typed fields plus a bindable SettingsViewModel slot, and
 * inflates the fragment_bottom_nav_settings layout through ViewDataBinding.inflateInternal into a
 * concrete subclass. The subclass supplies the views it finds in the inflated hierarchy and
 * implements setViewModel, which stores the model and schedules a rebind.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ui.main.settings.SettingsViewModel;

public abstract class FragmentBottomNavSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView editProfileBtn;

  @NonNull
  public final TextView loginLogoutBtn;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nullable because one subclass has no such view in its layout and passes null here, so callers
   * must check it before use.
   */
  @Nullable
  public final FragmentContainerView settingsSecondFragment;

  /**
   * Written by setViewModel in the subclasses and read at the start of each binding pass; a null
   * model makes the next pass bind null text and visibility 0 to both buttons.
   */
  @Bindable
  protected SettingsViewModel mViewModel;

  /**
   * _localFieldCount is how many observable slots the subclass tracks; both subclasses pass 4, one
   * for each LiveData they observe on the view model.
   */
  protected FragmentBottomNavSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView editProfileBtn, TextView loginLogoutBtn, ImageView logo,
      NestedScrollView nestedScrollView, RecyclerView recyclerView,
      FragmentContainerView settingsSecondFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editProfileBtn = editProfileBtn;
    this.loginLogoutBtn = loginLogoutBtn;
    this.logo = logo;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.settingsSecondFragment = settingsSecondFragment;
  }

  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  @NonNull
  public static FragmentBottomNavSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience overload that uses the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBottomNavSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBottomNavSettingsBinding>inflateInternal(inflater, R.layout.fragment_bottom_nav_settings, root, attachToRoot, component);
  }
}
