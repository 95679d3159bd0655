/*
 * Holds the check-mark image and duration text of a duration row, plus two bindable values: the
 * duration string and a nullable Boolean for whether the item was watched. The setters are
 * abstract so the concrete binding can set the matching dirty bit and request a rebind. The
 * getters return the last stored values, even before those reach the views. The static factories
 * inflate or bind _layout_duration_with_checkmark and leave it to the library to return the
 * matching subclass.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;

/**
 * A duration with a check mark shown once the content is watched.
 */
public abstract class LayoutDurationWithCheckmarkBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView checkMark;
    @NonNull
    public final android.widget.TextView durationText;
    // variables
    @Bindable
    protected java.lang.String mDuration;
    @Bindable
    protected java.lang.Boolean mIsWatched;

    /**
     * The views come in field order, check mark then text, which matches the bindings slots 1 and
     * 2 the concrete binding reads.
     */
    protected LayoutDurationWithCheckmarkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView checkMark
        , android.widget.TextView durationText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkMark = checkMark;
        this.durationText = durationText;
    }

    /**
     * Accepts null. The concrete binding passes whatever is stored straight to the text view.
     */
    public abstract void setDuration(@Nullable java.lang.String duration);

    @Nullable
    public java.lang.String getDuration() {
        return mDuration;
    }

    /**
     * Takes a boxed Boolean, so null is a legal third value and reaches the visibility adapter
     * unchanged.
     */
    public abstract void setIsWatched(@Nullable java.lang.Boolean isWatched);

    /**
     * Returns the boxed value as stored, so callers must handle null before unboxing it.
     */
    @Nullable
    public java.lang.Boolean getIsWatched() {
        return mIsWatched;
    }

    /**
     * Inflates the row for a parent. attachToRoot decides whether it is added to root at once.
     */
    @NonNull
    public static LayoutDurationWithCheckmarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutDurationWithCheckmarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutDurationWithCheckmarkBinding>inflateInternal(inflater, R.layout._layout_duration_with_checkmark, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the caller must add the root view and supply layout params.
     */
    @NonNull
    public static LayoutDurationWithCheckmarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutDurationWithCheckmarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutDurationWithCheckmarkBinding>inflateInternal(inflater, R.layout._layout_duration_with_checkmark, null, false, component);
    }

    /**
     * Returns the binding for a view inflated from _layout_duration_with_checkmark, using the
     * default component.
     */
    public static LayoutDurationWithCheckmarkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutDurationWithCheckmarkBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _layout_duration_with_checkmark.
        return (LayoutDurationWithCheckmarkBinding)bind(component, view, R.layout._layout_duration_with_checkmark);
    }
}
