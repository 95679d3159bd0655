/*
 * Binds a DetailsViewModel to a details screen of 43 binding slots, five of which hold included
 * sub-bindings, and keeps those views in step with the model's LiveData values. Changes come in
 * through setViewModel, invalidateAll or onFieldChange. Each of these records a bit in the shared
 * mDirtyFlags under the object lock and then asks for a rebind. executeBindings later takes and
 * clears that mask in one locked step, re-reads only the LiveData groups whose bits are set,
 * writes the matching views and finally runs the included bindings. Bits 0 to 20 follow the local
 * field ids used by onFieldChange, bit 21 marks a new view model and bit 22 a full rebind. Clicks
 * on the back button and the season selector come back through _internalCallbackOnClick, which
 * reads the view model current at click time.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt;
import com.valmetro.mediaroom.tvx.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that the two callback objects built in the constructor
 * can route their clicks, tagged with a source id, back into _internalCallbackOnClick on this
 * instance.
 */
public class FragmentDetailsBindingImpl extends FragmentDetailsBinding implements OnClickListener.Listener {

    /**
     * Tells mapBindings where the include tags sit: the view at binding index 1 (constraintLayout)
     * contains five included layouts, and their bindings are stored at slots 20 to 24.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 25 to 42 for views that have an id but no bound expression,
     * so mapBindings can find them by id and store them at those slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity 43 must equal the slot count passed to mapBindings in the public
        // constructor, since slot numbers 0 to 42 index the same array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(43);
        // The three arrays stay aligned by position: the n-th name, slot and layout resource
        // describe one include. The metadata layout appears twice, at slots 22 and 24, which is
        // why two bindings of that type exist: rottenTomatoesView and mboundView1.
        sIncludes.setIncludes(1, 
            new String[] {"episode_details_top_half", "details_non_episode_top_half", "_layout_rotten_tomatos_metadata", "_details_action_btns_container", "_layout_rotten_tomatos_metadata"},
            new int[] {20, 21, 22, 23, 24},
            new int[] {R.layout.episode_details_top_half, R.layout.details_non_episode_top_half, R.layout._layout_rotten_tomatos_metadata, R.layout._details_action_btns_container, R.layout._layout_rotten_tomatos_metadata});
        // Slot numbers here continue after the includes, so no slot is shared between an id-only
        // view, a tagged view and an include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.startGuideLine, 25);
        sViewsWithIds.put(R.id.endGuideLine, 26);
        sViewsWithIds.put(R.id.view2, 27);
        sViewsWithIds.put(R.id.barrier1, 28);
        sViewsWithIds.put(R.id.readMore, 29);
        sViewsWithIds.put(R.id.tabLayout, 30);
        sViewsWithIds.put(R.id.showtimeSectionView, 31);
        sViewsWithIds.put(R.id.onDemandRV, 32);
        sViewsWithIds.put(R.id.tableBackground, 33);
        sViewsWithIds.put(R.id.episodesRecyclerView, 34);
        sViewsWithIds.put(R.id.episodeListBarrier, 35);
        sViewsWithIds.put(R.id.moreLikeThisContainer, 36);
        sViewsWithIds.put(R.id.moreLikeThisTitle, 37);
        sViewsWithIds.put(R.id.moreLikeThisRV, 38);
        sViewsWithIds.put(R.id.castAndCrewContainer, 39);
        sViewsWithIds.put(R.id.castAndCrewTitle, 40);
        sViewsWithIds.put(R.id.castAndCrewRV, 41);
        sViewsWithIds.put(R.id.loadingIndicator, 42);
    }
    // dirty bits: 0-20 observed fields, 21 viewModel, 22 full rebind, higher bits derived expressions
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.ImageView mboundView7;
    /**
     * Second include of the metadata layout (slot 24). It has no field in the parent class, so
     * this class alone must invalidate it, forward the lifecycle owner to it, ask it for pending
     * work and execute it.
     */
    @Nullable
    private final com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBinding mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    /**
     * mCallback55 carries source id 1 (back button) and mCallback56 carries source id 2 (season
     * selector). Both forward to _internalCallbackOnClick on this binding, which switches on that
     * id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback56;

    /**
     * mapBindings walks the root view and fills an array of 43 slots using the include and id
     * tables above. It then hands the array to the private constructor, which reads views and
     * bindings out of it by slot.
     */
    public FragmentDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view or binding type and passes them to the parent in the parent's
     * field order. Swapping two slot numbers would either bind the wrong view or fail in the cast.
     */
    private FragmentDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 21 is the number of local field ids, 0 to 20, that onFieldChange can receive and that
        // executeBindings registers LiveData under.
        super(bindingComponent, root, 21
            , null
            , (com.valmetro.mediaroom.tvx.databinding.DetailsActionBtnsContainerBinding) bindings[23]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.Barrier) bindings[28]
            , (android.widget.LinearLayout) bindings[39]
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (android.widget.TextView) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , null
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , null
            , (android.widget.ImageView) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , (androidx.constraintlayout.widget.Barrier) bindings[35]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[17]
            , (com.valmetro.mediaroom.tvx.databinding.EpisodeDetailsTopHalfBinding) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[42]
            , null
            , null
            , (android.widget.LinearLayout) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (com.valmetro.mediaroom.tvx.databinding.DetailsNonEpisodeTopHalfBinding) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBinding) bindings[22]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[13]
            , (androidx.compose.ui.platform.ComposeView) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , null
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[30]
            , (android.view.View) bindings[33]
            , null
            , (android.view.View) bindings[27]
            );
        // Marks the include as contained by this binding. The same call is made for all five
        // includes below, with mboundView1 handled after its slot is read.
        setContainedBinding(this.actionBtnsContainer);
        // Clears the marker tag that mapBindings used to locate each bound view, so the tag does
        // not stay on the view once it is stored in a field.
        this.adImageView.setTag(null);
        this.backBtn.setTag(null);
        this.constraintLayout.setTag(null);
        this.currentSeasonText.setTag(null);
        this.description.setTag(null);
        this.downArrowImage.setTag(null);
        this.episodeListProgressBar.setTag(null);
        setContainedBinding(this.episodeTopHalfUi);
        this.expiryText.setTag(null);
        this.genresSubText.setTag(null);
        this.loadingContainer.setTag(null);
        // Slot 24 is read here, not in the super call, because this include has no parent-class
        // field.
        this.mboundView1 = (com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBinding) bindings[24];
        setContainedBinding(this.mboundView1);
        // Slot 7 holds the image whose visibility follows hasCC in executeBindings.
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        setContainedBinding(this.nonEpisodeTopHalfUi);
        this.progressBar.setTag(null);
        this.rootConstraintLayout.setTag(null);
        setContainedBinding(this.rottenTomatoesView);
        this.rtBottomLogo.setTag(null);
        this.scheduleAndOnDemandContainer.setTag(null);
        this.selectSeasonContainer.setTag(null);
        this.separatorLine.setTag(null);
        this.subText1.setTag(null);
        this.subText2.setTag(null);
        this.subText3.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback55 = new OnClickListener(this, 1);
        mCallback56 = new OnClickListener(this, 2);
        // Replaces the all-ones start value of mDirtyFlags with the full-rebind bit alone,
        // cascades the invalidation into the five includes and requests the first bind. That first
        // pass is where the click listeners get attached.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so any pending field bits are dropped. This is harmless because bit
     * 22 (0x400000) is part of every group mask in executeBindings, so every value is re-read
     * anyway. Each include is invalidated too, so that the executeBindingsOn calls at the end of
     * the next pass redraw them in full.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400000L;
        }
        episodeTopHalfUi.invalidateAll();
        nonEpisodeTopHalfUi.invalidateAll();
        rottenTomatoesView.invalidateAll();
        actionBtnsContainer.invalidateAll();
        mboundView1.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or any of the five includes does. The
     * lock covers only the read of mDirtyFlags, and the includes are asked in turn, stopping at
     * the first true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (episodeTopHalfUi.hasPendingBindings()) {
            return true;
        }
        if (nonEpisodeTopHalfUi.hasPendingBindings()) {
            return true;
        }
        if (rottenTomatoesView.hasPendingBindings()) {
            return true;
        }
        if (actionBtnsContainer.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 26, the viewModel. Any other id returns false and changes nothing,
     * while a value of the wrong type for id 26 fails in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before marking bit 21 (0x200000). That bit is part of every group mask, so
     * the next bind re-reads and re-registers every LiveData of the new model. A null model is
     * accepted: each group then reads null LiveData and the views get the null, false or 0
     * defaults.
     */
    @Override
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        // Notifies observers of this binding that variable 26 changed; the rebind request that
        // follows lets the views catch up.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * Forwards the same owner to all five includes, so their LiveData bindings run under the same
     * lifecycle as this binding's own.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        episodeTopHalfUi.setLifecycleOwner(lifecycleOwner);
        nonEpisodeTopHalfUi.setLifecycleOwner(lifecycleOwner);
        rottenTomatoesView.setLifecycleOwner(lifecycleOwner);
        actionBtnsContainer.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches a change callback by local field id. For the LiveData cases this is the same id
     * passed to updateLiveDataRegistration in executeBindings, and the cast in each case must
     * match the object kept under that id. Ids outside 0 to 20 return false, so the caller sees no
     * change to act on.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGenreListText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeActionBtnsContainer((com.valmetro.mediaroom.tvx.databinding.DetailsActionBtnsContainerBinding) object, fieldId);
            case 2 :
                return onChangeViewModelDetailsModel((androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsModel>) object, fieldId);
            case 3 :
                return onChangeRottenTomatoesView((com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBinding) object, fieldId);
            case 4 :
                return onChangeViewModelSeasonsCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelHasOnDemand((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelCurrentBookmark((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelRottenTomatoes((androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel>) object, fieldId);
            case 9 :
                return onChangeViewModelOriginalAiringDate((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelHasSchedule((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelRatingYearGenresDurationsSubTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelEpisodesAndSeasonsSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelLongDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeNonEpisodeTopHalfUi((com.valmetro.mediaroom.tvx.databinding.DetailsNonEpisodeTopHalfBinding) object, fieldId);
            case 15 :
                return onChangeViewModelCurrentSeasonText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeViewModelAssetDetailsModelGetValue((androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel>) object, fieldId);
            case 17 :
                return onChangeViewModelAssetDetailsModel((androidx.lifecycle.LiveData<androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel>>) object, fieldId);
            case 18 :
                return onChangeViewModelElementLoadingState((androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiElementState>) object, fieldId);
            case 19 :
                return onChangeViewModelRentalExpiry((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 20 :
                return onChangeEpisodeTopHalfUi((com.valmetro.mediaroom.tvx.databinding.EpisodeDetailsTopHalfBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below follows one pattern. For fieldId 0 it ORs bit 1 << localFieldId into
     * mDirtyFlags under the lock and returns true, and for other field ids it returns false.
     * Example: a new genreListText value sets bit 0 (0x1), and the next pass re-reads it through
     * the mask 0x600001.
     */
    private boolean onChangeViewModelGenreListText(androidx.lifecycle.LiveData<java.lang.String> ViewModelGenreListText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The bits set by the four include handlers (0x2, 0x8, 0x4000, 0x100000) match no group mask
     * in executeBindings. They only make hasPendingBindings true and start a pass whose closing
     * executeBindingsOn calls refresh the includes.
     */
    private boolean onChangeActionBtnsContainer(com.valmetro.mediaroom.tvx.databinding.DetailsActionBtnsContainerBinding ActionBtnsContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDetailsModel(androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsModel> ViewModelDetailsModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRottenTomatoesView(com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBinding RottenTomatoesView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 (0x10) drives both the season selector's visibility and the arrow image, which are
     * updated together in one group.
     */
    private boolean onChangeViewModelSeasonsCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSeasonsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 (0x20) feeds the shared schedule group mask 0x600420 rather than a group of its own,
     * because hasOnDemand is read only after hasSchedule has been found false.
     */
    private boolean onChangeViewModelHasOnDemand(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasOnDemand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 (0x40) refreshes only the loading container's visibility.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentBookmark(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCurrentBookmark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 (0x100) refreshes both metadata includes and the bottom logo from one value.
     */
    private boolean onChangeViewModelRottenTomatoes(androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel> ViewModelRottenTomatoes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOriginalAiringDate(androidx.lifecycle.LiveData<java.lang.String> ViewModelOriginalAiringDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 (0x400) sits in the same mask as bit 5, so a change to either one recomputes the
     * combined visibility.
     */
    private boolean onChangeViewModelHasSchedule(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasSchedule, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRatingYearGenresDurationsSubTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelRatingYearGenresDurationsSubTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEpisodesAndSeasonsSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEpisodesAndSeasonsSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLongDescription(androidx.lifecycle.LiveData<java.lang.String> ViewModelLongDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNonEpisodeTopHalfUi(com.valmetro.mediaroom.tvx.databinding.DetailsNonEpisodeTopHalfBinding NonEpisodeTopHalfUi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentSeasonText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentSeasonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 16 tracks the inner MutableLiveData held as the value of assetDetailsModel, and bit 17
     * (next handler) tracks the outer LiveData. Both feed mask 0x630000, so a change at either
     * level re-reads the whole chain.
     */
    private boolean onChangeViewModelAssetDetailsModelGetValue(androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel> ViewModelAssetDetailsModelGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * The outer LiveData's value is itself a MutableLiveData. When it emits a different inner
     * object, the next pass moves the id-16 registration onto that object.
     */
    private boolean onChangeViewModelAssetDetailsModel(androidx.lifecycle.LiveData<androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel>> ViewModelAssetDetailsModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 18 (0x40000) refreshes only the episode list's progress bar.
     */
    private boolean onChangeViewModelElementLoadingState(androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiElementState> ViewModelElementLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRentalExpiry(androidx.lifecycle.LiveData<java.lang.String> ViewModelRentalExpiry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEpisodeTopHalfUi(com.valmetro.mediaroom.tvx.databinding.EpisodeDetailsTopHalfBinding EpisodeTopHalfUi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one bind pass. It takes a snapshot of the dirty mask, reads and registers the LiveData
     * of each dirty group, derives the visibility values, writes to views only for the dirty
     * groups and then executes the includes. The locals start at null, false or 0, and every view
     * write is guarded by the same mask as its read, so a group that is not dirty leaves its views
     * untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen together under the lock, so a change that arrives during the
        // pass sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works with one model even if setViewModel runs at the same
        // time.
        com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel viewModel = mViewModel;
        java.lang.String viewModelGetGenreListTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGenreListText = null;
        androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsModel> viewModelDetailsModel = null;
        boolean viewModelDetailsModelGetValueHasCC = false;
        boolean viewModelDetailsModelGetValueHasDV = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelSeasonsCount = null;
        int viewModelSeasonsCountGetValueNum0ViewGONEViewVISIBLE = 0;
        java.lang.Integer viewModelSeasonsCountGetValue = null;
        boolean viewModelSeasonsCountGetValueNum0 = false;
        int viewModelGetCurrentBookmarkSafeUnboxViewModelCurrentBookmarkGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelCurrentBookmark = null;
        java.lang.Integer viewModelCurrentBookmarkGetValue = null;
        androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel> viewModelRottenTomatoes = null;
        com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel viewModelRottenTomatoesGetValue = null;
        int viewModelRottenTomatoesGetValueRtLogo = 0;
        int viewModelRottenTomatoesGetValueNullViewGONEViewVISIBLE = 0;
        java.lang.String viewModelGetOriginalAiringDateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelOriginalAiringDate = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasSchedule = null;
        java.lang.Boolean viewModelHasScheduleGetValue = null;
        java.lang.String viewModelGetRatingYearGenresDurationsSubTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelRatingYearGenresDurationsSubTitle = null;
        boolean viewModelHasScheduleSafeUnboxViewModelHasScheduleGetValue = false;
        java.lang.String viewModelEpisodesAndSeasonsSubtitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEpisodesAndSeasonsSubtitle = null;
        java.lang.String viewModelLongDescriptionGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLongDescription = null;
        java.lang.String viewModelCurrentSeasonTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrentSeasonText = null;
        com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel viewModelAssetDetailsModelGetValueGetValue = null;
        androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel> viewModelAssetDetailsModelGetValue = null;
        androidx.lifecycle.LiveData<androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel>> viewModelAssetDetailsModel = null;
        boolean viewModelAssetDetailsModelGetValueGetValueEpisode = false;
        boolean viewModelAssetDetailsModelGetValueGetValueEpisodeNot = false;
        com.valmetro.mediaroom.tvx.ui.main.UiElementState viewModelElementLoadingStateGetValue = null;
        androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiElementState> viewModelElementLoadingState = null;
        java.lang.String viewModelRentalExpiryGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelRentalExpiry = null;
        // True when the rottenTomatoes LiveData value is null; it decides the visibility of both
        // metadata includes.
        boolean booleanValue = false;
        java.lang.Boolean viewModelHasOnDemandGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasOnDemand = null;
        boolean viewModelHasOnDemandSafeUnboxViewModelHasOnDemandGetValue = false;

        // 0x6fbff5 covers bits 21 and 22 plus every view-model LiveData bit (0, 2, 4 to 13, 15 to
        // 19). It leaves out the include bits 1, 3, 14 and 20, so a change that touches only an
        // include skips all these reads.
        if ((dirtyFlags & 0x6fbff5L) != 0) {


            // Each group mask is the group's own field bit plus bits 21 and 22, so a new model or
            // a full rebind refreshes every group. Here 0x600001 stands for genreListText, bit 0.
            if ((dirtyFlags & 0x600001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.genreListText
                        viewModelGenreListText = viewModel.getGenreListText();
                    }
                    // Registering the freshly read LiveData, or null, under id 0 replaces whatever
                    // id 0 observed before. After a model swap, only the new model's LiveData
                    // reaches this binding.
                    updateLiveDataRegistration(0, viewModelGenreListText);


                    // A null LiveData leaves the text null, and that null is what textOrHide
                    // receives further down.
                    if (viewModelGenreListText != null) {
                        // read viewModel.genreListText.getValue()
                        viewModelGetGenreListTextGetValue = viewModelGenreListText.getValue();
                    }
            }
            if ((dirtyFlags & 0x600004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.detailsModel
                        viewModelDetailsModel = viewModel.getDetailsModel();
                    }
                    updateLiveDataRegistration(2, viewModelDetailsModel);


                    // hasCC and hasDV stay false unless both the LiveData and its DetailsModel
                    // value are non-null, so missing data passes false to setVisibility for both
                    // icons.
                    if (viewModelDetailsModel != null) {
                        // read viewModel.detailsModel.getValue()
                        com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsModel viewModelDetailsModelGetValue = viewModelDetailsModel.getValue();


                        if (viewModelDetailsModelGetValue != null) {
                            // read viewModel.detailsModel.getValue().hasCC
                            viewModelDetailsModelGetValueHasCC = viewModelDetailsModelGetValue.getHasCC();
                            // read viewModel.detailsModel.getValue().hasDV
                            viewModelDetailsModelGetValueHasDV = viewModelDetailsModelGetValue.getHasDV();
                        }
                    }
            }
            // Group for seasonsCount, bit 4, mask 0x600010.
            if ((dirtyFlags & 0x600010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.seasonsCount
                        viewModelSeasonsCount = viewModel.getSeasonsCount();
                    }
                    updateLiveDataRegistration(4, viewModelSeasonsCount);


                    // The safeUnbox below turns a null count into 0, so a missing count hides the
                    // season selector just as 0 does. For example, a count of 3 gives VISIBLE,
                    // while 0 or null gives GONE. The raw Integer, which may be null, still goes
                    // to hideIfSizeOneOrLess.
                    if (viewModelSeasonsCount != null) {
                        // read viewModel.seasonsCount.getValue()
                        viewModelSeasonsCountGetValue = viewModelSeasonsCount.getValue();
                    }


                    // read ViewModel.seasonsCount.getValue() == 0
                    viewModelSeasonsCountGetValueNum0 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelSeasonsCountGetValue)) == (0);
                // The bits 0x1000000 and 0x800000 are set only in the local copy and record which
                // side of the count test was taken; they never reach mDirtyFlags.
                if((dirtyFlags & 0x600010L) != 0) {
                    if(viewModelSeasonsCountGetValueNum0) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read ViewModel.seasonsCount.getValue() == 0 ? View.GONE : View.VISIBLE
                    viewModelSeasonsCountGetValueNum0ViewGONEViewVISIBLE = ((viewModelSeasonsCountGetValueNum0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The Boolean is kept boxed, so a null value reaches setVisibility as null rather than
            // false.
            if ((dirtyFlags & 0x600040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(6, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }
            }
            // safeUnbox maps a null bookmark to 0, so setProgressOrHide gets 0 when no value is
            // present; a value of 45 is passed as 45.
            if ((dirtyFlags & 0x600080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentBookmark
                        viewModelCurrentBookmark = viewModel.getCurrentBookmark();
                    }
                    updateLiveDataRegistration(7, viewModelCurrentBookmark);


                    if (viewModelCurrentBookmark != null) {
                        // read viewModel.currentBookmark.getValue()
                        viewModelCurrentBookmarkGetValue = viewModelCurrentBookmark.getValue();
                    }


                    // read ViewModel.currentBookmark.getValue().safeUnbox()
                    viewModelGetCurrentBookmarkSafeUnboxViewModelCurrentBookmarkGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCurrentBookmarkGetValue);
            }
            // Group for rottenTomatoes, bit 8, mask 0x600100; it feeds two includes and one image.
            if ((dirtyFlags & 0x600100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rottenTomatoes
                        viewModelRottenTomatoes = viewModel.getRottenTomatoes();
                    }
                    updateLiveDataRegistration(8, viewModelRottenTomatoes);


                    if (viewModelRottenTomatoes != null) {
                        // read viewModel.rottenTomatoes.getValue()
                        viewModelRottenTomatoesGetValue = viewModelRottenTomatoes.getValue();
                    }


                    // rtLogo stays 0 when the value is null, and that 0 is what setDrawableOrHide
                    // receives.
                    if (viewModelRottenTomatoesGetValue != null) {
                        // read viewModel.rottenTomatoes.getValue().rtLogo
                        viewModelRottenTomatoesGetValueRtLogo = viewModelRottenTomatoesGetValue.getRtLogo();
                    }


                    // read ViewModel.rottenTomatoes.getValue() == null
                    booleanValue = viewModelRottenTomatoesGetValue == null;
                // The null test decides the visibility below: a non-null model gives VISIBLE for
                // both metadata includes, and null gives GONE.
                if((dirtyFlags & 0x600100L) != 0) {
                    if(booleanValue) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read ViewModel.rottenTomatoes.getValue() == null ? View.GONE : View.VISIBLE
                    viewModelRottenTomatoesGetValueNullViewGONEViewVISIBLE = ((booleanValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Group for originalAiringDate, bit 9, mask 0x600200; its text goes to subText3.
            if ((dirtyFlags & 0x600200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.originalAiringDate
                        viewModelOriginalAiringDate = viewModel.getOriginalAiringDate();
                    }
                    updateLiveDataRegistration(9, viewModelOriginalAiringDate);


                    if (viewModelOriginalAiringDate != null) {
                        // read viewModel.originalAiringDate.getValue()
                        viewModelGetOriginalAiringDateGetValue = viewModelOriginalAiringDate.getValue();
                    }
            }
            // Mask 0x600420 joins hasSchedule (bit 10) and hasOnDemand (bit 5) because both feed
            // one visibility value. A change to either one re-reads hasSchedule first.
            if ((dirtyFlags & 0x600420L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasSchedule
                        viewModelHasSchedule = viewModel.getHasSchedule();
                    }
                    updateLiveDataRegistration(10, viewModelHasSchedule);


                    if (viewModelHasSchedule != null) {
                        // read viewModel.hasSchedule.getValue()
                        viewModelHasScheduleGetValue = viewModelHasSchedule.getValue();
                    }


                    // read ViewModel.hasSchedule.getValue().safeUnbox()
                    viewModelHasScheduleSafeUnboxViewModelHasScheduleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasScheduleGetValue);
                // Only a false hasSchedule sets 0x8000000, the bit that gates the hasOnDemand read
                // below. When hasSchedule is true, the on-demand LiveData is neither read nor
                // re-registered in this pass.
                if((dirtyFlags & 0x600420L) != 0) {
                    if(viewModelHasScheduleSafeUnboxViewModelHasScheduleGetValue) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
            }
            // Group for ratingYearGenresDurationsSubTitle, bit 11; its text goes to subText2.
            if ((dirtyFlags & 0x600800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ratingYearGenresDurationsSubTitle
                        viewModelRatingYearGenresDurationsSubTitle = viewModel.getRatingYearGenresDurationsSubTitle();
                    }
                    updateLiveDataRegistration(11, viewModelRatingYearGenresDurationsSubTitle);


                    if (viewModelRatingYearGenresDurationsSubTitle != null) {
                        // read viewModel.ratingYearGenresDurationsSubTitle.getValue()
                        viewModelGetRatingYearGenresDurationsSubTitleGetValue = viewModelRatingYearGenresDurationsSubTitle.getValue();
                    }
            }
            // Group for episodesAndSeasonsSubtitle, bit 12; its text goes to subText1.
            if ((dirtyFlags & 0x601000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.episodesAndSeasonsSubtitle
                        viewModelEpisodesAndSeasonsSubtitle = viewModel.getEpisodesAndSeasonsSubtitle();
                    }
                    updateLiveDataRegistration(12, viewModelEpisodesAndSeasonsSubtitle);


                    if (viewModelEpisodesAndSeasonsSubtitle != null) {
                        // read viewModel.episodesAndSeasonsSubtitle.getValue()
                        viewModelEpisodesAndSeasonsSubtitleGetValue = viewModelEpisodesAndSeasonsSubtitle.getValue();
                    }
            }
            // Group for longDescription, bit 13; its text goes to description.
            if ((dirtyFlags & 0x602000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.longDescription
                        viewModelLongDescription = viewModel.getLongDescription();
                    }
                    updateLiveDataRegistration(13, viewModelLongDescription);


                    if (viewModelLongDescription != null) {
                        // read viewModel.longDescription.getValue()
                        viewModelLongDescriptionGetValue = viewModelLongDescription.getValue();
                    }
            }
            // Group for currentSeasonText, bit 15; its text goes to currentSeasonText.
            if ((dirtyFlags & 0x608000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentSeasonText
                        viewModelCurrentSeasonText = viewModel.getCurrentSeasonText();
                    }
                    updateLiveDataRegistration(15, viewModelCurrentSeasonText);


                    if (viewModelCurrentSeasonText != null) {
                        // read viewModel.currentSeasonText.getValue()
                        viewModelCurrentSeasonTextGetValue = viewModelCurrentSeasonText.getValue();
                    }
            }
            // Mask 0x630000 covers both levels of the nested asset LiveData, bits 16 and 17, plus
            // bits 21 and 22.
            if ((dirtyFlags & 0x630000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.assetDetailsModel
                        viewModelAssetDetailsModel = viewModel.getAssetDetailsModel();
                    }
                    updateLiveDataRegistration(17, viewModelAssetDetailsModel);


                    if (viewModelAssetDetailsModel != null) {
                        // read viewModel.assetDetailsModel.getValue()
                        viewModelAssetDetailsModelGetValue = viewModelAssetDetailsModel.getValue();
                    }
                    // Id 16 is registered after id 17 because the inner LiveData comes from the
                    // outer one's value. A null outer LiveData or a null outer value registers
                    // null under id 16.
                    updateLiveDataRegistration(16, viewModelAssetDetailsModelGetValue);


                    if (viewModelAssetDetailsModelGetValue != null) {
                        // read viewModel.assetDetailsModel.getValue().getValue()
                        viewModelAssetDetailsModelGetValueGetValue = viewModelAssetDetailsModelGetValue.getValue();
                    }


                    // isEpisode defaults to false when any link in the chain is null, so the
                    // negation below is true and the non-episode half is shown. In every pass of
                    // this group, exactly one of the two top halves gets true.
                    if (viewModelAssetDetailsModelGetValueGetValue != null) {
                        // read viewModel.assetDetailsModel.getValue().getValue().episode
                        viewModelAssetDetailsModelGetValueGetValueEpisode = viewModelAssetDetailsModelGetValueGetValue.isEpisode();
                    }


                    // read !viewModel.assetDetailsModel.getValue().getValue().episode
                    viewModelAssetDetailsModelGetValueGetValueEpisodeNot = !viewModelAssetDetailsModelGetValueGetValueEpisode;
            }
            // Group for elementLoadingState, bit 18; the state object goes as-is to
            // setElementLoadingStatus.
            if ((dirtyFlags & 0x640000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.elementLoadingState
                        viewModelElementLoadingState = viewModel.getElementLoadingState();
                    }
                    updateLiveDataRegistration(18, viewModelElementLoadingState);


                    if (viewModelElementLoadingState != null) {
                        // read viewModel.elementLoadingState.getValue()
                        viewModelElementLoadingStateGetValue = viewModelElementLoadingState.getValue();
                    }
            }
            // Group for rentalExpiry, bit 19; its text goes to expiryText.
            if ((dirtyFlags & 0x680000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rentalExpiry
                        viewModelRentalExpiry = viewModel.getRentalExpiry();
                    }
                    updateLiveDataRegistration(19, viewModelRentalExpiry);


                    if (viewModelRentalExpiry != null) {
                        // read viewModel.rentalExpiry.getValue()
                        viewModelRentalExpiryGetValue = viewModelRentalExpiry.getValue();
                    }
            }
        }
        // Runs only when the hasSchedule group found false in this pass, since 0x8000000 is set
        // only at that test. Handler bit 5 alone reaches here only by way of the 0x600420 group.
        if ((dirtyFlags & 0x8000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasOnDemand
                    viewModelHasOnDemand = viewModel.getHasOnDemand();
                }
                // The id-5 registration is updated only here, so it follows the model only on
                // passes where hasSchedule is false.
                updateLiveDataRegistration(5, viewModelHasOnDemand);


                if (viewModelHasOnDemand != null) {
                    // read viewModel.hasOnDemand.getValue()
                    viewModelHasOnDemandGetValue = viewModelHasOnDemand.getValue();
                }


                // read ViewModel.hasOnDemand.getValue().safeUnbox()
                viewModelHasOnDemandSafeUnboxViewModelHasOnDemandGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasOnDemandGetValue);
        }

        // Written to views only when mask 0x600420 is dirty, and in that case it is always
        // computed just below.
        int scheduleAndOnDemandContainerAndSeparatorLineJavaLangObjectNullViewVISIBLEViewGONE = 0;
        if((dirtyFlags & 0x600420L) != 0) {



                // This is a short-circuit OR: a true hasSchedule overrides the on-demand flag, so
                // the result is hasSchedule or hasOnDemand. For example, schedule true gives
                // VISIBLE; schedule false with on-demand true gives VISIBLE; both false, or both
                // null, gives GONE.
                if(viewModelHasScheduleSafeUnboxViewModelHasScheduleGetValue) {
                    // read ViewModel.hasSchedule.getValue().safeUnbox() ? true : ViewModel.hasOnDemand.getValue().safeUnbox()
                        viewModelHasOnDemandSafeUnboxViewModelHasOnDemandGetValue = true;
                }
            if((dirtyFlags & 0x600420L) != 0) {
                if(viewModelHasOnDemandSafeUnboxViewModelHasOnDemandGetValue) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }


                // read (ViewModel.hasSchedule.getValue().safeUnbox() ? true : ViewModel.hasOnDemand.getValue().safeUnbox()) ? View.VISIBLE : View.GONE
                scheduleAndOnDemandContainerAndSeparatorLineJavaLangObjectNullViewVISIBLEViewGONE = ((viewModelHasOnDemandSafeUnboxViewModelHasOnDemandGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Bit 21 or 22 forwards the model to three includes, which bind it during the
        // executeBindingsOn calls at the end of this pass.
        if ((dirtyFlags & 0x600000L) != 0) {

                this.actionBtnsContainer.setViewModel(viewModel);
                this.episodeTopHalfUi.setViewModel(viewModel);
                this.nonEpisodeTopHalfUi.setViewModel(viewModel);
        }
        // Both icons use the same DetailsModel snapshot, so CC and DV visibility are refreshed
        // together.
        if ((dirtyFlags & 0x600004L) != 0) {

                ViewBindingAdaptersKt.setVisibility(this.adImageView, viewModelDetailsModelGetValueHasDV);
                ViewBindingAdaptersKt.setVisibility(this.mboundView7, viewModelDetailsModelGetValueHasCC);
        }
        // Listeners are attached only on a full rebind (bit 22), not on setViewModel. The
        // callbacks read mViewModel at click time, so they need no rebinding when the model
        // changes.
        if ((dirtyFlags & 0x400000L) != 0) {

                this.backBtn.setOnClickListener(mCallback55);
                ((FrameLayout) this.selectSeasonContainer).setOnClickListener(mCallback56);
        }
        // A null season text is passed on unchanged to the text adapter.
        if ((dirtyFlags & 0x608000L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentSeasonText, viewModelCurrentSeasonTextGetValue);
        }
        if ((dirtyFlags & 0x602000L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelLongDescriptionGetValue);
        }
        // Both views read the same count. The arrow goes through hideIfSizeOneOrLess with the raw
        // Integer, while the whole container uses the 0 test computed above.
        if ((dirtyFlags & 0x600010L) != 0) {

                com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.hideIfSizeOneOrLess(this.downArrowImage, viewModelSeasonsCountGetValue);
                ((FrameLayout) this.selectSeasonContainer).setVisibility(viewModelSeasonsCountGetValueNum0ViewGONEViewVISIBLE);
        }
        // The loading state object, possibly null, decides the episode list progress bar's status.
        if ((dirtyFlags & 0x640000L) != 0) {

                com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setElementLoadingStatus(this.episodeListProgressBar, viewModelElementLoadingStateGetValue);
        }
        // Both top halves receive the same asset model; only their visibility flags differ, and
        // those are always opposite.
        if ((dirtyFlags & 0x630000L) != 0) {

                ViewBindingAdaptersKt.setVisibility(this.episodeTopHalfUi.getRoot(), viewModelAssetDetailsModelGetValueGetValueEpisode);
                this.episodeTopHalfUi.setItem(viewModelAssetDetailsModelGetValueGetValue);
                ViewBindingAdaptersKt.setVisibility(this.nonEpisodeTopHalfUi.getRoot(), viewModelAssetDetailsModelGetValueGetValueEpisodeNot);
                this.nonEpisodeTopHalfUi.setItem(viewModelAssetDetailsModelGetValueGetValue);
        }
        // Expiry text, possibly null, goes to textOrHide.
        if ((dirtyFlags & 0x680000L) != 0) {

                com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.expiryText, viewModelRentalExpiryGetValue);
        }
        // Genre text, possibly null, goes to textOrHide.
        if ((dirtyFlags & 0x600001L) != 0) {

                com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.genresSubText, viewModelGetGenreListTextGetValue);
        }
        // Loading container visibility follows the boxed loading flag.
        if ((dirtyFlags & 0x600040L) != 0) {

                ViewBindingAdaptersKt.setVisibility(this.loadingContainer, viewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x600100L) != 0) {

                // Both metadata includes get the same item and the same visibility; mboundView1 is
                // the copy held only by this class.
                this.mboundView1.setItem(viewModelRottenTomatoesGetValue);
                this.mboundView1.getRoot().setVisibility(viewModelRottenTomatoesGetValueNullViewGONEViewVISIBLE);
                this.rottenTomatoesView.setItem(viewModelRottenTomatoesGetValue);
                this.rottenTomatoesView.getRoot().setVisibility(viewModelRottenTomatoesGetValueNullViewGONEViewVISIBLE);
                // Receives 0 when the rottenTomatoes value is null, as traced above.
                com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setDrawableOrHide(this.rtBottomLogo, viewModelRottenTomatoesGetValueRtLogo);
        }
        // Bookmark progress, with null already turned into 0.
        if ((dirtyFlags & 0x600080L) != 0) {

                com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setProgressOrHide(this.progressBar, viewModelGetCurrentBookmarkSafeUnboxViewModelCurrentBookmarkGetValue);
        }
        // The container and the separator line share one visibility value, so they appear and
        // vanish together.
        if ((dirtyFlags & 0x600420L) != 0) {

                this.scheduleAndOnDemandContainer.setVisibility(scheduleAndOnDemandContainerAndSeparatorLineJavaLangObjectNullViewVISIBLEViewGONE);
                this.separatorLine.setVisibility(scheduleAndOnDemandContainerAndSeparatorLineJavaLangObjectNullViewVISIBLEViewGONE);
        }
        // subText1 shows the episodes and seasons subtitle.
        if ((dirtyFlags & 0x601000L) != 0) {

                com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.subText1, viewModelEpisodesAndSeasonsSubtitleGetValue);
        }
        // subText2 shows the rating, year, genres and durations subtitle.
        if ((dirtyFlags & 0x600800L) != 0) {

                com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.subText2, viewModelGetRatingYearGenresDurationsSubTitleGetValue);
        }
        // subText3 shows the original airing date.
        if ((dirtyFlags & 0x600200L) != 0) {

                com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.subText3, viewModelGetOriginalAiringDateGetValue);
        }

        // Includes are executed last, after this pass has given them their model and items, so
        // they bind the values just set. These calls run on every pass, whatever bits were dirty.
        executeBindingsOn(episodeTopHalfUi);
        executeBindingsOn(nonEpisodeTopHalfUi);
        executeBindingsOn(rottenTomatoesView);
        executeBindingsOn(actionBtnsContainer);
        executeBindingsOn(mboundView1);
    }
    /**
     * Entry point for both click callbacks; sourceId says which view was clicked. The model is
     * read once into a local, so a concurrent setViewModel cannot swap it between the null check
     * and the call. A click with no model does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel viewModel = mViewModel;



        // Source ids other than 1 and 2 match no case and do nothing.
        switch(sourceId) {
            // The back button (mCallback55) asks the model to navigate up.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.navigateUp();
                }
                break;
            }
            // The season selector container (mCallback56) reports the click to the model.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.selectSeasonClicked();
                }
                break;
            }
        }
    }
}
