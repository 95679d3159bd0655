/*
 * Declares the "view all" binding: eight views, including two nested bindings for the filter and
 * sort buttons, and three bindable variables. The variables are a FilterQueryViewModel, a
 * ViewAllFragment handler and a ViewAllViewModel. Each variable has an abstract setter that a
 * subclass must implement and a getter that returns the stored field. The static inflate and bind
 * methods load or attach R.layout.fragment_view_all, and the component-free overloads pass
 * DataBindingUtil's default component.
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
 * The "view all" screen: title, count, network logo, sort and filter buttons and the grid.
 */
public abstract class FragmentViewAllBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView backBtn;
    @NonNull
    public final android.widget.TextView feedName;
    /**
     * A nested FilterButtonLayoutBinding, so its own views are reached through this object rather
     * than as fields here.
     */
    @NonNull
    public final com.valmetro.mediaroom.tvx.databinding.FilterButtonLayoutBinding filterBtn;
    @NonNull
    public final android.widget.TextView noResultsFoundText;
    @NonNull
    public final android.widget.TextView numOfItems;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Also a nested binding, of type SortButtonLayoutBinding.
     */
    @NonNull
    public final com.valmetro.mediaroom.tvx.databinding.SortButtonLayoutBinding sortBtn;
    @NonNull
    public final android.widget.ImageView subPkgNetworkLogo;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.viewall.FilterQueryViewModel mFilterViewModel;
    /**
     * The handler is a ViewAllFragment, held like the two view models.
     */
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.viewall.ViewAllFragment mHandler;
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.viewall.ViewAllViewModel mViewModel;

    /**
     * The subclass passes the views in this order after mapping them from the layout.
     * _localFieldCount is how many observed fields it tracks.
     */
    protected FragmentViewAllBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backBtn
        , android.widget.TextView feedName
        , com.valmetro.mediaroom.tvx.databinding.FilterButtonLayoutBinding filterBtn
        , android.widget.TextView noResultsFoundText
        , android.widget.TextView numOfItems
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.valmetro.mediaroom.tvx.databinding.SortButtonLayoutBinding sortBtn
        , android.widget.ImageView subPkgNetworkLogo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.feedName = feedName;
        this.filterBtn = filterBtn;
        this.noResultsFoundText = noResultsFoundText;
        this.numOfItems = numOfItems;
        this.recyclerView = recyclerView;
        this.sortBtn = sortBtn;
        this.subPkgNetworkLogo = subPkgNetworkLogo;
    }

    /**
     * Abstract, so how setting the value schedules a rebind is left to the subclass.
     */
    public abstract void setFilterViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.viewall.FilterQueryViewModel filterViewModel);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.viewall.FilterQueryViewModel getFilterViewModel() {
        // Returns null until a subclass setter stores a value.
        return mFilterViewModel;
    }

    public abstract void setHandler(@Nullable com.valmetro.mediaroom.tvx.ui.main.viewall.ViewAllFragment handler);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.viewall.ViewAllFragment getHandler() {
        // Returns the handler last stored, or null.
        return mHandler;
    }

    public abstract void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.viewall.ViewAllViewModel viewModel);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.viewall.ViewAllViewModel getViewModel() {
        // Returns the view model last stored, or null.
        return mViewModel;
    }

    @NonNull
    public static FragmentViewAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the view is added to root. Otherwise root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentViewAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentViewAllBinding>inflateInternal(inflater, R.layout.fragment_view_all, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentViewAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentViewAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the view is returned detached and without parent layout parameters.
        return ViewDataBinding.<FragmentViewAllBinding>inflateInternal(inflater, R.layout.fragment_view_all, null, false, component);
    }

    public static FragmentViewAllBinding bind(@NonNull View view) {
        // Use this on a view inflated from fragment_view_all.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentViewAllBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is fragment_view_all.
        return (FragmentViewAllBinding)bind(component, view, R.layout.fragment_view_all);
    }
}
