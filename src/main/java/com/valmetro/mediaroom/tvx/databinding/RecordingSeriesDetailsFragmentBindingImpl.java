/*
 * Binds a recording-series details screen (title, subtitle, episode list and an included app bar)
 * to a RecordingSeriesDetailsViewModel. Setting the view model, or a change in one of the LiveData
 * or StateFlow values it exposes, sets a bit in mDirtyFlags and schedules a rebind.
 * executeBindings then takes and clears those bits and rereads only the values whose bits are set.
 * It re-registers observers on the current sources and writes the results into the views. The
 * included app bar binding receives the same view model and lifecycle owner, and its bindings run
 * after this binding's own views are updated.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecordingSeriesDetailsFragmentBindingImpl extends RecordingSeriesDetailsFragmentBinding {

    /**
     * Slot 0 (the root) includes the app bar layout, whose binding is placed at index 4 of the
     * 8-slot array that mapBindings fills.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"_appbar_layout"},
            new int[] {4},
            new int[] {com.valvovio.R.layout._appbar_layout});
        // Views with ids but no binding expressions still get slots 5–7, so the constructor can
        // pass them to the superclass fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valvovio.R.id.startGuideLine, 5);
        sViewsWithIds.put(com.valvovio.R.id.endGuideLine, 6);
        sViewsWithIds.put(com.valvovio.R.id.recyclerView, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel.episodesAdapter
        flag 2 (0x4L): viewModel.recording
        flag 3 (0x8L): viewModel.episodeSubTitle
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): all
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public RecordingSeriesDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and fills an 8-element array indexed as in
        // the static tables; the private constructor then picks each view out by its index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RecordingSeriesDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields: toolbar, episodesAdapter, recording and
        // episodeSubTitle, matching ids 0–3 in onFieldChange and in the registration calls in
        // executeBindings.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.valmetro.mediaroom.tvx.databinding.AppbarLayoutBinding) bindings[4]
            );
        // Clearing the tags drops the markers that mapBindings used to find these bound views.
        this.episodesRecyclerView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subTitle.setTag(null);
        this.title.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // mDirtyFlags starts at -1 and is then reset to the "all" bit, so the first
        // executeBindings reads every expression even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The "all" bit alone is enough, because every mask tested in executeBindings
                // includes 0x20. The toolbar keeps its own flags, so it is invalidated separately.
                mDirtyFlags = 0x20L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work counts when either this binding's flags or the included app bar's flags
            // are non-zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids leave variableSet false, so a caller using the generic API can tell
        // that the layout has no such variable.
        boolean variableSet = true;
        // 26: viewModel
        if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingSeriesDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingSeriesDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is contained in masks 0x32, 0x34, 0x38 and 0x30, so a new view model causes the
            // adapter, title, subtitle and app bar view model to be rebound.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id used when the source was registered (0 toolbar, 1
        // episodesAdapter, 2 recording, 3 episodeSubTitle). Any other id returns false and
        // schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.valmetro.mediaroom.tvx.databinding.AppbarLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelEpisodesAdapter((androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingGroupsRVAdapter>) object, fieldId);
            case 2 :
                return onChangeViewModelRecording((kotlinx.coroutines.flow.StateFlow<com.valmetro.mediaroom.tvx.shared.recordings.domain.model.GroupRecording>) object, fieldId);
            case 3 :
                return onChangeViewModelEpisodeSubTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.valmetro.mediaroom.tvx.databinding.AppbarLayoutBinding Toolbar, int fieldId) {
        // Only fieldId 0 (the whole object changed) marks the flag and returns true, which tells
        // the superclass to schedule a rebind; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEpisodesAdapter(androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingGroupsRVAdapter> ViewModelEpisodesAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecording(kotlinx.coroutines.flow.StateFlow<com.valmetro.mediaroom.tvx.shared.recordings.domain.model.GroupRecording> ViewModelRecording, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEpisodeSubTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelEpisodeSubTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives while bindings
        // run sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingSeriesDetailsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingGroupsRVAdapter> viewModelEpisodesAdapter = null;
        java.lang.String viewModelRecordingTitle = null;
        com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingGroupsRVAdapter androidxLifecycleLiveDataValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelEpisodeSubTitle = null;
        java.lang.String androidxLifecycleLiveDataValue1 = null;
        kotlinx.coroutines.flow.StateFlow<com.valmetro.mediaroom.tvx.shared.recordings.domain.model.GroupRecording> viewModelRecording = null;
        com.valmetro.mediaroom.tvx.shared.recordings.domain.model.GroupRecording viewModelRecordingValue = null;

        // 0x3e is every bit except the toolbar bit 0x1, so a change in the app bar alone skips all
        // view-model reads.
        if ((dirtyFlags & 0x3eL) != 0) {
            // 0x32 = all | viewModel | episodesAdapter: the adapter is reread when the view model
            // or its LiveData changes.
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.episodesAdapter
                    viewModelEpisodesAdapter = viewModel.getEpisodesAdapter();
                }
                // Registration runs even when viewModel is null, so a null source removes the
                // observer on the previous LiveData; id 1 matches case 1 in onFieldChange.
                updateLiveDataRegistration(1, viewModelEpisodesAdapter);
                if (viewModelEpisodesAdapter != null) {
                    androidxLifecycleLiveDataValue = viewModelEpisodesAdapter.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.recording
                    viewModelRecording = viewModel.getRecording();
                }
                // The StateFlow gets the same replace-or-drop registration under id 2, with a
                // separate helper because it is not LiveData.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelRecording);
                if (viewModelRecording != null) {
                    viewModelRecordingValue = viewModelRecording.getValue();
                }
                // If the flow or its current value is null, the title stays null and the TextView
                // is cleared.
                if (viewModelRecordingValue != null) {
                    // read viewModel.recording.title
                    viewModelRecordingTitle = viewModelRecordingValue.getTitle();
                }
            }
            // 0x38 = all | viewModel | episodeSubTitle, registered under id 3.
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.episodeSubTitle
                    viewModelEpisodeSubTitle = viewModel.getEpisodeSubTitle();
                }
                updateLiveDataRegistration(3, viewModelEpisodeSubTitle);
                if (viewModelEpisodeSubTitle != null) {
                    androidxLifecycleLiveDataValue1 = viewModelEpisodeSubTitle.getValue();
                }
            }
        }

        if ((dirtyFlags & 0x32L) != 0) {
            // A null LiveData or a null value sets a null adapter, which empties the list.
            this.episodesRecyclerView.setAdapter(androidxLifecycleLiveDataValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The raw subtitle value, null included, goes through the project's textOrHide
            // adapter.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.subTitle, androidxLifecycleLiveDataValue1);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelRecordingTitle);
        }
        // 0x30 = all | viewModel; only a new view model changes what the app bar binding receives.
        if ((dirtyFlags & 0x30L) != 0) {
            this.toolbar.setViewModel(viewModel);
        }
        // The app bar's bindings run after its view model has been set, so it sees the new value
        // in the same pass.
        executeBindingsOn(toolbar);
    }
}
