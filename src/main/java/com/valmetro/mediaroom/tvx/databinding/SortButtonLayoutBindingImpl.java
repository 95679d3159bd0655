/*
 * Implements the sort button binding on a single ImageView root. Its tint follows mSortApplied,
 * and a click on it is forwarded to the SortCallback. Each setter stores its value, ORs in a dirty
 * bit (0x1 for callback, 0x2 for sortApplied; 0x4 is the full invalidate), notifies the property
 * id and requests a rebind. executeBindings later takes and clears the bits under the lock and
 * applies them to the view. Clicks reach _internalCallbackOnClick through a generated
 * OnClickListener created with source id 1.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt;
import com.valmetro.mediaroom.tvx.generated.callback.OnClickListener;

public class SortButtonLayoutBindingImpl extends SortButtonLayoutBinding  implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The layout has no includes and no child views with ids; only the root is mapped.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public SortButtonLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of mapped views, which here is just the root ImageView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SortButtonLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.ImageView) bindings[0];
        // Clears the tag the layout put on the view, leaving it free for other use.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Sets 0x4 so that the first executeBindings sets both the tint and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: a full rebind already covers any bits pending from the
                // setters.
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
        // Both ids are the same ones the setters pass to notifyPropertyChanged. Any other id
        // returns false, which tells the caller that the variable does not belong to this layout.
        if (4 == variableId) {
            setCallback((com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortCallback) variable);
        }
        else if (23 == variableId) {
            setSortApplied((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortCallback Callback) {
        // The field is written before the dirty bit, so a rebind triggered by the bit sees the new
        // callback.
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setSortApplied(@Nullable java.lang.Boolean SortApplied) {
        this.mSortApplied = SortApplied;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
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
        synchronized(this) {
            // Snapshots and clears the bits together, so a setter called during this pass sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortCallback callback = mCallback;
        java.lang.Boolean sortApplied = mSortApplied;
        // Any of the three bits (0x7) recomputes the tint, even when only the callback changed.
        if ((dirtyFlags & 0x7L) != 0) {
            // Null unboxes to false. For example, setSortApplied(true) sets 0x2 and the icon turns
            // green, while setSortApplied(null) turns it white.
            boolean applied = androidx.databinding.ViewDataBinding.safeUnbox(sortApplied);
            int tint = applied ? getColorFromResource(this.mboundView0, R.color.valmetro_green_57) : getColorFromResource(this.mboundView0, R.color.valmetro_white_ff);
            ViewBindingAdaptersKt.setImageTint(this.mboundView0, tint);
        }
        // The listeners are set once per full invalidate; each reads the variables when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // With no callback set, a click does nothing.
                if (mCallback != null) {
                    mCallback.onSort();
                }
                break;
            }
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x4.
     * hasPendingBindings reports true until the first executeBindings runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
