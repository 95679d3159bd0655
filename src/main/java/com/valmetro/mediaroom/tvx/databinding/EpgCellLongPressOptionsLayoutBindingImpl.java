/*
 * Fills the EPG long-press dialog from a view model. Setting the view model marks a dirty bit, and
 * the scheduled pass walks from the view model to its program and then to the program's metadata.
 * It pushes the long description, picture URL and title into the views. The handler is stored but
 * feeds no expression, so setting it changes no flags. A single locked dirty-bit field is shared
 * by the setters, invalidateAll, hasPendingBindings and executeBindings.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;

public class EpgCellLongPressOptionsLayoutBindingImpl extends EpgCellLongPressOptionsLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 8 are found by resource id. Slots 0 to 3 (the root scroll view, image, title
        // and description) hold the views with bound expressions and are located by binding tag in
        // the nine-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.startGuideLine, 4);
        sViewsWithIds.put(R.id.endGuideLine, 5);
        sViewsWithIds.put(R.id.divider1, 6);
        sViewsWithIds.put(R.id.actionButtonsFragment, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public EpgCellLongPressOptionsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private EpgCellLongPressOptionsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order; for example, the fragment container comes first
        // in the argument list but lives in slot 7.
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared here on the four tag-mapped views only.
        this.description.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 forces a full rebind and is part of the 0x6 mask, so the first pass runs
                // even before a view model is set.
                mDirtyFlags = 0x4L;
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
        // 26: viewModel, 9: handler
        if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.epg.EpgDialogViewModel) variable);
        }
        else if (9 == variableId) {
            setHandler((com.valmetro.mediaroom.tvx.ui.main.epg.EpgLongPressDialogFragment) variable);
        }
        else {
            // Ids other than 26 and 9 return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.epg.EpgDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model dirty. Because 0x2 & 0x6 is non-zero, the next pass
            // rereads the program metadata.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.valmetro.mediaroom.tvx.ui.main.epg.EpgLongPressDialogFragment Handler) {
        // This setter marks no dirty bit and requests no rebind: bit 0x1 is not set here, and no
        // binding reads the handler.
        this.mHandler = Handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so there is nothing to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a setter that races with this pass
        // re-marks the flags for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelProgramMetadataLongDescription = null;
        java.lang.String viewModelProgramMetadataPictureUrl = null;
        com.valmetro.mediaroom.tvx.sdk.data.entity.Container viewModelProgram = null;
        com.valmetro.mediaroom.tvx.ui.main.epg.EpgDialogViewModel viewModel = mViewModel;
        java.lang.String viewModelProgramMetadataTitle = null;
        com.valmetro.mediaroom.tvx.sdk.data.entity.Metadata viewModelProgramMetadata = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // Each step is null-checked. A null view model, program or metadata leaves all
                // three strings null, and the views then receive null.
                if (viewModel != null) {
                    // read viewModel.program
                    viewModelProgram = viewModel.getProgram();
                }


                if (viewModelProgram != null) {
                    // read viewModel.program.metadata
                    viewModelProgramMetadata = viewModelProgram.getMetadata();
                }


                if (viewModelProgramMetadata != null) {
                    // read viewModel.program.metadata.longDescription
                    viewModelProgramMetadataLongDescription = viewModelProgramMetadata.getLongDescription();
                    // read viewModel.program.metadata.pictureUrl
                    viewModelProgramMetadataPictureUrl = viewModelProgramMetadata.getPictureUrl();
                    // read viewModel.program.metadata.title
                    viewModelProgramMetadataTitle = viewModelProgramMetadata.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelProgramMetadataLongDescription);
            // The placeholder drawable is resolved from the image view's context on every pass and
            // handed to the image adapter along with the URL, which may be null.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.loadImageWithPlaceholder(this.image, viewModelProgramMetadataPictureUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.image.getContext(), R.drawable._placeholder_tv_16x9));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelProgramMetadataTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
