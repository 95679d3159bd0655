/*
 * Holds typed references to the views of the cast_details layout: a back button, a hero role
 * image, name and role text, and a recycler view, all under a ConstraintLayout root. inflate
 * builds the view tree and hands it to bind. bind looks up each child by id and either returns a
 * filled binding or throws with the resource name of the first view it could not find.
 */
package com.valmetro.mediaroom.tvx.databinding;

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

import com.valvovio.R;

public final class CastDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView heroRoleImage;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView role;

  private CastDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView heroRoleImage, @NonNull TextView name,
      @NonNull RecyclerView recyclerView, @NonNull TextView role) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.heroRoleImage = heroRoleImage;
    this.name = name;
    this.recyclerView = recyclerView;
    this.role = role;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false and added afterwards, so bind always receives
    // the layout's own root rather than the parent. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.cast_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return. The lookups run in
    // a fixed order, so the exception names only the first missing view even if several are
    // absent.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.heroRoleImage;
      ImageView heroRoleImage = ViewBindings.findChildViewById(rootView, id);
      if (heroRoleImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here.
      return new CastDetailsBinding((ConstraintLayout) rootView, backBtn, heroRoleImage, name,
          recyclerView, role);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
