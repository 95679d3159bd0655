/*
 * Wires the recording-conflict dialog layout to three bound variables and keeps its views in step
 * with them. The setters and the loading observer only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later copies and clears those bits under the lock, then refreshes only
 * the views whose inputs the bits cover. Clicks reach _internalCallbackOnClick through three
 * listener objects made once in the constructor, and each listener's source id picks the handler
 * method to call. invalidateAll sets the catch-all bit 0x10, which re-attaches the listeners and
 * recomputes every text and visibility.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

/**
 * Binds the recording-conflict dialog. It fills the title, description and three button labels
 * from Strings, shows the progress bar from viewModel.loading and the cancel button when
 * viewModel.showCancelButton(), and sends clicks to the handler.
 */
public class FragmentRecordingConflictDialogBindingImpl extends FragmentRecordingConflictDialogBinding implements com.valmetro.mediaroom.tvx.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no sub-layouts, so mapBindings has no nested bindings to
     * create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The three dividers have ids but no expressions; mapping them to slots 7 to 9 lets
        // mapBindings place them in the array handed to the super constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider1, 7);
        sViewsWithIds.put(R.id.divider2, 8);
        sViewsWithIds.put(R.id.divider3, 9);
    }
    // views
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView6;
    /**
     * The listeners are fields so that every full rebind attaches the same instances; they read
     * mHandler only when clicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public FragmentRecordingConflictDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root into a 10-slot array: the tagged views fill slots 0 to 6 and the
        // id-mapped dividers fill 7 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentRecordingConflictDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, id 0, which executeBindings uses for
        // viewModel.loading.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.view.View) bindings[7], (android.view.View) bindings[8], (android.view.View) bindings[9], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings read to find each bound view.
        closeButton.setTag(null);
        deleteRecordingBtn.setTag(null);
        description.setTag(null);
        dialogRecordingConflictRoot.setTag(null);
        manageRecording.setTag(null);
        this.mboundView6 = (androidx.core.widget.ContentLoadingProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        title.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback11 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 3);
        mCallback10 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 2);
        mCallback9 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings attaches the listeners and sets all
        // labels and visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; this is enough because 0x10 alone passes every mask in
                // executeBindings (0x10 & 0x14 and 0x10 & 0x19 are both non-zero).
                mDirtyFlags = 0x10L;
        }
        // Defers the work to executeBindings instead of updating the views now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the handler bit, counts as pending; there are no child
            // bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 9 sets the handler, 24 the strings and 26 the view model; any other id returns false
        // so the caller knows this layout does not use it. A null value is still stored, because
        // casting null succeeds.
        boolean variableSet = true;
        if (9 == variableId) {
            setHandler((com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict.RecordingConflictDialog) variable);
        }
        else if (24 == variableId) {
            setStrings((com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings) variable);
        }
        else if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict.RecordingConflictDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict.RecordingConflictDialog Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No mask in executeBindings tests 0x2 on its own, so a new handler changes no view;
            // clicks pick it up through mHandler.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setStrings(@Nullable com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings Strings) {
        this.mStrings = Strings;
        synchronized(this) {
            // Bit 0x4 selects the label block (mask 0x14) only.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict.RecordingConflictDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 selects the loading and visibility block (mask 0x19), which also moves the
            // loading observer to the new view model's LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the LiveData registered in executeBindings; returning true makes the
                // base class schedule a rebind.
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Only fieldId 0 sets the loading bit; other ids leave the flags alone and return false.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives while the views
            // update sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null or false, so a missing Strings or view model leaves the
        // labels null and the visibilities driven by null or false.
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings.KeyValue stringsManageRecordingKeyValue = null;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings.KeyValue stringsRecordingConflictKeyValue = null;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings.KeyValue stringsRecordingsConflictsMessageKeyValue = null;
        java.lang.String stringsManageRecordingGet = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings.KeyValue stringsCloseKeyValue = null;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings strings = mStrings;
        java.lang.String stringsCloseGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.String stringsRecordingConflictGet = null;
        java.lang.String stringsDeleteRecordingGet = null;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings.KeyValue stringsDeleteRecordingKeyValue = null;
        com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict.RecordingConflictDialogViewModel viewModel = mViewModel;
        java.lang.String stringsRecordingsConflictsMessageGet = null;
        boolean viewModelShowCancelButton = false;

        // Example: after only setStrings the snapshot is 0x4; 0x4 & 0x14 is non-zero so the labels
        // update, while 0x4 & 0x19 and 0x4 & 0x10 are zero, so visibility and listeners are left
        // as they are.
        if ((dirtyFlags & 0x14L) != 0) {

                // With a null Strings all five values stay null, which clears every label when
                // they are set below.
                if (strings != null) {
                    stringsRecordingsConflictsMessageKeyValue = strings.getRecordings_conflicts_message();
                    stringsManageRecordingKeyValue = strings.getManage_recordings();
                    stringsRecordingConflictKeyValue = strings.getRecording_conflict();
                    // The delete button's label comes from getRecordings_cancel.
                    stringsDeleteRecordingKeyValue = strings.getRecordings_cancel();
                    stringsCloseKeyValue = strings.getClose();
                }

                if (stringsRecordingsConflictsMessageKeyValue != null) {
                    stringsRecordingsConflictsMessageGet = stringsRecordingsConflictsMessageKeyValue.get();
                }
                if (stringsManageRecordingKeyValue != null) {
                    stringsManageRecordingGet = stringsManageRecordingKeyValue.get();
                }
                if (stringsRecordingConflictKeyValue != null) {
                    stringsRecordingConflictGet = stringsRecordingConflictKeyValue.get();
                }
                if (stringsDeleteRecordingKeyValue != null) {
                    stringsDeleteRecordingGet = stringsDeleteRecordingKeyValue.get();
                }
                if (stringsCloseKeyValue != null) {
                    stringsCloseGet = stringsCloseKeyValue.get();
                }
        }
        // Example: the loading LiveData emits, bit 0x1 is set, and 0x1 & 0x19 is non-zero, so
        // loading and showCancelButton are both read again.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                }
                // Runs even when viewModelLoading is null, so a cleared view model also drops the
                // observer on the old LiveData.
                updateLiveDataRegistration(0, viewModelLoading);

                if (viewModelLoading != null) {
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }
                if (viewModel != null) {
                    // showCancelButton is not observed, so a change in its result alone causes no
                    // rebind; it is read again only when loading, the view model or the catch-all
                    // bit changes.
                    viewModelShowCancelButton = viewModel.showCancelButton();
                }
        }

        if ((dirtyFlags & 0x10L) != 0) {

            // The listeners are attached only on full invalidation, since they never need
            // replacing.
            this.closeButton.setOnClickListener(mCallback11);
            this.deleteRecordingBtn.setOnClickListener(mCallback10);
            this.manageRecording.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.closeButton, stringsCloseGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deleteRecordingBtn, stringsDeleteRecordingGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, stringsRecordingsConflictsMessageGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.manageRecording, stringsManageRecordingGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, stringsRecordingConflictGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Both visibilities share one block, so any loading emission re-applies the delete
            // button's visibility too.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.mboundView6, viewModelLoadingGetValue);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.deleteRecordingBtn, viewModelShowCancelButton);
        }
    }
    // source 1: manage recording, 2: delete recording, 3: close
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is handled by _internalCallbackOnClick2 and source 2 by
        // _internalCallbackOnClick1; the method suffixes do not follow the ids.
        if (sourceId == 1) {
            _internalCallbackOnClick2(sourceId, callbackArg_0);
            return;
        }
        if (sourceId == 2) {
            _internalCallbackOnClick1(sourceId, callbackArg_0);
            return;
        }
        // An unknown source id does nothing.
        if (sourceId != 3) {
            return;
        }
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict.RecordingConflictDialog handler = mHandler;



        handlerJavaLangObjectNull = (handler) != (null);
        // A null handler turns the click into a no-op.
        if (handlerJavaLangObjectNull) {




            handler.onCloseClick();
        }
    }
    /**
     * Reached for source 2; calls deleteRecording only when a handler is set.
     */
    private void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict.RecordingConflictDialog handler = mHandler;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            handler.deleteRecording();
        }
    }
    /**
     * Reached for source 1; calls navigateToRecordingsTab only when a handler is set.
     */
    private void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict.RecordingConflictDialog handler = mHandler;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            handler.navigateToRecordingsTab();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): handler
        flag 2 (0x4L): strings
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
