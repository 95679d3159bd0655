/*
 * Declares the binding type for the _holder_setting_description layout. It holds one TextView,
 * text, and one bindable DescriptionItem. A subclass implements setItem and passes the mapped view
 * to the constructor. The inflate overloads reach inflateInternal with that layout id, either
 * against a given parent or detached. The bind overloads wrap an already inflated view, and the
 * overloads without a component argument pass DataBindingUtil's default component.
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
 * A short description row of the settings lists.
 */
public abstract class HolderSettingDescriptionBinding extends ViewDataBinding {

    /**
     * Assigned once in the constructor from the subclass's mapped view.
     */
    @NonNull
    public final android.widget.TextView text;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.DescriptionItem mItem;

    protected HolderSettingDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView text
        ) {
        // The superclass is set up before the view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }

    /**
     * Implementations store the value in mItem. The shown implementation also marks dirty bit 0x1
     * and requests a rebind.
     */
    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.DescriptionItem item);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.DescriptionItem getItem() {
        // Returns the last stored item, or null before setItem. It does not cause a rebind.
        return mItem;
    }

    @NonNull
    public static HolderSettingDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSettingDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view joins root; otherwise root only acts as the inflation
        // parent.
        return ViewDataBinding.<HolderSettingDescriptionBinding>inflateInternal(inflater, R.layout._holder_setting_description, root, attachToRoot, component);
    }

    @NonNull
    public static HolderSettingDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSettingDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the result.
        return ViewDataBinding.<HolderSettingDescriptionBinding>inflateInternal(inflater, R.layout._holder_setting_description, null, false, component);
    }

    public static HolderSettingDescriptionBinding bind(@NonNull View view) {
        // Delegates with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderSettingDescriptionBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _holder_setting_description.
        return (HolderSettingDescriptionBinding)bind(component, view, R.layout._holder_setting_description);
    }
}
