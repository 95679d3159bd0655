/*
 * Binds a recording-details metadata layout to a RecordingDetailsViewModel. The constructor maps
 * the inflated views and two included child bindings. Later, setViewModel, a StateFlow emission or
 * a child change raises bits in mDirtyFlags. executeBindings then reads and clears those bits and
 * refreshes only the view groups whose mask they hit. Three StateFlows of the view model sit in
 * local field slots 0, 2 and 4, and the two child bindings in slots 1 and 3, so onFieldChange can
 * turn a change back into its bit. Invalidation, lifecycle owner and execution are passed down to
 * both children along with this binding's own.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

public class MetadataDetailsLayoutBindingImpl extends MetadataDetailsLayoutBinding  {

    /**
     * Describes the two layouts included under root index 0. Tags "_cc_dv_layout" and
     * "_layout_conflicted" go to binding slots 5 and 6 with their layout resources. The 10 is the
     * total slot count, the same count passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"_cc_dv_layout", "_layout_conflicted"},
            new int[] {5, 6},
            new int[] {R.layout._cc_dv_layout,
                R.layout._layout_conflicted});
        // Views found by id rather than by a binding tag get fixed slots 7, 8 and 9. The private
        // constructor reads those slots as the two guidelines and the barrier.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.startGuideLine, 7);
        sViewsWithIds.put(R.id.endGuideLine, 8);
        sViewsWithIds.put(R.id.dataConflictBarrier, 9);
    }
    /**
     * Root ConstraintLayout taken from slot 0; it is kept here only so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MetadataDetailsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 10-slot array. Included bindings and id-only
        // views land at the indexes set in the static block, and the tagged text views fill slots
        // 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MetadataDetailsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observable local fields, matching the five cases in onFieldChange.
        // The casts must follow the parent constructor's parameter order, since each slot is
        // handed to the field in that position.
        super(bindingComponent, root, 5
            , (com.valmetro.mediaroom.tvx.databinding.CcDvLayoutBinding) bindings[5]
            , (com.valmetro.mediaroom.tvx.databinding.LayoutConflictedBinding) bindings[6]
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            );
        // Marking both children as contained makes a rebind request raised by a child go through
        // this binding, so parent and children execute together.
        setContainedBinding(this.ccDvLayout);
        setContainedBinding(this.conflictedLayout);
        // Clears the binding tags that mapBindings used to locate these views, now that the views
        // are held in fields.
        this.date.setTag(null);
        this.description.setTag(null);
        this.expiryOrAvailabilityText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ratingAndTimeInfo.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Replaces the all-ones initial flags with bit 0x40 alone and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x40 is in every mask tested in executeBindings (0x75, 0x61, 0x60, 0x64, 0x70), so
        // setting it alone makes every view group refresh.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        ccDvLayout.invalidateAll();
        conflictedLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Pending means this binding has any dirty bit set or either child still has unexecuted
     * bindings. The lock covers only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (ccDvLayout.hasPendingBindings()) {
            return true;
        }
        if (conflictedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 is the only variable id accepted here, and the same id is announced by setViewModel.
        // Any other id leaves everything untouched and returns false so the caller knows it was
        // not set.
        if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingDetailsViewModel ViewModel) {
        // The view model is stored before the bit is raised, so the rebind it schedules reads the
        // new value. Bit 0x20 is in all four update masks, so replacing the view model refreshes
        // every group and re-registers all three flows.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        ccDvLayout.setLifecycleOwner(lifecycleOwner);
        conflictedLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot a flow or child was registered under. A true result means a dirty
     * bit was set, which lets the base class schedule a rebind; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMetaDataModel((kotlinx.coroutines.flow.StateFlow<com.valmetro.mediaroom.tvx.ui.main.details.models.VodMetadataModelImpl>) object, fieldId);
            case 1 :
                return onChangeConflictedLayout((com.valmetro.mediaroom.tvx.databinding.LayoutConflictedBinding) object, fieldId);
            case 2 :
                return onChangeViewModelRecordingAvailableLessThan3Days((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeCcDvLayout((com.valmetro.mediaroom.tvx.databinding.CcDvLayoutBinding) object, fieldId);
            case 4 :
                return onChangeViewModelObservableRecording((kotlinx.coroutines.flow.StateFlow<com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole observed object, marks the flow dirty; any other field
     * id is ignored and returns false.
     */
    private boolean onChangeViewModelMetaDataModel(kotlinx.coroutines.flow.StateFlow<com.valmetro.mediaroom.tvx.ui.main.details.models.VodMetadataModelImpl> ViewModelMetaDataModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConflictedLayout(com.valmetro.mediaroom.tvx.databinding.LayoutConflictedBinding ConflictedLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecordingAvailableLessThan3Days(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelRecordingAvailableLessThan3Days, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCcDvLayout(com.valmetro.mediaroom.tvx.databinding.CcDvLayoutBinding CcDvLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObservableRecording(kotlinx.coroutines.flow.StateFlow<com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording> ViewModelObservableRecording, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and zeroes the flags under the lock. A change arriving while views are being
     * updated therefore sets fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean metaDataModelHasDV = false;
        int viewModelRecordingAvailableLessThan3DaysViewModelGetValueViewModelRecordingAvailableLessThan3DaysViewTelusWhiteFFViewModelRecordingAvailableLessThan3DaysViewValmetroOrangeF2 = 0;
        java.lang.String metaDataModelRatingTime = null;
        com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingDetailsViewModel viewModel = mViewModel;
        boolean metaDataModelHasCC = false;
        com.valmetro.mediaroom.tvx.ui.main.details.models.VodMetadataModelImpl metaDataModel = null;
        java.lang.String metaDataModelDate = null;
        java.lang.String metaDataModelDescription = null;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings.KeyValue stringsRecordingConflict = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelRecordingAvailableLessThan3Days = null;
        java.lang.String viewModelObservableRecordingStatus = null;
        com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording viewModelObservableRecordingGetValue = null;
        boolean viewModelObservableRecordingStatusEqualsIgnoreCaseConflicted = false;
        java.lang.Boolean viewModelRecordingAvailableLessThan3DaysGetValue = null;
        boolean viewModelRecordingAvailableLessThan3DaysViewModelGetValue = false;
        java.lang.String metaDataModelExpirationOrAvailability = null;
        kotlinx.coroutines.flow.StateFlow<com.valmetro.mediaroom.tvx.ui.main.details.models.VodMetadataModelImpl> viewModelMetaDataModel = null;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings strings = null;
        java.lang.String stringsRecordingConflictKey = null;
        kotlinx.coroutines.flow.StateFlow<com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording> viewModelObservableRecording = null;

        // 0x75 is the union of the four reading masks. If only child bits 0x2 or 0x8 are set, no
        // view-model value is read, and only the child bindings execute at the end.
        if ((dirtyFlags & 0x75L) != 0) {


            // Runs when the metaDataModel flow emitted (0x1), the view model changed (0x20) or
            // everything was invalidated (0x40).
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                            // read viewModel.metaDataModel
                            viewModelMetaDataModel = viewModel.getMetaDataModel();
                        }
                    // Points slot 0's listener at the current flow, so a later emission reaches
                    // onFieldChange case 0 and sets bit 0x1.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelMetaDataModel);


                    if (viewModelMetaDataModel != null) {
                            // read viewModel.metaDataModel.getValue()
                            metaDataModel = viewModelMetaDataModel.getValue();
                        }


                    // With a null view model, flow or value, the defaults above stay: null texts
                    // and false for hasCC and hasDV.
                    if (metaDataModel != null) {
                            // read viewModel.metaDataModel.getValue().ratingTime
                            metaDataModelRatingTime = metaDataModel.getRatingTime();
                            // read viewModel.metaDataModel.getValue().hasDV
                            metaDataModelHasDV = metaDataModel.getHasDV();
                            // read viewModel.metaDataModel.getValue().expirationOrAvailability
                            metaDataModelExpirationOrAvailability = metaDataModel.getExpirationOrAvailability();
                            // read viewModel.metaDataModel.getValue().hasCC
                            metaDataModelHasCC = metaDataModel.getHasCC();
                            // read viewModel.metaDataModel.getValue().date
                            metaDataModelDate = metaDataModel.getDate();
                            // read viewModel.metaDataModel.getValue().description
                            metaDataModelDescription = metaDataModel.getDescription();
                        }
                }
            // The strings are not observed. They are re-read only when the view model is replaced
            // or everything is invalidated (mask 0x60), not on any flow emission.
            if ((dirtyFlags & 0x60L) != 0) {


                    // read viewModel.strings
                    if (viewModel != null) {
                            strings = viewModel.getStrings();
                        }


                    if (strings != null) {
                            // read viewModel.strings.recordingConflict
                            stringsRecordingConflict = strings.getRecording_conflict();
                        }


                    if (stringsRecordingConflict != null) {
                            // read viewModel.strings.recordingConflict.get()
                            stringsRecordingConflictKey = stringsRecordingConflict.get();
                        }
                }
            // Mask 0x64: the availability flow emitted (0x4), the view model changed, or a full
            // invalidate. Slot 2's listener is moved to the current flow first.
            if ((dirtyFlags & 0x64L) != 0) {

                    // read viewModel
                    if (viewModel != null) {
                            // read viewModel.recordingAvailableLessThan3Days
                            viewModelRecordingAvailableLessThan3Days = viewModel.getRecordingAvailableLessThan3Days();
                        }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelRecordingAvailableLessThan3Days);


                    if (viewModelRecordingAvailableLessThan3Days != null) {
                            // read viewModel.recordingAvailableLessThan3Days.getValue()
                            viewModelRecordingAvailableLessThan3DaysGetValue = viewModelRecordingAvailableLessThan3Days.getValue();
                        }


                    // A null Boolean unboxes to false. A missing flow or value therefore picks
                    // valmetro_white_ff.
                    viewModelRecordingAvailableLessThan3DaysViewModelGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRecordingAvailableLessThan3DaysGetValue);
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelRecordingAvailableLessThan3DaysViewModelGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read viewModel.recordingAvailableLessThan3Days.getValue() ? @color/valmetro_orange_f2 : @color/valmetro_white_ff
                    viewModelRecordingAvailableLessThan3DaysViewModelGetValueViewModelRecordingAvailableLessThan3DaysViewTelusWhiteFFViewModelRecordingAvailableLessThan3DaysViewValmetroOrangeF2 = androidx.databinding.ViewDataBinding.getColorFromResource(expiryOrAvailabilityText, (viewModelRecordingAvailableLessThan3DaysViewModelGetValue) ? (R.color.valmetro_orange_f2) : (R.color.valmetro_white_ff));
                }
            // Mask 0x70 covers the observableRecording flow (0x10). A status of "CONFLICTED" or
            // "conflicted" both give true, while a null recording or status leaves the flag false.
            if ((dirtyFlags & 0x70L) != 0) {


                    // read viewModel
                    if (viewModel != null) {
                            // read viewModel.observableRecording
                            viewModelObservableRecording = viewModel.getObservableRecording();
                        }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelObservableRecording);


                    if (viewModelObservableRecording != null) {
                            // read viewModel.observableRecording.getValue()
                            viewModelObservableRecordingGetValue = viewModelObservableRecording.getValue();
                        }


                    if (viewModelObservableRecordingGetValue != null) {
                            // read viewModel.observableRecording.getValue().status
                            viewModelObservableRecordingStatus = viewModelObservableRecordingGetValue.getStatus();
                        }


                    if (viewModelObservableRecordingStatus != null) {
                            // read viewModel.observableRecording.getValue().status.equalsIgnoreCase("Conflicted")
                            viewModelObservableRecordingStatusEqualsIgnoreCaseConflicted = viewModelObservableRecordingStatus.equalsIgnoreCase("Conflicted");
                        }
                }
        }
        // Uses the same mask as the reading block, so views are written only in a pass where their
        // values were just read.
        if ((dirtyFlags & 0x61L) != 0) {

            this.ccDvLayout.setHasCC(metaDataModelHasCC);
            this.ccDvLayout.setHasDv(metaDataModelHasDV);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, metaDataModelDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, metaDataModelDescription);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.expiryOrAvailabilityText, metaDataModelExpirationOrAvailability);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ratingAndTimeInfo, metaDataModelRatingTime);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Passes the conflicted flag to setVisibility on the root of the included conflict
            // layout.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.conflictedLayout.getRoot(), viewModelObservableRecordingStatusEqualsIgnoreCaseConflicted);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Hands the conflict text to the child binding; it is shown when the child executes
            // below.
            this.conflictedLayout.setRecordingConflict(stringsRecordingConflictKey);
        }
        // Text color comes from the resource picked in the reading block: valmetro_orange_f2 when
        // the flow holds true.
        if ((dirtyFlags & 0x64L) != 0) {

            this.expiryOrAvailabilityText.setTextColor(viewModelRecordingAvailableLessThan3DaysViewModelGetValueViewModelRecordingAvailableLessThan3DaysViewTelusWhiteFFViewModelRecordingAvailableLessThan3DaysViewValmetroOrangeF2);
        }
        // Children execute after this binding has pushed values such as hasCC and the conflict
        // text into them, so they show them in the same pass.
        executeBindingsOn(ccDvLayout);
        executeBindingsOn(conflictedLayout);
    }
    /**
     * Bit set of pending changes, one bit per source as listed below. It starts all ones, but the
     * constructor's invalidateAll overwrites it with 0x40 before any bind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.metaDataModel
        flag 1 (0x2L): conflictedLayout
        flag 2 (0x4L): viewModel.recordingAvailableLessThan3Days
        flag 3 (0x8L): ccDvLayout
        flag 4 (0x10L): viewModel.observableRecording
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.recordingAvailableLessThan3Days.getValue() ? @color/valmetro_orange_f2 : @color/valmetro_white_ff
        flag 8 (0x100L): viewModel.recordingAvailableLessThan3Days.getValue() ? @color/valmetro_orange_f2 : @color/valmetro_white_ff
    flag mapping end*/
}
