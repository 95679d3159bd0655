/*
 * Abstract binding for the recording sort/filter bottom sheet layout. It holds final references to
 * the included apply/cancel binding, the options list, a separator view and the title text, plus
 * three bindable variables: handler, strings and view model. Callers get an instance through
 * inflate, which hands the layout resource to ViewDataBinding.inflateInternal. The concrete
 * setters live in the subclass, and each one marks its own dirty bit and schedules a rebind. The
 * getters here only return the last stored value.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings;
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.SortFilterRecordingsViewModel;
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortFilterBottomSheetFrag;

public abstract class FragmentRecordingSortFilterBottomSheetBinding extends ViewDataBinding {
  /**
   * Public view fields are assigned once in the constructor from the slots the subclass resolves,
   * so they point to views of the inflated tree.
   */
  @NonNull
  public final ApplyCancelLayoutBinding applyCancelLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View separator2;

  @NonNull
  public final TextView title;

  /**
   * The bindable fields are written by the subclass setters, which also flag them dirty; assigning
   * a field directly schedules no rebind.
   */
  @Bindable
  protected SortFilterBottomSheetFrag mHandler;

  @Bindable
  protected Strings mStrings;

  @Bindable
  protected SortFilterRecordingsViewModel mViewModel;

  protected FragmentRecordingSortFilterBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ApplyCancelLayoutBinding applyCancelLayout, RecyclerView recyclerView,
      View separator2, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyCancelLayout = applyCancelLayout;
    this.recyclerView = recyclerView;
    this.separator2 = separator2;
    this.title = title;
  }

  /**
   * The subclass stores the value, sets its dirty bit and requests a rebind, so the views change
   * only when the bindings next execute.
   */
  public abstract void setHandler(@Nullable SortFilterBottomSheetFrag handler);

  public abstract void setStrings(@Nullable Strings strings);

  public abstract void setViewModel(@Nullable SortFilterRecordingsViewModel viewModel);

  @Nullable
  public SortFilterBottomSheetFrag getHandler() {
    return mHandler;
  }

  @Nullable
  public Strings getStrings() {
    return mStrings;
  }

  @Nullable
  public SortFilterRecordingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRecordingSortFilterBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default DataBindingComponent makes this the same as calling the deprecated
    // overload with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRecordingSortFilterBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates fragment_recording_sort_filter_bottom_sheet, attaches it to root
    // when attachToRoot is true, and returns the binding for the new tree.
    return ViewDataBinding.<FragmentRecordingSortFilterBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_recording_sort_filter_bottom_sheet, root, attachToRoot, component);
  }
}
