/*
 * Gives typed access to the conflict icon and conflict text views, plus one bindable String
 * holding the text to show. The setter is abstract so the concrete binding can mark itself dirty
 * and schedule a rebind. The getter only returns the stored value. The static inflate and bind
 * overloads all resolve through the _layout_conflicted layout id.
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
 * The "recording conflict" mark: an icon and the conflict text.
 */
public abstract class LayoutConflictedBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView conflictIcon;
    @NonNull
    public final android.widget.TextView conflictText;
    // variables
    @Bindable
    protected java.lang.String mRecordingConflict;

    /**
     * The view parameters arrive in field order, icon then text. The concrete binding reads them
     * from its bindings array in the reverse slot order, 2 then 1.
     */
    protected LayoutConflictedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView conflictIcon
        , android.widget.TextView conflictText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.conflictIcon = conflictIcon;
        this.conflictText = conflictText;
    }

    /**
     * Implemented by the concrete binding, which also marks the text for the next binding pass.
     * Null is accepted and reaches the text view as is.
     */
    public abstract void setRecordingConflict(@Nullable java.lang.String recordingConflict);

    /**
     * Returns what was last set, even if the view has not been rebound yet.
     */
    @Nullable
    public java.lang.String getRecordingConflict() {
        return mRecordingConflict;
    }

    /**
     * Inflates the conflict mark for a parent. attachToRoot chooses whether it is added to root
     * right away.
     */
    @NonNull
    public static LayoutConflictedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutConflictedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutConflictedBinding>inflateInternal(inflater, R.layout._layout_conflicted, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the caller places the returned root view.
     */
    @NonNull
    public static LayoutConflictedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutConflictedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutConflictedBinding>inflateInternal(inflater, R.layout._layout_conflicted, null, false, component);
    }

    /**
     * Returns the binding for a view inflated from _layout_conflicted, using the default
     * component.
     */
    public static LayoutConflictedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutConflictedBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _layout_conflicted.
        return (LayoutConflictedBinding)bind(component, view, R.layout._layout_conflicted);
    }
}
