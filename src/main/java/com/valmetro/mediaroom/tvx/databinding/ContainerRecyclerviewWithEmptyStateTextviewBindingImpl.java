/*
 * Binds a title, a description and two visibility flags to a layout that holds a list. Each of the
 * four values owns one dirty bit. executeBindings sets the container's visibility from visible,
 * the description text, a visibility for both title and description from isEmpty, and the title
 * text. Each update runs only when its value's bit or the full-refresh bit 0x10 is set.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

public class ContainerRecyclerviewWithEmptyStateTextviewBindingImpl extends ContainerRecyclerviewWithEmptyStateTextviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView is located by its id instead of by a binding tag. That puts it in slot
        // 3 of the four-slot array, and it is the one view the constructor does not retag.
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    @NonNull
    private final android.widget.TextView descriptionView;

    // biding flags
    private long mDirtyFlags = -1L;

    public ContainerRecyclerviewWithEmptyStateTextviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root layout, 1 the title, 2 the description view and 3 the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContainerRecyclerviewWithEmptyStateTextviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[2];
        this.descriptionView.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Unknown ids return false. Id 27 is unboxed to boolean, so passing null for it throws
        // NullPointerException.
        boolean variableSet = true;
        if (25 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setIsEmpty((java.lang.Boolean) variable);
        }
        else if (27 == variableId) {
            setVisible((boolean) variable);
        }
        else if (5 == variableId) {
            setDescription((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDescription(@Nullable String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setIsEmpty(@Nullable Boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setVisible(boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.Boolean isEmpty = mIsEmpty;
        // mVisible stays false until setVisible runs, so the first full pass after invalidateAll
        // passes false for the container.
        boolean visible = mVisible;
        java.lang.String description = mDescription;
        // Each mask is one value's bit ORed with 0x10. For example, setIsEmpty alone leaves the
        // flags at 0x2, which matches only 0x12 (0x2 & 0x14, 0x2 & 0x18 and 0x2 & 0x11 are all 0).
        // Only the two visibility calls below run.
        if ((dirtyFlags & 0x14L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.containerLayout, visible);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, description);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // Title and description receive the same isEmpty value in the same branch, so their
            // visibility is always updated together.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.descriptionView, isEmpty);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.title, isEmpty);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, title);
        }
    }
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): isEmpty
        flag 2 (0x4L): visible
        flag 3 (0x8L): description
        flag 4 (0x10L): null
    flag mapping end*/
}
