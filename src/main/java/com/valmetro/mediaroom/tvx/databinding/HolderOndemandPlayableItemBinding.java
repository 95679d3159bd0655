/*
 * Declares the image and title views of a playable on-demand row and its PlayableItem variable,
 * plus static methods that inflate _holder_ondemand_playable_item or bind to a view inflated from
 * it. The overloads without a component forward DataBindingUtil's default component to the
 * deprecated ones, which delegate to ViewDataBinding. A subclass implements setItem and moves the
 * item's data into the two views.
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
 * A playable on-demand row: poster and title; a click runs the item's action.
 */
public abstract class HolderOndemandPlayableItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.PlayableItem mItem;

    /**
     * Both views arrive looked up and cast; _localFieldCount is the number of observable fields
     * the subclass tracks.
     */
    protected HolderOndemandPlayableItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView image
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.title = title;
    }

    /**
     * Abstract; a subclass defines how the item is stored and shown.
     */
    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.PlayableItem item);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.PlayableItem getItem() {
        // Returns mItem, which only a subclass assigns.
        return mItem;
    }

    @NonNull
    public static HolderOndemandPlayableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderOndemandPlayableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A true attachToRoot adds the row to root; a non-null root also gives layout parameters.
        return ViewDataBinding.<HolderOndemandPlayableItemBinding>inflateInternal(inflater, R.layout._holder_ondemand_playable_item, root, attachToRoot, component);
    }

    @NonNull
    public static HolderOndemandPlayableItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderOndemandPlayableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent, so no parent layout parameters apply and the caller attaches
        // the row later.
        return ViewDataBinding.<HolderOndemandPlayableItemBinding>inflateInternal(inflater, R.layout._holder_ondemand_playable_item, null, false, component);
    }

    public static HolderOndemandPlayableItemBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderOndemandPlayableItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _holder_ondemand_playable_item.
        return (HolderOndemandPlayableItemBinding)bind(component, view, R.layout._holder_ondemand_playable_item);
    }
}
