/*
 * Binds a details screen's action-button area to a DetailsViewModel by watching its LiveData
 * fields and pushing their values into four included button bindings, a text view, a recording
 * view and an inner container. Each observed LiveData, each included binding and the model itself
 * owns one bit in mDirtyFlags. Setters and change callbacks set bits under the object lock and
 * request a rebind. executeBindings then takes and clears the bits, re-reads only the values whose
 * bits are set, applies them to the views and finally runs the child bindings. Children get the
 * same invalidation, pending checks and lifecycle owner as this binding.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

public class DetailsActionBtnsContainerBindingImpl extends DetailsActionBtnsContainerBinding {

    /**
     * Slot 0, the root, hosts two includes of the same layout in slots 4 and 5, and slot 2 hosts
     * two includes of another layout in slots 6 and 7. The count of 9 matches the slot count
     * passed to mapBindings, so slots 0 to 8 are all filled.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"main_action_btn_container_view_details", "main_action_btn_container_view_details"},
            new int[] {4, 5},
            new int[] {R.layout.main_action_btn_container_view_details,
                R.layout.main_action_btn_container_view_details});
        sIncludes.setIncludes(2, 
            new String[] {"_holder_secondary_cta", "_holder_secondary_cta"},
            new int[] {6, 7},
            new int[] {R.layout._holder_secondary_cta,
                R.layout._holder_secondary_cta});
        // The barrier takes part in no expression and is found by its id, landing in slot 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.playButtonsBarrier, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * executeBindings sets this inner container to VISIBLE or GONE from the logged-in value.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public DetailsActionBtnsContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the views and included bindings
        // indexed by slot, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DetailsActionBtnsContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observable local fields, ids 0 to 12, that onFieldChange dispatches
        // on. Each cast assumes mapBindings put the type the layout declares into that slot.
        super(bindingComponent, root, 13
            , (com.valmetro.mediaroom.tvx.databinding.HolderSecondaryCtaBinding) bindings[7]
            , (com.valmetro.mediaroom.tvx.databinding.MainActionBtnContainerViewDetailsBinding) bindings[4]
            , (com.valmetro.mediaroom.tvx.databinding.MainActionBtnContainerViewDetailsBinding) bindings[5]
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (androidx.compose.ui.platform.ComposeView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.valmetro.mediaroom.tvx.databinding.HolderSecondaryCtaBinding) bindings[6]
            );
        // Marking the included bindings as contained ties them to this binding, so their rebind
        // requests go through it rather than being scheduled on their own.
        setContainedBinding(this.favoriteBtn);
        setContainedBinding(this.mainGreenActionBtnContainer);
        setContainedBinding(this.mainGreenActionBtnContainerViewLive);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags that mapBindings used to locate these views stops them from being
        // matched again on a later lookup.
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.recordingButton.setTag(null);
        this.restartButtonText.setTag(null);
        setContainedBinding(this.trailerBtn);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full bind; it replaces the all-ones start value of mDirtyFlags with
        // the single invalidate-all bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x4000 is part of every mask
                // tested in executeBindings, so every value is re-read anyway.
                mDirtyFlags = 0x4000L;
        }
        // Children are invalidated separately because their own dirty state is not covered by this
        // binding's flags.
        mainGreenActionBtnContainer.invalidateAll();
        mainGreenActionBtnContainerViewLive.invalidateAll();
        trailerBtn.invalidateAll();
        favoriteBtn.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mainGreenActionBtnContainer.hasPendingBindings()) {
            return true;
        }
        if (mainGreenActionBtnContainerViewLive.hasPendingBindings()) {
            return true;
        }
        if (trailerBtn.hasPendingBindings()) {
            return true;
        }
        if (favoriteBtn.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the view-model id is recognised; any other id returns false so the caller can tell
        // the variable does not belong to this layout.
        boolean variableSet = true;
        // 26 is the binding id of the viewModel variable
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
        // The field is stored before the flag is set, so a bind triggered by the flag sees the new
        // model. A null model is accepted, and every derived value then falls back to null or
        // false.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 13 is in every section mask of executeBindings, so a new model causes every
            // LiveData to be read again and its observer to be moved from the old model's instance
            // to the new one.
            mDirtyFlags |= 0x2000L;
        }
        // Notifies listeners of this binding, not the views, that the view-model property changed.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData observation here depends on a lifecycle owner, so the same owner is handed to
        // all four included bindings for their own LiveData.
        super.setLifecycleOwner(lifecycleOwner);
        this.mainGreenActionBtnContainer.setLifecycleOwner(lifecycleOwner);
        this.mainGreenActionBtnContainerViewLive.setLifecycleOwner(lifecycleOwner);
        this.trailerBtn.setLifecycleOwner(lifecycleOwner);
        this.favoriteBtn.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTrailerEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeFavoriteBtn((com.valmetro.mediaroom.tvx.databinding.HolderSecondaryCtaBinding) object, fieldId);
            case 2 :
                return onChangeMainGreenActionBtnContainer((com.valmetro.mediaroom.tvx.databinding.MainActionBtnContainerViewDetailsBinding) object, fieldId);
            case 3 :
                return onChangeMainGreenActionBtnContainerViewLive((com.valmetro.mediaroom.tvx.databinding.MainActionBtnContainerViewDetailsBinding) object, fieldId);
            case 4 :
                return onChangeViewModelRestartButtonText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelFavouriteCta((androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SecondaryCTA>) object, fieldId);
            case 6 :
                return onChangeViewModelIsRecordable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelLoggedIn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeTrailerBtn((com.valmetro.mediaroom.tvx.databinding.HolderSecondaryCtaBinding) object, fieldId);
            case 9 :
                return onChangeViewModelTrailerCta((androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SecondaryCTA>) object, fieldId);
            case 10 :
                return onChangeViewModelIsFavVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelActionButtonCTA((androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.PrimaryCTA>) object, fieldId);
            case 12 :
                return onChangeViewModelPlayLiveButtonCTA((androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.PrimaryCTA>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its own bit and returns true only for fieldId 0, a change to the whole
     * observed object; any other property id is ignored and returns false.
     */
    private boolean onChangeViewModelTrailerEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTrailerEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The bits for the included bindings (0x2, 0x4, 0x8, 0x100) fall outside every mask tested in
     * executeBindings, so they only show up through hasPendingBindings.
     */
    private boolean onChangeFavoriteBtn(com.valmetro.mediaroom.tvx.databinding.HolderSecondaryCtaBinding FavoriteBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainGreenActionBtnContainer(com.valmetro.mediaroom.tvx.databinding.MainActionBtnContainerViewDetailsBinding MainGreenActionBtnContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainGreenActionBtnContainerViewLive(com.valmetro.mediaroom.tvx.databinding.MainActionBtnContainerViewDetailsBinding MainGreenActionBtnContainerViewLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRestartButtonText(androidx.lifecycle.LiveData<java.lang.String> ViewModelRestartButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFavouriteCta(androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SecondaryCTA> ViewModelFavouriteCta, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRecordable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsRecordable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoggedIn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoggedIn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrailerBtn(com.valmetro.mediaroom.tvx.databinding.HolderSecondaryCtaBinding TrailerBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTrailerCta(androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SecondaryCTA> ViewModelTrailerCta, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFavVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsFavVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionButtonCTA(androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.PrimaryCTA> ViewModelActionButtonCTA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayLiveButtonCTA(androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.PrimaryCTA> ViewModelPlayLiveButtonCTA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelRestartButtonText = null;
        com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SecondaryCTA> viewModelFavouriteCta = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelTrailerEnabled = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRecordable = null;
        androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.PrimaryCTA> viewModelActionButtonCTA = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsFavVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoggedIn = null;
        java.lang.Boolean viewModelLoggedInGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoggedInGetValue = false;
        androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.PrimaryCTA> viewModelPlayLiveButtonCTA = null;
        androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SecondaryCTA> viewModelTrailerCta = null;
        java.lang.Boolean viewModelTrailerEnabledGetValue = null;
        int viewModelLoggedInViewVISIBLEViewGONE = 0;
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SecondaryCTA viewModelTrailerCtaValue = null;
        java.lang.Boolean viewModelIsRecordableGetValue = null;
        boolean viewModelActionButtonCTAValueVisibleCtaRoot = false;
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.PrimaryCTA viewModelPlayLiveButtonCTAValue = null;
        boolean viewModelPlayLiveButtonCTAValueVisibleCtaRoot = false;
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SecondaryCTA favoriteBtnItem = null;
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.PrimaryCTA viewModelActionButtonCTAValue = null;
        java.lang.Boolean viewModelIsFavVisibleGetValue = null;
        java.lang.String viewModelRestartButtonTextGetValue = null;

        // 0x7ef1 is the union of all the value-reading masks, bits 0, 4 to 7 and 9 to 14. A change
        // in a child binding alone skips every read here.
        if ((dirtyFlags & 0x7ef1L) != 0) {


            // Each section mask combines one LiveData bit with 0x6000 (the model bit and the
            // invalidate-all bit). For example, a trailerEnabled change alone gives 0x0001 &
            // 0x6001 = 1, and only this section runs.
            if ((dirtyFlags & 0x6001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTrailerEnabled()
                        viewModelTrailerEnabled = viewModel.getTrailerEnabled();
                    }
                    // Registers an observer on the current LiveData under id 0, replacing any
                    // earlier one. When the model is null, null is passed and the old observer is
                    // dropped.
                    updateLiveDataRegistration(0, viewModelTrailerEnabled);


                    if (viewModelTrailerEnabled != null) {
                        // read viewModel.getTrailerEnabled().getValue()
                        viewModelTrailerEnabledGetValue = viewModelTrailerEnabled.getValue();
                    }
            }
            if ((dirtyFlags & 0x6010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRestartButtonText()
                        viewModelRestartButtonText = viewModel.getRestartButtonText();
                    }
                    updateLiveDataRegistration(4, viewModelRestartButtonText);


                    if (viewModelRestartButtonText != null) {
                        // read viewModel.getRestartButtonText().getValue()
                        viewModelRestartButtonTextGetValue = viewModelRestartButtonText.getValue();
                    }
            }
            if ((dirtyFlags & 0x6020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getFavouriteCta()
                        viewModelFavouriteCta = viewModel.getFavouriteCta();
                    }
                    updateLiveDataRegistration(5, viewModelFavouriteCta);


                    if (viewModelFavouriteCta != null) {
                        // read viewModel.getFavouriteCta().getValue()
                        favoriteBtnItem = viewModelFavouriteCta.getValue();
                    }
            }
            if ((dirtyFlags & 0x6040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRecordable()
                        viewModelIsRecordable = viewModel.isRecordable();
                    }
                    updateLiveDataRegistration(6, viewModelIsRecordable);


                    if (viewModelIsRecordable != null) {
                        // read viewModel.isRecordable().getValue()
                        viewModelIsRecordableGetValue = viewModelIsRecordable.getValue();
                    }
            }
            if ((dirtyFlags & 0x6080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLoggedIn()
                        viewModelLoggedIn = viewModel.getLoggedIn();
                    }
                    updateLiveDataRegistration(7, viewModelLoggedIn);


                    if (viewModelLoggedIn != null) {
                        // read viewModel.getLoggedIn().getValue()
                        viewModelLoggedInGetValue = viewModelLoggedIn.getValue();
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLoggedIn().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelLoggedInGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoggedInGetValue);
                if((dirtyFlags & 0x6080L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelLoggedInGetValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLoggedIn().getValue()) ? View.VISIBLE : View.GONE
                    viewModelLoggedInViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLoggedInGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x6200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTrailerCta()
                        viewModelTrailerCta = viewModel.getTrailerCta();
                    }
                    updateLiveDataRegistration(9, viewModelTrailerCta);


                    if (viewModelTrailerCta != null) {
                        // read viewModel.getTrailerCta().getValue()
                        viewModelTrailerCtaValue = viewModelTrailerCta.getValue();
                    }
            }
            if ((dirtyFlags & 0x6400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isFavVisible()
                        viewModelIsFavVisible = viewModel.isFavVisible();
                    }
                    updateLiveDataRegistration(10, viewModelIsFavVisible);


                    if (viewModelIsFavVisible != null) {
                        // read viewModel.isFavVisible().getValue()
                        viewModelIsFavVisibleGetValue = viewModelIsFavVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x6800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getActionButtonCTA()
                        viewModelActionButtonCTA = viewModel.getActionButtonCTA();
                    }
                    updateLiveDataRegistration(11, viewModelActionButtonCTA);


                    if (viewModelActionButtonCTA != null) {
                        // read viewModel.getActionButtonCTA().getValue()
                        viewModelActionButtonCTAValue = viewModelActionButtonCTA.getValue();
                    }


                    // visible stays false when the LiveData holds null, so the container is hidden
                    // until a PrimaryCTA is posted.
                    if (viewModelActionButtonCTAValue != null) {
                        // read viewModel.getActionButtonCTA().getValue().getVisible()
                        viewModelActionButtonCTAValueVisibleCtaRoot = viewModelActionButtonCTAValue.getVisible();
                    }
            }
            if ((dirtyFlags & 0x7000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPlayLiveButtonCTA()
                        viewModelPlayLiveButtonCTA = viewModel.getPlayLiveButtonCTA();
                    }
                    updateLiveDataRegistration(12, viewModelPlayLiveButtonCTA);


                    if (viewModelPlayLiveButtonCTA != null) {
                        // read viewModel.getPlayLiveButtonCTA().getValue()
                        viewModelPlayLiveButtonCTAValue = viewModelPlayLiveButtonCTA.getValue();
                    }


                    // As with the action button, a null PlayLiveButtonCTA value leaves the
                    // visibility false and hides the live container.
                    if (viewModelPlayLiveButtonCTAValue != null) {
                        // read viewModel.getPlayLiveButtonCTA().getValue().getVisible()
                        viewModelPlayLiveButtonCTAValueVisibleCtaRoot = viewModelPlayLiveButtonCTAValue.getVisible();
                    }
            }
        }
        // The apply phase uses the same masks as the read phase, so a view is touched only when
        // the value it depends on was recomputed in this pass.
        if ((dirtyFlags & 0x6020L) != 0) {
            this.favoriteBtn.setItem(favoriteBtnItem);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            // Unlike the logged-in case, the raw Boolean, which may be null, is handed straight to
            // the shared setVisibility adapter.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.favoriteBtn.getRoot(), viewModelIsFavVisibleGetValue);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            this.mainGreenActionBtnContainer.setPrimaryCTA(viewModelActionButtonCTAValue);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.mainGreenActionBtnContainer.getRoot(), viewModelActionButtonCTAValueVisibleCtaRoot);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            this.mainGreenActionBtnContainerViewLive.setPrimaryCTA(viewModelPlayLiveButtonCTAValue);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.mainGreenActionBtnContainerViewLive.getRoot(), viewModelPlayLiveButtonCTAValueVisibleCtaRoot);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            this.mboundView2.setVisibility(viewModelLoggedInViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.recordingButton, viewModelIsRecordableGetValue);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            // textOrHide receives a possibly null String read from restartButtonText.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.restartButtonText, viewModelRestartButtonTextGetValue);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            this.trailerBtn.setItem(viewModelTrailerCtaValue);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.trailerBtn.getRoot(), viewModelTrailerEnabledGetValue);
        }
        // Children run their own bindings last, after the items and CTAs set above, so they render
        // the values from this pass.
        executeBindingsOn(mainGreenActionBtnContainer);
        executeBindingsOn(mainGreenActionBtnContainerViewLive);
        executeBindingsOn(trailerBtn);
        executeBindingsOn(favoriteBtn);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 0x4000, which
     * still reaches every section.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.trailerEnabled
        flag 1 (0x2L): favoriteBtn
        flag 2 (0x4L): mainGreenActionBtnContainer
        flag 3 (0x8L): mainGreenActionBtnContainerViewLive
        flag 4 (0x10L): viewModel.restartButtonText
        flag 5 (0x20L): viewModel.favouriteCta
        flag 6 (0x40L): viewModel.isRecordable
        flag 7 (0x80L): viewModel.loggedIn
        flag 8 (0x100L): trailerBtn
        flag 9 (0x200L): viewModel.trailerCta
        flag 10 (0x400L): viewModel.isFavVisible
        flag 11 (0x800L): viewModel.ActionButtonCTA
        flag 12 (0x1000L): viewModel.PlayLiveButtonCTA
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): null
        flag 15 (0x8000L): viewModel.loggedIn is false
        flag 16 (0x10000L): viewModel.loggedIn is true
    flag mapping end*/
}
