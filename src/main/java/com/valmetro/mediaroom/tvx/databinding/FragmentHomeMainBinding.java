/*
 * Holds typed references to the home screen's app bar, cast button, pager, logo, tabs and toolbar,
 * and attaches them to an already inflated view. It has no bindable variables, so these fields are
 * its whole interface, each filled once in the constructor.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valvovio.R;

public abstract class FragmentHomeMainBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final ViewPager2 homePager;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is 0 here because nothing in this layout is observed.
   */
  protected FragmentHomeMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, MediaRouteButton castButton, ViewPager2 homePager, ImageView logo,
      TabLayout tabLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.castButton = castButton;
    this.homePager = homePager;
    this.logo = logo;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  /**
   * Binds a view that was inflated elsewhere rather than inflating one; the view must come from
   * the fragment_home_main layout for the cast to succeed.
   */
  public static FragmentHomeMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the framework pick the matching concrete binding, and the result is cast
    // to this type.
    return (FragmentHomeMainBinding)bind(component, view, R.layout.fragment_home_main);
  }
}
