/*
 * Binds four LiveData values of SettingsViewModel to the text and visibility of the login/logout
 * and edit-profile buttons, for the layout whose root is a NestedScrollView. One long,
 * mDirtyFlags, records what changed. setViewModel, invalidateAll and LiveData callbacks routed
 * through onFieldChange set bits in it under the object lock and request a rebind. executeBindings
 * later takes and clears the bits, re-reads and re-observes only the affected values, and pushes
 * them into the views. A new view model or a full invalidation marks every binding dirty.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;

public class FragmentBottomNavSettingsBindingImpl extends FragmentBottomNavSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    public FragmentBottomNavSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 5 views: index 0 is the root scroll view, 1 the login/logout button, 2 the
        // edit-profile button, 3 the logo and 4 the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentBottomNavSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData slots (ids 0 to 3) used by
        // updateLiveDataRegistration and onFieldChange; this layout has no second fragment
        // container, so null is passed for it.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , null
            );
        // Clears the tags that marked these views for mapping, now that the views are held in
        // fields.
        this.editProfileBtn.setTag(null);
        this.loginLogoutBtn.setTag(null);
        this.nestedScrollView.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Must run last: the field initializer set every bit, and this narrows the flags to the
        // invalidate-all bit and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because bit 0x20 is in every mask tested
                // in executeBindings, so 0x20 alone refreshes all four values.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one raised by a LiveData change that has
            // not been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 is the only variable id this binding accepts; any other id returns false and leaves
        // the binding unchanged.
        if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only bit 0x10 is set, yet every per-value mask includes it, so the next pass re-reads all
     * four LiveData from the new model and re-registers their slots.
     */
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.settings.SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 login text, 1
        // edit-profile text, 2 login visibility, 3 edit-profile visibility; any other slot reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoginText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEditProfileText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLoginVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelEditProfileVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoginText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLoginText, int fieldId) {
        // Only fieldId 0 raises bit 0x1; a true result tells the base class the views are
        // affected, and the next pass refreshes just the login/logout text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditProfileText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEditProfileText, int fieldId) {
        // Same pattern with bit 0x2, which only the edit-profile text step tests.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLoginVisibility, int fieldId) {
        // Same pattern with bit 0x4, used only by the login/logout visibility step.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditProfileVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelEditProfileVisibility, int fieldId) {
        // Same pattern with bit 0x8, used only by the edit-profile visibility step.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so that a change arriving while views are being
            // updated sets a fresh bit and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLoginTextGetValue = null;
        java.lang.String viewModelEditProfileTextGetValue = null;
        // With no model or a null Integer these stay 0, which safeUnbox also returns for null; 0
        // is View.VISIBLE, so the button is shown.
        int viewModelLoginVisibilityGetValue = 0;
        int viewModelEditProfileVisibilityGetValue = 0;
        com.valmetro.mediaroom.tvx.ui.main.settings.SettingsViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is invalidate all (0x20), viewModel (0x10) and loginText (0x1). Example: a
            // loginText change leaves dirtyFlags at 0x1; 0x1 & 0x31 is nonzero, so the login text
            // is re-read, while 0x1 & 0x32 is 0, so the edit-profile text is skipped.
            if ((dirtyFlags & 0x31L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelLoginText = null;
                if (viewModel != null) {
                    // read viewModel.loginText
                    viewModelLoginText = viewModel.getLoginText();
                }
                // Re-registered on every pass through this branch so slot 0 follows the LiveData
                // of the current model; with no model, null is passed.
                updateLiveDataRegistration(0, viewModelLoginText);

                if (viewModelLoginText != null) {
                    // read viewModel.loginText.getValue()
                    viewModelLoginTextGetValue = viewModelLoginText.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelEditProfileText = null;
                if (viewModel != null) {
                    // read viewModel.editProfileText
                    viewModelEditProfileText = viewModel.getEditProfileText();
                }
                updateLiveDataRegistration(1, viewModelEditProfileText);

                if (viewModelEditProfileText != null) {
                    // read viewModel.editProfileText.getValue()
                    viewModelEditProfileTextGetValue = viewModelEditProfileText.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelLoginVisibility = null;
                if (viewModel != null) {
                    // read viewModel.loginVisibility
                    viewModelLoginVisibility = viewModel.getLoginVisibility();
                }
                updateLiveDataRegistration(2, viewModelLoginVisibility);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loginVisibility.getValue())
                viewModelLoginVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoginVisibility != null ? viewModelLoginVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelEditProfileVisibility = null;
                if (viewModel != null) {
                    // read viewModel.editProfileVisibility
                    viewModelEditProfileVisibility = viewModel.getEditProfileVisibility();
                }
                updateLiveDataRegistration(3, viewModelEditProfileVisibility);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.editProfileVisibility.getValue())
                viewModelEditProfileVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEditProfileVisibility != null ? viewModelEditProfileVisibility.getValue() : null);
            }
        }
        // Views are written only under the same masks used for reading, so a local default for a
        // value that was skipped never reaches a view.
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editProfileBtn, viewModelEditProfileTextGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.editProfileBtn.setVisibility(viewModelEditProfileVisibilityGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginLogoutBtn, viewModelLoginTextGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.loginLogoutBtn.setVisibility(viewModelLoginVisibilityGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loginText
        flag 1 (0x2L): viewModel.editProfileText
        flag 2 (0x4L): viewModel.loginVisibility
        flag 3 (0x8L): viewModel.editProfileVisibility
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
