/*
 * Binds a program holder's views to a ProgramHolderViewModel. Seven LiveData values feed the image
 * URL, the title and mini title and subtitle texts, the progress value, and the visibility of the
 * play icon and progress bar. setViewModel and LiveData callbacks routed through onFieldChange set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes and clears the bits under
 * lock, re-reads and re-registers only the LiveData whose bits are set, and updates only the
 * matching views. Bit 0x80 marks a model change and 0x100 a full refresh, and every mask includes
 * both.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ui.main.topnavhome.ProgramHolderViewModel;

public class ProgramViewHolder1BindingImpl extends ProgramViewHolder1Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // placeHolderImage and homeInOut are found by id into slots 7 and 8. Both are exposed as
        // fields, but no expression in this class updates them.
        sViewsWithIds.put(R.id.placeHolderImage, 7);
        sViewsWithIds.put(R.id.homeInOut, 8);
    }

    public ProgramViewHolder1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the seven tagged views in 0 to 6 plus the two views found only by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ProgramViewHolder1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 observation slots, one per LiveData, numbered 0 to 6 as in onFieldChange. The casts
        // reorder slots into the base constructor's parameter order; for example, slot 8 becomes
        // homeInOut and slot 4 becomes text.
        super(bindingComponent, root, 7
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Only the seven tagged views have their tags cleared; the two views found by id are left
        // alone.
        this.image.setTag(null);
        this.placeHolderText.setTag(null);
        this.playIcon.setTag(null);
        this.programHolder.setTag(null);
        this.progressBar.setTag(null);
        this.subtext.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // Must follow the field setup so that the first pass binds every view from the model.
        invalidateAll();
    }

    /**
     * Sets the flags to 0x100 alone. Every mask in executeBindings contains 0x100, so the next
     * pass re-reads every LiveData and updates every bound view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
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

    /**
     * Handles only variable id 26, the id also sent by notifyPropertyChanged in setViewModel.
     * Other ids return false, and a non-ProgramHolderViewModel value throws ClassCastException at
     * the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            setViewModel((ProgramHolderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x80 makes every branch run, so swapping models re-reads each LiveData and moves each
     * observation slot onto the new model's LiveData. With a null model, the texts, the image URL,
     * the progress pair and both visibility flags are all passed as null.
     */
    public void setViewModel(@Nullable ProgramHolderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * Maps each slot to a bit: 0 miniTitle 0x1, 1 progress 0x2, 2 imageUrl 0x4, 3 progressVisible
     * 0x8, 4 title 0x10, 5 playButtonVisible 0x20, 6 miniSubTitle 0x40. Any other slot returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMiniTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelProgress((androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Integer, java.lang.Integer>>) object, fieldId);
            case 2 :
                return onChangeViewModelImageUrl((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelProgressVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelPlayButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelMiniSubTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId other than 0 is ignored. On 0 the bit is set and true is returned so that the base
     * binding schedules a rebind; the remaining handlers differ only in their bit.
     */
    private boolean onChangeViewModelMiniTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMiniTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgress(androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Integer, java.lang.Integer>> ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageUrl(androidx.lifecycle.LiveData<java.lang.String> ViewModelImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelProgressVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPlayButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMiniSubTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelMiniSubTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: if only the progress LiveData changes, dirtyFlags is 0x2 and of all the masks only
     * 0x182 matches. Progress is re-read and setProgress runs, while text, image and visibility
     * stay as they are.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting under the lock means bits set by a callback during this pass survive for
            // the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelMiniSubTitleGet = null;
        java.lang.Boolean viewModelPlayButtonVisibleGet = null;
        java.lang.String viewModelMiniTitleGet = null;
        kotlin.Pair<java.lang.Integer, java.lang.Integer> viewModelProgressGet = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMiniSubTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMiniTitle = null;
        androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Integer, java.lang.Integer>> viewModelProgress = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelImageUrl = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelProgressVisible = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        java.lang.Boolean viewModelProgressVisibleGet = null;
        java.lang.String viewModelImageUrlGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPlayButtonVisible = null;
        ProgramHolderViewModel viewModel = mViewModel;

        // 0x1ff covers all nine bits in use; with none set, no LiveData is read.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is miniTitle's bit 0x1 plus the model bit 0x80 and the full-refresh bit 0x100.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.miniTitle
                        viewModelMiniTitle = viewModel.getMiniTitle();
                    }
                    // Runs even with a null value, so the slot drops the previous model's LiveData
                    // when the model is cleared or replaced.
                    updateLiveDataRegistration(0, viewModelMiniTitle);


                    if (viewModelMiniTitle != null) {
                        // read viewModel.miniTitle.getValue()
                        viewModelMiniTitleGet = viewModelMiniTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.getProgress();
                    }
                    updateLiveDataRegistration(1, viewModelProgress);


                    if (viewModelProgress != null) {
                        // read viewModel.progress.getValue()
                        viewModelProgressGet = viewModelProgress.getValue();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.getImageUrl();
                    }
                    updateLiveDataRegistration(2, viewModelImageUrl);


                    if (viewModelImageUrl != null) {
                        // read viewModel.imageUrl.getValue()
                        viewModelImageUrlGet = viewModelImageUrl.getValue();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressVisible
                        viewModelProgressVisible = viewModel.getProgressVisible();
                    }
                    updateLiveDataRegistration(3, viewModelProgressVisible);


                    if (viewModelProgressVisible != null) {
                        // read viewModel.progressVisible.getValue()
                        viewModelProgressVisibleGet = viewModelProgressVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(4, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGet = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playButtonVisible
                        viewModelPlayButtonVisible = viewModel.getPlayButtonVisible();
                    }
                    updateLiveDataRegistration(5, viewModelPlayButtonVisible);


                    if (viewModelPlayButtonVisible != null) {
                        // read viewModel.playButtonVisible.getValue()
                        viewModelPlayButtonVisibleGet = viewModelPlayButtonVisible.getValue();
                    }
            }
            // 0x1c0 is the mini subtitle's bit 0x40 with the same two shared bits; every block
            // below follows this pattern.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.miniSubTitle
                        viewModelMiniSubTitle = viewModel.getMiniSubTitle();
                    }
                    updateLiveDataRegistration(6, viewModelMiniSubTitle);


                    if (viewModelMiniSubTitle != null) {
                        // read viewModel.miniSubTitle.getValue()
                        viewModelMiniSubTitleGet = viewModelMiniSubTitle.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x184L) != 0) {
            // The placeholder drawable is resolved from the image view's context on each pass and
            // handed over along with the URL, which may be null.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.loadImageWithPlaceholder(this.image, viewModelImageUrlGet, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.image.getContext(), R.drawable._placeholder_movie_2x3));
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // The title feeds placeHolderText, while the mini title feeds text below. The two are
            // tracked by separate bits, so either can change alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeHolderText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.playIcon, viewModelPlayButtonVisibleGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // progressBar is updated by two branches: its value from the progress pair here and
            // its visibility from progressVisible next. Each runs only under its own mask.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setProgress(this.progressBar, viewModelProgressGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.progressBar, viewModelProgressVisibleGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtext, viewModelMiniSubTitleGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // The value is null when the model or its miniTitle LiveData is null, and it is passed
            // to setText as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, viewModelMiniTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.miniTitle
        flag 1 (0x2L): viewModel.progress
        flag 2 (0x4L): viewModel.imageUrl
        flag 3 (0x8L): viewModel.progressVisible
        flag 4 (0x10L): viewModel.title
        flag 5 (0x20L): viewModel.playButtonVisible
        flag 6 (0x40L): viewModel.miniSubTitle
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
