/*
 * Declares the typed fields and the view-model slot for the recording details layout, and inflates
 * that layout through the data binding library. The ten final fields hold the views and the five
 * nested bindings found in the layout, and the constructor assigns them once. A concrete subclass
 * supplies setViewModel and decides how the view model reaches those views.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingDetailsViewModel;

public abstract class FragmentRecordingDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RecordingDetailsActionBtnContainerBinding actionBtnContainer;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final Guideline endGuideLine;

  @NonNull
  public final MetadataDetailsLayoutBinding metadataLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LayoutRecordingNowBinding recordingNowLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline startGuideLine;

  @NonNull
  public final DetailsTitleLayoutBinding titleLayout;

  @NonNull
  public final AppbarLayoutBinding toolbar;

  /**
   * Bindable so that notifyPropertyChanged can refer to this property; the subclass writes it in
   * setViewModel.
   */
  @Bindable
  protected RecordingDetailsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks, and the views come
   * already found in the inflated tree.
   */
  protected FragmentRecordingDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecordingDetailsActionBtnContainerBinding actionBtnContainer, ConstraintLayout contentContainer,
      Guideline endGuideLine, MetadataDetailsLayoutBinding metadataLayout,
      NestedScrollView nestedScrollView, LayoutRecordingNowBinding recordingNowLayout,
      RecyclerView recyclerView, Guideline startGuideLine, DetailsTitleLayoutBinding titleLayout,
      AppbarLayoutBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBtnContainer = actionBtnContainer;
    this.contentContainer = contentContainer;
    this.endGuideLine = endGuideLine;
    this.metadataLayout = metadataLayout;
    this.nestedScrollView = nestedScrollView;
    this.recordingNowLayout = recordingNowLayout;
    this.recyclerView = recyclerView;
    this.startGuideLine = startGuideLine;
    this.titleLayout = titleLayout;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable RecordingDetailsViewModel viewModel);

  @NonNull
  public static FragmentRecordingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers don't need the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_recording_details and returns its binding; root and attachToRoot behave as
    // in LayoutInflater.
    return ViewDataBinding.<FragmentRecordingDetailsBinding>inflateInternal(inflater, R.layout.fragment_recording_details, root, attachToRoot, component);
  }
}
