/*
 * Binds a title model's two strings onto a constraint-layout header that holds a title text view
 * and a subtitle text view. Setting the model marks a dirty bit and asks the data-binding base to
 * schedule a rebind. The scheduled pass then takes and clears the dirty bits and pushes fresh text
 * to both views. The dirty-bit field is the only state shared by the setter, invalidateAll,
 * hasPendingBindings and executeBindings, and each access to it holds this object's lock.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt;

public class DetailsTitleLayoutBindingImpl extends DetailsTitleLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public DetailsTitleLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a three-slot array: slot 0 is the root layout,
        // 1 the title and 2 the subtitle. With no include or id tables, all three are located
        // through their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailsTitleLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the tags after mapping removes the binding markers from the views; setRootTag
        // then stores this binding on the root so it can be looked up from that view.
        this.mboundView0.setTag(null);
        this.subTitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 belongs to no variable and forces a full rebind. The 0x3 mask in
                // executeBindings includes it, so the first pass pushes text even before any model
                // is set.
                mDirtyFlags = 0x2L;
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
        // 18: model
        if (18 == variableId) {
            setModel((com.valmetro.mediaroom.tvx.ui.main.details.models.TitleModel) variable);
        }
        else {
            // Any id other than the model's returns false, so the caller learns this layout has no
            // such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.models.TitleModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 marks the model dirty. For example, after setModel the flags are 0x1, and
            // 0x1 & 0x3 is non-zero, so the next pass rereads both strings.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners for id 18 are notified before the rebind is scheduled.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the constructor passes a local field count of
        // 0, so there is nothing to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setter that runs during this
        // pass sets fresh bits and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTitle = null;
        java.lang.String modelSubTitle = null;
        com.valmetro.mediaroom.tvx.ui.main.details.models.TitleModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves both strings null, and those nulls are passed on to the
                // views unchanged.
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.subTitle
                    modelSubTitle = model.getSubTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdaptersKt.textOrHide(this.subTitle, modelSubTitle);
            TextViewBindingAdapter.setText(this.title, modelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
