/*
 * Binds a program-holder view model to one favourite-program row through five LiveData properties:
 * image URL, a progress pair, progress visibility, title and play-button visibility. Each property
 * has one bit in mDirtyFlags. One more bit stands for the view model itself and another for a full
 * refresh. Setting the view model, or a change in a watched LiveData, sets bits and requests a
 * rebind. executeBindings later takes and clears the bits under a lock and re-reads only the
 * marked properties. It then re-registers their observers and writes the values to the image,
 * title text, play icon and progress bar.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.valvovio.R;

public class FavProgramViewHolderBindingImpl extends FavProgramViewHolderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id and stored at slots 5 to 8 of the
        // bindings array; slots 0 to 4 hold the views the expressions write to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.homeInOut, 5);
        sViewsWithIds.put(R.id.channel_image, 6);
        sViewsWithIds.put(R.id.titleText, 7);
        sViewsWithIds.put(R.id.subTitleText, 8);
    }

    public FavProgramViewHolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the total number of binding slots, indexes 0 through 8, matching the highest index
        // used in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FavProgramViewHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed LiveData fields, local ids 0 to 4 as used by onFieldChange
        // and updateLiveDataRegistration; the casts must follow the superclass parameter order,
        // and bindings[0] is the root layout passed as programHolder.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // The tags on the bound views are cleared; setRootTag then stores this binding on the root
        // so it can be found from the view.
        this.image.setTag(null);
        this.placeHolderText.setTag(null);
        this.playIcon.setTag(null);
        this.programHolder.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 0x40, which every mask in executeBindings contains, so the first
        // pass reads and writes every property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough because 0x40 alone already selects
                // every read and write.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including one from a LiveData change whose pass has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26: viewModel
        if (26 == variableId) {
            // Any other variable id leaves variableSet false so the caller learns the variable
            // does not belong to this layout.
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.topnavhome.ProgramHolderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.topnavhome.ProgramHolderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is part of every per-property mask (0x61, 0x62, 0x64, 0x68, 0x70), so a new
            // view model makes all five LiveData be re-read and their observers moved to the new
            // instances.
            mDirtyFlags |= 0x20L;
        }
        // 26 is the same id handled in setVariable, so listeners on this binding hear of the
        // view-model change.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; slot n maps to dirty bit 1
        // << n, e.g. slot 3 (title) to 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImageUrl((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelProgress((androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Integer, java.lang.Integer>>) object, fieldId);
            case 2 :
                return onChangeViewModelProgressVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPlayButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // An unknown slot sets no bit and reports no change.
        return false;
    }
    private boolean onChangeViewModelImageUrl(androidx.lifecycle.LiveData<java.lang.String> LiveDataViewModelImageUrl, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks the image dirty; the boolean
        // tells the caller whether a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgress(androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Integer, java.lang.Integer>> LiveDataViewModelProgress, int fieldId) {
        // Same rule as the image handler; bit 0x2 selects the progress re-read and the setProgress
        // call.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressVisible(androidx.lifecycle.LiveData<java.lang.Boolean> LiveDataViewModelProgressVisible, int fieldId) {
        // Bit 0x4 selects the progress-visibility re-read and its setVisibility call.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> LiveDataViewModelTitle, int fieldId) {
        // Bit 0x8 selects the title re-read and the placeholder text update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> LiveDataViewModelPlayButtonVisible, int fieldId) {
        // Bit 0x10 selects the play-button re-read and the play icon visibility update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared in one locked step, so a change that arrives while views
        // are being written sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelImageUrlGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelImageUrl = null;
        com.valmetro.mediaroom.tvx.ui.main.topnavhome.ProgramHolderViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelPlayButtonVisibleGetValue = null;
        androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Integer, java.lang.Integer>> viewModelProgress = null;
        java.lang.Boolean viewModelProgressVisibleGetValue = null;
        kotlin.Pair<java.lang.Integer, java.lang.Integer> viewModelProgressGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelProgressVisible = null;
        java.lang.String viewModelTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPlayButtonVisible = null;

        // 0x7f covers all seven bits; with none set no property is read.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x61 is full refresh, new view model or image change; e.g. a title-only change
            // (0x08) skips this block and leaves the image as it is.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.getImageUrl();
                    }
                    // Registration runs even when the LiveData is null, which drops the observer
                    // left on a previous view model's LiveData; with a null view model every value
                    // stays null and null is written to the views.
                    updateLiveDataRegistration(0, viewModelImageUrl);

                    if (viewModelImageUrl != null) {
                        // read viewModel.imageUrl.getValue()
                        viewModelImageUrlGetValue = viewModelImageUrl.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.getProgress();
                    }
                    updateLiveDataRegistration(1, viewModelProgress);

                    if (viewModelProgress != null) {
                        // read viewModel.progress.getValue()
                        viewModelProgressGetValue = viewModelProgress.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressVisible
                        viewModelProgressVisible = viewModel.getProgressVisible();
                    }
                    updateLiveDataRegistration(2, viewModelProgressVisible);

                    if (viewModelProgressVisible != null) {
                        // read viewModel.progressVisible.getValue()
                        viewModelProgressVisibleGetValue = viewModelProgressVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(3, viewModelTitle);

                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playButtonVisible
                        viewModelPlayButtonVisible = viewModel.getPlayButtonVisible();
                    }
                    updateLiveDataRegistration(4, viewModelPlayButtonVisible);

                    if (viewModelPlayButtonVisible != null) {
                        // read viewModel.playButtonVisible.getValue()
                        viewModelPlayButtonVisibleGetValue = viewModelPlayButtonVisible.getValue();
                    }
            }
        }
        // The write steps use the same masks as the reads, so a view is only written in a pass
        // where its value was just re-read.
        if ((dirtyFlags & 0x61L) != 0) {

            // The placeholder drawable is resolved from the image view's context on every image
            // rebind and handed to the adapter with the URL.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.loadImageWithPlaceholder(this.image, viewModelImageUrlGetValue, AppCompatResources.getDrawable(this.image.getContext(), R.drawable._placeholder_movie_16x9));
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeHolderText, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.playIcon, viewModelPlayButtonVisibleGetValue);
        }
        // The progress bar gets two separate adapter calls, the value pair here and its visibility
        // next, each under its own bit.
        if ((dirtyFlags & 0x62L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setProgress(this.progressBar, viewModelProgressGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.progressBar, viewModelProgressVisibleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.imageUrl
        flag 1 (0x2L): viewModel.progress
        flag 2 (0x4L): viewModel.progressVisible
        flag 3 (0x8L): viewModel.title
        flag 4 (0x10L): viewModel.playButtonVisible
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
