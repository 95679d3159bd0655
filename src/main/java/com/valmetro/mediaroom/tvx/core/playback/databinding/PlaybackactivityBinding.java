/*
 * Holds the fragment container with ID playerFragment from the playback screen layout, under a
 * ConstraintLayout root. Both inflate overloads end in bind. bind throws NullPointerException
 * naming playerFragment if that child is absent.
 */
package com.valmetro.mediaroom.tvx.core.playback.databinding;

import com.valmetro.mediaroom.tvx.core.playback.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmetro.mediaroom.tvx.core.playback.R.id;
import com.valmetro.mediaroom.tvx.core.playback.R.layout;

public final class PlaybackactivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView playerFragment;

  private PlaybackactivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView playerFragment) {
    this.rootView = rootView;
    this.playerFragment = playerFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false keeps the three-argument path from calling addView
    // on a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.playbackactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackactivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is stored first, so the error message can name it if the lookup fails.
      id = R.id.playerFragment;
      FragmentContainerView playerFragment = ViewBindings.findChildViewById(rootView, id);
      if (playerFragment == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new PlaybackactivityBinding((ConstraintLayout) rootView, playerFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
