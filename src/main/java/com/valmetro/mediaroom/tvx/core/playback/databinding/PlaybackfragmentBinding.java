/*
 * Binds the views of the playbackfragment layout to typed fields, so callers reach them without
 * repeated lookups. inflate creates the layout root unattached, adds it to the parent only if
 * asked, then hands it to bind. bind searches the tree by ID and requires the playbackControls and
 * playerView views. If either is missing, it throws an exception naming the first missing one.
 * Every other view may be absent, and its field is then null.
 */
package com.valmetro.mediaroom.tvx.core.playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.valmetro.mediaroom.tvx.core.playback.R;
import com.valmetro.mediaroom.tvx.core.playback.ui.MetadataView;
import com.valmetro.mediaroom.tvx.core.playback.ui.PlaybackControls;

public final class PlaybackfragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null when the inflated tree has no view with the details ID; the same holds for every field
   * marked nullable here.
   */
  @Nullable
  public final FragmentContainerView details;

  @Nullable
  public final ConstraintLayout episodeListControls;

  @Nullable
  public final TextView episodes;

  @Nullable
  public final TextView guide;

  @Nullable
  public final MetadataView metadata;

  @Nullable
  public final ConstraintLayout miniGuideControls;

  @Nullable
  public final TextView now;

  /**
   * Never null on a constructed binding, since bind throws rather than build one without it; the
   * same holds for playerView.
   */
  @NonNull
  public final PlaybackControls playbackControls;

  @NonNull
  public final PlayerView playerView;

  @Nullable
  public final TextView seriesInfo;

  @Nullable
  public final FragmentContainerView tray;

  private PlaybackfragmentBinding(@NonNull View rootView, @Nullable FragmentContainerView details,
      @Nullable ConstraintLayout episodeListControls, @Nullable TextView episodes,
      @Nullable TextView guide, @Nullable MetadataView metadata,
      @Nullable ConstraintLayout miniGuideControls, @Nullable TextView now,
      @NonNull PlaybackControls playbackControls, @NonNull PlayerView playerView,
      @Nullable TextView seriesInfo, @Nullable FragmentContainerView tray) {
    this.rootView = rootView;
    this.details = details;
    this.episodeListControls = episodeListControls;
    this.episodes = episodes;
    this.guide = guide;
    this.metadata = metadata;
    this.miniGuideControls = miniGuideControls;
    this.now = now;
    this.playbackControls = playbackControls;
    this.playerView = playerView;
    this.seriesInfo = seriesInfo;
    this.tray = tray;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build layout params from the
    // parent, while the caller decides whether the root is actually added.
    View root = inflater.inflate(R.layout.playbackfragment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackfragmentBinding bind(@NonNull View rootView) {
    // Only playbackControls and playerView are required; the other views are optional.
    int id;
    // The labeled block lets each required lookup break out with id naming the view that failed,
    // so one throw site can report it; reaching the return means both required views were found.
    missingId: {
      FragmentContainerView details = ViewBindings.findChildViewById(rootView, R.id.details);

      ConstraintLayout episodeListControls = ViewBindings.findChildViewById(rootView, R.id.episodeListControls);

      TextView episodes = ViewBindings.findChildViewById(rootView, R.id.episodes);

      TextView guide = ViewBindings.findChildViewById(rootView, R.id.guide);

      MetadataView metadata = ViewBindings.findChildViewById(rootView, R.id.metadata);

      ConstraintLayout miniGuideControls = ViewBindings.findChildViewById(rootView, R.id.miniGuideControls);

      TextView now = ViewBindings.findChildViewById(rootView, R.id.now);

      // id is set before each required lookup so that a break leaves it holding that view's ID.
      id = R.id.playbackControls;
      PlaybackControls playbackControls = ViewBindings.findChildViewById(rootView, id);
      if (playbackControls == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      TextView seriesInfo = ViewBindings.findChildViewById(rootView, R.id.seriesInfo);

      FragmentContainerView tray = ViewBindings.findChildViewById(rootView, R.id.tray);

      return new PlaybackfragmentBinding(rootView, details, episodeListControls, episodes, guide,
          metadata, miniGuideControls, now, playbackControls, playerView, seriesInfo, tray);
    }
    // getResourceName turns the integer ID into its resource name, so the message ends in
    // something like id/playerView rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
