/*
 * Declares the handles for a swim lane row layout, a RecyclerView and a title text view, along
 * with the ISwimLaneRow variable the row shows. The static inflate methods build the binding from
 * the layout id, and the bind methods wrap a view already inflated from it.
 * HolderSwimlaneRowBindingImpl supplies setItem and the view updates; callers obtain the binding,
 * then set an item.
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
 * A swim lane: its title (a click on it runs the row's action) over a horizontal list.
 */
public abstract class HolderSwimlaneRowBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.ISwimLaneRow mItem;

    protected HolderSwimlaneRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.title = title;
    }

    /**
     * The implementation stores the row and schedules a rebind; null is allowed.
     */
    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ISwimLaneRow item);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.ISwimLaneRow getItem() {
        // Null until setItem is called.
        return mItem;
    }

    @NonNull
    public static HolderSwimlaneRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. root gives layout parameters, and attachToRoot decides
        // whether the view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSwimlaneRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HolderSwimlaneRowBinding>inflateInternal(inflater, R.layout._holder_swimlane_row, root, attachToRoot, component);
    }

    @NonNull
    public static HolderSwimlaneRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSwimlaneRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the view is detached and keeps only its own layout parameters.
        return ViewDataBinding.<HolderSwimlaneRowBinding>inflateInternal(inflater, R.layout._holder_swimlane_row, null, false, component);
    }

    public static HolderSwimlaneRowBinding bind(@NonNull View view) {
        // For a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderSwimlaneRowBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _holder_swimlane_row.
        return (HolderSwimlaneRowBinding)bind(component, view, R.layout._holder_swimlane_row);
    }
}
