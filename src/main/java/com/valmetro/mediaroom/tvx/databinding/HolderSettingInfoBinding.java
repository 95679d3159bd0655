/*
 * Declares the base binding for the settings info row: it exposes the title and info text views
 * and holds the SettingsInfo item the row shows. Static inflate and bind methods return a binding
 * for layout _holder_setting_info. The overloads without a component pass DataBindingUtil's
 * default component to those that take one, and those call inflateInternal or bind. The subclass's
 * setItem stores the item, which getItem returns.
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
 * A settings row with a title and its value.
 */
public abstract class HolderSettingInfoBinding extends ViewDataBinding {

    /**
     * Set once by the constructor from the views the subclass collects from the inflated layout;
     * the item's info text is bound here and its title into title.
     */
    @NonNull
    public final android.widget.TextView info;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SettingsInfo mItem;

    /**
     * _localFieldCount is the number of observable fields the binding watches; the implementing
     * subclass passes 0 because it observes none.
     */
    protected HolderSettingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView info
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.info = info;
        this.title = title;
    }

    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SettingsInfo item);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SettingsInfo getItem() {
        return mItem;
    }

    @NonNull
    public static HolderSettingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSettingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a given root only supplies layout parameters and the new view
        // is not added to it.
        return ViewDataBinding.<HolderSettingInfoBinding>inflateInternal(inflater, R.layout._holder_setting_info, root, attachToRoot, component);
    }

    @NonNull
    public static HolderSettingInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSettingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToRoot false, so the returned root view is detached and gets no
        // parent-derived layout parameters.
        return ViewDataBinding.<HolderSettingInfoBinding>inflateInternal(inflater, R.layout._holder_setting_info, null, false, component);
    }

    public static HolderSettingInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderSettingInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _holder_setting_info.
        return (HolderSettingInfoBinding)bind(component, view, R.layout._holder_setting_info);
    }
}
