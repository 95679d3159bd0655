/*
 * Keeps the search screen's views in step with a SearchViewModel. Setting the view model, or a
 * change in its loading or viewState LiveData, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the lock, re-reads both LiveData values,
 * registers them for change callbacks and pushes them to the views through ViewBindingAdaptersKt.
 * Clicks on the two section titles come back through _internalCallbackOnClick, which calls the
 * view model held at that moment.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt;
import com.valmetro.mediaroom.tvx.generated.callback.OnClickListener;

/**
 * Binds the search screen to its SearchViewModel: the loading indicator, the first-visit and no-result
 * texts follow the view state; the section titles open "see all".
 */
public class FragmentSearchBindingImpl extends FragmentSearchBinding  implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 6 to 13 of the bindings array so mapBindings can place these
        // views. Slot 0 is the root, and slots 1 to 5 are the views whose tags the constructor
        // clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 6);
        sViewsWithIds.put(R.id.appBarTitle, 7);
        sViewsWithIds.put(R.id.headerBarrier, 8);
        sViewsWithIds.put(R.id.moviesView, 9);
        sViewsWithIds.put(R.id.nestedScrollView, 10);
        sViewsWithIds.put(R.id.rootConstraintLayout, 11);
        sViewsWithIds.put(R.id.searchView, 12);
        sViewsWithIds.put(R.id.tvShowView, 13);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size, covering slots 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: loading as field 0 and viewState as field 1,
        // the same ids executeBindings registers and onFieldChange switches on.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.appcompat.widget.SearchView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The tags are cleared once each view is held in a field.
        this.mboundView0.setTag(null);
        this.loadingIndicator.setTag(null);
        this.loginAndSearchText.setTag(null);
        this.moviesTitle.setTag(null);
        this.noResultsFoundText.setTag(null);
        this.tvShowsTitle.setTag(null);
        // Ties the root view to this binding object.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Runs last, after the listeners exist, so the first binding pass sets every value and
        // attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit only a full invalidate sets. It attaches the click listeners, and
                // because it lies inside the 0xf mask it also re-pushes every value.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any dirty bit is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 26 is accepted and routed to setViewModel. Any other id returns false so the
        // caller knows it was not taken.
        if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.search.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.search.SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 marks a new view model, which makes executeBindings re-read both LiveData
            // objects from it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the loading LiveData and field 1 the viewState LiveData. Any other
                // field id returns false.
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelViewState((androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.search.SearchViewModel.SearchViewState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Only fieldId 0 sets the loading bit 0x1 and reports a change. Other ids leave the flags
        // alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewState(androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.search.SearchViewModel.SearchViewState> ViewModelViewState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 marks a viewState change.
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
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets a fresh bit and gets its own pass.
            mDirtyFlags = 0;
        }
        com.valmetro.mediaroom.tvx.ui.main.search.SearchViewModel viewModel = mViewModel;
        // 0xf is any of the bits 0x1, 0x2, 0x4 or 0x8. For example, with only loading changed
        // (0x1), both LiveData values are still re-read and both adapters run.
        if ((dirtyFlags & 0xfL) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
            androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.search.SearchViewModel.SearchViewState> viewModelViewState = null;
            if (viewModel != null) {
                viewModelLoading = viewModel.getLoading();
                viewModelViewState = viewModel.getViewState();
            }
            // Passing the LiveData just read, or null when there is no view model, replaces the
            // registration held for that slot.
            updateLiveDataRegistration(0, viewModelLoading);
            updateLiveDataRegistration(1, viewModelViewState);
            // loading stays null when there is no view model or no posted value, and setVisibility
            // receives that null.
            java.lang.Boolean loading = viewModelLoading != null ? viewModelLoading.getValue() : null;
            com.valmetro.mediaroom.tvx.ui.main.search.SearchViewModel.SearchViewState viewState = viewModelViewState != null ? viewModelViewState.getValue() : null;
            ViewBindingAdaptersKt.setVisibility(this.loadingIndicator, loading);
            // A state not yet posted leaves both texts as they are.
            if (viewState != null) {
                ViewBindingAdaptersKt.setInitialSearchVisibility(this.loginAndSearchText, viewState);
                ViewBindingAdaptersKt.setNoResultSearchVisibility(this.noResultsFoundText, viewState);
            }
        }
        // The listeners are set once per full invalidate; each reads the variables when clicked.
        if ((dirtyFlags & 0x8L) != 0) {
            this.moviesTitle.setOnClickListener(mCallback1);
            this.tvShowsTitle.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read at click time, so it follows the latest setViewModel call. With
        // none set, the click does nothing.
        com.valmetro.mediaroom.tvx.ui.main.search.SearchViewModel viewModel = mViewModel;
        switch(sourceId) {
            case 1: {
                if (viewModel != null) {
                    viewModel.onMoviesTitleClicked();
                }
                break;
            }
            case 2: {
                if (mViewModel != null) {
                    mViewModel.onShowsTitleClicked();
                }
                break;
            }
        }
    }
    /**
     * Field initializers run before the constructor body, so the constructor's invalidateAll
     * replaces this value with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
