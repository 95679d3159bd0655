/*
 * Declares the five views of an onboarding page and its OnboardingItem variable, plus static ways
 * to inflate _holder_onboarding or bind to a view already inflated from it. The overloads without
 * a component argument pass DataBindingUtil's default component to the deprecated versions, which
 * call into ViewDataBinding. HolderOnboardingBindingImpl implements setItem and copies the item's
 * picture, logo and texts into these views.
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
 * One onboarding page: picture, logo, titles and description.
 */
public abstract class HolderOnboardingBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.ImageView logo;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView welcomeTitle;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.settings.OnboardingItem mItem;

    /**
     * Views arrive already found and cast; _localFieldCount tells ViewDataBinding how many
     * observable fields the subclass tracks.
     */
    protected HolderOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView description
        , android.widget.ImageView image
        , android.widget.ImageView logo
        , android.widget.TextView title
        , android.widget.TextView welcomeTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.image = image;
        this.logo = logo;
        this.title = title;
        this.welcomeTitle = welcomeTitle;
    }

    /**
     * The implementation stores the item and schedules a rebind; the views update when that rebind
     * runs, not during this call.
     */
    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.settings.OnboardingItem item);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.settings.OnboardingItem getItem() {
        // May return an item the views do not yet show while a rebind is still pending.
        return mItem;
    }

    @NonNull
    public static HolderOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the page to root; a non-null root also supplies its layout
        // parameters.
        return ViewDataBinding.<HolderOnboardingBinding>inflateInternal(inflater, R.layout._holder_onboarding, root, attachToRoot, component);
    }

    @NonNull
    public static HolderOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HolderOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent layout parameters.
        return ViewDataBinding.<HolderOnboardingBinding>inflateInternal(inflater, R.layout._holder_onboarding, null, false, component);
    }

    public static HolderOnboardingBinding bind(@NonNull View view) {
        // Uses the default component; the view must come from _holder_onboarding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _holder_onboarding.
        return (HolderOnboardingBinding)bind(component, view, R.layout._holder_onboarding);
    }
}
