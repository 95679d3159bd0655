/*
 * Declares the handles for the sort option row layout, a check mark image and a title text view,
 * and the SortOption variable the row displays. The inflate overloads create the layout, with or
 * without a parent, and the bind overloads attach to an existing view of that layout; every path
 * passes the same layout id to ViewDataBinding. HolderSortOptionRowBindingImpl provides setItem
 * and copies the option's title and selected state into the views.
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
 * A sort option row: its title and a check mark on the selected one.
 */
public abstract class HolderSortOptionRowBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView checkMark;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortOption mItem;

    protected HolderSortOptionRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView checkMark
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkMark = checkMark;
        this.title = title;
    }

    /**
     * The implementation stores the option and schedules a rebind; null is allowed.
     */
    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortOption item);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortOption getItem() {
        // Null until setItem has run.
        return mItem;
    }

    @NonNull
    public static HolderSortOptionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. root provides layout parameters, and the view is
        // added to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSortOptionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HolderSortOptionRowBinding>inflateInternal(inflater, R.layout._holder_sort_option_row, root, attachToRoot, component);
    }

    @NonNull
    public static HolderSortOptionRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSortOptionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent: the view is neither attached nor given parent layout
        // parameters.
        return ViewDataBinding.<HolderSortOptionRowBinding>inflateInternal(inflater, R.layout._holder_sort_option_row, null, false, component);
    }

    public static HolderSortOptionRowBinding bind(@NonNull View view) {
        // For a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderSortOptionRowBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _holder_sort_option_row.
        return (HolderSortOptionRowBinding)bind(component, view, R.layout._holder_sort_option_row);
    }
}
