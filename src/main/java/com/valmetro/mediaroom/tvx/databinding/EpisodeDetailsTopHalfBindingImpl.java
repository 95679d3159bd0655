/*
 * Binds an asset details model onto the episode details top half and routes clicks on the series
 * title and its arrow back to the model. Setting the item marks a dirty bit and schedules a
 * rebind. The rebind pass reads the image URL, episode title and title and pushes them to the
 * views, while the two click wrappers are attached only on a full invalidation. Clicks arrive
 * through the listener interface with a source id and are resolved against whatever item is
 * current at click time. The dirty-bit field, guarded by this object's lock, is shared by the
 * setters, the nested-binding change hook and executeBindings.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;

public class EpisodeDetailsTopHalfBindingImpl extends EpisodeDetailsTopHalfBinding implements com.valmetro.mediaroom.tvx.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These three views are found by resource id. Slots 0 to 4 of the eight-slot array are
        // located by binding tag, and they are the views that are bound or clicked.
        sViewsWithIds.put(R.id.startGuideLine, 5);
        sViewsWithIds.put(R.id.imageContainer, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;

    public EpisodeDetailsTopHalfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EpisodeDetailsTopHalfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field slot is reserved, matching the rottenTomatoesView case in
        // onFieldChange. Every nullable view, including that nested binding, is passed as null.
        super(bindingComponent, root, 1
            , null
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , null
            , null
            , null
            , null
            , (android.widget.TextView) bindings[3]
            , null
            , null
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , null
            , null
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , null
            , null
            , null
            , null
            );
        // The root is also the constraintLayout field (slot 0), so clearing its tag covers the
        // root view.
        this.arrowPointerToSeriesDetails.setTag(null);
        this.constraintLayout.setTag(null);
        this.episodeTitle.setTag(null);
        this.image.setTag(null);
        this.seriesTitle.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 are the values _internalCallbackOnClick switches on. Going by how
        // executeBindings attaches them, 1 belongs to the series title and 2 to the arrow.
        mCallback25 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 2);
        mCallback24 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-rebind bit and the only one that re-attaches the click
                // listeners. It is also part of the 0xa mask, so text and image are pushed on the
                // first pass too.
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
        // 14: item, 26: viewModel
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
            // For example, flags of 0x2 give a non-zero 0x2 & 0xa, so texts and image are
            // refreshed, while 0x2 & 0x8 is zero, so the listeners stay as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel ViewModel) {
        // Only stores the value: the viewModel bit 0x4 is not set here, and no expression reads
        // the view model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Slot 0 is the nested rotten-tomatoes binding; any other slot id is ignored.
            return onChangeRottenTomatoesView((com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRottenTomatoesView(com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBinding RottenTomatoesView, int fieldId) {
        // field id 0 stands for any change of the observed object
        if (fieldId == 0) {
            // Bit 0x1 lies outside both masks in executeBindings, so this change only makes
            // hasPendingBindings report true until the next pass clears it. Returning true makes
            // the base class request a rebind.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a setter that races with this pass
        // marks fresh bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemImageUrl = null;
        java.lang.String itemEpisodeTitle = null;
        com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel item = mItem;
        java.lang.String itemTitle = null;

        if ((dirtyFlags & 0xaL) != 0) {



                // A null item leaves all three strings null.
                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.episodeTitle
                    itemEpisodeTitle = item.getEpisodeTitle();
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener objects never change, so they need attaching only on a full
            // invalidation and not on every item change.
            this.arrowPointerToSeriesDetails.setOnClickListener(mCallback25);
            this.seriesTitle.setOnClickListener(mCallback24);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeTitle, itemEpisodeTitle);
            // The placeholder drawable is resolved from the image view's context on each pass, and
            // the URL may be null.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.loadImageWithPlaceholder(this.image, itemImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.image.getContext(), R.drawable._placeholder_movie_16x9));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seriesTitle, itemTitle);
        }
    }
    /**
     * The current item is read into a local once, so a concurrent setItem cannot swap the item
     * between the null check and the call. The item's seriesTitleClickAction is then fetched and
     * invoked if non-null; a null item or a null action makes the click do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel item = mItem;
        // item.seriesTitleClickAction
        kotlin.jvm.functions.Function0<kotlin.Unit> itemSeriesTitleClickAction = null;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.seriesTitleClickAction != null
        boolean itemSeriesTitleClickActionJavaLangObjectNull = false;



        // Source ids 1 and 2 run the same steps, so tapping the series title and tapping the arrow
        // have the same effect.
        switch(sourceId) {
            case 1: {
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    itemSeriesTitleClickAction = item.getSeriesTitleClickAction();

                    itemSeriesTitleClickActionJavaLangObjectNull = (itemSeriesTitleClickAction) != (null);
                    if (itemSeriesTitleClickActionJavaLangObjectNull) {




                        // The action is a Kotlin no-argument function returning Unit, and its
                        // result is ignored.
                        itemSeriesTitleClickAction.invoke();
                    }
                }
                break;
            }
            case 2: {
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    itemSeriesTitleClickAction = item.getSeriesTitleClickAction();

                    itemSeriesTitleClickActionJavaLangObjectNull = (itemSeriesTitleClickAction) != (null);
                    if (itemSeriesTitleClickActionJavaLangObjectNull) {




                        itemSeriesTitleClickAction.invoke();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rottenTomatoesView
        flag 1 (0x2L): item
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
