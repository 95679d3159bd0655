/*
 * Holds typed references to the message dialog's views so callers need no repeated lookups.
 * inflate builds the layout from its resource and passes the new root to bind, which finds each
 * child by ID, checks the required ones in a fixed order and then builds an instance whose fields
 * are final. Required views become non-null fields, while buttonsContainer, cardView and
 * contentScrollView may be null. getRoot returns the root frame under which the children were
 * found.
 */
package com.valmetro.mediaroom.tvx.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.valmetro.mediaroom.tvx.core.R$id;
import com.valmetro.mediaroom.tvx.core.R$layout;

/**
 * All fields are final and assigned only in the private constructor, so an instance exists only
 * through bind, which validates the required views first.
 */
public final class MessagedialogfragmentBinding implements ViewBinding {
    @NonNull
    public final View background;
    @NonNull
    public final LinearLayout buttonContainer;
    /**
     * May be null: bind looks it up without a check, so callers must test it before use; the same
     * holds for cardView and contentScrollView.
     */
    @Nullable
    public final FrameLayout buttonsContainer;
    @Nullable
    public final CardView cardView;
    @Nullable
    public final NestedScrollView contentScrollView;
    @NonNull
    public final TextView error;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView message;
    @NonNull
    public final TextView negativeButton;
    @NonNull
    public final TextView neutralButton;
    @NonNull
    public final TextView positiveButton;
    @NonNull
    public final CircularProgressIndicator progressBar;
    @NonNull
    public final TextView title;
    /**
     * Root of the bound hierarchy; bind casts the passed view to FrameLayout, so a root of any
     * other type throws ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    private MessagedialogfragmentBinding(@NonNull FrameLayout rootView, @NonNull View background, @NonNull LinearLayout buttonContainer, @Nullable FrameLayout buttonsContainer, @Nullable CardView cardView, @Nullable NestedScrollView contentScrollView, @NonNull TextView error, @NonNull ImageView icon, @NonNull ImageView image, @NonNull TextView message, @NonNull TextView negativeButton, @NonNull TextView neutralButton, @NonNull TextView positiveButton, @NonNull CircularProgressIndicator progressBar, @NonNull TextView title) {
        this.rootView = rootView;
        this.background = background;
        this.buttonContainer = buttonContainer;
        this.buttonsContainer = buttonsContainer;
        this.cardView = cardView;
        this.contentScrollView = contentScrollView;
        this.error = error;
        this.icon = icon;
        this.image = image;
        this.message = message;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
        this.positiveButton = positiveButton;
        this.progressBar = progressBar;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates detached, adds the view to viewGroup afterwards only when attachToParent is true,
     * then validates through bind. A true flag requires a non-null viewGroup, because addView is
     * called on it.
     */
    @NonNull
    public static MessagedialogfragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with false lets the inflater build the root's layout params from the
        // parent without attaching it, so the manual addView below is the only attach.
        View inflated = layoutInflater.inflate(R$layout.messagedialogfragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflated);
        }
        return bind(inflated);
    }

    /**
     * Returns a binding only when every required child exists. Before each required lookup,
     * missingId is set to the ID about to be sought, so a failed check names that view. For
     * example, if background and buttonContainer are found but error is absent, missingId already
     * equals R$id.error and the exception reports that resource name.
     */
    @NonNull
    public static MessagedialogfragmentBinding bind(@NonNull View view) {
        int missingId = R$id.background;
        View backgroundView = ViewBindings.findChildViewById(view, R$id.background);
        if (backgroundView != null) {
            missingId = R$id.buttonContainer;
            // Each cast assumes the layout's view type; a view of another type under this ID
            // throws ClassCastException rather than the missing-view error.
            LinearLayout buttonContainerView = (LinearLayout) ViewBindings.findChildViewById(view, R$id.buttonContainer);
            if (buttonContainerView != null) {
                // buttonsContainer, cardView and contentScrollView are optional in some layout variants
                FrameLayout buttonsContainerView = (FrameLayout) ViewBindings.findChildViewById(view, R$id.buttonsContainer);
                CardView cardViewView = (CardView) ViewBindings.findChildViewById(view, R$id.cardView);
                NestedScrollView contentScrollViewView = (NestedScrollView) ViewBindings.findChildViewById(view, R$id.contentScrollView);
                // The optional lookups above leave missingId untouched, so it moves straight from
                // buttonContainer to error.
                missingId = R$id.error;
                TextView errorView = (TextView) ViewBindings.findChildViewById(view, R$id.error);
                if (errorView != null) {
                    missingId = R$id.icon;
                    ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R$id.icon);
                    if (iconView != null) {
                        missingId = R$id.image;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R$id.image);
                        if (imageView != null) {
                            missingId = R$id.message;
                            TextView messageView = (TextView) ViewBindings.findChildViewById(view, R$id.message);
                            if (messageView != null) {
                                missingId = R$id.negativeButton;
                                TextView negativeButtonView = (TextView) ViewBindings.findChildViewById(view, R$id.negativeButton);
                                if (negativeButtonView != null) {
                                    missingId = R$id.neutralButton;
                                    TextView neutralButtonView = (TextView) ViewBindings.findChildViewById(view, R$id.neutralButton);
                                    if (neutralButtonView != null) {
                                        missingId = R$id.positiveButton;
                                        TextView positiveButtonView = (TextView) ViewBindings.findChildViewById(view, R$id.positiveButton);
                                        if (positiveButtonView != null) {
                                            missingId = R$id.progressBar;
                                            CircularProgressIndicator progressBarView = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R$id.progressBar);
                                            if (progressBarView != null) {
                                                missingId = R$id.title;
                                                TextView titleView = (TextView) ViewBindings.findChildViewById(view, R$id.title);
                                                if (titleView != null) {
                                                    // Reached only when all eleven required children
                                                    // were found; the root itself is cast to FrameLayout
                                                    // here.
                                                    return new MessagedialogfragmentBinding((FrameLayout) view, backgroundView, buttonContainerView, buttonsContainerView, cardViewView, contentScrollViewView, errorView, iconView, imageView, messageView, negativeButtonView, neutralButtonView, positiveButtonView, progressBarView, titleView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls through to here; the message uses the resource name for
        // missingId, not the raw integer, to show which view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
