/*
 * Describes the rent-or-purchase sheet as eight typed view fields and three bindable variables:
 * the fragment that handles clicks, the offer model, and the Strings object the labels come from.
 * The abstract setters let the concrete binding record which variable changed and schedule a
 * rebind. The getters hand back the stored references. Every static inflate and bind overload goes
 * through the _layout_purchase_rent layout id, so each returns whatever subclass the library maps
 * to that layout.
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
 * The rent or purchase sheet: the offer's poster, title, rating, language, access and price, with
 * the order and cancel buttons.
 */
public abstract class LayoutPurchaseRentBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView access;
    @NonNull
    public final android.widget.TextView actionBtn;
    @NonNull
    public final android.widget.TextView cancelBtn;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.TextView language;
    @NonNull
    public final android.widget.TextView price;
    @NonNull
    public final android.widget.TextView rating;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.details.RentOrPurchaseFragment mHandler;
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.details.models.RentOrPurchaseModel mModel;
    @Bindable
    protected com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings mStrings;

    /**
     * Takes the views in alphabetical field order. This is the same order in which the concrete
     * binding reads them from bindings slots 1 to 8, so the two lists must be changed together.
     */
    protected LayoutPurchaseRentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView access
        , android.widget.TextView actionBtn
        , android.widget.TextView cancelBtn
        , android.widget.ImageView image
        , android.widget.TextView language
        , android.widget.TextView price
        , android.widget.TextView rating
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.access = access;
        this.actionBtn = actionBtn;
        this.cancelBtn = cancelBtn;
        this.image = image;
        this.language = language;
        this.price = price;
        this.rating = rating;
        this.title = title;
    }

    /**
     * The handler is used only when a button is clicked, so it can be set or replaced after the
     * listeners are attached.
     */
    public abstract void setHandler(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.RentOrPurchaseFragment handler);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.details.RentOrPurchaseFragment getHandler() {
        return mHandler;
    }

    /**
     * A null model leaves the title, rating, language, access, price, action text and image as
     * they were. Only the cancel text is rebound then.
     */
    public abstract void setModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.models.RentOrPurchaseModel model);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.details.models.RentOrPurchaseModel getModel() {
        return mModel;
    }

    /**
     * Supplies the label prefixes and the cancel text. Without it, the prefixes keep their
     * defaults and the cancel button's text is set to null.
     */
    public abstract void setStrings(@Nullable com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings strings);

    @Nullable
    public com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings getStrings() {
        return mStrings;
    }

    /**
     * Inflates the sheet for a parent. attachToRoot decides whether it is added to root right
     * away.
     */
    @NonNull
    public static LayoutPurchaseRentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutPurchaseRentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutPurchaseRentBinding>inflateInternal(inflater, R.layout._layout_purchase_rent, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the caller places the returned root view.
     */
    @NonNull
    public static LayoutPurchaseRentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutPurchaseRentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutPurchaseRentBinding>inflateInternal(inflater, R.layout._layout_purchase_rent, null, false, component);
    }

    /**
     * Returns the binding for a view inflated from _layout_purchase_rent, using the default
     * component.
     */
    public static LayoutPurchaseRentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutPurchaseRentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _layout_purchase_rent.
        return (LayoutPurchaseRentBinding)bind(component, view, R.layout._layout_purchase_rent);
    }
}
