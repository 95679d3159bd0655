/*
 * Binds an order-option item to a row layout: the item's description, price and title go into
 * three text views, and a click anywhere on the root layout runs the item's action. All pending
 * work is tracked in mDirtyFlags, where 0x1 marks a new item and 0x2 marks a full invalidation.
 * setItem and invalidateAll set those bits and request a rebind. executeBindings later takes a
 * snapshot of the bits, clears them under the lock, and updates only the views those bits cover.
 * The click listener is created once in the constructor and is attached only on a
 * full-invalidation pass.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

public class HolderOrderOptionItemBindingImpl extends HolderOrderOptionItemBinding implements com.valmetro.mediaroom.tvx.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // arrowImage has an id but no binding expression, so it is reached through slot 4 of the
        // bindings array rather than through a tag.
        sViewsWithIds.put(R.id.arrowImage, 4);
    }
    /**
     * Every bit starts set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback26;

    public HolderOrderOptionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 5-slot array: slots 0 to 3 hold the tagged
        // views and slot 4 comes from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HolderOrderOptionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are tracked, which is why onFieldChange always
        // returns false. The casts pass slots 4, 2, 3 and 1 as arrowImage, description, price and
        // title.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.description.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.price.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback26 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the all-ones start value; 0x2 alone still
                // passes both the 0x3 text mask and the 0x2 listener mask, so a full pass rewrites
                // everything.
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
        // Id 14 is the item variable; any other id leaves the binding untouched and returns false
        // so the caller can tell it was not accepted.
        if (14 == variableId) {
            setItem((com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.OrderOptionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.OrderOptionItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // The bit is set before requestRebind so the scheduled pass sees it;
            // notifyPropertyChanged(14) tells observers of this binding that the item changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setItem that races with this pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.OrderOptionItem item = mItem;
        java.lang.String itemDescription = null;
        java.lang.String itemPrice = null;
        java.lang.String itemTitle = null;
        boolean itemNonNull = (item) != null;

        // 0x3 covers the item bit and the full-invalidation bit; with a null item all three
        // strings stay null and the text views receive null text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (itemNonNull) {
            // read item.description
            itemDescription = item.getDescription();
            // read item.price
            itemPrice = item.getPrice();
            // read item.title
            itemTitle = item.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, itemDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, itemPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
        // A plain setItem sets only 0x1, so the listener is attached once on the full pass and is
        // not re-attached for each new item.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback26);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.OrderOptionItem item = mItem;
        // item != null
        boolean itemNonNull = false;
        // item.action != null
        boolean itemActionNonNull = false;
        // item.getAction()
        kotlin.jvm.functions.Function0<kotlin.Unit> itemAction = null;
        // item.action.invoke()
        kotlin.Unit itemActionInvokeKotlinUnitNull = null;


        // item != null
        itemNonNull = (item) != null;
        // mItem is read at click time, so the current item's action runs; a null item or a null
        // action makes the click do nothing.
        if (itemNonNull) {
            // item.getAction()
            itemAction = item.getAction();
            // item.action != null
            itemActionNonNull = (itemAction) != null;
            if (itemActionNonNull) {

                itemActionInvokeKotlinUnitNull = (itemAction).invoke();
            }
        }
    }
}
