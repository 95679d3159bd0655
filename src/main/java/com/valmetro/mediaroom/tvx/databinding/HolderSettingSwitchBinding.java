/*
 * Declares the base binding for a settings row with a switch: title and description text views, a
 * SwitchCompat, and the SwitchItem being shown. Static inflate methods build a binding for layout
 * _holder_setting_switch, and bind wraps a view already inflated from it. The overloads without a
 * component forward DataBindingUtil's default component to the overloads that take one, which call
 * inflateInternal or bind. The subclass implements setItem, storing the item read by getItem and
 * scheduling a rebind that fills the three views.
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
 * A settings row with a switch: title, optional description and the switch state.
 */
public abstract class HolderSettingSwitchBinding extends ViewDataBinding {

    /**
     * The subclass passes the item's description to this view through a helper instead of setting
     * the text directly.
     */
    @NonNull
    public final android.widget.TextView description;
    /**
     * The item's enabled value sets its checked state, and its clicks pass that state to the
     * item's action.
     */
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchButton;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SwitchItem mItem;

    /**
     * The parameters arrive in the order description, switchButton, title, which the subclass
     * takes from indices 1, 2 and 3 of its mapped views.
     */
    protected HolderSettingSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView description
        , androidx.appcompat.widget.SwitchCompat switchButton
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.switchButton = switchButton;
        this.title = title;
    }

    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SwitchItem item);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SwitchItem getItem() {
        return mItem;
    }

    @NonNull
    public static HolderSettingSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSettingSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a given root only supplies layout parameters and the new view
        // is not added to it.
        return ViewDataBinding.<HolderSettingSwitchBinding>inflateInternal(inflater, R.layout._holder_setting_switch, root, attachToRoot, component);
    }

    @NonNull
    public static HolderSettingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSettingSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToRoot false, so the returned root view is detached.
        return ViewDataBinding.<HolderSettingSwitchBinding>inflateInternal(inflater, R.layout._holder_setting_switch, null, false, component);
    }

    public static HolderSettingSwitchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderSettingSwitchBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _holder_setting_switch.
        return (HolderSettingSwitchBinding)bind(component, view, R.layout._holder_setting_switch);
    }
}
