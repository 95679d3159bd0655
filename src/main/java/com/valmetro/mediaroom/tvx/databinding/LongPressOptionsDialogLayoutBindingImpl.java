/*
 * Keeps a dialog's RecyclerView showing the adapter held in a LongPressDialogViewModel's LiveData.
 * setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings
 * then takes and clears those bits, reads the view model's adapter LiveData, registers it as
 * observed field 0, and hands its current value to the RecyclerView. When that LiveData later
 * emits, onFieldChange sets bit 0x1, so the next pass re-reads the value. Every read and write of
 * mDirtyFlags happens under synchronized(this), because changes can arrive while a bind is
 * running.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LongPressOptionsDialogLayoutBindingImpl extends LongPressOptionsDialogLayoutBinding {

    /**
     * Both tables stay null because this layout has no included layouts and no views that are
     * found only by id, so mapBindings relies on view tags alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LongPressOptionsDialogLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: index 0 is the root ConstraintLayout and index 1 is
        // the RecyclerView, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LongPressOptionsDialogLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observable slot 0, which executeBindings uses for
        // the adapter LiveData.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The layout tags only serve to locate these views during mapBindings, so they are cleared
        // once the references are held.
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass reads the view model, even
        // though no view model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, not OR, because 0x4 already falls inside the 0x7 mask
                // that executeBindings checks, so a full re-read covers any bits that were
                // pending.
                mDirtyFlags = 0x4L;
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
        // Only variable id 26 is accepted, and it is routed to setViewModel; any other id returns
        // false and leaves the binding unchanged.
        if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.dialogs.LongPressDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.dialogs.LongPressDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model reference itself as changed, so the adapter LiveData is
            // looked up again on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, namely the adapter LiveData registered in
        // executeBindings; any other slot reports no change and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdapter((androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdapter(androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter> ViewModelAdapter, int fieldId) {
        // Only fieldId 0 sets the dirty bit and returns true; other ids return false, so no rebind
        // is scheduled for them.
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
            // The flags are copied and cleared together under the lock, so a change that arrives
            // during this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valmetro.mediaroom.tvx.ui.main.dialogs.LongPressDialogViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter> viewModelAdapter = null;
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter viewModelAdapterGetValue = null;

        // The 0x7 mask covers all three bits: a new view model, a new LiveData value or a full
        // invalidation each re-read the whole viewModel.adapter chain.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                }
                // Registration runs even when viewModelAdapter is null, so a LiveData from a
                // previously set view model stops being observed once the model is replaced or
                // cleared.
                updateLiveDataRegistration(0, viewModelAdapter);


                // A null view model, a null LiveData or a LiveData with no value all leave
                // viewModelAdapterGetValue null, so the RecyclerView gets a null adapter.
                if (viewModelAdapter != null) {
                    // read viewModel.adapter.getValue()
                    viewModelAdapterGetValue = viewModelAdapter.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, if only bit 0x1 is set because the LiveData emitted a new adapter, 0x1
            // & 0x7 is nonzero and the new adapter is installed here.
            this.recyclerView.setAdapter(viewModelAdapterGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.adapter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
