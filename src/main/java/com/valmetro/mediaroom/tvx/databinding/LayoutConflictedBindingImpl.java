/*
 * Binds the conflict text view to the recordingConflict variable through a two-bit dirty word: 0x1
 * marks a new string and 0x2 a full invalidate. A set, whether direct or through setVariable with
 * id 21, stores the value, sets 0x1, notifies property 21 and requests a rebind. executeBindings
 * then copies and clears the flags under the lock and writes the string into conflictText. The
 * icon has no expression and is only located by id.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;

public class LayoutConflictedBindingImpl extends LayoutConflictedBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the icon is looked up by id, in slot 2. conflictText has a binding expression, so
        // mapBindings finds it in slot 1 through its layout tag.
        sViewsWithIds.put(R.id.conflictIcon, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutConflictedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutConflictedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Both tagged views drop their layout tags once mapping is done. setRootTag then records
        // this binding on the root.
        this.conflictText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit. The first pass runs on it alone and still sets
                // the text, to null if no conflict string was set before.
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
        // Any other id returns false, which tells the caller this layout has no such variable. A
        // value for id 21 that is not a String fails at the cast.
        if (21 == variableId) {
            setRecordingConflict((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecordingConflict(@Nullable java.lang.String RecordingConflict) {
        this.mRecordingConflict = RecordingConflict;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the setters' lock means a set that lands after the clear
        // raises its bit again and requests another pass, so no update is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String recordingConflict = mRecordingConflict;
        // The mask 0x3 covers both bits. For example, 0x2 after construction or 0x1 after a set
        // both rewrite the text, and with neither bit set the text is left alone.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.conflictText, recordingConflict);
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
