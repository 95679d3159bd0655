/*
 * Binds an AppVerAccountInfo view model to its layout: the title text, a RecyclerView adapter held
 * in LiveData, and the back button's tablet visibility. Bit 0x1 marks an adapter LiveData change,
 * 0x2 a new view model and 0x4 a full refresh. executeBindings takes and clears the bits under a
 * lock and re-reads the title on 0x2 or 0x4. On any bit it re-reads and re-observes the adapter.
 * setTabletVisibility runs only on a full refresh.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAppVerAccountInfoBindingImpl extends FragmentAppVerAccountInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view is a bound one, so nothing is looked up by id and the four slots fill indexes
        // 0 to 3.
        sViewsWithIds = null;
    }

    public FragmentAppVerAccountInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentAppVerAccountInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed LiveData, the adapter, registered at local slot 0; bindings[0] is the
        // LinearLayout passed as rootView.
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
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is included in every mask of executeBindings, so this one bit triggers every
                // read and write.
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
        // 26: viewModel
        if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.settings.AppVerAccountInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.settings.AppVerAccountInfo ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies in masks 0x6 and 0x7, so both the title and the adapter are re-read.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the adapter LiveData, so its change maps to bit 0x1.
                return onChangeViewModelAdapter((androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdapter(androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter> MutableLiveDataViewModelAdapter, int fieldId) {
        // Only a whole-value change, fieldId 0, marks the adapter dirty and reports true.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        com.valmetro.mediaroom.tvx.ui.main.settings.AppVerAccountInfo viewModel = mViewModel;
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter viewModelAdapterGetValue = null;
        androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter> viewModelAdapter = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // The title is a plain value, not observed, so it only refreshes when a view model is
            // set or invalidateAll runs.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }

                // No inner mask here, since 0x7 already covers all three bits; the adapter is
                // re-read on every pass.
                if (viewModel != null) {
                    // read viewModel.getAdapter()
                    viewModelAdapter = viewModel.getAdapter();
                }
                // Registering a null LiveData drops the observer on the previous view model's
                // adapter.
                updateLiveDataRegistration(0, viewModelAdapter);


                if (viewModelAdapter != null) {
                    // read viewModel.getAdapter().getValue()
                    viewModelAdapterGetValue = viewModelAdapter.getValue();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // null is passed as the value, and this only happens on the full refresh.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setTabletVisibility(this.backBtn, null);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null view model, null LiveData or null value leaves a null adapter on the
            // RecyclerView.
            this.recyclerView.setAdapter(viewModelAdapterGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Title text is written only under 0x6, matching the mask that read it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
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
