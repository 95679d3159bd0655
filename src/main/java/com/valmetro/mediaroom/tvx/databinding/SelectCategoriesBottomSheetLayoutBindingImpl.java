/*
 * Binds the category/sort bottom sheet to its handler, adapter, strings and FilterQueryViewModel,
 * and observes three LiveData values: filterApplied, sortApplied and the adapter's
 * selectionString. Setters and LiveData changes set bits in mDirtyFlags. executeBindings reads the
 * affected values, re-registers observers and updates the category text, the list adapter, the
 * reset label's visibility and the included apply/cancel bar. sortApplied is read only when
 * filterApplied is false, using two extra flag bits. A click on the reset label reaches
 * _internalCallbackOnClick through mCallback2, which resets the view model's filter.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SelectCategoriesBottomSheetLayoutBindingImpl extends SelectCategoriesBottomSheetLayoutBinding implements com.valmetro.mediaroom.tvx.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 (the root) includes the apply/cancel layout, whose binding is placed at index 4
        // of the 8-slot array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"_apply_cancel_layout"},
            new int[] {4},
            new int[] {com.valvovio.R.layout._apply_cancel_layout});
        // title, categoryTextBarrier and separator2 have no expressions but still get slots 5–7 so
        // they can be passed to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valvovio.R.id.title, 5);
        sViewsWithIds.put(com.valvovio.R.id.categoryTextBarrier, 6);
        sViewsWithIds.put(com.valvovio.R.id.separator2, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /* flag mapping
        flag 0 (0x1L): viewModel.filterApplied
        flag 1 (0x2L): viewModel.sortApplied
        flag 2 (0x4L): adapter.selectionString
        flag 3 (0x8L): applyCancelLayout
        flag 4 (0x10L): handler
        flag 5 (0x20L): adapter
        flag 6 (0x40L): strings
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): all
        flag 9 (0x200L): viewModel.filterApplied is false, viewModel.sortApplied is read
        flag 10 (0x400L): viewModel.filterApplied is true
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public SelectCategoriesBottomSheetLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 8-element array by walking the inflated tree; the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SelectCategoriesBottomSheetLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable local fields: filterApplied (0), sortApplied (1), adapter.selectionString
        // (2) and applyCancelLayout (3), matching onFieldChange.
        super(bindingComponent, root, 4
            , (com.valmetro.mediaroom.tvx.databinding.ApplyCancelLayoutBinding) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        setContainedBinding(this.applyCancelLayout);
        this.categoryText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.resetView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 1);
        // Sets the "all" bit so the first pass binds everything, including the one-time click
        // listener that is attached only under 0x100.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only "all" is set: every mask in executeBindings includes 0x100. The two
                // conditional bits 0x200 and 0x400 are derived during execution, not set here.
                mDirtyFlags = 0x100L;
        }
        applyCancelLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work also counts when the included apply/cancel bar has unexecuted bindings.
        if (applyCancelLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variable ids are listed in the comment below; anything else returns false.
        boolean variableSet = true;
        // 9: handler, 2: adapter, 24: strings, 26: viewModel
        if (9 == variableId) {
            setHandler((com.valmetro.mediaroom.tvx.ui.main.viewall.CategoriesAndSortBottomSheet) variable);
        }
        else if (2 == variableId) {
            setAdapter((com.valmetro.mediaroom.tvx.ui.main.viewall.SectionedRVAdapter) variable);
        }
        else if (24 == variableId) {
            setStrings((com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings) variable);
        }
        else if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.viewall.FilterQueryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.valmetro.mediaroom.tvx.ui.main.viewall.CategoriesAndSortBottomSheet Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x10 feeds mask 0x110: the handler's isFilter() and the apply/cancel callback are
            // reevaluated.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.valmetro.mediaroom.tvx.ui.main.viewall.SectionedRVAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // 0x20 feeds masks 0x124 (selection text and its LiveData) and 0x120 (the RecyclerView
            // adapter).
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setStrings(@Nullable com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings Strings) {
        this.mStrings = Strings;
        synchronized(this) {
            // 0x40 feeds only mask 0x140, which passes strings down to the apply/cancel bar.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.viewall.FilterQueryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 feeds mask 0x183, so filterApplied is reread and reset visibility recomputed
            // for the new view model.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        applyCancelLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id; each handler marks its own bit only for fieldId 0
        // (whole value changed) and returns true to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFilterApplied((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSortApplied((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeAdapterSelectionString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeApplyCancelLayout((com.valmetro.mediaroom.tvx.databinding.ApplyCancelLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFilterApplied(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFilterApplied, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSortApplied(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSortApplied, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAdapterSelectionString(androidx.lifecycle.MutableLiveData<java.lang.String> AdapterSelectionString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeApplyCancelLayout(com.valmetro.mediaroom.tvx.databinding.ApplyCancelLayoutBinding ApplyCancelLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock lets changes made during this pass trigger
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valmetro.mediaroom.tvx.ui.main.viewall.CategoriesAndSortBottomSheet handler = mHandler;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFilterApplied = null;
        java.lang.String adapterSelectionStringGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFilterApplied = false;
        com.valmetro.mediaroom.tvx.ui.main.viewall.SectionedRVAdapter adapter = mAdapter;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSortApplied = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSortApplied = null;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings strings = mStrings;
        com.valmetro.mediaroom.tvx.ui.main.viewall.FilterQueryViewModel viewModel = mViewModel;
        boolean handlerIsFilter = false;
        boolean resetViewVisible = false;
        androidx.lifecycle.LiveData<java.lang.String> adapterSelectionString = null;

        // 0x110 = all | handler; with a null handler, handlerIsFilter stays false.
        if ((dirtyFlags & 0x110L) != 0) {
            if (handler != null) {
                // read handler.isFilter()
                handlerIsFilter = handler.isFilter();
            }
        }
        // 0x124 = all | adapter | adapter.selectionString. A null adapter registers null under id
        // 2, which drops the old observer, and the category text is cleared.
        if ((dirtyFlags & 0x124L) != 0) {
            if (adapter != null) {
                // read adapter.selectionString
                adapterSelectionString = adapter.getSelectionString();
            }
            updateLiveDataRegistration(2, adapterSelectionString);
            if (adapterSelectionString != null) {
                adapterSelectionStringGetValue = adapterSelectionString.getValue();
            }
        }
        // 0x183 = all | viewModel | sortApplied | filterApplied. safeUnbox turns a null source or
        // null value into false. A true result sets 0x400 and a false result sets 0x200, and only
        // 0x200 leads to reading sortApplied.
        if ((dirtyFlags & 0x183L) != 0) {
            if (viewModel != null) {
                // read viewModel.filterApplied
                viewModelFilterApplied = viewModel.getFilterApplied();
            }
            updateLiveDataRegistration(0, viewModelFilterApplied);
            androidxDatabindingViewDataBindingSafeUnboxViewModelFilterApplied = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilterApplied != null ? viewModelFilterApplied.getValue() : null);
            // sortApplied only needs to be read when filterApplied is false
            if (androidxDatabindingViewDataBindingSafeUnboxViewModelFilterApplied) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }
        // Only reached when filterApplied was false in this pass; when it is true, sortApplied is
        // neither read nor re-registered and its unboxed value stays false.
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModel != null) {
                // read viewModel.sortApplied
                viewModelSortApplied = viewModel.getSortApplied();
            }
            updateLiveDataRegistration(1, viewModelSortApplied);
            androidxDatabindingViewDataBindingSafeUnboxViewModelSortApplied = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSortApplied != null ? viewModelSortApplied.getValue() : null);
        }
        if ((dirtyFlags & 0x183L) != 0) {
            // Example: filterApplied true gives visible without consulting sortApplied. False and
            // sortApplied true gives visible. Both null gives false, so the reset label is hidden.
            resetViewVisible = androidxDatabindingViewDataBindingSafeUnboxViewModelFilterApplied || androidxDatabindingViewDataBindingSafeUnboxViewModelSortApplied;
        }

        if ((dirtyFlags & 0x140L) != 0) {
            this.applyCancelLayout.setStrings(strings);
        }
        // The handler doubles as the apply/cancel callback, and its isFilter() result sets the
        // visibility of the category summary.
        if ((dirtyFlags & 0x110L) != 0) {
            this.applyCancelLayout.setCallback(handler);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.categoryText, handlerIsFilter);
        }
        if ((dirtyFlags & 0x124L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryText, adapterSelectionStringGetValue);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.recyclerView.setAdapter(adapter);
        }
        // The listener is attached only on a full invalidation, because mCallback2 never changes
        // and it reads mViewModel at click time.
        if ((dirtyFlags & 0x100L) != 0) {
            this.resetView.setOnClickListener(mCallback2);
        }
        // Reset visibility is recomputed whenever the view model or either observed flag changes.
        if ((dirtyFlags & 0x183L) != 0) {
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.resetView, resetViewVisible);
        }
        // Runs the apply/cancel bar's bindings after its strings and callback have been set in
        // this pass.
        executeBindingsOn(applyCancelLayout);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.valmetro.mediaroom.tvx.ui.main.viewall.FilterQueryViewModel viewModel = mViewModel;

        // The view model is read into a local once, so a concurrent setViewModel cannot make it
        // null between the check and the call; with no view model the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.resetFilter();
        }
    }
}
