/*
 * Declares the bindable callback and filter-applied state of the filter button layout; the
 * concrete binding implements both setters, which store these fields and schedule a rebind.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valmetro.mediaroom.tvx.ui.main.sortfilter.FilterCallback;

public abstract class FilterButtonLayoutBinding extends ViewDataBinding {
  @Bindable
  protected FilterCallback mCallback;

  @Bindable
  protected Boolean mFilterApplied;

  protected FilterButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCallback(@Nullable FilterCallback callback);

  public abstract void setFilterApplied(@Nullable Boolean filterApplied);
}
