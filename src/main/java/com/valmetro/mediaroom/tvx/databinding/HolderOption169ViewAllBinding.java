/*
 * Declares the binding type for the _holder_option_16_9_view_all layout: one TextView, viewAll,
 * and no variables. The inflate overloads all reach inflateInternal with that layout id, either
 * against a given parent or detached with a null parent and attachToRoot false. The bind overloads
 * wrap a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil's default component.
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
 * The "view all" tile at the end of a 16:9 lane.
 */
public abstract class HolderOption169ViewAllBinding extends ViewDataBinding {

    /**
     * Assigned once in the constructor from the subclass's mapped views and never reassigned.
     */
    @NonNull
    public final android.widget.TextView viewAll;

    protected HolderOption169ViewAllBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView viewAll
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewAll = viewAll;
    }

    @NonNull
    public static HolderOption169ViewAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderOption169ViewAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root; otherwise root only serves
        // as the parent context for inflation.
        return ViewDataBinding.<HolderOption169ViewAllBinding>inflateInternal(inflater, R.layout._holder_option_16_9_view_all, root, attachToRoot, component);
    }

    @NonNull
    public static HolderOption169ViewAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderOption169ViewAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the returned binding's root is not attached anywhere until the
        // caller adds it.
        return ViewDataBinding.<HolderOption169ViewAllBinding>inflateInternal(inflater, R.layout._holder_option_16_9_view_all, null, false, component);
    }

    public static HolderOption169ViewAllBinding bind(@NonNull View view) {
        // Delegates to the two-argument bind with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderOption169ViewAllBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _holder_option_16_9_view_all.
        return (HolderOption169ViewAllBinding)bind(component, view, R.layout._holder_option_16_9_view_all);
    }
}
