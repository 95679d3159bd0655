/*
 * Binds an AssetDetailsModel's title and image URL into a title TextView and a hero ImageView. The
 * constructor looks up four view slots, clears their tags and marks everything dirty. setItem and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the lock, and writes the views only when the item bit or the full-invalidation
 * bit is set.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

public class DetailsNonEpisodeTopHalfBindingImpl extends DetailsNonEpisodeTopHalfBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only frameLayout is looked up by id, into slot 3; slots 0 to 2 are filled from the
        // layout's binding tags and cast in the private constructor below.
        sViewsWithIds.put(R.id.frameLayout, 3);
    }

    public DetailsNonEpisodeTopHalfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-element array, one more than the highest slot index 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DetailsNonEpisodeTopHalfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , null
            , null
            , null
            , null
            , null
            , (android.widget.FrameLayout) bindings[3]
            , null
            , (android.widget.ImageView) bindings[1]
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            );
        // Clears the tags mapBindings used to find these views.
        this.constraintLayout.setTag(null);
        this.contentTitle.setTag(null);
        this.heroImage.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit, so the first pass writes the title and image even before
        // setItem is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone is enough, because the only rebind mask, 0xa,
                // includes it.
                mDirtyFlags = 0x8L;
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
        // Id 14 routes to setItem and 26 to setViewModel; any other id returns false, so the
        // caller knows this layout has no such variable.
        if (14 == variableId) {
            setItem((com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel) variable);
        }
        else if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 lies in mask 0xa; e.g. with flags at 0, the result 0x2 & 0xa = 0x2 is
            // nonzero, so the next pass rewrites the title and image.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRottenTomatoesView((com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRottenTomatoesView(com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBinding RottenTomatoesView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setItem that arrives during this pass
        // sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemImageUrl = null;
        java.lang.String itemTitle = null;
        com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel item = mItem;

        if ((dirtyFlags & 0xaL) != 0) {



                // A null item leaves both strings null, and null is then handed to the TextView
                // and to the image loader.
                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTitle, itemTitle);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.loadImageWithPlaceholder(this.heroImage, itemImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(heroImage.getContext(), R.drawable._placeholder_movie_16x9));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rottenTomatoesView
        flag 1 (0x2L): item
        flag 3 (0x8L): null
    flag mapping end*/
}
