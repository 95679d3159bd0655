/*
 * Declares the views of a button container: a text view and an image view. It also holds a
 * bindable PrimaryCTA whose setter a concrete subclass implements and then uses to fill those
 * views.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem;

public abstract class MainActionBtnContainerViewDetailsBinding extends ViewDataBinding {

    @NonNull
    public final TextView actionBtn1;

    @NonNull
    public final ImageView actionBtnImageView;
    @Bindable
    protected ValmetroListViewItem.PrimaryCTA mPrimaryCTA;

    protected MainActionBtnContainerViewDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView actionBtn1, ImageView actionBtnImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBtn1 = actionBtn1;
        this.actionBtnImageView = actionBtnImageView;
    }

    /**
     * Implementations store the CTA, mark it dirty and request a rebind; null is allowed.
     */
    public abstract void setPrimaryCTA(@Nullable ValmetroListViewItem.PrimaryCTA PrimaryCTA);
}
