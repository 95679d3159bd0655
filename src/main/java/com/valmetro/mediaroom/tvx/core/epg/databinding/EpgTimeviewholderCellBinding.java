/*
 * Holds references to the horizontal line, vertical line and text of one EPG time cell layout,
 * under a FrameLayout root. inflate creates the layout and passes its root to bind. bind checks
 * the three required children in turn and throws NullPointerException naming the first missing
 * one; otherwise it returns the holder.
 */
package com.valmetro.mediaroom.tvx.core.epg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmetro.mediaroom.tvx.core.epg.R$id;
import com.valmetro.mediaroom.tvx.core.epg.R$layout;

public final class EpgTimeviewholderCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final TextView text;

  @NonNull
  public final View verticalLine;

  private EpgTimeviewholderCellBinding(@NonNull FrameLayout rootView,
      @NonNull View horizontalLine, @NonNull TextView text, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.horizontalLine = horizontalLine;
    this.text = text;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgTimeviewholderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView, so here parent only provides layout params. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R$layout.epg_timeviewholder_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgTimeviewholderCellBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it naming the missing view for the
    // message below.
    missingId: {
      id = R$id.horizontalLine;
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R$id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R$id.verticalLine;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a FrameLayout and throws ClassCastException
      // otherwise.
      return new EpgTimeviewholderCellBinding((FrameLayout) rootView, horizontalLine, text,
          verticalLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
