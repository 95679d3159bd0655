package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a view-all schedule entry: the item's title goes into the text view, and a click on the
 * inner linear layout runs the item's action. setItem stores the item, raises bit 0x1 and requests
 * a rebind. executeBindings snapshots and clears the bits, sets the text on either bit, and
 * attaches the click listener only on a full rebind. The listener forwards to
 * _internalCallbackOnClick, which reads mItem at click time rather than using the item seen at the
 * last binding.
 */
public class HolderScheduleListingAllAiringsBindingImpl extends HolderScheduleListingAllAiringsBinding implements com.valmetro.mediaroom.tvx.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;

    public HolderScheduleListingAllAiringsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HolderScheduleListingAllAiringsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // This listener must exist before invalidateAll so the first binding pass has one to
        // attach; source id 1 is passed back on each click.
        mCallback40 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 1);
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
        if (14 == variableId) {
            setItem((com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ScheduleViewAll) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ScheduleViewAll Item) {
        this.mItem = Item;
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ScheduleViewAll Item = mItem;

        // With a null item the text is cleared to null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Item != null) {
                    // read Item.title
                    itemTitle = Item.getTitle();
                }
        }
        // Only the full-rebind bit (0x2) attaches the listener; because the callback reads mItem
        // itself, an item change needs no new listener.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback40);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, itemTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ScheduleViewAll Item = mItem;
        // item.action != null
        boolean itemActionJavaLangObjectNull = false;
        // item.action
        kotlin.jvm.functions.Function0<kotlin.Unit> itemAction = null;



        // A null item or a null action makes the click do nothing; sourceId is not consulted
        // because this binding creates a single callback.
        itemJavaLangObjectNull = (Item) != (null);
        if (itemJavaLangObjectNull) {


            itemAction = Item.getAction();

            itemActionJavaLangObjectNull = (itemAction) != (null);
            if (itemActionJavaLangObjectNull) {

                itemAction.invoke();
            }
        }
    }
    // dirty flag: 0x1L item changed, 0x2L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
