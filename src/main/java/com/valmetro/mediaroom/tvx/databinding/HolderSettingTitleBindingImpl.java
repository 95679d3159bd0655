/*
 * Binds a settings title row: a ConstraintLayout root holding one TextView whose text comes from a
 * Title item. setItem stores the item, sets a dirty bit and requests a rebind. executeBindings
 * later reads and clears the dirty bits under the object lock, then writes the title text. The
 * constructor maps the views, clears their tags and calls invalidateAll, so the first pass runs
 * with a full-refresh bit. Unlike the other row bindings here, it attaches no click listener.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;

public class HolderSettingTitleBindingImpl extends HolderSettingTitleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HolderSettingTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an array of 2 views: index 0 is the root
        // layout and index 1 is the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HolderSettingTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags only served to locate the views, so they are cleared here; setRootTag then
        // records this binding on the root view.
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: a full invalidate replaces all pending bits with 0x2, which
                // the 0x3 mask in executeBindings treats as needing a title refresh.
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
        if (14 == variableId) {
            // Only variable id 14 is accepted. A value of another type throws ClassCastException
            // here, and any other id returns false without touching state.
            setItem((com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.Title) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.Title Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, while adding 0x1 to mark the item as
            // changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking a snapshot and clearing it under the lock means a setItem arriving mid-pass
            // sets a fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.Title item = mItem;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item yields null text, which clears the TextView.
            java.lang.String text = item != null ? item.getTitle() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, text);
        }
    }
    /**
     * Starts with every bit set; the constructor body then narrows it to 0x2 through
     * invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
