/*
 * Declares the view references and the view-model variable for the categories screen layout, and
 * provides factory methods that inflate it and return the binding. The app bar is a nested binding
 * rather than a plain view, so its own variables can be set through it.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ui.main.categoryview.CategoriesViewModel;

public abstract class FragmentCategoriesViewBinding extends ViewDataBinding {
  @NonNull
  public final AppbarLayoutBinding appBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ContentLoadingProgressBar viewPagerProgressBar;

  /**
   * Supplies the page name and loading state that the bindings read.
   */
  @Bindable
  protected CategoriesViewModel mViewModel;

  protected FragmentCategoriesViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppbarLayoutBinding appBar, RecyclerView recyclerView,
      ContentLoadingProgressBar viewPagerProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.viewPagerProgressBar = viewPagerProgressBar;
  }

  public abstract void setViewModel(@Nullable CategoriesViewModel viewModel);

  @NonNull
  public static FragmentCategoriesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategoriesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the categories layout and returns the binding created for it.
    return ViewDataBinding.<FragmentCategoriesViewBinding>inflateInternal(inflater, R.layout.fragment_categories_view, root, attachToRoot, component);
  }
}
