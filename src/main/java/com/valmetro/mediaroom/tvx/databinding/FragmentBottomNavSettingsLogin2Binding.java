/*
 * Holds typed references to the views of a login layout (an app bar with a back button, a title,
 * an info text, a logo, two text buttons and two guidelines) plus two bindable variables, an
 * AppSettingsItem and a ForgotResetLinksFragment handler. The inflate methods create the concrete
 * binding for fragment_bottom_nav_settings_login_2, and that subclass implements the two setters.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.valvovio.R;
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.AppSettingsItem;
import com.valmetro.mediaroom.tvx.ui.main.settings.ForgotResetLinksFragment;

public abstract class FragmentBottomNavSettingsLogin2Binding extends ViewDataBinding {
  @NonNull
  public final TextView albertaBCBtn;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Guideline endGuideLine;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView quebecBtn;

  @NonNull
  public final Guideline startGuideLine;

  @NonNull
  public final ImageView toolbarBackBtn;

  /**
   * Protected so that the subclass implementing setAppSettingsItem can store the value here; null
   * is allowed.
   */
  @Bindable
  protected AppSettingsItem mAppSettingsItem;

  /**
   * Stores the value given to setHandler by the implementing subclass; null is allowed.
   */
  @Bindable
  protected ForgotResetLinksFragment mHandler;

  protected FragmentBottomNavSettingsLogin2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView albertaBCBtn, AppBarLayout appBar, Guideline endGuideLine,
      TextView infoText, TextView loginTitle, ImageView logo, TextView quebecBtn,
      Guideline startGuideLine, ImageView toolbarBackBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albertaBCBtn = albertaBCBtn;
    this.appBar = appBar;
    this.endGuideLine = endGuideLine;
    this.infoText = infoText;
    this.loginTitle = loginTitle;
    this.logo = logo;
    this.quebecBtn = quebecBtn;
    this.startGuideLine = startGuideLine;
    this.toolbarBackBtn = toolbarBackBtn;
  }

  /**
   * Abstract; the concrete binding decides how this value reaches the views.
   */
  public abstract void setAppSettingsItem(@Nullable AppSettingsItem appSettingsItem);

  public abstract void setHandler(@Nullable ForgotResetLinksFragment handler);

  @NonNull
  public static FragmentBottomNavSettingsLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience overload that passes the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBottomNavSettingsLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_bottom_nav_settings_login_2 and returns the binding that the data binding
    // library creates for it, typed as this class.
    return ViewDataBinding.<FragmentBottomNavSettingsLogin2Binding>inflateInternal(inflater, R.layout.fragment_bottom_nav_settings_login_2, root, attachToRoot, component);
  }
}
