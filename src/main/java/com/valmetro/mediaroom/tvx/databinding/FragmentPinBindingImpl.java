/*
 * Implements the PIN layout binding, including an app bar layout whose binding is held in
 * mboundView0. setViewModel sets a dirty bit and requests a rebind, and a change to the view
 * model's adapter LiveData sets another bit. executeBindings clears the bits under the lock, reads
 * the adapter and title that they affect, passes the title and view model into the included
 * binding, sets the RecyclerView adapter and then runs the included binding's own pending work.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each cover both bindings.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter;
import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.PinViewModel;

public class FragmentPinBindingImpl extends FragmentPinBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    // Three binding slots. The root at index 0 includes the app bar layout, whose binding goes
    // into slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
    new String[] {"_appbar_layout"},
    new int[] {2},
    new int[] {com.valvovio.R.layout._appbar_layout});
    sViewsWithIds = null;
  }

  @NonNull
  private final AppbarLayoutBinding mboundView0;

  // state
  private long mDirtyFlags;

  public FragmentPinBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3 , sIncludes, sViewsWithIds));
  }

  private FragmentPinBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 is the RecyclerView and slot 0 is the root. The 1 is the single observable local
    // field, the adapter LiveData.
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[1]
        , (LinearLayout) bindings[0]
        );
    // Every bit is set here, but invalidateAll below narrows it to 0x4.
    this.mDirtyFlags = -1L;
    this.mboundView0 = (AppbarLayoutBinding) bindings[2];
    // Registers the included binding as a child of this binding.
    setContainedBinding(this.mboundView0);
    this.recyclerView.setTag(null);
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is in both 0x7 and 0x6, so a full invalidation re-runs every block. The included
      // binding is invalidated too, so its own views also rebind.
      mDirtyFlags = 0x4L;
    }
    mboundView0.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included app bar binding also counts as pending here.
    if (mboundView0.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 26: viewModel
    if (26 == variableId) {
      setViewModel((PinViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable PinViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x2 falls in 0x7 and 0x6, so the adapter and title are re-read and the included binding
      // receives the new view model.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on so that LiveData observed inside the included binding follows the same
    // lifecycle.
    mboundView0.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelAdapter((MutableLiveData<ValmetroListViewAdapter>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelAdapter(MutableLiveData<ValmetroListViewAdapter> ViewModelAdapter,
      int fieldId) {
    // 0 means every property changed
    if (fieldId == 0) {
      synchronized(this) {
        // 0x1 & 0x7 is nonzero but 0x1 & 0x6 is zero, so an adapter change resets only the
        // RecyclerView and leaves the app bar untouched.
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
    PinViewModel viewModel = mViewModel;
    ValmetroListViewAdapter viewModelAdapterGetValue = null;
    LiveData<ValmetroListViewAdapter> viewModelAdapter = null;
    String viewModelTitle = null;

    if ((dirtyFlags & 0x7L) != 0) {


        if (viewModel != null) {
          // read viewModel.adapter
          viewModelAdapter = viewModel.getAdapter();
        }
        // Observes the current adapter LiveData, or drops the observer when viewModel is null.
        updateLiveDataRegistration(0, viewModelAdapter);

        if (viewModelAdapter != null) {
          // read viewModel.adapter.getValue()
          viewModelAdapterGetValue = viewModelAdapter.getValue();
        }

      if ((dirtyFlags & 0x6L) != 0) {
        if (viewModel != null) {
          // read viewModel.title
          viewModelTitle = viewModel.getTitle();
        }
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {

      // The title and the view model are set on the included binding, which schedules its own
      // update.
      this.mboundView0.setTitle(viewModelTitle);
      this.mboundView0.setViewModel(viewModel);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // Becomes null when the view model or its LiveData value is null.
      this.recyclerView.setAdapter(viewModelAdapterGetValue);
    }
    // Runs after the setters above so that the included binding applies their values in this same
    // pass.
    executeBindingsOn(mboundView0);
  }

  
  /* flag mapping
      flag 0 (0x1L): viewModel.adapter
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
