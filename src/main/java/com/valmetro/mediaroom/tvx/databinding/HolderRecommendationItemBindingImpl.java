/*
 * Fills a recommendation row from its item. The image loads with a placeholder, the title is set,
 * the subtitle is shown or hidden, and the progress bar takes its value from a pair of integers.
 * The play button and the progress bar are both shown only when the item is playable. mDirtyFlags
 * uses 0x1 for a new item and 0x2 for a full invalidation; setItem and invalidateAll mark the
 * bits, and executeBindings takes a snapshot of them and clears them before updating views.
 * Clicking the container runs the item's action.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

public class HolderRecommendationItemBindingImpl extends HolderRecommendationItemBinding implements com.valmetro.mediaroom.tvx.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // channel_image has only an id, in slot 6, and no expression sets it.
        sViewsWithIds.put(R.id.channel_image, 6);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public HolderRecommendationItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 to 5 are tagged views and slot 6 comes from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HolderRecommendationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are tracked. The casts pass slots 6, 1, 4, 0, 5, 3 and 2 in
        // the order the superclass constructor lists its views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.image.setTag(null);
        this.playBtn.setTag(null);
        this.programHolder.setTag(null);
        this.progressBar.setTag(null);
        this.subTitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes both the 0x3 view mask and the 0x2 listener mask, so a full pass
                // rewrites every view and attaches the click listener.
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
        // Id 14 is the item; any other id returns false.
        if (14 == variableId) {
            setItem((com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.RecommendationRowItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.RecommendationRowItem Item) {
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
            // Copying and clearing under the lock keeps a concurrent setItem from being lost; its
            // bit triggers another pass.
            mDirtyFlags = 0;
        }
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.RecommendationRowItem item = mItem;
        java.lang.String itemImageUrl = null;
        kotlin.Pair<java.lang.Integer,java.lang.Integer> itemProgress = null;
        java.lang.String itemTitle = null;
        java.lang.String itemSubTitle = null;
        boolean itemPlayable = false;
        boolean itemNonNull = (item) != null;

        // With a null item every value stays null and playable stays false, so both the play
        // button and the progress bar are hidden.
        if ((dirtyFlags & 0x3L) != 0) {
            if (itemNonNull) {
            // read item.imageUrl
            itemImageUrl = item.getImageUrl();
            // read item.progress
            itemProgress = item.getProgress();
            // read item.title
            itemTitle = item.getTitle();
            // read item.subTitle
            itemSubTitle = item.getSubTitle();
            // read item.playable
            itemPlayable = item.isPlayable();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.loadImageWithPlaceholder(this.image, itemImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.image.getContext(), R.drawable._placeholder_movie_16x9));
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.playBtn, itemPlayable);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setProgress(this.progressBar, itemProgress);
            // The progress bar's visibility follows playable, the same flag as the play button,
            // not whether a progress pair is present.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.progressBar, itemPlayable);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.subTitle, itemSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }

        // The listener is attached only on a full pass, not on every item change.
        if ((dirtyFlags & 0x2L) != 0) {

            this.programHolder.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.RecommendationRowItem item = mItem;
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
        // The item is read at click time; a null item or a null action makes the click do nothing.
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
