/*
 * Binds the recording indicator's two image children to a RecordingView root. bind requires
 * imageView and then progressImageView, reports the first absent one by resource name, and
 * requires the passed view itself to be a RecordingView.
 */
package com.valmetro.mediaroom.tvx.core.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmetro.mediaroom.tvx.core.R$id;
import com.valmetro.mediaroom.tvx.core.ui.common.view.RecordingView;

public final class RecordingviewBinding implements ViewBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView progressImageView;
    /**
     * Same object as rootView; bind passes the cast root for both.
     */
    @NonNull
    public final RecordingView recordingView;
    @NonNull
    private final RecordingView rootView;

    private RecordingviewBinding(@NonNull RecordingView rootView, @NonNull ImageView imageView, @NonNull ImageView progressImageView, @NonNull RecordingView recordingView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.progressImageView = progressImageView;
        this.recordingView = recordingView;
    }

    @Override
    @NonNull
    public RecordingView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RecordingviewBinding bind(@NonNull View view) {
        // Starts at imageView and moves to progressImageView only once imageView is found.
        int missingId = R$id.imageView;
        ImageView imageViewView = (ImageView) ViewBindings.findChildViewById(view, R$id.imageView);
        if (imageViewView != null) {
            missingId = R$id.progressImageView;
            ImageView progressImageViewView = (ImageView) ViewBindings.findChildViewById(view, R$id.progressImageView);
            if (progressImageViewView != null) {
                // Because the cast comes after both children are found, a missing child is
                // reported before a wrong root type would throw ClassCastException.
                RecordingView root = (RecordingView) view;
                return new RecordingviewBinding(root, imageViewView, progressImageViewView, root);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
