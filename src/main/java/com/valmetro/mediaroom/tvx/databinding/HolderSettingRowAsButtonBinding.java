/*
 * Declares the base binding for a settings row that works as a button: one text view and the
 * RowAsButton item behind it. Static inflate methods create a binding for layout
 * _holder_setting_row_as_button, and bind wraps an already inflated view. The overloads without a
 * component pass DataBindingUtil's default component to the overloads that take one, which call
 * inflateInternal or bind. The subclass implements setItem, whose item getItem returns and whose
 * action the subclass runs on a click.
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
 * A settings row that acts as a button: its title, and a click runs the item's action.
 */
public abstract class HolderSettingRowAsButtonBinding extends ViewDataBinding {

    /**
     * Set once by the constructor; the subclass writes the item's title into it.
     */
    @NonNull
    public final android.widget.TextView text;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.RowAsButton mItem;

    /**
     * The subclass passes 0 for _localFieldCount because it observes no fields.
     */
    protected HolderSettingRowAsButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView text
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }

    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.RowAsButton item);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.RowAsButton getItem() {
        return mItem;
    }

    @NonNull
    public static HolderSettingRowAsButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSettingRowAsButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a given root only supplies layout parameters and the new view
        // is not added to it.
        return ViewDataBinding.<HolderSettingRowAsButtonBinding>inflateInternal(inflater, R.layout._holder_setting_row_as_button, root, attachToRoot, component);
    }

    @NonNull
    public static HolderSettingRowAsButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSettingRowAsButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToRoot false, so the returned root view is detached.
        return ViewDataBinding.<HolderSettingRowAsButtonBinding>inflateInternal(inflater, R.layout._holder_setting_row_as_button, null, false, component);
    }

    public static HolderSettingRowAsButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderSettingRowAsButtonBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _holder_setting_row_as_button.
        return (HolderSettingRowAsButtonBinding)bind(component, view, R.layout._holder_setting_row_as_button);
    }
}
