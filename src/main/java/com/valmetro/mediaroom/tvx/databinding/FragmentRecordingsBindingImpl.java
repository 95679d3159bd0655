/*
 * Concrete binding for the recordings list. Its dirty bits are 0x1 for the uiState flow, 0x2 for
 * the title, 0x4 for the description, 0x8 for the view model and 0x10 for everything. The setters
 * and the flow registration in slot 0 set these bits, and executeBindings snapshots them. The 0x19
 * mask reads the current RecordingsUiState and hands it to the binding adapters for the empty view
 * and the progress bar. The 0x14 and 0x12 masks set the description and title text.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

public class FragmentRecordingsBindingImpl extends FragmentRecordingsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Only recyclerView is found by id (slot 5). The other four views take slots 1 to 4 through
    // tags, in the order the constructor casts them.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valvovio.R.id.recyclerView, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  @NonNull
  private final android.widget.TextView descriptionView;

  public FragmentRecordingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentRecordingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There is one local field: slot 0 observes the view model's uiState StateFlow.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (androidx.core.widget.ContentLoadingProgressBar) bindings[4]
        );
    this.emptyViewContainer.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // descriptionView stays private, and its only input is listDescription.
    this.descriptionView = (android.widget.TextView) bindings[3];
    this.descriptionView.setTag(null);
    this.title.setTag(null);
    this.viewPagerProgressBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is part of every mask below (0x19, 0x14 and 0x12), so the first pass sets the text
        // and visibility even when all variables are null.
        mDirtyFlags = 0x10L;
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
    boolean variableSet = true;
    // Ids 16, 15 and 26 match the ids each setter passes to notifyPropertyChanged. Unknown ids
    // return false.
    if (16 == variableId) {
      setListTitle((java.lang.String) variable);
    }
    else if (15 == variableId) {
      setListDescription((java.lang.String) variable);
    }
    else if (26 == variableId) {
      setViewModel((com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.BrowseRecordingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setListDescription(@Nullable java.lang.String ListDescription) {
    this.mListDescription = ListDescription;
    synchronized(this) {
      // 0x4 is read only through mask 0x14, so a new description updates descriptionView alone.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }
  public void setListTitle(@Nullable java.lang.String ListTitle) {
    this.mListTitle = ListTitle;
    synchronized(this) {
      // 0x2 is read only through mask 0x12, so a new title updates only the title view.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }
  public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.BrowseRecordingsViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x8 falls in mask 0x19, so a new view model causes its uiState flow to be read again and
      // its registration to be replaced.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelUiState((kotlinx.coroutines.flow.StateFlow<com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingsUiState>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelUiState(kotlinx.coroutines.flow.StateFlow<com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingsUiState> ViewModelUiState, int fieldId) {
    // A new uiState value sets 0x1, which affects only the visibility branch (mask 0x19) and
    // leaves the text alone.
    if (fieldId == 0) {
      synchronized(this) {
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
      // The flags are read and cleared under the lock, so changes made during the pass are kept
      // for the next pass.
      mDirtyFlags = 0;
    }
    java.lang.String listTitle = mListTitle;
    java.lang.String listDescription = mListDescription;
    kotlinx.coroutines.flow.StateFlow<com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingsUiState> viewModelUiState = null;
    com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingsUiState viewModelUiStateGetValue = null;
    com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.BrowseRecordingsViewModel viewModel = mViewModel;

    // For example, setListTitle alone leaves dirtyFlags at 0x2, and 0x2 & 0x19 = 0, so the flow is
    // neither read again nor registered again.
    if ((dirtyFlags & 0x19L) != 0) {



        if (viewModel != null) {
          // read viewModel.uiState
          viewModelUiState = viewModel.getUiState();
        }
        // Registering null when there is no view model stops observing any earlier flow.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelUiState);


        if (viewModelUiState != null) {
          // read viewModel.uiState.getValue()
          viewModelUiStateGetValue = viewModelUiState.getValue();
        }
    }
    if ((dirtyFlags & 0x19L) != 0) {

      // Both adapters get the same uiState snapshot, which is null when there is no view model or
      // flow, so the empty view and the progress bar are decided from one state.
      com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.onRecordingsEmptyViewVisibility(this.emptyViewContainer, viewModelUiStateGetValue);
      com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.onRecordingsProgressVisibility(this.viewPagerProgressBar, viewModelUiStateGetValue);
    }
    if ((dirtyFlags & 0x14L) != 0) {

      // TextViewBindingAdapter.setText returns early when the new text matches the current text,
      // so an unchanged description does not reset the view.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, listDescription);
    }
    if ((dirtyFlags & 0x12L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, listTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
