/*
 * Holds three final view references, set once by the constructor, and declares no bindable
 * variables, so these views change only through code that reads the fields. Instances come from
 * the inflate overloads for list_item_recording_filters, or from bind on a view already inflated
 * from it. Each overload without a component passes DataBindingUtil's default component on to its
 * sibling.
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
 * The recordings list header: title with the sort and filter buttons its holder binds.
 */
public abstract class ListItemRecordingFiltersBinding extends ViewDataBinding {

    /**
     * Final and assigned only in the constructor, and the subclass passes the views in this
     * parameter order.
     */
    @NonNull
    public final android.widget.ImageView filterBtn;
    @NonNull
    public final android.widget.ImageView sortBtn;
    @NonNull
    public final android.widget.TextView titleText;

    protected ListItemRecordingFiltersBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView filterBtn
        , android.widget.ImageView sortBtn
        , android.widget.TextView titleText
        ) {
        // The local field count the subclass passes is zero, since nothing in this layout is
        // observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.filterBtn = filterBtn;
        this.sortBtn = sortBtn;
        this.titleText = titleText;
    }

    @NonNull
    public static ListItemRecordingFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemRecordingFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot follows LayoutInflater: true adds the layout to root, and false uses root
        // only for layout parameters.
        return ViewDataBinding.<ListItemRecordingFiltersBinding>inflateInternal(inflater, R.layout.list_item_recording_filters, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemRecordingFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemRecordingFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the returned root view itself.
        return ViewDataBinding.<ListItemRecordingFiltersBinding>inflateInternal(inflater, R.layout.list_item_recording_filters, null, false, component);
    }

    public static ListItemRecordingFiltersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemRecordingFiltersBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is list_item_recording_filters.
        return (ListItemRecordingFiltersBinding)bind(component, view, R.layout.list_item_recording_filters);
    }
}
