/*
 * Keeps the apply and cancel labels in step with a Strings object and routes clicks on the two
 * buttons to an ApplyCancelCallback. Setters record a dirty bit and request a rebind.
 * executeBindings copies and clears the bits, reads the apply and cancel KeyValue entries through
 * null checks, then sets listeners and labels as the bits require. Both buttons share one click
 * handler, which tells them apart by the source id each listener was built with.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ApplyCancelLayoutBindingImpl extends ApplyCancelLayoutBinding implements com.valmetro.mediaroom.tvx.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;

    public ApplyCancelLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three bound slots: slot 0 is the root ConstraintLayout, slot 1 is the apply
        // button and slot 2 is the cancel button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ApplyCancelLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.applyBtn.setTag(null);
        this.cancelBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback43 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 1);
        mCallback44 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 2);
        // The starting bit 0x4 lies within the 0x5 label mask. The first pass therefore installs
        // both listeners and also writes both labels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 24 maps to strings and id 4 to callback. Any other id returns false.
        if (24 == variableId) {
            setStrings((com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings) variable);
        }
        else if (4 == variableId) {
            setCallback((com.valmetro.mediaroom.tvx.ui.main.sortfilter.ApplyCancelCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStrings(@Nullable com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings Strings) {
        this.mStrings = Strings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.valmetro.mediaroom.tvx.ui.main.sortfilter.ApplyCancelCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x2 appears in no mask in executeBindings, so replacing the callback changes no
            // view. The click handler reads mCallback when the click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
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
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings strings = mStrings;
        java.lang.String stringsCancelGet = null;
        java.lang.String stringsApplyGet = null;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings.KeyValue stringsApply = null;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings.KeyValue stringsCancel = null;

        // Mask 0x5 combines the strings bit with full invalidation. Every read is guarded, so a
        // null Strings, a null KeyValue or a null get() result leaves that label value as null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (strings != null) {
                    // read strings.apply
                    stringsApply = strings.getApply();
                    // read strings.cancel
                    stringsCancel = strings.getCancel();
                }


                if (stringsApply != null) {
                    // read strings.apply.get()
                    stringsApplyGet = stringsApply.get();
                }

                if (stringsCancel != null) {
                    // read strings.cancel.get()
                    stringsCancelGet = stringsCancel.get();
                }
        }
        // The listeners are fixed objects created in the constructor, so they are attached only on
        // full invalidation and never replaced afterwards.
        if ((dirtyFlags & 0x4L) != 0) {

            this.applyBtn.setOnClickListener(mCallback43);
            this.cancelBtn.setOnClickListener(mCallback44);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // If strings is null, both buttons receive a null label. A later setStrings sets 0x1
            // and rewrites both labels together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.applyBtn, stringsApplyGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelBtn, stringsCancelGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback
        com.valmetro.mediaroom.tvx.ui.main.sortfilter.ApplyCancelCallback callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        // sourceId 1 calls onApply and sourceId 2 calls onCancel. Any other id does nothing, and
        // both cases ignore the click when the callback is null.
        switch(sourceId) {
            case 1: {
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {




                    callback.onApply();
                }
                break;
            }
            case 2: {
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {




                    callback.onCancel();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): strings
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
    flag mapping end*/
}
