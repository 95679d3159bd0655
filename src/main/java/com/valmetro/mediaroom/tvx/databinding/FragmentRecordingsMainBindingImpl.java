/*
 * Concrete binding for the recordings main screen. It resolves the toolbar, tab layout and pager
 * to slots 1 to 3 by id and keeps the root CoordinatorLayout in slot 0. The layout has no
 * variables and no observables, so setVariable, onFieldChange and executeBindings do no binding
 * work. The dirty flag only records whether a pass is still pending, and executeBindings clears
 * it.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentRecordingsMainBindingImpl extends FragmentRecordingsMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // All three child views are found by id, so none of them has a tag to clear after mapping.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valvovio.R.id.toolbar, 1);
    sViewsWithIds.put(com.valvovio.R.id.tabLayout, 2);
    sViewsWithIds.put(com.valvovio.R.id.pager, 3);
  }
  // views
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

  public FragmentRecordingsMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentRecordingsMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable slots are created.
    super(bindingComponent, root, 0
        , (androidx.viewpager2.widget.ViewPager2) bindings[3]
        , (com.google.android.material.tabs.TabLayout) bindings[2]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
    this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag, and executeBindings clears it without touching any view.
        mDirtyFlags = 0x1L;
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
    // Returns true for every id without storing anything, because there are no variables to set.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is registered for observation, so no field change asks for a rebind.
    return false;
  }



  @Override
  protected void executeBindings() {
    // The pass only clears the flags, so hasPendingBindings then returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
