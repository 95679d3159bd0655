/*
 * Declares the binding for the favourite lane row layout, _holder_fav_lane_row. It holds five
 * views and one bindable HomeFavouriteRowItem, whose setter is left abstract for a subclass and
 * whose getter returns the stored field. The static inflate overloads load
 * R.layout._holder_fav_lane_row through inflateInternal, and bind attaches to a view already
 * inflated from it. Overloads without a component argument pass DataBindingUtil's default
 * component.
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
 * The favourite channels lane: title, edit button, the list, and the empty state the holder shows when there are none.
 */
public abstract class HolderFavLaneRowBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView edit;
    /**
     * Typed as a plain View, so only View methods apply to it without a cast.
     */
    @NonNull
    public final android.view.View favEmptyView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView staticText;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.home.model.HomeFavouriteRowItem mItem;

    /**
     * The subclass passes the views in this order. _localFieldCount is how many observed fields it
     * tracks.
     */
    protected HolderFavLaneRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView edit
        , android.view.View favEmptyView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView staticText
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edit = edit;
        this.favEmptyView = favEmptyView;
        this.recyclerView = recyclerView;
        this.staticText = staticText;
        this.title = title;
    }

    /**
     * Abstract, so how setting the item schedules a rebind is left to the subclass.
     */
    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.home.model.HomeFavouriteRowItem item);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.home.model.HomeFavouriteRowItem getItem() {
        // Returns null until an item is set.
        return mItem;
    }

    @NonNull
    public static HolderFavLaneRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the row is added to root. Otherwise root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderFavLaneRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HolderFavLaneRowBinding>inflateInternal(inflater, R.layout._holder_fav_lane_row, root, attachToRoot, component);
    }

    @NonNull
    public static HolderFavLaneRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderFavLaneRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the row is returned detached and without parent layout parameters.
        return ViewDataBinding.<HolderFavLaneRowBinding>inflateInternal(inflater, R.layout._holder_fav_lane_row, null, false, component);
    }

    public static HolderFavLaneRowBinding bind(@NonNull View view) {
        // Use this on a view inflated from _holder_fav_lane_row.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderFavLaneRowBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _holder_fav_lane_row.
        return (HolderFavLaneRowBinding)bind(component, view, R.layout._holder_fav_lane_row);
    }
}
