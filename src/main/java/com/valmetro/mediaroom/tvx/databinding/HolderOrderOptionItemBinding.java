/*
 * Declares the binding type for the _holder_order_option_item layout. It holds four views
 * (arrowImage, description, price and title) and one bindable OrderOptionItem. A subclass supplies
 * setItem and receives the views through the constructor. The inflate overloads reach
 * inflateInternal with that layout id, either against a given parent or detached. The bind
 * overloads wrap an already inflated view, and the forms without a component argument use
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
 * An order option row: title, description, price and an arrow.
 */
public abstract class HolderOrderOptionItemBinding extends ViewDataBinding {

    /**
     * The four view fields are final and set only in the constructor, whose parameter order is
     * arrowImage, description, price, title. A subclass must pass its mapped views in that same
     * order or the casts will mismatch.
     */
    @NonNull
    public final android.widget.ImageView arrowImage;
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.widget.TextView price;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.OrderOptionItem mItem;

    protected HolderOrderOptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView arrowImage
        , android.widget.TextView description
        , android.widget.TextView price
        , android.widget.TextView title
        ) {
        // The superclass is set up first, then the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowImage = arrowImage;
        this.description = description;
        this.price = price;
        this.title = title;
    }

    /**
     * Implementations store the value in mItem. The shown implementations of the sibling bindings
     * also mark a dirty bit and request a rebind.
     */
    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.OrderOptionItem item);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.OrderOptionItem getItem() {
        // Returns the last value stored in mItem, which is null until setItem is called. Reading
        // it does not trigger a rebind.
        return mItem;
    }

    @NonNull
    public static HolderOrderOptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderOrderOptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the new view is added to root; otherwise root only supplies
        // the parent for inflation.
        return ViewDataBinding.<HolderOrderOptionItemBinding>inflateInternal(inflater, R.layout._holder_order_option_item, root, attachToRoot, component);
    }

    @NonNull
    public static HolderOrderOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderOrderOptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the root view itself.
        return ViewDataBinding.<HolderOrderOptionItemBinding>inflateInternal(inflater, R.layout._holder_order_option_item, null, false, component);
    }

    public static HolderOrderOptionItemBinding bind(@NonNull View view) {
        // Delegates with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderOrderOptionItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _holder_order_option_item.
        return (HolderOrderOptionItemBinding)bind(component, view, R.layout._holder_order_option_item);
    }
}
