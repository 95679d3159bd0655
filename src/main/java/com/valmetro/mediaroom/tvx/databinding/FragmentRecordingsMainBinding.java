/*
 * Binding for the recordings main screen, with a toolbar, tab layout and ViewPager2 pager but no
 * bindable variables. Its only job is to give the caller typed view references. bind attaches it
 * to a view already inflated from fragment_recordings_main, using the default component unless one
 * is passed in.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valvovio.R;

public abstract class FragmentRecordingsMainBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  protected FragmentRecordingsMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewPager2 pager, TabLayout tabLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  public static FragmentRecordingsMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordingsMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to come from fragment_recordings_main.
    return (FragmentRecordingsMainBinding)bind(component, view, R.layout.fragment_recordings_main);
  }
}
