/*
 * Concrete binding for the sort/filter bottom sheet. It tracks work in one dirty-bit word: 0x1
 * adapter LiveData, 0x2 included layout, 0x4 handler, 0x8 strings, 0x10 view model and 0x20
 * everything. The setters and onFieldChange set these bits. executeBindings takes a snapshot of
 * them and uses masks to pass the handler and strings into the included apply/cancel binding and
 * the view model's adapter into the list. It then runs the included binding in the same pass.
 * Observation of the adapter LiveData is registered in slot 0, and the contained binding fills
 * slot 1.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

public class FragmentRecordingSortFilterBottomSheetBindingImpl extends FragmentRecordingSortFilterBottomSheetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The root (index 0) includes _apply_cancel_layout, and its binding lands at index 2 of the
    // five-slot bindings array.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
        new String[] {"_apply_cancel_layout"},
        new int[] {2},
        new int[] {com.valvovio.R.layout._apply_cancel_layout});
    // The title and separator2 are found by id and get fixed slots 3 and 4. The recyclerView takes
    // slot 1 through its binding tag, which the constructor clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valvovio.R.id.title, 3);
    sViewsWithIds.put(com.valvovio.R.id.separator2, 4);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public FragmentRecordingSortFilterBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and fills five slots: root, list, included binding,
    // title and separator.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentRecordingSortFilterBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The value 2 is the number of observable local fields: slot 0 for the adapter LiveData and
    // slot 1 for the included layout.
    super(bindingComponent, root, 2
        , (com.valmetro.mediaroom.tvx.databinding.ApplyCancelLayoutBinding) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.view.View) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    // Makes the included binding part of this one, so the invalidateAll, hasPendingBindings and
    // lifecycle calls below can reach it.
    setContainedBinding(this.applyCancelLayout);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the binding markers that mapBindings relied on, once the views are resolved.
    this.rootLayout.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    // Sets 0x20 so the first pass applies every variable, even those never set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwriting rather than OR-ing is enough because 0x20 is part of every mask in
        // executeBindings (0x24, 0x28 and 0x31).
        mDirtyFlags = 0x20L;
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
    // Pending work in the included layout also counts as pending for this binding.
    if (applyCancelLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (9 == variableId) {
      setHandler((com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortFilterBottomSheetFrag) variable);
    }
    else if (24 == variableId) {
      setStrings((com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings) variable);
    }
    else if (26 == variableId) {
      setViewModel((com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.SortFilterRecordingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setHandler(@Nullable com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortFilterBottomSheetFrag Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      // 0x4 is tested only in mask 0x24, so a new handler just resets the included layout's
      // callback.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }
  public void setStrings(@Nullable com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings Strings) {
    this.mStrings = Strings;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }
  public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.SortFilterRecordingsViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x10 falls in mask 0x31, so a new view model causes its adapter LiveData to be read again
      // and registered again.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }
  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same lifecycle owner, so its LiveData observation follows the
    // same lifecycle as this binding's.
    applyCancelLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the registration slot: 0 from updateLiveDataRegistration and 1 for the
    // contained binding. Returning true asks the base class to rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelAdapter((androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortOptionAdapter>) object, fieldId);
      case 1 :
        return onChangeApplyCancelLayout((com.valmetro.mediaroom.tvx.databinding.ApplyCancelLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelAdapter(androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortOptionAdapter> ViewModelAdapter, int fieldId) {
    // Only fieldId 0 marks the adapter dirty (0x1); any other id is ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeApplyCancelLayout(com.valmetro.mediaroom.tvx.databinding.ApplyCancelLayoutBinding ApplyCancelLayout, int fieldId) {
    // 0x2 is in no mask in executeBindings, because the included layout rebinds itself through
    // executeBindingsOn.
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
      // The flags are read and cleared under the lock, so any change that arrives during the pass
      // sets fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortOptionAdapter> viewModelAdapter = null;
    com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortFilterBottomSheetFrag handler = mHandler;
    com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings strings = mStrings;
    com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortOptionAdapter viewModelAdapterGetValue = null;
    com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.SortFilterRecordingsViewModel viewModel = mViewModel;

    // The mask 0x31 combines adapter (0x1), view model (0x10) and all (0x20). For example, after
    // setViewModel dirtyFlags is 0x10, and 0x10 & 0x31 is not zero, so this branch runs.
    if ((dirtyFlags & 0x31L) != 0) {



        if (viewModel != null) {
          // read viewModel.adapter
          viewModelAdapter = viewModel.getAdapter();
        }
        // Slot 0 is registered even when viewModelAdapter is null, which drops any earlier
        // LiveData. Later value changes arrive as onFieldChange(0, ...).
        updateLiveDataRegistration(0, viewModelAdapter);


        if (viewModelAdapter != null) {
          // read viewModel.adapter.getValue()
          viewModelAdapterGetValue = viewModelAdapter.getValue();
        }
    }
    if ((dirtyFlags & 0x24L) != 0) {

      // A null handler is passed as it is, which clears the callback on the included layout.
      this.applyCancelLayout.setCallback(handler);
    }
    if ((dirtyFlags & 0x28L) != 0) {

      this.applyCancelLayout.setStrings(strings);
    }
    if ((dirtyFlags & 0x31L) != 0) {

      // A missing view model or an empty LiveData passes null, and RecyclerView treats null as
      // removing the current adapter.
      this.recyclerView.setAdapter(viewModelAdapterGetValue);
    }
    // Runs the included layout's pending bindings after its callback and strings were set above.
    executeBindingsOn(applyCancelLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
