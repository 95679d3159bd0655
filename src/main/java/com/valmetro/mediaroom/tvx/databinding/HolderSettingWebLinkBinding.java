/*
 * Declares the typed view handle and the WebLink item variable for the web-link row layout. Static
 * factories either inflate that layout or attach to a view already inflated from it.
 * HolderSettingWebLinkBindingImpl supplies setItem and the code that copies the item into the
 * view. Callers get an instance through inflate or bind, then call setItem; the view handle is
 * final and fixed at construction.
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
 * A settings row that opens a web page: its title in the item's colour.
 */
public abstract class HolderSettingWebLinkBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView text;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.WebLink mItem;

    protected HolderSettingWebLinkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView text
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }

    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.WebLink item);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.WebLink getItem() {
        // Returns what setItem last stored, or null before the first call.
        return mItem;
    }

    @NonNull
    public static HolderSettingWebLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component from DataBindingUtil. When attachToRoot is false, root
        // only supplies layout parameters and the caller must add the view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSettingWebLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every factory passes the same layout id, so the resulting binding always wraps a
        // _holder_setting_web_link tree.
        return ViewDataBinding.<HolderSettingWebLinkBinding>inflateInternal(inflater, R.layout._holder_setting_web_link, root, attachToRoot, component);
    }

    @NonNull
    public static HolderSettingWebLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderSettingWebLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the view gets no parent-derived layout parameters and is not
        // attached anywhere.
        return ViewDataBinding.<HolderSettingWebLinkBinding>inflateInternal(inflater, R.layout._holder_setting_web_link, null, false, component);
    }

    public static HolderSettingWebLinkBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; it uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderSettingWebLinkBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _holder_setting_web_link.
        return (HolderSettingWebLinkBinding)bind(component, view, R.layout._holder_setting_web_link);
    }
}
