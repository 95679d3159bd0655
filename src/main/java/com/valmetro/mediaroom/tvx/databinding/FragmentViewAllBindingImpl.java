/*
 * Binds the view-all screen layout to three variables: a filter view model, a handler fragment and
 * a list view model. Setters and LiveData change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits and updates just the views
 * whose inputs are marked. The two included button bindings get the handler, the applied-state
 * values and the lifecycle owner from this binding, and their own pending work runs at the end of
 * each pass. onFieldChange handles six local field ids, and updateLiveDataRegistration uses the
 * same ids.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.valvovio.R;

public class FragmentViewAllBindingImpl extends FragmentViewAllBinding {

    /**
     * Describes the ten binding slots: the root view in slot 0 holds two included layouts whose
     * bindings land in slots 4 and 5. The private constructor casts those slots to the filter and
     * sort button bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"_filter_button_layout", "_sort_button_layout"},
            new int[] {4, 5},
            new int[] {R.layout._filter_button_layout, R.layout._sort_button_layout});
        // Views found by id rather than by binding tag go to slots 6 to 9. Slots 1 to 3 are the
        // tagged views that receive bound values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.backBtn, 7);
        sViewsWithIds.put(R.id.feedName, 8);
        sViewsWithIds.put(R.id.numOfItems, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView3;

    /**
     * mapBindings walks the root's view tree and fills a ten-slot array using sIncludes and
     * sViewsWithIds, then passes it to the private constructor.
     */
    public FragmentViewAllBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentViewAllBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local field ids this binding observes, matching the six cases in
        // onFieldChange. The array slots are passed in the order the parent constructor declares
        // its view fields.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.valmetro.mediaroom.tvx.databinding.FilterButtonLayoutBinding) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.valmetro.mediaroom.tvx.databinding.SortButtonLayoutBinding) bindings[5]
            , (android.widget.ImageView) bindings[1]
            );
        // Registers the included filter binding as a child of this one; the sort binding is
        // registered the same way below.
        setContainedBinding(this.filterBtn);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view; the same is done for each
        // tagged view.
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.core.widget.ContentLoadingProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.noResultsFoundText.setTag(null);
        setContainedBinding(this.sortBtn);
        this.subPkgNetworkLogo.setTag(null);
        setRootTag(root);
        // The field starts with every bit set. invalidateAll narrows it to the full-rebind bit
        // 0x200, and every mask in executeBindings contains that bit, so the first pass sets every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x200 alone means a full rebind, because every mask checked in executeBindings includes
        // it.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // The included bindings are invalidated as well, so their own pending state refreshes
        // together with this one.
        filterBtn.invalidateAll();
        sortBtn.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit or either included binding has
        // pending bindings, so a caller waiting for a settled layout also waits for the children.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (filterBtn.hasPendingBindings()) {
            return true;
        }
        if (sortBtn.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by variable id: 8 is the filter view model, 9 the handler and 26 the list view
     * model. Any other id changes nothing and returns false, so the caller knows the variable does
     * not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setFilterViewModel((com.valmetro.mediaroom.tvx.ui.main.viewall.FilterQueryViewModel) variable);
        }
        else if (9 == variableId) {
            setHandler((com.valmetro.mediaroom.tvx.ui.main.viewall.ViewAllFragment) variable);
        }
        else if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.viewall.ViewAllViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its value, sets its own bit (filter view model 0x40, handler 0x80, list
     * view model 0x100), notifies listeners of the variable id and schedules a rebind. Views
     * change only when executeBindings runs.
     */
    @Override
    public void setFilterViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.viewall.FilterQueryViewModel FilterViewModel) {
        this.mFilterViewModel = FilterViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.valmetro.mediaroom.tvx.ui.main.viewall.ViewAllFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.viewall.ViewAllViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to both included bindings so their LiveData observation follows the
        // same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        filterBtn.setLifecycleOwner(lifecycleOwner);
        sortBtn.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each local field id to its source: 0 filter button binding, 1 filterApplied, 2
        // loadingState, 3 sort button binding, 4 totalCount, 5 sortApplied. An unknown id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFilterBtn((com.valmetro.mediaroom.tvx.databinding.FilterButtonLayoutBinding) object, fieldId);
            case 1 :
                return onChangeFilterViewModelFilterApplied((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelLoadingState((androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiState>) object, fieldId);
            case 3 :
                return onChangeSortBtn((com.valmetro.mediaroom.tvx.databinding.SortButtonLayoutBinding) object, fieldId);
            case 4 :
                return onChangeViewModelTotalCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeFilterViewModelSortApplied((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each change handler reacts only to fieldId 0, the catch-all change id. It then sets its
     * source's bit (0x1 up to 0x20, in field-id order) and returns true so a rebind follows. Any
     * other fieldId returns false.
     */
    private boolean onChangeFilterBtn(com.valmetro.mediaroom.tvx.databinding.FilterButtonLayoutBinding FilterBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilterViewModelFilterApplied(androidx.lifecycle.LiveData<java.lang.Boolean> FilterViewModelFilterApplied, int fieldId) {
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
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSortBtn(com.valmetro.mediaroom.tvx.databinding.SortButtonLayoutBinding SortBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTotalCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilterViewModelSortApplied(androidx.lifecycle.LiveData<java.lang.Boolean> FilterViewModelSortApplied, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the dirty bits under the lock, so a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> filterViewModelFilterApplied = null;
        com.valmetro.mediaroom.tvx.ui.main.viewall.FilterQueryViewModel filterViewModel = mFilterViewModel;
        androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiState> viewModelLoadingState = null;
        com.valmetro.mediaroom.tvx.ui.main.UiState viewModelLoadingStateGetValue = null;
        boolean viewModelFilterEnabled = false;
        android.graphics.drawable.Drawable placeholderDrawable = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> filterViewModelSortApplied = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTotalCount = null;
        com.valmetro.mediaroom.tvx.ui.main.viewall.ViewAllFragment handler = mHandler;
        boolean viewModelSortEnabled = false;
        java.lang.Boolean filterViewModelSortAppliedGetValue = null;
        com.valmetro.mediaroom.tvx.ui.main.viewall.ViewAllViewModel viewModel = mViewModel;
        java.lang.String viewModelNetworkLogoUrl = null;
        boolean viewModelTotalCountInt0 = false;
        java.lang.Integer viewModelTotalCountGetValue = null;
        java.lang.Boolean filterViewModelFilterAppliedGetValue = null;

        // 0x262 is the union of 0x2 filterApplied, 0x20 sortApplied, 0x40 filter view model and
        // 0x200 full rebind, so filter-model values are read only when one of these is marked.
        if ((dirtyFlags & 0x262L) != 0) {


            if ((dirtyFlags & 0x242L) != 0) {

                if (filterViewModel != null) {
                    // read filterViewModel.filterApplied
                    filterViewModelFilterApplied = filterViewModel.getFilterApplied();
                }
                // Moves slot 1's observation to the current LiveData, or to none when it is null,
                // so a replaced filter view model no longer triggers updates. The value stays null
                // when either the model or the LiveData is null.
                updateLiveDataRegistration(1, filterViewModelFilterApplied);


                if (filterViewModelFilterApplied != null) {
                    // read filterViewModel.filterApplied.getValue()
                    filterViewModelFilterAppliedGetValue = filterViewModelFilterApplied.getValue();
                }
            }
            if ((dirtyFlags & 0x260L) != 0) {

                if (filterViewModel != null) {
                    // read filterViewModel.sortApplied
                    filterViewModelSortApplied = filterViewModel.getSortApplied();
                }
                updateLiveDataRegistration(5, filterViewModelSortApplied);


                if (filterViewModelSortApplied != null) {
                    // read filterViewModel.sortApplied.getValue()
                    filterViewModelSortAppliedGetValue = filterViewModelSortApplied.getValue();
                }
            }
        }
        // 0x314 covers the list view model (0x100), totalCount (0x10), loadingState (0x4) and a
        // full rebind. The logo URL and the enabled flags are plain reads, not observed, so they
        // are reread only under 0x300.
        if ((dirtyFlags & 0x314L) != 0) {


            if ((dirtyFlags & 0x304L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadingState
                    viewModelLoadingState = viewModel.getLoadingState();
                }
                updateLiveDataRegistration(2, viewModelLoadingState);


                if (viewModelLoadingState != null) {
                    // read viewModel.loadingState.getValue()
                    viewModelLoadingStateGetValue = viewModelLoadingState.getValue();
                }
            }
            if ((dirtyFlags & 0x300L) != 0) {

                if (viewModel != null) {
                    // read viewModel.networkLogoUrl
                    viewModelNetworkLogoUrl = viewModel.getNetworkLogoUrl();
                    // read viewModel.filterEnabled
                    viewModelFilterEnabled = viewModel.getFilterEnabled();
                    // read viewModel.sortEnabled
                    viewModelSortEnabled = viewModel.getSortEnabled();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                if (viewModel != null) {
                    // read viewModel.totalCount
                    viewModelTotalCount = viewModel.getTotalCount();
                }
                updateLiveDataRegistration(4, viewModelTotalCount);


                // safeUnbox turns a null count into 0. For example, a missing view model or a
                // LiveData with no value yet gives a null count, which compares equal to 0, so the
                // no-results text is passed true.
                if (viewModelTotalCount != null) {
                    // read viewModel.totalCount.getValue()
                    viewModelTotalCountGetValue = viewModelTotalCount.getValue();
                }


                // read ViewModel.totalCount == 0
                viewModelTotalCountInt0 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelTotalCountGetValue)) == (0);
            }
        }
        // Runs when the list view model changed or on a full rebind. With a null view model both
        // enabled flags are false and the logo URL is null. The placeholder drawable is fetched
        // from resources again on each such pass.
        if ((dirtyFlags & 0x300L) != 0) {

                com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.filterBtn.getRoot(), viewModelFilterEnabled);


                com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.sortBtn.getRoot(), viewModelSortEnabled);

            placeholderDrawable = AppCompatResources.getDrawable(this.subPkgNetworkLogo.getContext(), R.drawable._placeholder_movie_2x3);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.loadImageWithPlaceholder(this.subPkgNetworkLogo, viewModelNetworkLogoUrl, placeholderDrawable);
        }
        // The handler becomes the callback of both included bindings whenever it changes (0x80) or
        // on a full rebind.
        if ((dirtyFlags & 0x280L) != 0) {


            this.filterBtn.setCallback(handler);


            this.sortBtn.setCallback(handler);
        }
        // The applied states are passed as boxed Booleans, so they are null when the filter view
        // model or its LiveData is null.
        if ((dirtyFlags & 0x242L) != 0) {


            this.filterBtn.setFilterApplied(filterViewModelFilterAppliedGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // The loading state is null when the view model or its LiveData is null, and the
            // progress bar's visibility is set from it.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setStateVisibility(this.mboundView3, viewModelLoadingStateGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

                com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.noResultsFoundText, viewModelTotalCountInt0);
        }
        if ((dirtyFlags & 0x260L) != 0) {


            this.sortBtn.setSortApplied(filterViewModelSortAppliedGetValue);
        }
        // Runs the included bindings' pending work after the values above have been set on them,
        // so they update in this same pass.
        executeBindingsOn(filterBtn);
        executeBindingsOn(sortBtn);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
