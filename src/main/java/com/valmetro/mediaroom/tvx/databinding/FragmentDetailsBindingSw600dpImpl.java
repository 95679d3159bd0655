/*
 * Keeps a details screen in step with a DetailsViewModel, showing the Rotten Tomatoes block, the
 * season selector, the loading views, the schedule and on-demand section and either the episode or
 * the non-episode top half. setViewModel and the LiveData observers only set bits in mDirtyFlags
 * and request a rebind. executeBindings later reads those bits, re-reads only the affected view
 * model values and pushes them into views and included bindings. Four included bindings take part
 * in every invalidate, pending check, lifecycle-owner change and rebind pass. Clicks on the back
 * button and the season selector are routed through _internalCallbackOnClick to the current view
 * model.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt;
import com.valmetro.mediaroom.tvx.generated.callback.OnClickListener;
import com.valmetro.mediaroom.tvx.ui.main.UiElementState;
import com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel;
import com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel;
import com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel;

/**
 * The Listener interface is what lets the two OnClickListener instances built in the constructor
 * call back into _internalCallbackOnClick with their source ids 1 and 2.
 */
public class FragmentDetailsBindingSw600dpImpl extends FragmentDetailsBinding implements com.valmetro.mediaroom.tvx.generated.callback.OnClickListener.Listener {

    /**
     * Describes the four layouts included under binding slot 1; their bindings fill slots 12 to 15
     * of the 41-slot array that mapBindings builds.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expressions to their array slots 16 to 40, so mapBindings
     * can still hand those views to the base class constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 41 must match the count passed to mapBindings: slots 0 to 11 for bound views,
        // 12 to 15 for includes and 16 to 40 for views that only have ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(41);
        // The three parallel arrays line up by position, so the first include name goes to slot 12
        // with the first layout resource, and so on up to slot 15.
        sIncludes.setIncludes(1,
                new String[]{"episode_details_top_half", "details_non_episode_top_half",
                "_details_action_btns_container", "_layout_rotten_tomatos_metadata"},
                new int[]{12, 13, 14, 15},
                new int[]{R.layout.episode_details_top_half, R.layout.details_non_episode_top_half,
                R.layout._details_action_btns_container, R.layout._layout_rotten_tomatos_metadata});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startGuideLine, 16);
        sViewsWithIds.put(R.id.startGuideLine2, 17);
        sViewsWithIds.put(R.id.endGuideLine, 18);
        sViewsWithIds.put(R.id.barrier1, 19);
        sViewsWithIds.put(R.id.view2, 20);
        sViewsWithIds.put(R.id.progressBar, 21);
        sViewsWithIds.put(R.id.tabLayout, 22);
        sViewsWithIds.put(R.id.showtimeSectionView, 23);
        sViewsWithIds.put(R.id.onDemandRV, 24);
        sViewsWithIds.put(R.id.tableBackground, 25);
        sViewsWithIds.put(R.id.episodesRecyclerView, 26);
        sViewsWithIds.put(R.id.episodeListBarrier, 27);
        sViewsWithIds.put(R.id.moreLikeThisContainer, 28);
        sViewsWithIds.put(R.id.moreLikeThisTitle, 29);
        sViewsWithIds.put(R.id.moreLikeThisRV, 30);
        sViewsWithIds.put(R.id.castAndCrewContainer, 31);
        sViewsWithIds.put(R.id.castAndCrewTitle, 32);
        sViewsWithIds.put(R.id.castAndCrewRV, 33);
        sViewsWithIds.put(R.id.heroImageStartGL, 34);
        sViewsWithIds.put(R.id.textEndGL, 35);
        sViewsWithIds.put(R.id.mainGreenActionBtnGL, 36);
        sViewsWithIds.put(R.id.actionBtnBarrier, 37);
        sViewsWithIds.put(R.id.contentTitleEndGL, 38);
        sViewsWithIds.put(R.id.descriptionEndGL, 39);
        sViewsWithIds.put(R.id.loadingIndicator, 40);
    }
    /**
     * Bits 0x1 to 0x1000 match local field ids 0 to 12, 0x2000 marks a new view model and 0x4000
     * marks a full invalidate. The constructor's invalidateAll replaces the starting -1 with
     * 0x4000 before any binding runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * The Rotten Tomatoes metadata include from slot 15, kept here rather than in the base class;
     * the constructor and invalidateAll both dereference it, so it must be set before either runs.
     */
    @Nullable
    private final LayoutRottenTomatosMetadataBinding mboundView1;

