/*
 * Abstract binding for the search screen. It holds thirteen typed view references: the app bar and
 * its title, a barrier, a loading indicator, the search input, status texts, and movie and TV show
 * lists inside a scroll view. It also holds one bindable SearchViewModel. Callers get it from a
 * view that is already inflated, through bind. The concrete setViewModel lives in a subclass, and
 * this class only stores the references.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ui.main.search.SearchViewModel;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView appBarTitle;

  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final ContentLoadingProgressBar loadingIndicator;

  @NonNull
  public final TextView loginAndSearchText;

  @NonNull
  public final TextView moviesTitle;

  @NonNull
  public final RecyclerView moviesView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView noResultsFoundText;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView tvShowView;

  @NonNull
  public final TextView tvShowsTitle;

  /**
   * No getter exposes this field, so only subclasses read it.
   */
  @Bindable
  protected SearchViewModel mViewModel;

  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TextView appBarTitle, Barrier headerBarrier,
      ContentLoadingProgressBar loadingIndicator, TextView loginAndSearchText,
      TextView moviesTitle, RecyclerView moviesView, NestedScrollView nestedScrollView,
      TextView noResultsFoundText, ConstraintLayout rootConstraintLayout, SearchView searchView,
      RecyclerView tvShowView, TextView tvShowsTitle) {
    // _localFieldCount is the number of observable slots the subclass registers; the base class
    // sizes its listener storage from this number.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.appBarTitle = appBarTitle;
    this.headerBarrier = headerBarrier;
    this.loadingIndicator = loadingIndicator;
    this.loginAndSearchText = loginAndSearchText;
    this.moviesTitle = moviesTitle;
    this.moviesView = moviesView;
    this.nestedScrollView = nestedScrollView;
    this.noResultsFoundText = noResultsFoundText;
    this.rootConstraintLayout = rootConstraintLayout;
    this.searchView = searchView;
    this.tvShowView = tvShowView;
    this.tvShowsTitle = tvShowsTitle;
  }

  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  public static FragmentSearchBinding bind(@NonNull View view) {
    // Uses the default DataBindingComponent, which is the same as calling the deprecated overload
    // with that component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from the fragment_search layout.
    return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
  }
}
