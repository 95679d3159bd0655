/*
 * Abstract binding for the recordings list layout. It exposes the empty-state container, the list,
 * the title and a loading progress bar, plus a bindable list title, list description and
 * BrowseRecordingsViewModel. Callers get it from a view that is already inflated, through bind,
 * rather than by inflating it. The subclass turns the title and description into text and sets the
 * visibility of the empty view and the progress bar from the view model's UI state.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.BrowseRecordingsViewModel;

public abstract class FragmentRecordingsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout emptyViewContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ContentLoadingProgressBar viewPagerProgressBar;

  /**
   * The list description and title are plain Strings, not observables, so text changes only when
   * the setters are called again.
   */
  @Bindable
  protected String mListDescription;

  @Bindable
  protected String mListTitle;

  @Bindable
  protected BrowseRecordingsViewModel mViewModel;

  protected FragmentRecordingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout emptyViewContainer, RecyclerView recyclerView, TextView title,
      ContentLoadingProgressBar viewPagerProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyViewContainer = emptyViewContainer;
    this.recyclerView = recyclerView;
    this.title = title;
    this.viewPagerProgressBar = viewPagerProgressBar;
  }

  /**
   * The setters are implemented in the subclass, and the getters below return the stored fields
   * without touching any views.
   */
  public abstract void setListDescription(@Nullable String listDescription);

  public abstract void setListTitle(@Nullable String listTitle);

  public abstract void setViewModel(@Nullable BrowseRecordingsViewModel viewModel);

  @Nullable
  public String getListDescription() {
    return mListDescription;
  }

  @Nullable
  public String getListTitle() {
    return mListTitle;
  }

  @Nullable
  public BrowseRecordingsViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentRecordingsBinding bind(@NonNull View view) {
    // Uses the default DataBindingComponent, which is the same as calling the deprecated overload
    // with that component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from the fragment_recordings layout.
    return (FragmentRecordingsBinding)bind(component, view, R.layout.fragment_recordings);
  }
}
