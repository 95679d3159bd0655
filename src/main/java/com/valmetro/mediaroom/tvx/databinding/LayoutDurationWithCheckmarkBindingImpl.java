/*
 * Writes the duration string into durationText and the watched flag into the check mark's
 * visibility, using a three-bit dirty word: 0x1 for duration, 0x2 for isWatched and 0x4 for a full
 * invalidate. Each setter, reached directly or through setVariable ids 6 and 13, stores its value,
 * sets its bit, notifies its property id and requests a rebind. executeBindings takes and clears
 * the word under the lock, then rewrites both views whenever any bit is set.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt;

public class LayoutDurationWithCheckmarkBindingImpl extends LayoutDurationWithCheckmarkBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id. Both have binding expressions, so mapBindings fills slots 1 and
        // 2 from their layout tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutDurationWithCheckmarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutDurationWithCheckmarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.checkMark.setTag(null);
        this.durationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone starts the first pass. That pass applies both values even if neither
                // was set, so both adapters then receive null.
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
        // An unknown id returns false. A value of the wrong type for id 6 or 13 throws at the
        // cast.
        if (6 == variableId) {
            setDuration((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setIsWatched((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDuration(@Nullable java.lang.String Duration) {
        this.mDuration = Duration;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setIsWatched(@Nullable java.lang.Boolean IsWatched) {
        this.mIsWatched = IsWatched;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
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
        // Taking and clearing the word under the setters' lock means a set that arrives afterwards
        // raises its bit again and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String duration = mDuration;
        java.lang.Boolean isWatched = mIsWatched;
        // 0x7 is the union of all three bits, so the two views are always updated together. For
        // example, setIsWatched alone leaves 0x2, and the pass still rewrites durationText with
        // the current duration.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, duration);
            // The Boolean, null included, goes unchanged to the project's setVisibility adapter,
            // which decides how each value maps to visibility.
            ViewBindingAdaptersKt.setVisibility(this.checkMark, isWatched);
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
