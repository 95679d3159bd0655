package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvovio.R;

/**
 * A view binding class for <code>program_view_holder2.xml</code>
 *
 */
public final class ProgramViewHolder2Binding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The <code>id/homeInOut</code> view.
     */
    @NonNull
    public final ImageView homeInOut;

    /**
     * The <code>id/image</code> view.
     */
    @NonNull
    public final ImageView image;

    /**
     * The <code>id/placeHolderImage</code> view.
     */
    @NonNull
    public final ImageView placeHolderImage;

    /**
     * The <code>id/placeHolderText</code> view.
     */
    @NonNull
    public final TextView placeHolderText;

    /**
     * The <code>id/playIcon</code> view.
     */
    @NonNull
    public final ImageView playIcon;

    /**
     * The <code>id/programHolder</code> view.
     */
    @NonNull
    public final ConstraintLayout programHolder;

    /**
     * The <code>id/progressBar</code> view.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * The <code>id/ratingImageView</code> view.
     */
    @NonNull
    public final ImageView ratingImageView;

    /**
     * The <code>id/subtext</code> view.
     */
    @NonNull
    public final TextView subtext;

    /**
     * The <code>id/text</code> view.
     */
    @NonNull
    public final TextView text;

    /**
     * Hidden constructor used for binding setup.
     * @param rootView the root view. May not be <code>null</code>.
     * @param homeInOut the <code>id/homeInOut</code> view binding. May not be <code>null</code>.
     * @param image the <code>id/image</code> view binding. May not be <code>null</code>.
     * @param placeHolderImage the <code>id/placeHolderImage</code> view binding. May not be <code>null</code>.
     * @param placeHolderText the <code>id/placeHolderText</code> view binding. May not be <code>null</code>.
     * @param playIcon the <code>id/playIcon</code> view binding. May not be <code>null</code>.
     * @param programHolder the <code>id/programHolder</code> view binding. May not be <code>null</code>.
     * @param progressBar the <code>id/progressBar</code> view binding. May not be <code>null</code>.
     * @param ratingImageView the <code>id/ratingImageView</code> view binding. May not be <code>null</code>.
     * @param subtext the <code>id/subtext</code> view binding. May not be <code>null</code>.
     * @param text the <code>id/text</code> view binding. May not be <code>null</code>.
     */
    private ProgramViewHolder2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView homeInOut,
                                      @NonNull ImageView image, @NonNull ImageView placeHolderImage,
                                      @NonNull TextView placeHolderText, @NonNull ImageView playIcon,
                                      @NonNull ConstraintLayout programHolder, @NonNull ProgressBar progressBar,
                                      @NonNull ImageView ratingImageView, @NonNull TextView subtext,
                                      @NonNull TextView text) {
        this.rootView = rootView;
        this.homeInOut = homeInOut;
        this.image = image;
        this.placeHolderImage = placeHolderImage;
        this.placeHolderText = placeHolderText;
        this.playIcon = playIcon;
        this.programHolder = programHolder;
        this.progressBar = progressBar;
        this.ratingImageView = ratingImageView;
        this.subtext = subtext;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view that was passed to bind.
        return this.rootView;
    }

    /**
     * Returns a <code>ProgramViewHolder2Binding</code> for the passed <code>View</code>.
     * @param view the view. May not be <code>null</code>.
     * @return a <code>ProgramViewHolder2Binding</code>. Will not be <code>null</code>.
     */
    @NonNull
    public static ProgramViewHolder2Binding bind(@NonNull View view) {
        // Holds the ID of the lookup in progress, so a failed lookup can name the missing view in
        // the exception below.
        int id;

        id = R.id.homeInOut;
        // A child found with this ID but of another view type throws ClassCastException at the
        // cast instead of being reported as missing.
        ImageView homeInOut = (ImageView) ViewBindings.findChildViewById(view, R.id.homeInOut);

        if (homeInOut != null) {
            id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.image);

            if (image != null) {
                id = R.id.placeHolderImage;
                ImageView placeHolderImage = (ImageView) ViewBindings.findChildViewById(view, R.id.placeHolderImage);

                if (placeHolderImage != null) {
                    id = R.id.placeHolderText;
                    TextView placeHolderText = (TextView) ViewBindings.findChildViewById(view, R.id.placeHolderText);

                    if (placeHolderText != null) {
                        id = R.id.playIcon;
                        ImageView playIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.playIcon);

                        if (playIcon != null) {
                            // The root itself serves as programHolder, so it needs no lookup or
                            // null check; a root that is not a ConstraintLayout throws
                            // ClassCastException here rather than the exception below.
                            ConstraintLayout programHolder = (ConstraintLayout) view;

                            id = R.id.progressBar;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);

                            if (progressBar != null) {
                                id = R.id.ratingImageView;
                                ImageView ratingImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ratingImageView);

                                if (ratingImageView != null) {
                                    id = R.id.subtext;
                                    TextView subtext = (TextView) ViewBindings.findChildViewById(view, R.id.subtext);

                                    if (subtext != null) {
                                        id = R.id.text;
                                        TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.text);

                                        if (text != null) {
                                            // The root is passed twice, as rootView and as
                                            // programHolder, so both fields refer to the same
                                            // view.
                                            return new ProgramViewHolder2Binding((ConstraintLayout) view, homeInOut, image, placeHolderImage, placeHolderText, playIcon, programHolder,
                                                                                 progressBar, ratingImageView, subtext, text);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; id still holds that lookup's ID, e.g. a
        // missing R.id.subtext is reported as its full resource name.
        String missingId = view.getResources().getResourceName(id);

        // Every required view must be present; bind never returns a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
