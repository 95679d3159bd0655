/*
 * Declares typed handles for the views of the edit-recordings layout and its three bindable
 * variables, and inflates that layout into a concrete binding. Callers inflate, then set the
 * handler, strings and view model. FragmentEditRecordingsBindingImpl then pushes those values into
 * the views when bindings run. Each view field is final and filled once by the constructor, while
 * the three protected variables change only through the setters.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings;
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingsEditFragment;
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingsEditViewModel;

public abstract class FragmentEditRecordingsBinding extends ViewDataBinding {
  /**
   * Binding of the included apply/cancel layout; the concrete binding forwards strings, handler
   * and lifecycle owner to it.
   */
  @NonNull
  public final ApplyCancelLayoutBinding applyCancelBtns;

  @NonNull
  public final TextView cancelRecBtn;

  @NonNull
  public final MotionLayout constraintLayout2;

  @NonNull
  public final ContentLoadingProgressBar dialogProgressBar;

  @NonNull
  public final View dummyView;

  @NonNull
  public final View dummyView2;

  @NonNull
  public final NestedScrollView editRecordingScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout sideView;

  @NonNull
  public final ImageView subViewBackBtn;

  @NonNull
  public final RecyclerView subViewRV;

  @NonNull
  public final TextView subViewTitle;

  @NonNull
  public final TextView title;

  /**
   * These variables are written through the abstract setters, which also mark them dirty;
   * assigning a field directly would skip that mark and leave the views stale until some other
   * change forces a rebind.
   */
  @Bindable
  protected RecordingsEditFragment mHandler;

  @Bindable
  protected Strings mStrings;

  @Bindable
  protected RecordingsEditViewModel mViewModel;

  /**
   * _localFieldCount is the number of observer slots the subclass watches, three in
   * FragmentEditRecordingsBindingImpl; every view argument arrives already resolved, so nothing is
   * looked up here.
   */
  protected FragmentEditRecordingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ApplyCancelLayoutBinding applyCancelBtns, TextView cancelRecBtn, MotionLayout constraintLayout2,
      ContentLoadingProgressBar dialogProgressBar, View dummyView, View dummyView2,
      NestedScrollView editRecordingScrollView, RecyclerView recyclerView, LinearLayout sideView,
      ImageView subViewBackBtn, RecyclerView subViewRV, TextView subViewTitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyCancelBtns = applyCancelBtns;
    this.cancelRecBtn = cancelRecBtn;
    this.constraintLayout2 = constraintLayout2;
    this.dialogProgressBar = dialogProgressBar;
    this.dummyView = dummyView;
    this.dummyView2 = dummyView2;
    this.editRecordingScrollView = editRecordingScrollView;
    this.recyclerView = recyclerView;
    this.sideView = sideView;
    this.subViewBackBtn = subViewBackBtn;
    this.subViewRV = subViewRV;
    this.subViewTitle = subViewTitle;
    this.title = title;
  }

  /**
   * Each setter marks its own dirty bit and schedules a rebind instead of touching views at once;
   * null is accepted and binds empty values.
   */
  public abstract void setHandler(@Nullable RecordingsEditFragment handler);

  public abstract void setStrings(@Nullable Strings strings);

  public abstract void setViewModel(@Nullable RecordingsEditViewModel viewModel);

  /**
   * Uses the default component registered with DataBindingUtil, so a custom component set there
   * applies here too.
   */
  @NonNull
  public static FragmentEditRecordingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root; the layout resource decides which
   * concrete binding class comes back.
   */
  @NonNull
  @Deprecated
  public static FragmentEditRecordingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditRecordingsBinding>inflateInternal(inflater, R.layout.fragment_edit_recordings, root, attachToRoot, component);
  }
}
