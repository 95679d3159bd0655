package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Pushes RecordingDetailsViewModel state into the parent views and the five included layout
 * bindings, then runs those children within the same pass.
 */
public class FragmentRecordingDetailsBindingImpl extends FragmentRecordingDetailsBinding implements com.valmetro.mediaroom.tvx.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 (the root) includes the app bar at slot 2, and slot 1 (contentContainer) includes
        // four layouts at slots 3 to 6; mapBindings puts their bindings into those slots.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"_appbar_layout"},
            new int[] {2},
            new int[] {com.valvovio.R.layout._appbar_layout});
        sIncludes.setIncludes(1, 
            new String[] {"_details_title_layout", "_layout_recording_now", "_metadata_details_layout", "recording_details_action_btn_container"},
            new int[] {3, 4, 5, 6},
            new int[] {com.valvovio.R.layout._details_title_layout,
                com.valvovio.R.layout._layout_recording_now,
                com.valvovio.R.layout._metadata_details_layout,
                com.valvovio.R.layout.recording_details_action_btn_container});
        // Views with ids but no expressions take slots 7 to 10 so they can be passed to the super
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valvovio.R.id.nestedScrollView, 7);
        sViewsWithIds.put(com.valvovio.R.id.startGuideLine, 8);
        sViewsWithIds.put(com.valvovio.R.id.endGuideLine, 9);
        sViewsWithIds.put(com.valvovio.R.id.recyclerView, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The only click listener, source id 1, which is why _internalCallbackOnClick never checks the
     * id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback27;

    public FragmentRecordingDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0, contentContainer at 1, the five includes at 2 to 6 and the
        // id-mapped views at 7 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentRecordingDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 observable slots: the child bindings use 0, 1, 2, 3 and 5, and the view model's
        // StateFlows use 4, 6 and 7, as onFieldChange maps them.
        super(bindingComponent, root, 8
            , (com.valmetro.mediaroom.tvx.databinding.RecordingDetailsActionBtnContainerBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (com.valmetro.mediaroom.tvx.databinding.MetadataDetailsLayoutBinding) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (com.valmetro.mediaroom.tvx.databinding.LayoutRecordingNowBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (com.valmetro.mediaroom.tvx.databinding.DetailsTitleLayoutBinding) bindings[3]
            , (com.valmetro.mediaroom.tvx.databinding.AppbarLayoutBinding) bindings[2]
            );
        // Makes each included binding a child of this one, so its rebinds are driven from here.
        setContainedBinding(this.actionBtnContainer);
        this.contentContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.metadataLayout);
        setContainedBinding(this.recordingNowLayout);
        setContainedBinding(this.titleLayout);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback27 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 alone passes every mask in executeBindings, because each mask includes it.
                mDirtyFlags = 0x200L;
        }
        // Children are invalidated too, so they fully rebind when executeBindingsOn reaches them.
        toolbar.invalidateAll();
        titleLayout.invalidateAll();
        recordingNowLayout.invalidateAll();
        metadataLayout.invalidateAll();
        actionBtnContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending when this binding has a set bit or any child still has work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        if (recordingNowLayout.hasPendingBindings()) {
            return true;
        }
        if (metadataLayout.hasPendingBindings()) {
            return true;
        }
        if (actionBtnContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 26 (the view model) is used by this layout; any other id returns false.
        if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is passed to every child so that their observations follow the parent's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
        recordingNowLayout.setLifecycleOwner(lifecycleOwner);
        metadataLayout.setLifecycleOwner(lifecycleOwner);
        actionBtnContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x100 is in every view-model mask (0x300, 0x310, 0x340, 0x380), so a new view
            // model refreshes all derived values and re-registers all three flows.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The child bits 0x1, 0x2, 0x4, 0x8 and 0x20 appear in no mask in executeBindings, so a
        // child change only causes a pass that re-runs the children and leaves the parent's views
        // as they are.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.valmetro.mediaroom.tvx.databinding.DetailsTitleLayoutBinding) object, fieldId);
            case 1 :
                return onChangeMetadataLayout((com.valmetro.mediaroom.tvx.databinding.MetadataDetailsLayoutBinding) object, fieldId);
            case 2 :
                return onChangeToolbar((com.valmetro.mediaroom.tvx.databinding.AppbarLayoutBinding) object, fieldId);
            case 3 :
                return onChangeActionBtnContainer((com.valmetro.mediaroom.tvx.databinding.RecordingDetailsActionBtnContainerBinding) object, fieldId);
            case 4 :
                return onChangeViewModelIsPlayable((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeRecordingNowLayout((com.valmetro.mediaroom.tvx.databinding.LayoutRecordingNowBinding) object, fieldId);
            case 6 :
                return onChangeViewModelTitleDataModel((kotlinx.coroutines.flow.StateFlow<com.valmetro.mediaroom.tvx.ui.main.details.models.VodTitleModelImpl>) object, fieldId);
            case 7 :
                return onChangeViewModelObservableRecording((kotlinx.coroutines.flow.StateFlow<com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.valmetro.mediaroom.tvx.databinding.DetailsTitleLayoutBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMetadataLayout(com.valmetro.mediaroom.tvx.databinding.MetadataDetailsLayoutBinding MetadataLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.valmetro.mediaroom.tvx.databinding.AppbarLayoutBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionBtnContainer(com.valmetro.mediaroom.tvx.databinding.RecordingDetailsActionBtnContainerBinding ActionBtnContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the bit; the other onChange methods follow the same rule with their own
     * bit.
     */
    private boolean onChangeViewModelIsPlayable(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelIsPlayable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordingNowLayout(com.valmetro.mediaroom.tvx.databinding.LayoutRecordingNowBinding RecordingNowLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleDataModel(kotlinx.coroutines.flow.StateFlow<com.valmetro.mediaroom.tvx.ui.main.details.models.VodTitleModelImpl> ViewModelTitleDataModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObservableRecording(kotlinx.coroutines.flow.StateFlow<com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording> ViewModelObservableRecording, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock keeps a change that arrives during the update for
            // its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingDetailsViewModel viewModel = mViewModel;
        java.lang.String stringsPlayRecordingGet = null;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings.KeyValue stringsPlayRecordingKeyValue = null;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings.KeyValue stringsRecordingNowKeyValue = null;
        java.lang.Boolean viewModelIsPlayableGetValue = null;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings strings0 = null;
        boolean viewModelObservableRecordingStatusRecording = false;
        java.lang.String stringsRecordingNowGet = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelIsPlayable = null;
        kotlinx.coroutines.flow.StateFlow<com.valmetro.mediaroom.tvx.ui.main.details.models.VodTitleModelImpl> viewModelTitleDataModel = null;
        com.valmetro.mediaroom.tvx.ui.main.details.models.VodTitleModelImpl viewModelTitleDataModelGetValue = null;
        kotlinx.coroutines.flow.StateFlow<com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording> viewModelObservableRecording = null;
        com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording viewModelObservableRecordingGetValue = null;
        java.lang.String viewModelObservableRecordingStatus = null;

        // 0x3d0 is the view model, the three flows and the catch-all bit combined; the child-only
        // bits skip all of this.
        if ((dirtyFlags & 0x3d0L) != 0) {


            // The labels and the child view-model hand-off run only for a new view model or full
            // invalidation; viewModel.strings is not observed, so replacing it later does not
            // refresh the labels.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.strings
                        strings0 = viewModel.getStrings();
                    }


                    if (strings0 != null) {
                        // read viewModel.strings.getPlay_recording()
                        stringsPlayRecordingKeyValue = strings0.getPlay_recording();
                        // read viewModel.strings.getRecording_now()
                        stringsRecordingNowKeyValue = strings0.getRecording_now();
                    }


                    if (stringsPlayRecordingKeyValue != null) {
                        // read viewModel.strings.getPlay_recording().get()
                        stringsPlayRecordingGet = stringsPlayRecordingKeyValue.get();
                    }
                    if (stringsRecordingNowKeyValue != null) {
                        // read viewModel.strings.getRecording_now().get()
                        stringsRecordingNowGet = stringsRecordingNowKeyValue.get();
                    }
            }
            // Example: isPlayable emits, so the snapshot is 0x10; only 0x10 & 0x310 is non-zero,
            // so just the action container's visibility is updated.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPlayable
                        viewModelIsPlayable = viewModel.isPlayable();
                    }
                    // Registers on slot 4 each time this block runs, so the observer follows the
                    // current view model's flow.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelIsPlayable);


                    if (viewModelIsPlayable != null) {
                        // read viewModel.isPlayable.getValue()
                        viewModelIsPlayableGetValue = viewModelIsPlayable.getValue();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleDataModel
                        viewModelTitleDataModel = viewModel.getTitleDataModel();
                    }
                    // Slot 6 must match the titleDataModel case in onFieldChange.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelTitleDataModel);


                    if (viewModelTitleDataModel != null) {
                        // read viewModel.titleDataModel.getValue()
                        viewModelTitleDataModelGetValue = viewModelTitleDataModel.getValue();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.observableRecording
                        viewModelObservableRecording = viewModel.getObservableRecording();
                    }
                    // Slot 7 must match the observableRecording case in onFieldChange.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 7, viewModelObservableRecording);


                    if (viewModelObservableRecording != null) {
                        // read viewModel.observableRecording.getValue()
                        viewModelObservableRecordingGetValue = viewModelObservableRecording.getValue();
                    }


                    // A null flow, value or status leaves the status null.
                    if (viewModelObservableRecordingGetValue != null) {
                        // read viewModel.observableRecording.getValue().getStatus()
                        viewModelObservableRecordingStatus = viewModelObservableRecordingGetValue.getStatus();
                    }


                    // read viewModel.observableRecording.getValue().getStatus() == "Recording"
                    viewModelObservableRecordingStatusRecording = "Recording".equals(viewModelObservableRecordingStatus);
            }
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // The listener goes on the included container's root and is attached only on full
            // invalidation.
            this.actionBtnContainer.getRoot().setOnClickListener(mCallback27);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.actionBtnContainer.getRoot(), viewModelIsPlayableGetValue);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // The metadata layout and the toolbar get the view model itself, so they rebind only
            // when the reference changes, not when one of the flows emits.
            this.actionBtnContainer.setActionText(stringsPlayRecordingGet);
            this.metadataLayout.setViewModel(viewModel);
            this.recordingNowLayout.setRecordingNow(stringsRecordingNowGet);
            this.toolbar.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // Example: status "Recording" makes the flag true and shows the layout, while any
            // other status or null makes it false.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.recordingNowLayout.getRoot(), viewModelObservableRecordingStatusRecording);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // Gets null when the flow or its current value is absent.
            this.titleLayout.setModel(viewModelTitleDataModelGetValue);
        }
        // The children run after the parent has handed them new values, so those values appear in
        // the same pass.
        executeBindingsOn(toolbar);
        executeBindingsOn(titleLayout);
        executeBindingsOn(recordingNowLayout);
        executeBindingsOn(metadataLayout);
        executeBindingsOn(actionBtnContainer);
    }
    /**
     * The source id is ignored because mCallback27 is the only listener.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingDetailsViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A null view model makes the click a no-op; otherwise playRecording is called on the
        // reference read once above.
        if (viewModelJavaLangObjectNull) {




            viewModel.playRecording();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): metadataLayout
        flag 2 (0x4L): toolbar
        flag 3 (0x8L): actionBtnContainer
        flag 4 (0x10L): viewModel.isPlayable
        flag 5 (0x20L): recordingNowLayout
        flag 6 (0x40L): viewModel.titleDataModel
        flag 7 (0x80L): viewModel.observableRecording
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
