/*
 * Binds a ValmetroListViewItem.SecondaryCTA to its row: the item's title, image resource and
 * action go to a title view, an icon view and the root's click handling. setItem marks bit 0x1 and
 * invalidateAll marks 0x2, each requesting a rebind. executeBindings takes both bits under the
 * lock and rebinds all three views when either bit is set.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt;
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class HolderSecondaryCtaBindingImpl extends HolderSecondaryCtaBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This row has no included layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 3 and 4 are found by id, while the icon (index 1) and the title (index 2) are
        // found by binding tag.
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.recProgress, 4);
    }
    /**
     * Bit 0x1 marks the item set and 0x2 a full rebind; -1 keeps everything dirty until the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView iconView;

    public HolderSecondaryCtaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HolderSecondaryCtaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The icon at index 1 is held only by this class, and it is the view that receives the
        // item's image.
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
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
        // 14 is the id that setItem announces; any other id returns false.
        if (14 == variableId) {
            setItem((ValmetroListViewItem.SecondaryCTA) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ValmetroListViewItem.SecondaryCTA Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change notification returns false and triggers no rebind.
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
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SecondaryCTA item = mItem;
        java.lang.String itemTitle = null;
        int itemImage = 0;
        Function0<Unit> itemAction = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the title null, the image 0 and the action null, and these
                // are still passed to the adapters below.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.image
                    itemImage = item.getImage();
                    // read item.action
                    itemAction = item.getAction();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The root, the progress bar and the action are handed together to the onClick
            // adapter, even when the action is null.
            ViewBindingAdaptersKt.onClick(this.rootLayout, this.recProgress, itemAction);
            ViewBindingAdaptersKt.setDrawable(this.iconView, itemImage);
            ViewBindingAdaptersKt.textOrHide(this.title, itemTitle);
        }
    }
}
