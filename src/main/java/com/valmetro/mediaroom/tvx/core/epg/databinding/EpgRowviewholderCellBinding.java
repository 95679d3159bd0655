/*
 * Wraps one inflated EPG row cell layout. It keeps final references to its background, container,
 * icons, chevron, text and a nested recording-view binding, so callers avoid repeated view
 * lookups. inflate creates the layout and hands its root to bind, or callers pass an existing root
 * to bind directly. bind looks up each required child in turn and throws NullPointerException
 * naming the first one absent. Otherwise it builds the holder, whose root FrameLayout also serves
 * as epgRowRoot.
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

import com.valmetro.mediaroom.tvx.core.databinding.RecordingviewBinding;
import com.valmetro.mediaroom.tvx.core.epg.R$id;
import com.valmetro.mediaroom.tvx.core.epg.R$layout;

public final class EpgRowviewholderCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout epgRowRoot;

  @NonNull
  public final ImageView inHomeIcon;

  @NonNull
  public final ImageView leftChevron;

  @NonNull
  public final ImageView outOfHomeIcon;

  @NonNull
  public final RecordingviewBinding recordingView;

  @NonNull
  public final ImageView restartIcon;

  @NonNull
  public final TextView text;

  private EpgRowviewholderCellBinding(@NonNull FrameLayout rootView, @NonNull View background,
      @NonNull LinearLayout container, @NonNull FrameLayout epgRowRoot,
      @NonNull ImageView inHomeIcon, @NonNull ImageView leftChevron, @NonNull ImageView outOfHomeIcon,
      @NonNull RecordingviewBinding recordingView, @NonNull ImageView restartIcon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.epgRowRoot = epgRowRoot;
    this.inHomeIcon = inHomeIcon;
    this.leftChevron = leftChevron;
    this.outOfHomeIcon = outOfHomeIcon;
    this.recordingView = recordingView;
    this.restartIcon = restartIcon;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgRowviewholderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView, so here parent only supplies layout params. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R$layout.epg_rowviewholder_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgRowviewholderCellBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before the lookup. A break then leaves id naming the first missing
    // view for the message after this block.
    missingId: {
      id = R$id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R$id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // This view is not looked up: the root itself fills this role. The cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout epgRowRoot = (FrameLayout) rootView;

      id = R$id.inHomeIcon;
      ImageView inHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (inHomeIcon == null) {
        break missingId;
      }

      id = R$id.leftChevron;
      ImageView leftChevron = ViewBindings.findChildViewById(rootView, id);
      if (leftChevron == null) {
        break missingId;
      }

      id = R$id.outOfHomeIcon;
      ImageView outOfHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (outOfHomeIcon == null) {
        break missingId;
      }

      id = R$id.recordingView;
      View recordingView = ViewBindings.findChildViewById(rootView, id);
      if (recordingView == null) {
        break missingId;
      }
      // Wraps the included layout in its own binding before the remaining checks. If a later view
      // is missing, this binding is dropped with the rest.
      RecordingviewBinding binding_recordingView = RecordingviewBinding.bind(recordingView);

      id = R$id.restartIcon;
      ImageView restartIcon = ViewBindings.findChildViewById(rootView, id);
      if (restartIcon == null) {
        break missingId;
      }

      id = R$id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new EpgRowviewholderCellBinding((FrameLayout) rootView, background, container,
          epgRowRoot, inHomeIcon, leftChevron, outOfHomeIcon, binding_recordingView, restartIcon,
          text);
    }
    // Resolves the stored ID to its resource name, so the exception identifies which child was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
