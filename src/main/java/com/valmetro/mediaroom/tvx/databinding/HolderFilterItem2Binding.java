/*
 * Declares the typed view fields and the item variable of a filter option row, plus static entry
 * points that inflate the _holder_filter_item_2 layout or attach to a view already inflated from
 * it. Each inflate and bind overload without a component argument forwards to its deprecated twin
 * with DataBindingUtil's default component, and those hand the work to ViewDataBinding.
 * HolderFilterItem2BindingImpl supplies setItem and the binding logic.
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
 * A filter option row: title, subtitle and a check mark on the selected one.
 */
public abstract class HolderFilterItem2Binding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView checkMark;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.sortfilter.FilterOption mItem;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the three views
     * arrive already looked up and cast.
     */
    protected HolderFilterItem2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView checkMark
        , android.widget.TextView subtitle
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkMark = checkMark;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * The implementation stores the item and schedules a rebind, so the views change only when
     * that rebind runs.
     */
    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.sortfilter.FilterOption item);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.sortfilter.FilterOption getItem() {
        // Returns the last item passed to setItem, which may be newer than what the views show
        // while a rebind is pending.
        return mItem;
    }

    @NonNull
    public static HolderFilterItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderFilterItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated row is added to root; a non-null root also
        // supplies layout parameters.
        return ViewDataBinding.<HolderFilterItem2Binding>inflateInternal(inflater, R.layout._holder_filter_item_2, root, attachToRoot, component);
    }

    @NonNull
    public static HolderFilterItem2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderFilterItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the row is inflated detached and without parent layout
        // parameters.
        return ViewDataBinding.<HolderFilterItem2Binding>inflateInternal(inflater, R.layout._holder_filter_item_2, null, false, component);
    }

    public static HolderFilterItem2Binding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderFilterItem2Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _holder_filter_item_2.
        return (HolderFilterItem2Binding)bind(component, view, R.layout._holder_filter_item_2);
    }
}
