/*
 * Binds two Boolean values to the visibility of two image views inside a constraint layout. Each
 * setter stores its value, sets one dirty bit and schedules a rebind. executeBindings then takes
 * and clears the bits under the lock and updates only the views whose own bit or the full-refresh
 * bit 0x4 is set. The constructor calls invalidateAll, so the first pass binds both views.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CcDvLayoutBindingImpl extends CcDvLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    private final android.widget.ImageView ccImageView;

    // biding flags
    private long mDirtyFlags = -1L;

    public CcDvLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CcDvLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.adImageView.setTag(null);
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.ccImageView = (android.widget.ImageView) bindings[2];
        this.ccImageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Ids 11 and 10 match the ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, and a value that is not a Boolean throws ClassCastException.
        if (11 == variableId) {
            setHasDv((java.lang.Boolean) variable);
        }
        else if (10 == variableId) {
            setHasCC((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasDv(@Nullable Boolean HasDv) {
        this.mHasDv = HasDv;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setHasCC(@Nullable Boolean HasCc) {
        this.mHasCC = HasCc;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset use the same lock as the setters. A setter that runs after this
        // point sets its bit again and requests another rebind, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean hasDv = mHasDv;
        java.lang.Boolean hasCC = mHasCC;
        // 0x5 is the hasDv bit plus the full-refresh bit. After setHasDv alone the flags are 0x1,
        // and 0x1 & 0x5 = 1 updates adImageView while 0x1 & 0x6 = 0 leaves ccImageView alone.
        // After invalidateAll, 0x4 matches both masks.
        if ((dirtyFlags & 0x5L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.adImageView, hasDv);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.ccImageView, hasCC);
        }
    }
    /* flag mapping
        flag 0 (0x1L): hasDv
        flag 1 (0x2L): hasCC
        flag 2 (0x4L): null
    flag mapping end*/
}
