/*
 * Declares the binding for the recording-now layout. It holds two final view references, set once
 * by the constructor, and one bindable string whose setter is abstract and is implemented by
 * LayoutRecordingNowBindingImpl. Instances come from the inflate overloads, which inflate
 * _layout_recording_now, or from bind, which wraps a view already inflated from it. Each overload
 * without a component passes DataBindingUtil's default component on to its sibling.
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
 * The "recording now" mark: a red dot and its text.
 */
public abstract class LayoutRecordingNowBinding extends ViewDataBinding {

    /**
     * Final and assigned only in the constructor, so both view references stay tied to the one
     * inflated layout for the binding's whole life.
     */
    @NonNull
    public final android.widget.ImageView recordingDot;
    @NonNull
    public final android.widget.TextView recordingNowText;
    // variables
    @Bindable
    protected java.lang.String mRecordingNow;

    protected LayoutRecordingNowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView recordingDot
        , android.widget.TextView recordingNowText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recordingDot = recordingDot;
        this.recordingNowText = recordingNowText;
    }

    /**
     * Change the text here rather than on recordingNowText, because the next binding pass writes
     * the stored value back over any direct setText.
     */
    public abstract void setRecordingNow(@Nullable java.lang.String recordingNow);

    @Nullable
    public java.lang.String getRecordingNow() {
        // Null until a value is set.
        return mRecordingNow;
    }

    @NonNull
    public static LayoutRecordingNowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutRecordingNowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot works as in LayoutInflater: true adds the layout to root, and false uses
        // root only for layout parameters.
        return ViewDataBinding.<LayoutRecordingNowBinding>inflateInternal(inflater, R.layout._layout_recording_now, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutRecordingNowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutRecordingNowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root view gets no layout parameters from a container, and the caller
        // must add it to one.
        return ViewDataBinding.<LayoutRecordingNowBinding>inflateInternal(inflater, R.layout._layout_recording_now, null, false, component);
    }

    public static LayoutRecordingNowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutRecordingNowBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _layout_recording_now.
        return (LayoutRecordingNowBinding)bind(component, view, R.layout._layout_recording_now);
    }
}
