/*
 * Declares the single title view and the OnDemandCategory variable of a category row, plus static
 * entry points that inflate _holder_ondemand_category or bind to an existing view. Overloads
 * without a component pass DataBindingUtil's default component to the deprecated ones, which rely
 * on ViewDataBinding. HolderOndemandCategoryBindingImpl supplies setItem and copies the title.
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
 * A category (or schedule day) row: its title only.
 */
public abstract class HolderOndemandCategoryBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView title;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.OnDemandCategory mItem;

    /**
     * title is the only view handed over; _localFieldCount counts the observable fields the
     * subclass tracks.
     */
    protected HolderOndemandCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    /**
     * The implementation stores the item and requests a rebind; the text changes when that rebind
     * runs.
     */
    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.OnDemandCategory item);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.OnDemandCategory getItem() {
        // Returns the latest item set, which may be ahead of the displayed text while a rebind is
        // pending.
        return mItem;
    }

    @NonNull
    public static HolderOndemandCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderOndemandCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A true attachToRoot adds the row to root; a non-null root also provides layout
        // parameters.
        return ViewDataBinding.<HolderOndemandCategoryBinding>inflateInternal(inflater, R.layout._holder_ondemand_category, root, attachToRoot, component);
    }

    @NonNull
    public static HolderOndemandCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderOndemandCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflation with no parent, so no parent layout parameters apply.
        return ViewDataBinding.<HolderOndemandCategoryBinding>inflateInternal(inflater, R.layout._holder_ondemand_category, null, false, component);
    }

    public static HolderOndemandCategoryBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderOndemandCategoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _holder_ondemand_category.
        return (HolderOndemandCategoryBinding)bind(component, view, R.layout._holder_ondemand_category);
    }
}
