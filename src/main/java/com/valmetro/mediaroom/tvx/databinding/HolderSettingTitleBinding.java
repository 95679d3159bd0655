/*
 * Declares the base binding for a section title row: one text view and the Title item it shows.
 * Static inflate methods create a binding for layout _holder_setting_title, and bind wraps an
 * already inflated view of that layout. The overloads without a component pass DataBindingUtil's
 * default component to the overloads that take one, which call inflateInternal or bind. The
 * concrete subclass implements setItem, keeping the item that getItem returns and scheduling a
 * rebind that writes its text.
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
 * A section title row of the settings lists.
 */
public abstract class HolderSettingTitleBinding extends ViewDataBinding {

    /**
     * Set once by the constructor from the view the subclass maps out of the inflated layout.
     */
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.Title mItem;

    /**
     * A subclass passes the number of fields it observes as _localFieldCount.
     */
    protected HolderSettingTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.Title item);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.Title getItem() {
        return mItem;
    }

    @NonNull
    public static HolderSettingTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSettingTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a given root only supplies layout parameters and the new view
        // is not added to it.
        return ViewDataBinding.<HolderSettingTitleBinding>inflateInternal(inflater, R.layout._holder_setting_title, root, attachToRoot, component);
    }

    @NonNull
    public static HolderSettingTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSettingTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToRoot false, so the returned root view is detached and a caller
        // must add it to a parent itself.
        return ViewDataBinding.<HolderSettingTitleBinding>inflateInternal(inflater, R.layout._holder_setting_title, null, false, component);
    }

    public static HolderSettingTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderSettingTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _holder_setting_title.
        return (HolderSettingTitleBinding)bind(component, view, R.layout._holder_setting_title);
    }
}
