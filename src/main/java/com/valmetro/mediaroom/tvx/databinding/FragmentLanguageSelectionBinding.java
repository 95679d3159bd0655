/*
 * Declares typed handles for the language selection screen and its two bindable variables, the
 * fragment acting as handler and the language settings view model, and inflates that layout.
 * Callers inflate the layout, then set the handler and the view model. A concrete binding
 * implements the setters and pushes the values into the five views.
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
import com.valmetro.mediaroom.tvx.ui.main.settings.LanguageSelectionFragment;
import com.valmetro.mediaroom.tvx.ui.main.settings.LanguageSettingsViewModel;

public abstract class FragmentLanguageSelectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView applyBtn;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Written through setHandler and setViewModel rather than directly, so the concrete binding can
   * mark them changed and rebind.
   */
  @Bindable
  protected LanguageSelectionFragment mHandler;

  @Bindable
  protected LanguageSettingsViewModel mViewModel;

  /**
   * The five views are passed in already resolved and each is assigned once.
   */
  protected FragmentLanguageSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView applyBtn, ImageView backBtn, RecyclerView recyclerView,
      LinearLayout rootView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyBtn = applyBtn;
    this.backBtn = backBtn;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.titleText = titleText;
  }

  public abstract void setHandler(@Nullable LanguageSelectionFragment handler);

  public abstract void setViewModel(@Nullable LanguageSettingsViewModel viewModel);

  /**
   * Uses the default component registered with DataBindingUtil.
   */
  @NonNull
  public static FragmentLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource decides which concrete binding is created; with attachToRoot false, root
    // only supplies layout parameters.
    return ViewDataBinding.<FragmentLanguageSelectionBinding>inflateInternal(inflater, R.layout.fragment_language_selection, root, attachToRoot, component);
  }
}
