/*
 * Holds direct references to the views of the fragmant_recording_delete_dialog layout, looked up
 * once by id. inflate builds the view tree, attaches it only if asked, then passes it to bind.
 * bind finds each required child and throws with the missing id's resource name if one is absent.
 * The root ConstraintLayout is exposed both by getRoot and as fragDialogDeleteRecording.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvovio.R;

public final class FragmantRecordingDeleteDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteRecordingBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ConstraintLayout fragDialogDeleteRecording;

  @NonNull
  public final TextView keepRecBtn;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView title;

  private FragmantRecordingDeleteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteRecordingBtn, @NonNull TextView description, @NonNull View divider1,
      @NonNull View divider2, @NonNull ConstraintLayout fragDialogDeleteRecording,
      @NonNull TextView keepRecBtn, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.deleteRecordingBtn = deleteRecordingBtn;
    this.description = description;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.fragDialogDeleteRecording = fragDialogDeleteRecording;
    this.keepRecBtn = keepRecBtn;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmantRecordingDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the inflated view rather than the parent, so bind
    // receives the layout's own root; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.fragmant_recording_delete_dialog, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmantRecordingDeleteDialogBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so the exception after the block can name the view that was not
    // found.
    int id;
    // Each break skips the successful return and lands on the throw below.
    missingId: {
      id = R.id.deleteRecordingBtn;
      TextView deleteRecordingBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteRecordingBtn == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider1;
      // The dividers are kept as plain View, so no cast is needed.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // The root needs no lookup; the cast throws ClassCastException if rootView is not a
      // ConstraintLayout.
      ConstraintLayout fragDialogDeleteRecording = (ConstraintLayout) rootView;

      id = R.id.keepRecBtn;
      TextView keepRecBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keepRecBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every field passed is non-null.
      return new FragmantRecordingDeleteDialogBinding((ConstraintLayout) rootView,
          deleteRecordingBtn, description, divider1, divider2, fragDialogDeleteRecording,
          keepRecBtn, progressBar, title);
    }
    // e.g. if the title view is absent, id is R.id.title and the message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
