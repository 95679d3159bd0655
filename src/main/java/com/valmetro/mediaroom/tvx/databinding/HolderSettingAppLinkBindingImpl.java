/*
 * Binds a ValmetroListViewItem.AppNavigation to a settings link row. The title and its color go to
 * the main text, the action text goes to the chevron text, and a click on the root runs the item's
 * action. setItem and invalidateAll mark bits in mDirtyFlags and request a rebind. executeBindings
 * clears those bits under the lock, applies the values, and attaches the click listener only on a
 * full rebind.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt;
import com.valmetro.mediaroom.tvx.generated.callback.OnClickListener;
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class HolderSettingAppLinkBindingImpl extends HolderSettingAppLinkBinding  implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The dividers and the arrow are found by id and receive no data in this class.
        sViewsWithIds.put(R.id.topDivider, 3);
        sViewsWithIds.put(R.id.rightChevronArrow, 4);
        sViewsWithIds.put(R.id.bottomDivider, 5);
    }
    /**
     * Bit 0x1 marks the item set and 0x2 a full rebind; -1 keeps all bits dirty until the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener rootClickListener;

    public HolderSettingAppLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HolderSettingAppLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        // Clears the tags that mapBindings used to find the chevron text, root and text.
        this.chevronText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // listeners
        this.rootClickListener = new OnClickListener(this, 1);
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
        // 14 is the id that setItem announces; any other id returns false without change.
        if (14 == variableId) {
            setItem((ValmetroListViewItem.AppNavigation) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ValmetroListViewItem.AppNavigation Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so change notifications never cause a rebind.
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
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.AppNavigation item = mItem;
        int itemTitleColor = 0;
        int textColor = 0;
        android.content.Context rootContext = null;
        java.lang.String itemTitle = null;
        java.lang.String itemActionText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.titleColor
                    itemTitleColor = item.getTitleColor();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.actionText
                    itemActionText = item.getActionText();
                }
            // read root.getContext()
            rootContext = getRoot().getContext();


            // read root.getContext().getColor(item.titleColor)
            if (item != null) {
                // getColor resolves titleColor as a color resource id, and an id that names no
                // color makes it throw Resources.NotFoundException. With a null item, textColor
                // stays 0, so setTextColor below receives 0, which is fully transparent.
                textColor = rootContext.getColor(itemTitleColor);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Null action text is passed on as is when the item is null.
            ViewBindingAdaptersKt.textOrHide(this.chevronText, itemActionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, itemTitle);
            this.text.setTextColor(textColor);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is attached only on a full rebind (0x2). It reads mItem when clicked,
            // so a new item needs no new listener.
            this.rootLayout.setOnClickListener(rootClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the item at click time; a null item or a null action makes the click a no-op.
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.AppNavigation item = mItem;
        if (item != null) {
            Function0<Unit> itemAction = item.getAction();
            if (itemAction != null) {
                itemAction.invoke();
            }
        }
    }
}
