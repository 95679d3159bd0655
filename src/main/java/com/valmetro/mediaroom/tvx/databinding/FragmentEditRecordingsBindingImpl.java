/*
 * Implements the edit-recordings binding by recording which inputs changed in a bit mask and
 * updating only the affected views when executeBindings runs. Setters and LiveData callbacks set
 * bits in mDirtyFlags and request a rebind. executeBindings snapshots and clears the mask, reads
 * the view model, then writes texts, visibility, the progress bar state and the list adapter. The
 * included apply/cancel binding is kept in step: it is invalidated with this one, gets the
 * lifecycle owner, strings and callback, and is executed at the end of each pass. Every read and
 * write of mDirtyFlags happens under the instance lock.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;

public class FragmentEditRecordingsBindingImpl extends FragmentEditRecordingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots cover all bound views: slot 0 is the root scroll view, slots 1 to 5 carry
        // binding tags, slot 6 is the layout included inside slot 1, and slots 7 to 12 are found
        // only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"_apply_cancel_layout"},
            new int[] {6},
            new int[] {R.layout._apply_cancel_layout});
        // Maps plain view ids to their slots so views without binding expressions can still be
        // found in one walk of the tree.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dummyView, 7);
        sViewsWithIds.put(R.id.dummyView2, 8);
        sViewsWithIds.put(R.id.sideView, 9);
        sViewsWithIds.put(R.id.subViewBackBtn, 10);
        sViewsWithIds.put(R.id.subViewTitle, 11);
        sViewsWithIds.put(R.id.subViewRV, 12);
    }

    public FragmentEditRecordingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the array that the private constructor casts
        // into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentEditRecordingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves observer slots 0 to 2, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.valmetro.mediaroom.tvx.databinding.ApplyCancelLayoutBinding) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[1]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[5]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            );
        // Registers the included binding as a child, so its rebinds are driven through this
        // binding.
        setContainedBinding(this.applyCancelBtns);
        // Bound views have their binding tags cleared to null, except cancelRecBtn, which is given
        // the tag "delete" instead.
        this.cancelRecBtn.setTag("delete");
        this.constraintLayout2.setTag(null);
        this.dialogProgressBar.setTag(null);
        this.editRecordingScrollView.setTag(null);
        this.recyclerView.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Forces a full first pass; without it the views would stay empty until some setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 falls inside every mask tested in executeBindings, so one invalidation
                // reruns every block; for example, 0x40 & 0x48 = 0x40, which re-sends the
                // callback.
                mDirtyFlags = 0x40L;
        }
        // Invalidating the included binding too keeps its views from lagging behind a full rebind
        // of this one.
        applyCancelBtns.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding first, then the included one, so a pending change in either
            // counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (applyCancelBtns.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 9, 24 and 26 return false, telling the caller this layout has no such
        // variable; a value of the wrong type for a known id fails the cast.
        if (9 == variableId) {
            setHandler((com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingsEditFragment) variable);
        }
        else if (24 == variableId) {
            setStrings((com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings) variable);
        }
        else if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingsEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingsEditFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Only bit 0x8 is set, so the next pass reruns just the callback block (mask 0x48)
            // unless other bits are also pending.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setStrings(@Nullable com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings Strings) {
        this.mStrings = Strings;
        synchronized(this) {
            // Bit 0x10 matches only the 0x50 mask, so a strings change reaches the apply/cancel
            // layout without rereading the view model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingsEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in the 0x65, 0x61, 0x60 and 0x64 masks, so a new view model rereads
            // every value and re-registers both LiveData observers.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included layout observe LiveData with the same lifecycle
        // as this one.
        applyCancelBtns.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 2 are the LiveData registered in executeBindings and slot 1 is the included
        // binding; a true result makes the framework schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdapter((androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter>) object, fieldId);
            case 1 :
                return onChangeApplyCancelBtns((com.valmetro.mediaroom.tvx.databinding.ApplyCancelLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModelLoadingState((androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdapter(androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter> ViewModelAdapter, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, is acted on; any other id returns
        // false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeApplyCancelBtns(com.valmetro.mediaroom.tvx.databinding.ApplyCancelLayoutBinding ApplyCancelBtns, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingState(androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiState> ViewModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 selects only the 0x65 and 0x64 blocks, so a loading-state change
                    // refreshes the progress bar without touching the texts or the adapter.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask under the lock lets changes that arrive during this pass
        // set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start as null or false, so a missing view model binds empty text, a hidden
        // cancel button, a null adapter and a null state.
        java.lang.String viewModelCancelRecBtnText = null;
        com.valmetro.mediaroom.tvx.ui.main.UiState viewModelLoadingStateGetValue = null;
        androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiState> viewModelLoadingState = null;
        com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingsEditFragment handler = mHandler;
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter viewModelAdapterGetValue = null;
        com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingsEditViewModel viewModel = mViewModel;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings strings = mStrings;
        boolean viewModelIsRecordingCancellable = false;
        java.lang.String viewModelTitleText = null;
        androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter> viewModelAdapter = null;

        // 0x65 is the union of the three view-model masks; with only 0x10 set, 0x10 & 0x65 = 0 and
        // every view-model read is skipped.
        if ((dirtyFlags & 0x65L) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.getAdapter();
                    }
                    // Runs even when the LiveData is null, so the observer left from an earlier
                    // view model is replaced or dropped.
                    updateLiveDataRegistration(0, viewModelAdapter);


                    if (viewModelAdapter != null) {
                        // read viewModel.adapter.getValue()
                        viewModelAdapterGetValue = viewModelAdapter.getValue();
                    }
            }
            // These three are plain getters with no observer, so they refresh only on
            // invalidateAll or a new view model (bits 0x40 and 0x20), not when their values change
            // inside the view model.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRecordingCancellable
                        viewModelIsRecordingCancellable = viewModel.isRecordingCancellable();
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.getTitleText();
                        // read viewModel.cancelRecBtnText
                        viewModelCancelRecBtnText = viewModel.getCancelRecBtnText();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingState
                        viewModelLoadingState = viewModel.getLoadingState();
                    }
                    // Same registration rule as slot 0, applied to the loading-state LiveData in
                    // slot 2.
                    updateLiveDataRegistration(2, viewModelLoadingState);


                    if (viewModelLoadingState != null) {
                        // read viewModel.loadingState.getValue()
                        viewModelLoadingStateGetValue = viewModelLoadingState.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // Strings and handler are handed down to the included binding, which binds them in its
            // own pass run by executeBindingsOn below.
            this.applyCancelBtns.setStrings(strings);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            this.applyCancelBtns.setCallback(handler);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelRecBtn, viewModelCancelRecBtnText);
            // The boolean read above drives the cancel button's visibility through a project
            // binding adapter.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.cancelRecBtn, viewModelIsRecordingCancellable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitleText);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Passes the raw UiState, possibly null, and leaves its mapping to a visibility value
            // to the adapter.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setStateVisibility(this.dialogProgressBar, viewModelLoadingStateGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Re-sets the list adapter whenever the adapter LiveData changes; a null value
            // detaches the current adapter.
            this.recyclerView.setAdapter(viewModelAdapterGetValue);
        }
        // Runs the included binding last, so it sees the strings and callback set above in this
        // same pass.
        executeBindingsOn(applyCancelBtns);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.adapter
        flag 1 (0x2L): applyCancelBtns
        flag 2 (0x4L): viewModel.loadingState
        flag 3 (0x8L): handler
        flag 4 (0x10L): strings
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
