/*
 * Binds a settings screen layout whose three clickable views forward taps to a
 * ForgotResetLinksFragment handler, and two of those taps also use an AppSettingsItem. The
 * constructor resolves the views from the inflated tree and creates three click callbacks numbered
 * 1 to 3. It then marks the binding dirty so that the first executeBindings pass attaches those
 * callbacks. setHandler and setAppSettingsItem only store the object and set a flag. The click
 * path reads the stored fields when a tap happens, so a handler or item set after binding is still
 * used. The dirty-flag long, guarded by synchronizing on this, is the state shared between the
 * setters and executeBindings.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

public class FragmentBottomNavSettingsLogin2BindingImpl extends FragmentBottomNavSettingsLogin2Binding implements com.valmetro.mediaroom.tvx.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have no binding expression are found by id and given slots 4 to 9, which
        // leaves slot 0 for the root and slots 1 to 3 for the views whose tags the constructor
        // clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.startGuideLine, 4);
        sViewsWithIds.put(R.id.endGuideLine, 5);
        sViewsWithIds.put(R.id.appBar, 6);
        sViewsWithIds.put(R.id.loginTitle, 7);
        sViewsWithIds.put(R.id.logo, 8);
        sViewsWithIds.put(R.id.infoText, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public FragmentBottomNavSettingsLogin2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 sizes the bindings array: slot 0 is the root, slots 1 to 3 are the bound
        // views and slots 4 to 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentBottomNavSettingsLogin2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing in this layout is observed; each slot is cast to
        // the view type the base constructor expects at that position.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[1]
            );
        // Tags used to locate bound views are cleared on the three clickable views and the root
        // before setRootTag links the root to this binding.
        this.albertaBCBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.quebecBtn.setTag(null);
        this.toolbarBackBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 3);
        mCallback14 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 1);
        mCallback15 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 2);
        // Must come after the callbacks are created, because the pending bind attaches them to the
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; only the 0x4 full-rebind bit does view work, since
                // handler and item changes need none.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 9 is the handler id and 3 the appSettingsItem id; any other id returns false to tell the
        // caller this layout does not use it.
        boolean variableSet = true;
        if (9 == variableId) {
            setHandler((com.valmetro.mediaroom.tvx.ui.main.settings.ForgotResetLinksFragment) variable);
        }
        else if (3 == variableId) {
            setAppSettingsItem((com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.AppSettingsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.valmetro.mediaroom.tvx.ui.main.settings.ForgotResetLinksFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 is in no executeBindings mask; the click path reads mHandler directly, so
            // the rebind request does no view work for it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setAppSettingsItem(@Nullable com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.AppSettingsItem AppSettingsItem) {
        this.mAppSettingsItem = AppSettingsItem;
        synchronized(this) {
            // Bit 0x2 likewise triggers no view update, because the item is read only at tap time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered for observation, so a field change never dirties this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter that runs during binding leaves its
            // bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Registered callbacks
        if ((dirtyFlags & 0x4L) != 0) {
            this.albertaBCBtn.setOnClickListener(mCallback15);
            this.quebecBtn.setOnClickListener(mCallback16);
            this.toolbarBackBtn.setOnClickListener(mCallback14);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies the fields into locals, so a setter on another thread cannot swap them
        // between the null check and the call.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // Handler != null
                boolean HandlerJavaLangObjectNull = false;
                // Handler
                com.valmetro.mediaroom.tvx.ui.main.settings.ForgotResetLinksFragment Handler = mHandler;
                // appSettingsItem != null
                boolean appSettingsItemJavaLangObjectNull = false;
                // appSettingsItem
                com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.AppSettingsItem appSettingsItem = mAppSettingsItem;



                HandlerJavaLangObjectNull = (Handler) != (null);
                appSettingsItemJavaLangObjectNull = (appSettingsItem) != (null);
                // The tap is ignored when either the handler or the item is null; for example, an
                // item set before any handler makes the button do nothing.
                if (HandlerJavaLangObjectNull) {
                    if (appSettingsItemJavaLangObjectNull) {

                        Handler.onActionButtonClicked(appSettingsItem.getFr());
                    }
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // Handler != null
                boolean HandlerJavaLangObjectNull = false;
                // Handler
                com.valmetro.mediaroom.tvx.ui.main.settings.ForgotResetLinksFragment Handler = mHandler;


                // The back tap needs only the handler, not the item.
                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {


                    Handler.backButtonClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // Handler != null
                boolean HandlerJavaLangObjectNull = false;
                // Handler
                com.valmetro.mediaroom.tvx.ui.main.settings.ForgotResetLinksFragment Handler = mHandler;
                // appSettingsItem != null
                boolean appSettingsItemJavaLangObjectNull = false;
                // appSettingsItem
                com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.AppSettingsItem appSettingsItem = mAppSettingsItem;



                HandlerJavaLangObjectNull = (Handler) != (null);
                appSettingsItemJavaLangObjectNull = (appSettingsItem) != (null);
                if (HandlerJavaLangObjectNull) {
                    if (appSettingsItemJavaLangObjectNull) {

                        // Works like case 3 but passes the item's getEn() value.
                        Handler.onActionButtonClicked(appSettingsItem.getEn());
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): appSettingsItem
        flag 2 (0x4L): null
    flag mapping end*/
}
