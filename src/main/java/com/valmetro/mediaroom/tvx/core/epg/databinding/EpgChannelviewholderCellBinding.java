/*
 * Wraps the channel cell layout. inflate builds the view tree and hands its root to bind, which
 * finds the container, image and text children by ID and stores them in final fields. Callers then
 * reach these views through the fields instead of repeating findViewById, and getRoot returns the
 * FrameLayout root. If any lookup finds nothing, bind stops with a NullPointerException that names
 * the missing ID.
 */
package com.valmetro.mediaroom.tvx.core.epg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmetro.mediaroom.tvx.core.epg.R$id;
import com.valmetro.mediaroom.tvx.core.epg.R$layout;

public final class EpgChannelviewholderCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  private EpgChannelviewholderCellBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView image, @NonNull TextView text) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgChannelviewholderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated cell itself rather than the parent, so bind
    // gets the right root. Parent is still passed so that its layout params are applied.
    View root = inflater.inflate(R$layout.epg_channelviewholder_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgChannelviewholderCellBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path with id still set to the
    // missing view. For example, if there is no image child, id is left at R$id.image.
    missingId: {
      id = R$id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R$id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R$id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new EpgChannelviewholderCellBinding((FrameLayout) rootView, container, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
