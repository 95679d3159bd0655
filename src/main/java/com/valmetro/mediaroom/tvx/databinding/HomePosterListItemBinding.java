/*
 * Gives typed access to the ViewPager2 that holds the home feed's poster row. Static factories
 * either inflate home_poster_list_item or attach to a view already inflated from it. Each overload
 * ends in ViewDataBinding's inflateInternal or bind with that layout id, so the library supplies
 * the concrete subclass that sets posterViewPager.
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
 * The billboard row of the home feed: a pager of posters.
 */
public abstract class HomePosterListItemBinding extends ViewDataBinding {

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 posterViewPager;

    /**
     * Receives the pager after the subclass has mapped it. The local field count is passed
     * straight to the base class.
     */
    protected HomePosterListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.viewpager2.widget.ViewPager2 posterViewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.posterViewPager = posterViewPager;
    }

    /**
     * Inflates the row for a parent. This is the overload that suits a RecyclerView adapter, which
     * passes attachToRoot false and adds the view later.
     */
    @NonNull
    public static HomePosterListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HomePosterListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HomePosterListItemBinding>inflateInternal(inflater, R.layout.home_poster_list_item, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so layout params from the row's root are not resolved against any
     * container.
     */
    @NonNull
    public static HomePosterListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HomePosterListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<HomePosterListItemBinding>inflateInternal(inflater, R.layout.home_poster_list_item, null, false, component);
    }

    /**
     * Returns the binding for a view already inflated from home_poster_list_item, using the
     * default component.
     */
    public static HomePosterListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomePosterListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is home_poster_list_item.
        return (HomePosterListItemBinding)bind(component, view, R.layout.home_poster_list_item);
    }
}
