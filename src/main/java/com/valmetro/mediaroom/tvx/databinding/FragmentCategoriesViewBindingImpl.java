/*
 * Binds the categories screen: it passes the view model and its page name into the nested app bar
 * binding, and drives the progress bar's visibility from the view model's loading-state LiveData.
 * Setting the view model, or an emission from that LiveData, sets a dirty bit. executeBindings
 * then re-reads only what the set bits need and afterwards runs the nested binding's own pending
 * work. invalidateAll, hasPendingBindings and setLifecycleOwner all forward to the app bar, so
 * parent and child stay in step.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

public class FragmentCategoriesViewBindingImpl extends FragmentCategoriesViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 includes the app bar layout, which goes into slot 2 of the four-slot
        // array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"_appbar_layout"},
            new int[] {2},
            new int[] {R.layout._appbar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView has no bound expression, so it is found by id and placed in slot 3.
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCategoriesViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCategoriesViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two observed local fields: 0 is the app bar binding and 1 is the loading-state
        // LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.valmetro.mediaroom.tvx.databinding.AppbarLayoutBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[1]
            );
        // Registers the app bar as a child binding so that changes to it reach onChangeAppBar.
        setContainedBinding(this.appBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewPagerProgressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Also fully invalidates the child, so both bindings rebind everything.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the child also counts as pending here.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.categoryview.CategoriesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.categoryview.CategoriesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the child the same lifecycle owner, so its LiveData observations follow this one.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((com.valmetro.mediaroom.tvx.databinding.AppbarLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelLoadingState((androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.valmetro.mediaroom.tvx.databinding.AppbarLayoutBinding AppBar, int fieldId) {
        // Only fieldId 0 dirties the binding; any other id returns false and requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingState(androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiState> ViewModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        com.valmetro.mediaroom.tvx.ui.main.categoryview.CategoriesViewModel viewModel = mViewModel;
        java.lang.String viewModelPageName = null;
        androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiState> viewModelLoadingState = null;
        com.valmetro.mediaroom.tvx.ui.main.UiState viewModelLoadingStateGetValue = null;

        // Example: a LiveData emission sets bit 0x2, and 0x2 & 0xe is nonzero, so the progress bar
        // is updated; 0x2 & 0xc is zero, so the title and the app bar's view model are left alone.
        if ((dirtyFlags & 0xeL) != 0) {


            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingState
                        viewModelLoadingState = viewModel.getLoadingState();
                    }
                    // Re-registering on each pass makes a new view model's LiveData replace the
                    // old observation, and a null LiveData drops it.
                    updateLiveDataRegistration(1, viewModelLoadingState);


                    // Until the LiveData holds a value, null is passed to setStateVisibility.
                    if (viewModelLoadingState != null) {
                        // read viewModel.loadingState.getValue()
                        viewModelLoadingStateGetValue = viewModelLoadingState.getValue();
                    }
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pageName
                        viewModelPageName = viewModel.getPageName();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            this.appBar.setTitle(viewModelPageName);
            this.appBar.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setStateVisibility(this.viewPagerProgressBar, viewModelLoadingStateGetValue);
        }
        // Runs last so that the title and view model just set on the child are applied in this
        // same pass.
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): viewModel.loadingState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
