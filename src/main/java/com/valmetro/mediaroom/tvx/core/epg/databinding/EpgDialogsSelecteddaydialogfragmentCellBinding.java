/*
 * Binds one day-entry cell of the selected-day dialog, which has a LinearLayoutCompat root.
 * inflate builds the cell from its layout, and bind looks up the image and title children. Both
 * children are required, and image is checked before title. The first one that is absent aborts
 * binding with a NullPointerException naming its ID. The object only holds view references and
 * exposes them through final fields.
 */
package com.valmetro.mediaroom.tvx.core.epg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmetro.mediaroom.tvx.core.epg.R$id;
import com.valmetro.mediaroom.tvx.core.epg.R$layout;

public final class EpgDialogsSelecteddaydialogfragmentCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private EpgDialogsSelecteddaydialogfragmentCellBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgDialogsSelecteddaydialogfragmentCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns this cell's root for bind. When attaching
    // is requested, it happens afterwards through addView.
    View root = inflater.inflate(R$layout.epg_dialogs_selecteddaydialogfragment_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgDialogsSelecteddaydialogfragmentCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R$id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R$id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so neither field is null.
      return new EpgDialogsSelecteddaydialogfragmentCellBinding((LinearLayoutCompat) rootView, image,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
