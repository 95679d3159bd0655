/*
 * Gives typed access to the views of the main activity layout. inflate always inflates the layout
 * unattached and adds it to the parent only when asked, then passes the root to bind. bind looks
 * up each required child by id in a fixed order and builds the binding only when every view is
 * found. Otherwise it throws a NullPointerException naming the resource of the first id it could
 * not find.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valvovio.R;

public final class MainActivityBinding implements ViewBinding {
  /**
   * This is the same object as mainActivityRootView; both hold the inflated root cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomNavDivider;

  @NonNull
  public final FragmentContainerView bottomNavHomeHost;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final ComposeView castBingeView;

  /**
   * Taken directly from the root view rather than looked up by id, so it can never be reported
   * missing.
   */
  @NonNull
  public final ConstraintLayout mainActivityRootView;

  @NonNull
  public final ContentLoadingProgressBar mainProgressBar;

  @NonNull
  public final ConstraintLayout progressBarLayout;

  private MainActivityBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomNavDivider,
      @NonNull FragmentContainerView bottomNavHomeHost,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull ComposeView castBingeView,
      @NonNull ConstraintLayout mainActivityRootView,
      @NonNull ContentLoadingProgressBar mainProgressBar,
      @NonNull ConstraintLayout progressBarLayout) {
    this.rootView = rootView;
    this.bottomNavDivider = bottomNavDivider;
    this.bottomNavHomeHost = bottomNavHomeHost;
    this.bottomNavigationView = bottomNavigationView;
    this.castBingeView = castBingeView;
    this.mainActivityRootView = mainActivityRootView;
    this.mainProgressBar = mainProgressBar;
    this.progressBarLayout = progressBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; the parent is still passed so the root's layout
    // params are built for it, and the view is added afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // The lookups run in this order, so when several views are absent, only the first one here is
    // named in the exception.
    missingId: {
      id = R.id.bottom_nav_divider;
      View bottomNavDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavDivider == null) {
        break missingId;
      }

      id = R.id.bottomNavHomeHost;
      FragmentContainerView bottomNavHomeHost = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavHomeHost == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.castBingeView;
      ComposeView castBingeView = ViewBindings.findChildViewById(rootView, id);
      if (castBingeView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type would throw
      // a ClassCastException here.
      ConstraintLayout mainActivityRootView = (ConstraintLayout) rootView;

      id = R.id.mainProgressBar;
      ContentLoadingProgressBar mainProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mainProgressBar == null) {
        break missingId;
      }

      id = R.id.progressBarLayout;
      ConstraintLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      return new MainActivityBinding((ConstraintLayout) rootView, bottomNavDivider,
          bottomNavHomeHost, bottomNavigationView, castBingeView, mainActivityRootView,
          mainProgressBar, progressBarLayout);
    }
    // The id left by the break is turned into its full resource name so that the message points to
    // the exact view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
