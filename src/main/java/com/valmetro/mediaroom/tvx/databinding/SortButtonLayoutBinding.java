/*
 * Declares the data binding for the sort button layout: a sort callback and a nullable Boolean
 * saying whether a sort is applied, plus the static factories that inflate _sort_button_layout or
 * bind an existing view from it. Each setter is abstract, so the concrete binding can mark what
 * changed and schedule a rebind, while each getter just returns the protected field. The factories
 * without a component argument pass DataBindingUtil's default component to the deprecated
 * overloads that take one.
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
 * The sort button: green while a sort is applied, white otherwise; a click asks the callback to sort.
 */
public abstract class SortButtonLayoutBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortCallback mCallback;
    /**
     * May be null; the views treat null the same as false.
     */
    @Bindable
    protected java.lang.Boolean mSortApplied;

    protected SortButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setCallback(@Nullable com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortCallback callback);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortCallback getCallback() {
        return mCallback;
    }

    public abstract void setSortApplied(@Nullable java.lang.Boolean sortApplied);

    @Nullable
    public java.lang.Boolean getSortApplied() {
        return mSortApplied;
    }

    @NonNull
    public static SortButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Lets the caller choose the parent and whether the button is attached to it. A null root
        // leaves the view unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SortButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SortButtonLayoutBinding>inflateInternal(inflater, R.layout._sort_button_layout, root, attachToRoot, component);
    }

    @NonNull
    public static SortButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SortButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller adds the returned root to
        // a container itself.
        return ViewDataBinding.<SortButtonLayoutBinding>inflateInternal(inflater, R.layout._sort_button_layout, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from this layout rather than inflating a new one.
     */
    public static SortButtonLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SortButtonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _sort_button_layout.
        return (SortButtonLayoutBinding)bind(component, view, R.layout._sort_button_layout);
    }
}
