/*
 * Declares the binding type for the _holder_setting_divider layout and only passes the component,
 * root and field count to ViewDataBinding. Every inflate overload reaches inflateInternal with
 * that layout id, either against a given parent or detached. The bind overloads wrap an existing
 * view, casting the result to this type.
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
 * A divider row. It has no views of its own and no variables.
 */
public abstract class HolderSettingDividerBinding extends ViewDataBinding {


    protected HolderSettingDividerBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        // Only the superclass is set up, because there are no fields to assign.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static HolderSettingDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSettingDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root; otherwise root is only the inflation
        // parent.
        return ViewDataBinding.<HolderSettingDividerBinding>inflateInternal(inflater, R.layout._holder_setting_divider, root, attachToRoot, component);
    }

    @NonNull
    public static HolderSettingDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSettingDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller places the returned root.
        return ViewDataBinding.<HolderSettingDividerBinding>inflateInternal(inflater, R.layout._holder_setting_divider, null, false, component);
    }

    public static HolderSettingDividerBinding bind(@NonNull View view) {
        // Delegates with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderSettingDividerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _holder_setting_divider.
        return (HolderSettingDividerBinding)bind(component, view, R.layout._holder_setting_divider);
    }
}
