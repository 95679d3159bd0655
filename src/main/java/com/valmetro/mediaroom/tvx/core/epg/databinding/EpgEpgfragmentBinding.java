/*
 * Binds the main guide screen layout, whose root is an EpgView. It resolves nine required children
 * and one optional toolbar container; the required ones are the channel, time and rows recyclers,
 * the day and time text views, the loading views and two image views. inflate creates the tree and
 * calls bind. bind checks the required children in order and stops at the first missing one with a
 * NullPointerException naming its ID. The optional container is looked up without a check, so its
 * field is null in layouts that lack it.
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

import com.valmetro.mediaroom.tvx.core.epg.EpgView;
import com.valmetro.mediaroom.tvx.core.epg.R$id;
import com.valmetro.mediaroom.tvx.core.epg.R$layout;
import com.valmetro.mediaroom.tvx.core.epg.channel.ChannelRecycler;
import com.valmetro.mediaroom.tvx.core.epg.epgview.DayTextView;
import com.valmetro.mediaroom.tvx.core.epg.epgview.TimeTextView;
import com.valmetro.mediaroom.tvx.core.epg.rows.RowsRecycler;
import com.valmetro.mediaroom.tvx.core.epg.time.TimeRecycler;

public final class EpgEpgfragmentBinding implements ViewBinding {
  @NonNull
  private final EpgView rootView;

  @NonNull
  public final ChannelRecycler channelRecycler;

  @NonNull
  public final DayTextView day;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ImageView now;

  @NonNull
  public final RowsRecycler rowsRecycler;

  @NonNull
  public final ImageView sort;

  @NonNull
  public final TimeTextView time;

  @NonNull
  public final TimeRecycler timeRecycler;

  /**
   * Nullable, unlike the other fields, because bind stores whatever the lookup returns, including
   * null. Code that uses the binding must test this field before use.
   */
  @Nullable
  public final LinearLayout toolbarContainer;

  private EpgEpgfragmentBinding(@NonNull EpgView rootView, @NonNull ChannelRecycler channelRecycler,
      @NonNull DayTextView day, @NonNull FrameLayout loadingContainer,
      @NonNull TextView loadingText, @NonNull ImageView now, @NonNull RowsRecycler rowsRecycler,
      @NonNull ImageView sort, @NonNull TimeTextView time, @NonNull TimeRecycler timeRecycler,
      @Nullable LinearLayout toolbarContainer) {
    this.rootView = rootView;
    this.channelRecycler = channelRecycler;
    this.day = day;
    this.loadingContainer = loadingContainer;
    this.loadingText = loadingText;
    this.now = now;
    this.rowsRecycler = rowsRecycler;
    this.sort = sort;
    this.time = time;
    this.timeRecycler = timeRecycler;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public EpgView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgEpgfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the EpgView root, which bind needs; the parent only supplies
    // layout params here.
    View root = inflater.inflate(R$layout.epg_epgfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgEpgfragmentBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. After a break, it identifies the required view that was
    // absent.
    int id;
    missingId: {
      id = R$id.channelRecycler;
      ChannelRecycler channelRecycler = ViewBindings.findChildViewById(rootView, id);
      if (channelRecycler == null) {
        break missingId;
      }

      id = R$id.day;
      DayTextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R$id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R$id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R$id.now;
      ImageView now = ViewBindings.findChildViewById(rootView, id);
      if (now == null) {
        break missingId;
      }

      id = R$id.rowsRecycler;
      // Custom view types such as RowsRecycler are checked by the cast on assignment. A view with
      // this ID but a different class raises ClassCastException, not the missing-view error.
      RowsRecycler rowsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rowsRecycler == null) {
        break missingId;
      }

      id = R$id.sort;
      ImageView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R$id.time;
      TimeTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R$id.timeRecycler;
      TimeRecycler timeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (timeRecycler == null) {
        break missingId;
      }

      // Optional view: present only in some layout variants
      id = R$id.toolbarContainer;
      // No null check follows, so an absent container does not leave the block, and null goes to
      // the constructor.
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);

      // The root must be an EpgView; the cast fails for any other root class.
      return new EpgEpgfragmentBinding((EpgView) rootView, channelRecycler, day, loadingContainer,
          loadingText, now, rowsRecycler, sort, time, timeRecycler, toolbarContainer);
    }
    // For example, if sort is missing, id equals R$id.sort and the message ends with that ID's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
