/*
 * Connects the rating definitions layout to a RatingDefinitionsViewModel. The view model's title
 * goes into titleText, the current value of its adapter LiveData goes onto recyclerView, and a
 * back-button click calls navigateUp on the view model. setViewModel, invalidateAll and the
 * LiveData callback record changes as bits in mDirtyFlags: 0x1 for the adapter LiveData, 0x2 for
 * the view model and 0x4 for a full rebind. executeBindings later reads and clears those bits to
 * pick which views to update.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RatingDefinitionsFragmentBindingImpl extends RatingDefinitionsFragmentBinding implements com.valmetro.mediaroom.tvx.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final View.OnClickListener mCallback31;

    public RatingDefinitionsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four views: index 0 is the root LinearLayout, 1 the title, 2 the
        // back button and 3 the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RatingDefinitionsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, used as slot 0 for the adapter LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.backBtn.setTag(null);
        this.recyclerView.setTag(null);
        this.rootView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback31 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4, the only bit that attaches the back-button listener, so the first pass
        // wires the click and refreshes everything else.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses nothing, because 0x4 lies inside every mask
                // executeBindings tests (0x7, 0x6, 0x4).
                mDirtyFlags = 4L;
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
        // 26: the viewModel variable id
        if (26 == variableId) {
            // A value of another type fails the cast with ClassCastException.
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.pinmanagement.RatingDefinitionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.pinmanagement.RatingDefinitionsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside masks 0x7 and 0x6 but not 0x4, so a new view model rereads the
            // adapter and title while the listener stays as it is.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdapter((androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdapter(androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter> ViewModelAdapter, int fieldId) {
        // 0: any field of the observed value changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 matches only mask 0x7, so a new adapter value resets the list
                    // without touching the title; returning true tells the base class a rebind is
                    // needed.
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
            // Flags are copied and cleared under the lock so that changes arriving while views
            // update set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valmetro.mediaroom.tvx.ui.main.pinmanagement.RatingDefinitionsViewModel viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter viewModelAdapterValue = null;
        androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter> viewModelAdapter = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                }
                // Runs even when viewModelAdapter is null, which drops any observation of a
                // previous view model's adapter.
                updateLiveDataRegistration(0, viewModelAdapter);

                if (viewModelAdapter != null) {
                    // read viewModel.adapter.getValue()
                    viewModelAdapterValue = viewModelAdapter.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.backBtn.setOnClickListener(mCallback31);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no view model this sets a null adapter, emptying the list.
            this.recyclerView.setAdapter(viewModelAdapterValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {


        // sourceId is not checked because mCallback31, with id 1, is the only callback created.
        com.valmetro.mediaroom.tvx.BaseViewModel viewModel = mViewModel;

        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click before any view model is set does nothing.
        if (viewModelJavaLangObjectNull) {

            viewModel.navigateUp();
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
