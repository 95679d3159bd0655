/*
 * Binds a dialog button item to a row: the item's title and color resource go to the text view,
 * and a click on the root runs the item's action. setItem marks bit 0x1 and invalidateAll marks
 * 0x2; executeBindings reads both bits and clears them. The click listener is attached once and
 * reads the current item on every click, so swapping items needs no new listener.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HolderDialogButtonBindingImpl extends HolderDialogButtonBinding implements com.valmetro.mediaroom.tvx.generated.callback.OnClickListener.Listener {

    /**
     * Both are null: the layout has no included layouts and no views picked by id, so mapBindings
     * fills its two slots from tagged views only.
     */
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
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback37;

    public HolderDialogButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HolderDialogButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With zero local fields nothing observable is registered, which is why onFieldChange has
        // no cases.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback37 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 1);
        // The listener created just above forwards clicks with source id 1 to
        // _internalCallbackOnClick. invalidateAll then sets 0x2 so the first pass attaches the
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 14, the item, belongs to this layout; any other id returns false.
        if (14 == variableId) {
            setItem((com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.DialogButton) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.DialogButton Item) {
        this.mItem = Item;
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.DialogButton item = mItem;
        int androidxDataBindingViewDataBindingSafeUnboxItemColor = 0;
        int itemColor = 0;

        // Title and color are recomputed when the item changes or on a full rebind. item.color is
        // used as a color resource id and resolved to a color int through the root view's context.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.color
                    itemColor = item.getColor();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(item.color)
                androidxDataBindingViewDataBindingSafeUnboxItemColor = androidx.databinding.ViewDataBinding.safeUnbox(itemColor);


                // read root.getContext().getColor(androidx.databinding.ViewDataBinding.safeUnbox(item.color))
                itemColor = getRoot().getContext().getColor(androidxDataBindingViewDataBindingSafeUnboxItemColor);
        }
        // Only the full-rebind bit attaches the listener, so it is set after construction and not
        // again on later item changes.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback37);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
            this.mboundView1.setTextColor(itemColor);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item.action
        kotlin.jvm.functions.Function0<kotlin.Unit> itemAction = null;
        // item
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.DialogButton item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.action != null
        boolean itemActionJavaLangObjectNull = false;



        // Reads mItem at click time, so a click follows the latest setItem even before a rebind. A
        // null item or a null action makes the click do nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            // read item.action
            itemAction = item.getAction();


            itemActionJavaLangObjectNull = (itemAction) != (null);
            if (itemActionJavaLangObjectNull) {


                itemAction.invoke();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
