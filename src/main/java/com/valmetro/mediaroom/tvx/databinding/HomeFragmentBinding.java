/*
 * Gives typed access to the two views of the home tab layout: the feed RecyclerView and the top
 * spacer. It also offers static factories that either inflate home_fragment or attach to a view
 * already inflated from it. Every overload ends in ViewDataBinding's inflateInternal or bind with
 * that one layout id, so the data binding library picks the concrete subclass that fills the
 * fields.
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
 * One home tab: a spacer shown above feeds that do not start with posters, and the feed list.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.view.View topSpacer;

    /**
     * Takes views that the subclass has already looked up. The local field count tells the base
     * class how many observable fields this binding may track.
     */
    protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.view.View topSpacer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.topSpacer = topSpacer;
    }

    /**
     * Inflates home_fragment for root. With attachToRoot false, root only supplies layout params
     * and the caller adds the view.
     */
    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and does not attach, so the caller must add binding.getRoot() to a
     * container itself.
     */
    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, null, false, component);
    }

    /**
     * Finds or creates the binding for a view inflated from home_fragment, using the default
     * binding component.
     */
    public static HomeFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is home_fragment.
        return (HomeFragmentBinding)bind(component, view, R.layout.home_fragment);
    }
}
