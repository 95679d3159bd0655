/*
 * Declares the views of a recording metadata layout: text views for date, description, rating and
 * time, and expiry or availability, plus the guidelines and barrier that position them. It also
 * holds child bindings for two nested layouts and a bindable RecordingDetailsViewModel. A concrete
 * subclass implements setViewModel to fill these views from that model.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingDetailsViewModel;

public abstract class MetadataDetailsLayoutBinding extends ViewDataBinding {

    /**
     * Holds a child binding of its own, not a plain view, so the nested layout's views are reached
     * through it.
     */
    @NonNull
    public final CcDvLayoutBinding ccDvLayout;

    @NonNull
    public final LayoutConflictedBinding conflictedLayout;

    /**
     * A ConstraintLayout Barrier that only positions other views; it shows no data.
     */
    @NonNull
    public final Barrier dataConflictBarrier;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView description;

    @NonNull
    public final Guideline endGuideLine;

    @NonNull
    public final TextView expiryOrAvailabilityText;

    @NonNull
    public final TextView ratingAndTimeInfo;

    @NonNull
    public final Guideline startGuideLine;
    /**
     * Assigned only through the subclass's setViewModel; no observers are attached in this class.
     */
    @Bindable
    protected RecordingDetailsViewModel mViewModel;

    protected MetadataDetailsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CcDvLayoutBinding ccDvLayout, LayoutConflictedBinding conflictedLayout,
        Barrier dataConflictBarrier, TextView date, TextView description, Guideline endGuideLine,
        TextView expiryOrAvailabilityText, TextView ratingAndTimeInfo, Guideline startGuideLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ccDvLayout = ccDvLayout;
        this.conflictedLayout = conflictedLayout;
        this.dataConflictBarrier = dataConflictBarrier;
        this.date = date;
        this.description = description;
        this.endGuideLine = endGuideLine;
        this.expiryOrAvailabilityText = expiryOrAvailabilityText;
        this.ratingAndTimeInfo = ratingAndTimeInfo;
        this.startGuideLine = startGuideLine;
    }

    /**
     * Null is allowed, and implementations decide how the views appear when no model is set.
     */
    public abstract void setViewModel(@Nullable RecordingDetailsViewModel ViewModel);
}
