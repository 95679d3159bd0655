/*
 * Holds the three views of the fragment_the_basics layout and gives the ways to obtain a binding
 * for it. The overloads without a component argument pass DataBindingUtil's default component to
 * the ones that take it. Those overloads inflate R.layout.fragment_the_basics through
 * inflateInternal, or attach to a view that is already inflated.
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
 * The "basics" settings page: back button, title and its list.
 */
public abstract class FragmentTheBasicsBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView backBtn;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView titleText;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks;
     * FragmentTheBasicsBindingImpl passes 0.
     */
    protected FragmentTheBasicsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backBtn
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @NonNull
    public static FragmentTheBasicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTheBasicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentTheBasicsBinding>inflateInternal(inflater, R.layout.fragment_the_basics, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentTheBasicsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTheBasicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the view comes back detached and without parent
        // layout parameters.
        return ViewDataBinding.<FragmentTheBasicsBinding>inflateInternal(inflater, R.layout.fragment_the_basics, null, false, component);
    }

    public static FragmentTheBasicsBinding bind(@NonNull View view) {
        // Use this on a view inflated from fragment_the_basics.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTheBasicsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is fragment_the_basics.
        return (FragmentTheBasicsBinding)bind(component, view, R.layout.fragment_the_basics);
    }
}