    public FragmentDetailsBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and returns the views and include bindings
        // in an array indexed by the slots declared in sIncludes, sViewsWithIds and the layout
        // tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private FragmentDetailsBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 is the number of local field ids this binding observes, 0 to 12, which is the
        // range onFieldChange switches on. The null arguments leave those base-class fields unset
        // for this layout.
        super(bindingComponent, root, 13
            , (Barrier) bindings[37]
            , (DetailsActionBtnsContainerBinding) bindings[14]
            , null
            , (ImageView) bindings[2]
            , (Barrier) bindings[19]
            , (LinearLayout) bindings[31]
            , (RecyclerView) bindings[33]
            , (TextView) bindings[32]
            , (ConstraintLayout) bindings[1]
            , (Guideline) bindings[38]
            , (TextView) bindings[6]
            , null
            , (Guideline) bindings[39]
            , (ImageView) bindings[7]
            , (Guideline) bindings[18]
            , (Barrier) bindings[27]
            , (ContentLoadingProgressBar) bindings[8]
            , (EpisodeDetailsTopHalfBinding) bindings[12]
            , (RecyclerView) bindings[26]
            , null
            , null
            , (Guideline) bindings[34]
            , (ConstraintLayout) bindings[11]
            , (ContentLoadingProgressBar) bindings[40]
            , (Guideline) bindings[36]
            , (View) bindings[10]
            , (LinearLayout) bindings[28]
            , (RecyclerView) bindings[30]
            , (TextView) bindings[29]
            , (DetailsNonEpisodeTopHalfBinding) bindings[13]
            , (RecyclerView) bindings[24]
            , (ProgressBar) bindings[21]
            , null
            , (ConstraintLayout) bindings[0]
            , null
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[3]
            , (View) bindings[5]
            , (View) bindings[4]
            , (ComposeView) bindings[23]
            , (Guideline) bindings[16]
            , (Guideline) bindings[17]
            , null
            , null
            , null
            , (TabLayout) bindings[22]
            , (View) bindings[25]
            , (Guideline) bindings[35]
            , (View) bindings[20]
            );
        // Registering each include as a contained binding makes its changes arrive in
        // onFieldChange (ids 1, 2, 3 and 12) and ties it to this binding's rebind cycle.
        setContainedBinding(this.actionBtnsContainer);
        // Clearing the tags removes the markers mapBindings used to find bound views, so the views
        // carry no leftover binding tags afterwards.
        this.backBtn.setTag(null);
        this.constraintLayout.setTag(null);
        this.currentSeasonText.setTag(null);
        this.downArrowImage.setTag(null);
        this.episodeListProgressBar.setTag(null);
        setContainedBinding(this.episodeTopHalfUi);
        this.loadingContainer.setTag(null);
        this.mainGreenActionBtnGL2.setTag(null);
        // Read from the array here because this field is not passed to the base class constructor
        // like the other three includes.
        this.mboundView1 = (LayoutRottenTomatosMetadataBinding) bindings[15];
        setContainedBinding(this.mboundView1);
        setContainedBinding(this.nonEpisodeTopHalfUi);
        this.rootConstraintLayout.setTag(null);
        this.rtBottomLogo.setTag(null);
        this.scheduleAndOnDemandContainer.setTag(null);
        this.selectSeasonContainer.setTag(null);
        this.separatorLine.setTag(null);
        // Tags the root view with this binding so it can later be looked up from the view.
        setRootTag(root);
        // The numbers 2 and 1 are the source ids _internalCallbackOnClick switches on: 2 for the
        // season selector and 1 for the back button.
        mCallback8 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 1);
        // Must come last, after every include and callback is assigned, because invalidateAll
        // dereferences all four includes and queues the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting exactly 0x4000 is enough for a full rebind, because every mask tested in
        // executeBindings, except the derived 0x20000 check, includes 0x4000.
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        // Each include is invalidated too, so a full rebind also reapplies their own expressions
        // when executeBindingsOn runs at the end of executeBindings.
        episodeTopHalfUi.invalidateAll();
        nonEpisodeTopHalfUi.invalidateAll();
        actionBtnsContainer.invalidateAll();
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matches the writers of mDirtyFlags, so a bit set on another thread is seen
        // here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Includes are checked after this binding's own flags, so the method reports true whenever
        // any of the four still has work, even if this binding is clean.
        if (episodeTopHalfUi.hasPendingBindings()) {
            return true;
        }
        if (nonEpisodeTopHalfUi.hasPendingBindings()) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 is the variable id that setViewModel also passes to notifyPropertyChanged; any other
        // id returns false and leaves the binding untouched.
        if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel ViewModel) {
        // Stored before the dirty bit is set, so a rebind triggered by the bit always sees the new
        // model; null is accepted and makes every read in executeBindings fall back to its
        // default.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2000 is part of every view model mask in executeBindings, so a new model causes
            // every LiveData to be re-read and re-registered against it.
            mDirtyFlags |= 0x2000L;
        }
        // Notifies listeners of this binding that variable 26 changed, then schedules the rebind.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each include gets the same owner, so LiveData observed inside them starts and stops with
        // this binding's owner.
        super.setLifecycleOwner(lifecycleOwner);
        episodeTopHalfUi.setLifecycleOwner(lifecycleOwner);
        nonEpisodeTopHalfUi.setLifecycleOwner(lifecycleOwner);
        actionBtnsContainer.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to the type registered under that id, either through
        // updateLiveDataRegistration in executeBindings or setContainedBinding in the constructor,
        // so the id and type pairs must stay in step with those calls.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasSchedule((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeActionBtnsContainer((com.valmetro.mediaroom.tvx.databinding.DetailsActionBtnsContainerBinding) object, fieldId);
            case 2 :
                return onChangeRottenTomatoesView((com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBinding) object, fieldId);
            case 3 :
                return onChangeNonEpisodeTopHalfUi((com.valmetro.mediaroom.tvx.databinding.DetailsNonEpisodeTopHalfBinding) object, fieldId);
            case 4 :
                return onChangeViewModelCurrentSeasonText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelAssetDetailsModelGetValue((androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel>) object, fieldId);
            case 6 :
                return onChangeViewModelSeasonsCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelHasOnDemand((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelRottenTomatoes((androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel>) object, fieldId);
            case 10 :
                return onChangeViewModelAssetDetailsModel((androidx.lifecycle.LiveData<androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel>>) object, fieldId);
            case 11 :
                return onChangeViewModelElementLoadingState((androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiElementState>) object, fieldId);
            case 12 :
                return onChangeEpisodeTopHalfUi((com.valmetro.mediaroom.tvx.databinding.EpisodeDetailsTopHalfBinding) object, fieldId);
        }
        // Unknown ids return false, so the base class requests no rebind.
        return false;
    }
    /**
     * Like every handler below, this reacts only to field id 0, meaning the whole value changed,
     * and then sets its own bit; returning true makes the base class schedule executeBindings.
     */
    private boolean onChangeViewModelHasSchedule(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasSchedule, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 0x2, 0x4, 0x8 and 0x1000 from the include handlers are not tested by any mask in
     * executeBindings, so an include change only ends in the closing executeBindingsOn calls.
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
    private boolean onChangeRottenTomatoesView(com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBinding RottenTomatoesView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNonEpisodeTopHalfUi(com.valmetro.mediaroom.tvx.databinding.DetailsNonEpisodeTopHalfBinding NonEpisodeTopHalfUi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentSeasonText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentSeasonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 5 tracks the inner MutableLiveData held by the outer asset-details LiveData, so a new
     * AssetDetailsModel posted to it rebinds the top halves without the outer value changing.
     */
    private boolean onChangeViewModelAssetDetailsModelGetValue(androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel> ViewModelAssetDetailsModelGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasOnDemand(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasOnDemand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRottenTomatoes(androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel> ViewModelRottenTomatoes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 10 tracks the outer LiveData; when it emits a different inner MutableLiveData,
     * executeBindings moves the id 5 registration onto that new instance.
     */
    private boolean onChangeViewModelAssetDetailsModel(androidx.lifecycle.LiveData<androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel>> ViewModelAssetDetailsModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelElementLoadingState(androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiElementState> ViewModelElementLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEpisodeTopHalfUi(com.valmetro.mediaroom.tvx.databinding.EpisodeDetailsTopHalfBinding EpisodeTopHalfUi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSeasonsCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSeasonsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives while views are updated
        // sets fresh bits and triggers another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailsViewModel viewModel = mViewModel;
        // Starts true so that, when hasSchedule is true, the section stays visible without
        // hasOnDemand being consulted.
        boolean scheduleOrOnDemand = true;
        boolean viewModelHasScheduleGetValue = false;
        boolean viewModelHasOnDemandGetValue = false;
        String viewModelCurrentSeasonTextGetValue = null;
        int mainGreenActionBtnGLVisibility = 0;
        Integer viewModelSeasonsCountGetValue = null;
        int selectSeasonContainerVisibility = 0;
        Boolean viewModelLoadingGetValue = null;
        RottenTomatoesModel viewModelRottenTomatoesGetValue = null;
        int rottenTomatoesViewVisibility = 0;
        int rtLogo = 0;
        AssetDetailsModel viewModelAssetDetailsModelGetValueGetValue = null;
        boolean isEpisode = false;
        boolean isNotEpisode = false;
        UiElementState viewModelElementLoadingStateGetValue = null;
        int scheduleAndOnDemandVisibility = 0;

    // 0x6ff1 covers the view model, invalidate and every LiveData bit; it leaves out the include
    // bits 0x2, 0x4, 0x8 and 0x1000, which need no view model reads.
    if ((dirtyFlags & 0x6ff1L) != 0) {


        // 0x6081 joins hasSchedule (0x1) and hasOnDemand (0x80), since the section's visibility
        // depends on both. A change to hasOnDemand alone still re-reads hasSchedule here.
        if ((dirtyFlags & 0x6081L) != 0) {
                LiveData<Boolean> viewModelHasSchedule = null;
                if (viewModel != null) {
                    // read viewModel.getHasSchedule()
                    viewModelHasSchedule = viewModel.getHasSchedule();
                }
                // Re-registering each pass keeps id 0 bound to whatever LiveData the current view
                // model returns, so its changes come back through onFieldChange as id 0.
                updateLiveDataRegistration(0, viewModelHasSchedule);

                // safeUnbox turns a missing LiveData or a null value into false.
                viewModelHasScheduleGetValue = ViewDataBinding.safeUnbox(viewModelHasSchedule != null ? viewModelHasSchedule.getValue() : null);
            if((dirtyFlags & 0x6081L) != 0) {
                // Only 0x20000, no schedule, is read later; it gates the hasOnDemand lookup below.
                if(viewModelHasScheduleGetValue) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }

        // The season label text is passed on unchanged, null included.
        if ((dirtyFlags & 0x6010L) != 0) {
                MutableLiveData<String> viewModelCurrentSeasonText = null;
                if (viewModel != null) {
                    // read viewModel.getCurrentSeasonText()
                    viewModelCurrentSeasonText = viewModel.getCurrentSeasonText();
                }
                updateLiveDataRegistration(4, viewModelCurrentSeasonText);


                if (viewModelCurrentSeasonText != null) {
                    // read viewModel.getCurrentSeasonText().getValue()
                    viewModelCurrentSeasonTextGetValue = viewModelCurrentSeasonText.getValue();
                }
        }

        // getEnableEpisodeUi is a plain getter rather than LiveData, so this value is refreshed
        // only when the view model is replaced or everything is invalidated.
        if ((dirtyFlags & 0x6000L) != 0) {
                boolean enableEpisodeUi = false;
                if (viewModel != null) {
                    // read viewModel.getEnableEpisodeUi()
                    enableEpisodeUi = viewModel.getEnableEpisodeUi();
                }
            if((dirtyFlags & 0x6000L) != 0) {
                if(enableEpisodeUi) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }


                // read viewModel.getEnableEpisodeUi() ? View.VISIBLE : View.GONE
                mainGreenActionBtnGLVisibility = ((enableEpisodeUi) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A missing LiveData or a null count unboxes to 0, which counts as no seasons. For
        // example, a null count hides the selector and a count of 3 shows it.
        if ((dirtyFlags & 0x6040L) != 0) {
                MutableLiveData<Integer> viewModelSeasonsCount = null;
                if (viewModel != null) {
                    // read viewModel.getSeasonsCount()
                    viewModelSeasonsCount = viewModel.getSeasonsCount();
                }
                updateLiveDataRegistration(6, viewModelSeasonsCount);

                if (viewModelSeasonsCount != null) {
                    // read viewModel.getSeasonsCount().getValue()
                    viewModelSeasonsCountGetValue = viewModelSeasonsCount.getValue();
                }
                // The season count is compared as a number; the boxed value itself is still handed
                // to hideIfSizeOneOrLess later.
                boolean noSeasons = ViewDataBinding.safeUnbox(viewModelSeasonsCountGetValue) == 0;
            if((dirtyFlags & 0x6040L) != 0) {
                if(noSeasons) {

                        dirtyFlags |= 0x1000000L;
                }
                else {

                        dirtyFlags |= 0x800000L;
                }
            }


                // read (viewModel.getSeasonsCount().getValue() == 0) ? View.GONE : View.VISIBLE
                selectSeasonContainerVisibility = ((noSeasons) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // The Boolean stays boxed, so a null loading value reaches the visibility adapter as null.
        if ((dirtyFlags & 0x6100L) != 0) {
                LiveData<Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    // read viewModel.getLoading()
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(8, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.getLoading().getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }
        }
        // A null RottenTomatoesModel hides the include and sends logo 0 to setDrawableOrHide. A
        // non-null model shows the include and sends its getRtLogo value.
        if ((dirtyFlags & 0x6200L) != 0) {
                LiveData<RottenTomatoesModel> viewModelRottenTomatoes = null;
                if (viewModel != null) {
                    // read viewModel.getRottenTomatoes()
                    viewModelRottenTomatoes = viewModel.getRottenTomatoes();
                }
                updateLiveDataRegistration(9, viewModelRottenTomatoes);

                if (viewModelRottenTomatoes != null) {
                    // read viewModel.getRottenTomatoes().getValue()
                    viewModelRottenTomatoesGetValue = viewModelRottenTomatoes.getValue();
                }
                if((dirtyFlags & 0x6200L)!= 0) {
                        if(viewModelRottenTomatoesGetValue == null) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }


                // read viewModel.getRottenTomatoes().getValue() != null ? viewModel.getRottenTomatoes().getValue().getRtLogo() : 0
                rtLogo = ((viewModelRottenTomatoesGetValue != null) ? (viewModelRottenTomatoesGetValue.getRtLogo()) : (0));
                // read viewModel.getRottenTomatoes().getValue() == null ? View.GONE : View.VISIBLE
                rottenTomatoesViewVisibility = ((viewModelRottenTomatoesGetValue == null) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs when either the outer (0x400) or the inner (0x20) asset LiveData changed, because
        // the inner instance has to be looked up again through the outer one.
        if ((dirtyFlags & 0x6420L) != 0) {
                LiveData<MutableLiveData<AssetDetailsModel>> viewModelAssetDetailsModel = null;
                MutableLiveData<AssetDetailsModel> viewModelAssetDetailsModelGetValue = null;
                if (viewModel != null) {
                    // read viewModel.getAssetDetailsModel()
                    viewModelAssetDetailsModel = viewModel.getAssetDetailsModel();
                }
                // Registers the outer LiveData under id 10 before its value is read, so a later
                // swap of the inner MutableLiveData is observed.
                updateLiveDataRegistration(10, viewModelAssetDetailsModel);


                if (viewModelAssetDetailsModel != null) {
                    // read viewModel.getAssetDetailsModel().getValue()
                    viewModelAssetDetailsModelGetValue = viewModelAssetDetailsModel.getValue();
                }
                // Called even when the outer value is null, so id 5 always follows the inner
                // instance currently held and passes null when there is none.
                updateLiveDataRegistration(5, viewModelAssetDetailsModelGetValue);


                if (viewModelAssetDetailsModelGetValue != null) {
                    // read viewModel.getAssetDetailsModel().getValue().getValue()
                    viewModelAssetDetailsModelGetValueGetValue = viewModelAssetDetailsModelGetValue.getValue();
                }


                // Any null along the chain, whether view model, outer value, inner value or model,
                // leaves isEpisode false. That shows the non-episode half and hides the episode
                // half.
                if (viewModelAssetDetailsModelGetValueGetValue != null) {
                    // read viewModel.getAssetDetailsModel().getValue().getValue().isEpisode()
                    isEpisode = viewModelAssetDetailsModelGetValueGetValue.isEpisode();
                }
                // read !(viewModel.getAssetDetailsModel().getValue().getValue().isEpisode())
                isNotEpisode = !(isEpisode);
        }
        // The element loading state is passed to the episode list progress bar adapter as read,
        // null included.
        if ((dirtyFlags & 0x6800L) != 0) {
                LiveData<UiElementState> viewModelElementLoadingState = null;
                if (viewModel != null) {
                    // read viewModel.getElementLoadingState()
                    viewModelElementLoadingState = viewModel.getElementLoadingState();
                }
                updateLiveDataRegistration(11, viewModelElementLoadingState);


                if (viewModelElementLoadingState != null) {
                    // read viewModel.getElementLoadingState().getValue()
                    viewModelElementLoadingStateGetValue = viewModelElementLoadingState.getValue();
                }
        }
    }

        // on-demand state is only read when there is no schedule
        if ((dirtyFlags & 0x20000L) != 0) {
                // Reached only through the 0x20000 bit set above, so id 7 is registered and read
                // only while hasSchedule is false.
                LiveData<Boolean> viewModelHasOnDemand = null;
                if (viewModel != null) {
                    // read viewModel.getHasOnDemand()
                    viewModelHasOnDemand = viewModel.getHasOnDemand();
                }
                updateLiveDataRegistration(7, viewModelHasOnDemand);

                // Stays false when the branch above is skipped, but it is used only when
                // hasSchedule is false, and then it has been read.
                viewModelHasOnDemandGetValue = ViewDataBinding.safeUnbox(viewModelHasOnDemand != null ? viewModelHasOnDemand.getValue() : null);
        }

        // This is the schedule || onDemand expression, evaluated after both inputs are known. For
        // example, schedule false and on-demand true gives VISIBLE, and both false gives GONE.
        if ((dirtyFlags & 0x6081L) != 0) {
                // read viewModel.getHasSchedule().getValue() || viewModel.getHasOnDemand().getValue()
                if (!viewModelHasScheduleGetValue) {
                    scheduleOrOnDemand = viewModelHasOnDemandGetValue;
                }
            if((dirtyFlags & 0x6081L) != 0) {
                if(scheduleOrOnDemand) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
                scheduleAndOnDemandVisibility = ((scheduleOrOnDemand) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A new view model or a full invalidate passes the model into the three includes that take
        // one, and applies the guideline visibility worked out from getEnableEpisodeUi.
        if ((dirtyFlags & 0x6000L) != 0) {
                this.actionBtnsContainer.setViewModel((com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel) viewModel);
                this.episodeTopHalfUi.setViewModel((com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel) viewModel);
                this.mainGreenActionBtnGL2.setVisibility(mainGreenActionBtnGLVisibility);
                this.nonEpisodeTopHalfUi.setViewModel((com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel) viewModel);
        }
        // Listeners are attached only on a full invalidate; they read mViewModel when clicked, so
        // replacing the view model does not require attaching them again.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.backBtn.setOnClickListener(mCallback7);
            this.selectSeasonContainer.setOnClickListener(mCallback8);
        }
        // Runs on the text bit or on the view model and invalidate bits, so a new model with a
        // null label clears the text.
        if ((dirtyFlags & 0x6010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentSeasonText, viewModelCurrentSeasonTextGetValue);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            // The arrow and the container share the season count: the container hides only at 0,
            // and the arrow is passed the raw count.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.hideIfSizeOneOrLess(this.downArrowImage, viewModelSeasonsCountGetValue);
            this.selectSeasonContainer.setVisibility(selectSeasonContainerVisibility);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            // The episode list progress bar follows the element loading state read above.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setElementLoadingStatus(this.episodeListProgressBar, viewModelElementLoadingStateGetValue);
        }
        // Both top halves always get the same AssetDetailsModel, and their visibilities are
        // opposite booleans, so only one half is shown at a time.
        if ((dirtyFlags & 0x6420L) != 0) {
            ViewBindingAdaptersKt.setVisibility(this.episodeTopHalfUi.getRoot(), isEpisode);
            this.episodeTopHalfUi.setItem((com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel) viewModelAssetDetailsModelGetValueGetValue);
            ViewBindingAdaptersKt.setVisibility(this.nonEpisodeTopHalfUi.getRoot(), isNotEpisode);
            this.nonEpisodeTopHalfUi.setItem((com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel) viewModelAssetDetailsModelGetValueGetValue);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            // The loading container's visibility follows the loading flag, passed as a possibly
            // null Boolean.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.loadingContainer, viewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            // The item is set before the include root's visibility, and the bottom logo is updated
            // from the same model so both agree on whether rating data is present.
            this.mboundView1.setItem((com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel) viewModelRottenTomatoesGetValue);
            this.mboundView1.getRoot().setVisibility(rottenTomatoesViewVisibility);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setDrawableOrHide(this.rtBottomLogo, rtLogo);
        }
        if ((dirtyFlags & 0x6081L) != 0) {
            // The schedule container and the separator line share one visibility, so the separator
            // never shows without the section.
            this.scheduleAndOnDemandContainer.setVisibility(scheduleAndOnDemandVisibility);
            this.separatorLine.setVisibility(scheduleAndOnDemandVisibility);
        }
        // Each include runs its own pending bindings last, after it has received its new view
        // model or item above, so it binds the current values in this same pass.
        executeBindingsOn(episodeTopHalfUi);
        executeBindingsOn(nonEpisodeTopHalfUi);
        executeBindingsOn(actionBtnsContainer);
        executeBindingsOn(mboundView1);
    }

    /**
     * Called by the OnClickListener instances with the source id given in the constructor; an id
     * other than 1 or 2 does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel.selectSeasonClicked()
                com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel is copied to a local first, so the null check and the call use the
                // same reference even if setViewModel runs on another thread.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Source id 2 is the season selector container; a click made while no view
                    // model is set is dropped.
                    viewModel.selectSeasonClicked();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel.navigateUp()
                com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Source id 1 is the back button; as with the selector, nothing happens
                    // without a view model.
                    viewModel.navigateUp();
                }
                break;
            }
        }
    }
    /**
     * Built in the constructor with source id 2 and attached to the season selector container in
     * executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Built in the constructor with source id 1 and attached to the back button in
     * executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
}
