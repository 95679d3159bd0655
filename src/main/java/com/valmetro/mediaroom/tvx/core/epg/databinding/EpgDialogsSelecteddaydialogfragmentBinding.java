/*
 * Binds the selected-day dialog layout under a ConstraintLayout root. inflate creates the tree
 * from the dialog's layout resource, and bind resolves its six required children. The lookups run
 * in a fixed order and stop at the first view that is absent. The exception therefore names only
 * that view, even if later ones are also missing. Holders read the public final fields, which are
 * set once in the private constructor.
 */
package com.valmetro.mediaroom.tvx.core.epg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmetro.mediaroom.tvx.core.epg.R$id;
import com.valmetro.mediaroom.tvx.core.epg.R$layout;

public final class EpgDialogsSelecteddaydialogfragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View backgroundContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleBackground;

  private EpgDialogsSelecteddaydialogfragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull View backgroundContainer, @NonNull ImageView image,
      @NonNull RecyclerView recyclerView, @NonNull TextView title, @NonNull View titleBackground) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundContainer = backgroundContainer;
    this.image = image;
    this.recyclerView = recyclerView;
    this.title = title;
    this.titleBackground = titleBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgDialogsSelecteddaydialogfragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the dialog root for bind. The root is added to parent afterwards
    // only when requested, and in that case parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R$layout.epg_dialogs_selecteddaydialogfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgDialogsSelecteddaydialogfragmentBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error path after the block can report which view
    // was missing.
    int id;
    missingId: {
      id = R$id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R$id.backgroundContainer;
      View backgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R$id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R$id.recyclerView;
      // findChildViewById returns the view cast to the target type. If the view with this ID is
      // not a RecyclerView, the assignment fails with ClassCastException before the null check is
      // reached.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R$id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R$id.titleBackground;
      View titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so any other root type fails here with
      // ClassCastException.
      return new EpgDialogsSelecteddaydialogfragmentBinding((ConstraintLayout) rootView, background,
          backgroundContainer, image, recyclerView, title, titleBackground);
    }
    // Reached only through a break. getResourceName turns the int ID into its resource name for
    // the message; for example, a missing title gives a message ending in the title ID's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
