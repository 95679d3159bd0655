/*
 * Binds a parental rating row to a ParentalRatingItem. The rating's description goes into the text
 * view, the locked flag drives the lock icon, the enabled flag enables or disables the row, and a
 * row click runs the item's action. setItem and invalidateAll set dirty bits and request a rebind;
 * executeBindings later consumes those bits under the object lock. Bit 0x1 (item changed)
 * refreshes the content only. Bit 0x2 (full invalidate) refreshes the content and also attaches
 * the click listener, which looks up the current item each time it fires.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt;
import com.valmetro.mediaroom.tvx.generated.callback.OnClickListener;

public class HolderSettingsParentalRatingBindingImpl extends HolderSettingsParentalRatingBinding  implements OnClickListener.Listener {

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
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public HolderSettingsParentalRatingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 is the root layout, 1 the lock icon and 2 the text view. The casts
        // in the private constructor follow these indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HolderSettingsParentalRatingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.lockIcon.setTag(null);
        this.text.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidate overwrites any pending bits with 0x2, which the 0x3 mask below
                // treats as covering the content too.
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
            // A value of the wrong type throws ClassCastException here; other ids return false.
            setItem((com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ParentalRatingItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ParentalRatingItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Only content bit 0x1 is added, so the click listener is not re-attached; it already
            // reads mItem when clicked.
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
            // Clearing inside the same lock keeps a setItem that races with this pass from being
            // dropped: its bit survives for the next pass.
            mDirtyFlags = 0;
        }
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ParentalRatingItem item = mItem;
        if ((dirtyFlags & 0x3L) != 0) {
            // These defaults apply when item is null: no text, false passed for the lock, and the
            // row disabled.
            java.lang.String description = null;
            boolean itemLocked = false;
            boolean itemEnabled = false;
            if (item != null) {
                com.valmetro.mediaroom.tvx.ui.main.pinmanagement.ParentalRating rating = item.getParentalRating();
                // A missing rating leaves the description null even when the item exists.
                description = rating != null ? rating.getDescription() : null;
                itemLocked = item.isLocked();
                itemEnabled = item.getEnabled();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, description);
            ViewBindingAdaptersKt.setVisibility(this.lockIcon, itemLocked);
            this.mboundView0.setEnabled(itemEnabled);
        }
        // The listeners are set once per full invalidate; each reads the variables when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ParentalRatingItem item = mItem;
        switch(sourceId) {
            case 1: {
                // A click with no item, or on an item with no action, is ignored.
                if (item != null) {
                    kotlin.jvm.functions.Function0<kotlin.Unit> action = item.getAction();
                    if (action != null) {
                        action.invoke();
                    }
                }
                break;
            }
        }
    }
    /**
     * Every bit stays set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
