/*
 * Holds typed references to the PIN dialog's views, built by inflate or by bind from an existing
 * root. bind first collects the optional views without checks, then requires pinView, progressBar,
 * recoverYourPin, subtitle and title in that order, picking up separator between those checks.
 * Optional fields may be null, and the root must be a ConstraintLayout.
 */
package com.valmetro.mediaroom.tvx.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.poovam.pinedittextfield.SquarePinField;
import com.valmetro.mediaroom.tvx.core.R$id;
import com.valmetro.mediaroom.tvx.core.R$layout;

public final class PindialogfragmentBinding implements ViewBinding {
    /**
     * Null when the layout lacks it, as are cancel, error, errorCode and separator; callers must
     * test these before use.
     */
    @Nullable
    public final View background;
    @Nullable
    public final TextView cancel;
    @Nullable
    public final TextView error;
    @Nullable
    public final TextView errorCode;
    /**
     * PIN entry field from a pin-field library; bind requires it.
     */
    @NonNull
    public final SquarePinField pinView;
    @NonNull
    public final CircularProgressIndicator progressBar;
    @NonNull
    public final TextView recoverYourPin;
    @Nullable
    public final View separator;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    @NonNull
    private final ConstraintLayout rootView;

    private PindialogfragmentBinding(@NonNull ConstraintLayout rootView, @Nullable View background, @Nullable TextView cancel, @Nullable TextView error, @Nullable TextView errorCode, @NonNull SquarePinField pinView, @NonNull CircularProgressIndicator progressBar, @NonNull TextView recoverYourPin, @Nullable View separator, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.background = background;
        this.cancel = cancel;
        this.error = error;
        this.errorCode = errorCode;
        this.pinView = pinView;
        this.progressBar = progressBar;
        this.recoverYourPin = recoverYourPin;
        this.separator = separator;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PindialogfragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Same pattern as the message dialog: inflates detached, attaches manually when asked,
        // which requires a non-null viewGroup, then validates through bind.
        View inflated = layoutInflater.inflate(R$layout.pindialogfragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static PindialogfragmentBinding bind(@NonNull View view) {
        // background, cancel, error, errorCode and separator are optional in some layout variants
        View backgroundView = ViewBindings.findChildViewById(view, R$id.background);
        TextView cancelView = (TextView) ViewBindings.findChildViewById(view, R$id.cancel);
        TextView errorView = (TextView) ViewBindings.findChildViewById(view, R$id.error);
        TextView errorCodeView = (TextView) ViewBindings.findChildViewById(view, R$id.errorCode);
        // missingId is first set here, after the optional lookups, because only required views can
        // cause the exception; each later check moves it to the ID about to be sought.
        int missingId = R$id.pinView;
        SquarePinField pinField = (SquarePinField) ViewBindings.findChildViewById(view, R$id.pinView);
        if (pinField != null) {
            missingId = R$id.progressBar;
            CircularProgressIndicator progressBarView = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R$id.progressBar);
            if (progressBarView != null) {
                missingId = R$id.recoverYourPin;
                TextView recoverYourPinView = (TextView) ViewBindings.findChildViewById(view, R$id.recoverYourPin);
                if (recoverYourPinView != null) {
                    // separator is optional, so it is looked up between required checks without
                    // changing missingId; when it is missing, that field is simply null.
                    View separatorView = ViewBindings.findChildViewById(view, R$id.separator);
                    missingId = R$id.subtitle;
                    TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, R$id.subtitle);
                    if (subtitleView != null) {
                        missingId = R$id.title;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(view, R$id.title);
                        if (titleView != null) {
                            // All five required views exist at this point; casting the root to
                            // ConstraintLayout throws ClassCastException for any other root type.
                            return new PindialogfragmentBinding((ConstraintLayout) view, backgroundView, cancelView, errorView, errorCodeView, pinField, progressBarView, recoverYourPinView, separatorView, subtitleView, titleView);
                        }
                    }
                }
            }
        }
        // Reports the resource name of the first required ID that was not found. For example, it
        // names recoverYourPin when pinView and progressBar exist but recoverYourPin does not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
