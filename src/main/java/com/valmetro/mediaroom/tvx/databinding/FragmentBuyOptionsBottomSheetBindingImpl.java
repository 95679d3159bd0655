/*
 * Binds the buy options bottom sheet: it sets the cancel and title texts from a Strings object,
 * plugs an adapter into the list and routes a cancel tap to the handler's dismiss(). Each setter
 * stores its value, sets one dirty bit and requests a rebind. executeBindings then updates only
 * the views whose masks intersect the set bits. The handler is read when a tap happens, so its bit
 * causes no view work. The dirty-flag long, guarded by synchronizing on this, is shared between
 * the setters and executeBindings.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

public class FragmentBuyOptionsBottomSheetBindingImpl extends FragmentBuyOptionsBottomSheetBinding implements com.valmetro.mediaroom.tvx.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The separator has no binding expression, so it is found by id and placed in slot 4.
        sViewsWithIds.put(R.id.separator1, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback17;

    public FragmentBuyOptionsBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 to 3 are the bound views and 4 is the separator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentBuyOptionsBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must follow the base constructor's parameters: the cancel button is slot 3,
        // the list is slot 2 and the title is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            );
        this.cancelBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.selectSeasonText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit, and it alone satisfies the text mask 0xc, the
                // listener mask 0x8 and the adapter mask 0xa.
                mDirtyFlags = 0x8L;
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
        // 9 is the handler id, 2 the adapter id and 24 the strings id; any other id returns false.
        if (9 == variableId) {
            setHandler((com.valmetro.mediaroom.tvx.ui.main.details.BuyOptionsBottomSheet) variable);
        }
        else if (2 == variableId) {
            setAdapter((com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter) variable);
        }
        else if (24 == variableId) {
            setStrings((com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.BuyOptionsBottomSheet Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setStrings(@Nullable com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings Strings) {
        this.mStrings = Strings;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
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
            // Clearing inside the lock lets a setter that runs mid-bind keep its bit for the next
            // pass.
            mDirtyFlags = 0;
        }
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter adapter = mAdapter;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings strings = mStrings;
        java.lang.String stringsCancelGet = null;
        java.lang.String stringsOrderOptionsGet = null;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings.KeyValue stringsCancel = null;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings.KeyValue stringsOrderOptions = null;

        // Example: setStrings alone leaves 0x4, and 0x4 & 0xc is nonzero, so both texts are
        // recomputed; 0x4 & 0xa is zero, so the adapter is not reset.
        if ((dirtyFlags & 0xcL) != 0) {



                // When Strings or either key is null, the text stays null and that null is still
                // passed to setText.
                if (strings != null) {
                    // read strings.cancel
                    stringsCancel = strings.getCancel();
                    // read strings.order_options
                    stringsOrderOptions = strings.getOrder_options();
                }


                if (stringsCancel != null) {
                    // read strings.cancel.get()
                    stringsCancelGet = stringsCancel.get();
                }
                if (stringsOrderOptions != null) {
                    // read strings.order_options.get()
                    stringsOrderOptionsGet = stringsOrderOptions.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelBtn, stringsCancelGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectSeasonText, stringsOrderOptionsGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The cancel listener is attached only on a full rebind.
            this.cancelBtn.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Runs when the adapter bit or the full-rebind bit is set; a null adapter is passed
            // through as it is.
            this.recyclerView.setAdapter(adapter);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // Handler != null
                boolean HandlerJavaLangObjectNull = false;
                // Handler
                com.valmetro.mediaroom.tvx.ui.main.details.BuyOptionsBottomSheet Handler = mHandler;



                // Reads a local copy, and a tap is ignored while no handler is set.
                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {


                    Handler.dismiss();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): adapter
        flag 2 (0x4L): strings
        flag 3 (0x8L): null
    flag mapping end*/
}
