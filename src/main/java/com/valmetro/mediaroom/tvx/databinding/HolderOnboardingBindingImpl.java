/*
 * Copies an OnboardingItem onto the page: image and logo through setDrawableOrHide, and the title,
 * welcome title and description through textOrHide. It has no click handling; setItem sets bit 0x1
 * and invalidateAll bit 0x2, and executeBindings takes and clears those flags under the lock
 * before touching the views. A null item leaves every view as it was.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt;

public class HolderOnboardingBindingImpl extends HolderOnboardingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map, so the root and all five views are found through binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HolderOnboardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, then description, image, logo, title and welcome title at 1 to
        // 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HolderOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags mapBindings matched on each view.
        this.mboundView0.setTag(null);
        this.description.setTag(null);
        this.image.setTag(null);
        this.logo.setTag(null);
        this.title.setTag(null);
        this.welcomeTitle.setTag(null);
        setRootTag(root);
        // Forces a first pass; until an item is set that pass finds no item and changes nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 remains; no listener uses it here, but it still passes the 0x3 test
                // in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 14 maps to the item; other ids return false.
        if (14 == variableId) {
            setItem((com.valmetro.mediaroom.tvx.ui.main.settings.OnboardingItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.settings.OnboardingItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Adds the item bit, so the next executeBindings reruns the whole copy.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so field changes never ask for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setItem during binding schedule another pass.
            mDirtyFlags = 0;
        }
        com.valmetro.mediaroom.tvx.ui.main.settings.OnboardingItem item = mItem;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item no view is touched, so the views keep what the previous item set.
            if (item != null) {
                ViewBindingAdaptersKt.setDrawableOrHide(this.image, item.getImage());
                ViewBindingAdaptersKt.setDrawableOrHide(this.logo, item.getLogo());
                ViewBindingAdaptersKt.textOrHide(this.title, item.getTitle());
                ViewBindingAdaptersKt.textOrHide(this.welcomeTitle, item.getWelcomeTitle());
                ViewBindingAdaptersKt.textOrHide(this.description, item.getDescription());
            }
        }
    }
    /**
     * All bits set until the constructor narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
