/*
 * Declares the handles for the parental rating row layout, a lock image and a text view, together
 * with the ParentalRatingItem variable the row shows. Static inflate methods create the layout,
 * and bind methods wrap an existing view; each passes the same layout id to ViewDataBinding.
 * HolderSettingsParentalRatingBindingImpl implements setItem and fills the views from the item.
 * Callers create the binding first, then hand it an item through setItem.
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
 * A parental rating level row: its description and a lock shown for locked levels.
 */
public abstract class HolderSettingsParentalRatingBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView lockIcon;
    @NonNull
    public final android.widget.TextView text;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ParentalRatingItem mItem;

    protected HolderSettingsParentalRatingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView lockIcon
        , android.widget.TextView text
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lockIcon = lockIcon;
        this.text = text;
    }

    /**
     * The implementation stores the item and schedules a rebind; null is accepted.
     */
    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ParentalRatingItem item);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ParentalRatingItem getItem() {
        // Null until setItem is first called.
        return mItem;
    }

    @NonNull
    public static HolderSettingsParentalRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil. root supplies layout parameters, and
        // attachToRoot decides whether the new view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSettingsParentalRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which views the returned binding's handles refer to.
        return ViewDataBinding.<HolderSettingsParentalRatingBinding>inflateInternal(inflater, R.layout._holder_settings_parental_rating, root, attachToRoot, component);
    }

    @NonNull
    public static HolderSettingsParentalRatingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSettingsParentalRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so layout parameters come from the layout
        // alone.
        return ViewDataBinding.<HolderSettingsParentalRatingBinding>inflateInternal(inflater, R.layout._holder_settings_parental_rating, null, false, component);
    }

    public static HolderSettingsParentalRatingBinding bind(@NonNull View view) {
        // Wraps a view that already has this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderSettingsParentalRatingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _holder_settings_parental_rating.
        return (HolderSettingsParentalRatingBinding)bind(component, view, R.layout._holder_settings_parental_rating);
    }
}
