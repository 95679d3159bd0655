/*
 * Holds references to a list screen's RecyclerView, loading progress bar, retry control and status
 * message. It also holds an error container and a retry indicator that may be absent. inflate
 * creates the layout and passes its root to bind. bind collects the children and returns the
 * holder, throwing NullPointerException naming the first missing required view. Fields marked
 * Nullable can be null on a valid binding, so callers must check them before use.
 */
package com.valmetro.mediaroom.tvx.core.playback.databinding;

import com.valmetro.mediaroom.tvx.core.playback.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.valmetro.mediaroom.tvx.core.playback.R.id;
import com.valmetro.mediaroom.tvx.core.playback.R.layout;

public final class BaselistfragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the inflated layout has no errorContainer child; bind does not reject that case.
   */
  @Nullable
  public final LinearLayout errorContainer;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView retry;

  /**
   * Null when the layout lacks a retryProgressBar child, as with errorContainer.
   */
  @Nullable
  public final CircularProgressIndicator retryProgressBar;

  @NonNull
  public final TextView statusAndErrorMessage;

  private BaselistfragmentBinding(@NonNull ConstraintLayout rootView,
      @Nullable LinearLayout errorContainer, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView retry,
      @Nullable CircularProgressIndicator retryProgressBar,
      @NonNull TextView statusAndErrorMessage) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.retry = retry;
    this.retryProgressBar = retryProgressBar;
    this.statusAndErrorMessage = statusAndErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaselistfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent supplies only layout params. Attaching through addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.baselistfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaselistfragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each required lookup, so a break leaves it naming the missing view for the
    // message at the end.
    missingId: {
      // Optional in some layout variants, so no null check.
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, R.id.errorContainer);

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // Looked up without assigning id or checking for null. A missing retryProgressBar therefore
      // never causes the exception, and its name never appears in the message.
      CircularProgressIndicator retryProgressBar = ViewBindings.findChildViewById(rootView,
          R.id.retryProgressBar);

      id = R.id.statusAndErrorMessage;
      TextView statusAndErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (statusAndErrorMessage == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new BaselistfragmentBinding((ConstraintLayout) rootView, errorContainer, progressBar,
          recyclerView, retry, retryProgressBar, statusAndErrorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
