/*
 * Binds the rows cell layout. Its root is itself a RowRecycler with no children to look up, so
 * binding is only a null check and a cast, and getRoot returns that RowRecycler to the holder.
 */
package com.valmetro.mediaroom.tvx.core.epg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmetro.mediaroom.tvx.core.epg.R$layout;
import com.valmetro.mediaroom.tvx.core.epg.rows.row.RowRecycler;

public final class EpgRowsviewholderCellBinding implements ViewBinding {
  @NonNull
  private final RowRecycler rootView;

  private EpgRowsviewholderCellBinding(@NonNull RowRecycler rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RowRecycler getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgRowsviewholderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R$layout.epg_rowsviewholder_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgRowsviewholderCellBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException naming rootView. The cast below throws
    // ClassCastException if the root is any other view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EpgRowsviewholderCellBinding((RowRecycler) rootView);
  }
}
