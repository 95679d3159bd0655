/*
 * Binds the language-selection layout to a LanguageSettingsViewModel and a
 * LanguageSelectionFragment handler. setHandler and setViewModel store the variable, set a dirty
 * bit and request a rebind; onFieldChange sets a bit when the view model's adapter LiveData
 * changes. executeBindings takes and clears those bits under the instance lock, then reads only
 * the view-model values that the set bits affect and pushes them into the views. A click on the
 * apply button goes through mCallback1 to _internalCallbackOnClick, which reads the handler at
 * click time.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the callback Listener interface so that mCallback1 can route clicks back into
 * _internalCallbackOnClick together with its source id.
 */
public class FragmentLanguageSelectionBindingImpl extends FragmentLanguageSelectionBinding implements com.valmetro.mediaroom.tvx.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentLanguageSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves five binding slots. With no includes and no id map, the views are located by
        // their binding tags and fill indices 0 to 4 in the order that the private constructor
        // casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentLanguageSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields: only the adapter LiveData, local id 0, is
        // tracked.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags on the mapped views now that the references are captured.
        this.applyBtn.setTag(null);
        this.backBtn.setTag(null);
        this.recyclerView.setTag(null);
        this.rootView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to _internalCallbackOnClick, which has only this one callback and
        // so does not check the id.
        mCallback1 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x8 alone makes every block of executeBindings run,
                // because it falls in both 0xd and 0xc and it is the only bit that attaches the
                // click listener.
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
        // 9: handler, 26: viewModel
        if (9 == variableId) {
            setHandler((com.valmetro.mediaroom.tvx.ui.main.settings.LanguageSelectionFragment) variable);
        }
        else if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.settings.LanguageSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.valmetro.mediaroom.tvx.ui.main.settings.LanguageSelectionFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 matches none of the masks in executeBindings, so a new handler updates no
            // view; the handler is read only when the apply button is clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.settings.LanguageSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls in both 0xd and 0xc, so the next pass re-reads the adapter, the title
            // and the button text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is always the adapter LiveData registered in executeBindings, so
                // the cast matches that registration.
                return onChangeViewModelAdapter((androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.settings.SettingsRVAdapter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdapter(androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.settings.SettingsRVAdapter> ViewModelAdapter, int fieldId) {
        // 0 means every property changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets only 0x1. Since 0x1 & 0xd is nonzero but 0x1 & 0xc is zero, the next
                    // pass swaps the RecyclerView adapter without re-reading either text.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a change made while binding marks a
            // new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valmetro.mediaroom.tvx.ui.main.settings.SettingsRVAdapter viewModelAdapterGetValue = null;
        androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.settings.SettingsRVAdapter> viewModelAdapter = null;
        com.valmetro.mediaroom.tvx.ui.main.settings.LanguageSettingsViewModel viewModel = mViewModel;
        java.lang.String viewModelApplyButtonText = null;
        java.lang.String viewModelTitle = null;

        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                }
                // Moves the observer to the current adapter LiveData, or drops it when viewModel
                // is null, so that later value changes reach onChangeViewModelAdapter.
                updateLiveDataRegistration(0, viewModelAdapter);


                if (viewModelAdapter != null) {
                    // read viewModel.adapter.getValue()
                    viewModelAdapterGetValue = viewModelAdapter.getValue();
                }
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.title and viewModel.applyButtonText
                    viewModelTitle = viewModel.getTitle();
                    viewModelApplyButtonText = viewModel.getApplyButtonText();
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.applyBtn.setOnClickListener(mCallback1);
            // Runs only on a full invalidation and passes a null argument.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setTabletVisibility(this.backBtn, null);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.applyBtn, viewModelApplyButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null view model or a null LiveData value leaves the RecyclerView with a null
            // adapter.
            this.recyclerView.setAdapter(viewModelAdapterGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.valmetro.mediaroom.tvx.ui.main.settings.LanguageSelectionFragment handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            // A click that arrives while no handler is set does nothing.
            handler.actionButtonClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.adapter
        flag 1 (0x2L): handler
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
