/*
 * Declares the binding type for the _holder_setting_definition_item layout. It holds two
 * TextViews, code and description, and one bindable ParentalRatingDefinition item. A subclass
 * implements setItem and passes the mapped views to the constructor. The inflate overloads reach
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
 * A rating definition row: the rating code and what it means.
 */
public abstract class HolderSettingDefinitionItemBinding extends ViewDataBinding {

    /**
     * Set once in the constructor. The parameter order is code, then description, and a subclass
     * must pass its views in that order.
     */
    @NonNull
    public final android.widget.TextView code;
    @NonNull
    public final android.widget.TextView description;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ParentalRatingDefinition mItem;

    protected HolderSettingDefinitionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView code
        , android.widget.TextView description
        ) {
        // The superclass is set up before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.code = code;
        this.description = description;
    }

    /**
     * Implementations store the value in mItem. The shown implementation also sets dirty bit 0x1
     * and requests a rebind.
     */
    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ParentalRatingDefinition item);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ParentalRatingDefinition getItem() {
        // Returns the stored item, or null before setItem. It does not trigger a rebind.
        return mItem;
    }

    @NonNull
    public static HolderSettingDefinitionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSettingDefinitionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root or root is used only as
        // the inflation parent.
        return ViewDataBinding.<HolderSettingDefinitionItemBinding>inflateInternal(inflater, R.layout._holder_setting_definition_item, root, attachToRoot, component);
    }

    @NonNull
    public static HolderSettingDefinitionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSettingDefinitionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached; the caller attaches the root view.
        return ViewDataBinding.<HolderSettingDefinitionItemBinding>inflateInternal(inflater, R.layout._holder_setting_definition_item, null, false, component);
    }

    public static HolderSettingDefinitionItemBinding bind(@NonNull View view) {
        // Delegates with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderSettingDefinitionItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _holder_setting_definition_item.
        return (HolderSettingDefinitionItemBinding)bind(component, view, R.layout._holder_setting_definition_item);
    }
}
