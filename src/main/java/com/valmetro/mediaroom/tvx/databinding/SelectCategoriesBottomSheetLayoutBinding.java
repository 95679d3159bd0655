/*
 * Declares the view fields and the bindable variables for a bottom sheet used to pick categories
 * or sort order. The fields are a title, a category summary, a reset label, a list and an included
 * apply/cancel bar, and the variables are a handler, an adapter, strings and a
 * FilterQueryViewModel. Subclasses implement the four setters and the actual view updates. The
 * static inflate methods create the layout and return its concrete binding.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings;
import com.valmetro.mediaroom.tvx.ui.main.viewall.CategoriesAndSortBottomSheet;
import com.valmetro.mediaroom.tvx.ui.main.viewall.FilterQueryViewModel;
import com.valmetro.mediaroom.tvx.ui.main.viewall.SectionedRVAdapter;

public abstract class SelectCategoriesBottomSheetLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ApplyCancelLayoutBinding applyCancelLayout;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final Barrier categoryTextBarrier;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView resetView;

  @NonNull
  public final View separator2;

  @NonNull
  public final TextView title;

  @Bindable
  protected CategoriesAndSortBottomSheet mHandler;

  @Bindable
  protected SectionedRVAdapter mAdapter;

  @Bindable
  protected Strings mStrings;

  @Bindable
  protected FilterQueryViewModel mViewModel;

  /**
   * The views arrive already located in the inflated layout. _localFieldCount sizes the observer
   * slots that the subclass uses for LiveData registrations.
   */
  protected SelectCategoriesBottomSheetLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ApplyCancelLayoutBinding applyCancelLayout, TextView categoryText,
      Barrier categoryTextBarrier, RecyclerView recyclerView, TextView resetView, View separator2,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyCancelLayout = applyCancelLayout;
    this.categoryText = categoryText;
    this.categoryTextBarrier = categoryTextBarrier;
    this.recyclerView = recyclerView;
    this.resetView = resetView;
    this.separator2 = separator2;
    this.title = title;
  }

  public abstract void setHandler(@Nullable CategoriesAndSortBottomSheet handler);

  public abstract void setAdapter(@Nullable SectionedRVAdapter adapter);

  public abstract void setStrings(@Nullable Strings strings);

  public abstract void setViewModel(@Nullable FilterQueryViewModel viewModel);

  @NonNull
  public static SelectCategoriesBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the globally installed default
    // DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectCategoriesBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the sheet layout into root (attached only if attachToRoot is set)
    // and returns the binding typed to this class.
    return ViewDataBinding.<SelectCategoriesBottomSheetLayoutBinding>inflateInternal(inflater, R.layout._select_categories_bottom_sheet_layout, root, attachToRoot, component);
  }
}
