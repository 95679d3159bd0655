/*
 * Declares the binding type for the onboarding fragment layout. It holds the eight views found in
 * that layout and a bindable OnboardingViewModel, and leaves setViewModel to a concrete subclass.
 * Both inflate overloads end in inflateInternal with R.layout.onboarding_fragment. The
 * three-argument one supplies DataBindingUtil's default component.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ui.main.onboarding.OnboardingViewModel;

public abstract class OnboardingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView indicator1;

  @NonNull
  public final ImageView indicator2;

  @NonNull
  public final ImageView indicator3;

  @NonNull
  public final ImageView indicator4;

  @NonNull
  public final ImageView indicator5;

  @NonNull
  public final ConstraintLayout onboardingContainer;

  @NonNull
  public final ViewPager2 onboardingViewPager;

  @NonNull
  public final LinearLayout pageIndicatorContainer;

  @Bindable
  protected OnboardingViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks, handed straight to the
   * base class; the view arguments are only stored.
   */
  protected OnboardingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView indicator1, ImageView indicator2, ImageView indicator3, ImageView indicator4,
      ImageView indicator5, ConstraintLayout onboardingContainer,
      ViewPager2 onboardingViewPager, LinearLayout pageIndicatorContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.indicator4 = indicator4;
    this.indicator5 = indicator5;
    this.onboardingContainer = onboardingContainer;
    this.onboardingViewPager = onboardingViewPager;
    this.pageIndicatorContainer = pageIndicatorContainer;
  }

  public abstract void setViewModel(@Nullable OnboardingViewModel viewModel);

  /**
   * attachToRoot has the usual LayoutInflater meaning: when true, the inflated root is added to
   * root.
   */
  @NonNull
  public static OnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with an explicit binding component, which may be null; the three-argument overload is
   * the one that picks the default.
   */
  @NonNull
  @Deprecated
  public static OnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OnboardingFragmentBinding>inflateInternal(inflater, R.layout.onboarding_fragment, root, attachToRoot, component);
  }
}
