/*
 * Performs the same four LiveData-to-button bindings as the other settings subclass, for a layout
 * whose root is a LinearLayout that also holds the scroll view, logo, list and a second fragment
 * container. setViewModel, invalidateAll and LiveData callbacks arriving through onFieldChange
 * raise bits in mDirtyFlags under the object lock and request a rebind. executeBindings then swaps
 * the bits out, re-reads and re-observes only the values whose bits are set, and writes them into
 * the two buttons.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;

public class FragmentBottomNavSettingsBindingSw600dpImpl extends FragmentBottomNavSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 3);
        sViewsWithIds.put(R.id.logo, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.settingsSecondFragment, 6);
    }
    /**
     * Holds the root LinearLayout, which is used in this class only to clear its mapping tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentBottomNavSettingsBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 7 views: 0 root layout, 1 login/logout button, 2 edit-profile button, 3 scroll
        // view, 4 logo, 5 list, 6 fragment container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentBottomNavSettingsBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices differ from the other subclass, so the casts must follow this layout's
        // mapping; the 4 still counts the observed LiveData slots 0 to 3.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.fragment.app.FragmentContainerView) bindings[6]
            );
        // Clears the mapping tags on the views that carry bindings and on the root, once they are
        // held in fields.
        this.editProfileBtn.setTag(null);
        this.loginLogoutBtn.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Placed after all fields are set because it overwrites the all-ones initial flags with
        // 0x20 and schedules the first pass, which reads mViewModel.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 by itself suffices since every mask in executeBindings includes it; any
                // bits already set are replaced, not kept.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, whether from setViewModel, invalidateAll or an unbound
            // LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 26 maps to setViewModel; every other id yields false so the caller
        // knows it was not applied.
        if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.settings.SettingsViewModel ViewModel) {
        // Stores the model before raising 0x10 so that a pass triggered by requestRebind sees the
        // new value; masks 0x31, 0x32, 0x34 and 0x38 all contain 0x10, so all four values are
        // refreshed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids here must match those passed to updateLiveDataRegistration in executeBindings;
        // a mismatch would mark the wrong view dirty.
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
        // Acts only on fieldId 0, raising bit 0x1 so the next pass re-reads the login text; other
        // field ids return false and change nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditProfileText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEditProfileText, int fieldId) {
        // Raises bit 0x2, which feeds only the edit-profile text update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLoginVisibility, int fieldId) {
        // Raises bit 0x4, which feeds only the login/logout visibility update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditProfileVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelEditProfileVisibility, int fieldId) {
        // Raises bit 0x8, which feeds only the edit-profile visibility update.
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
            // Taking and zeroing the flags in one locked step means bits set during this pass
            // survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLoginTextGetValue = null;
        java.lang.String viewModelEditProfileTextGetValue = null;
        int viewModelLoginVisibilityGetValue = 0;
        int viewModelEditProfileVisibilityGetValue = 0;
        // Read once into a local so that every step in this pass uses the same model even if
        // setViewModel runs meanwhile.
        com.valmetro.mediaroom.tvx.ui.main.settings.SettingsViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3fL) != 0) {
            // Example: right after construction dirtyFlags is 0x20; 0x20 & 0x31 is nonzero, so the
            // login text LiveData is fetched, observed in slot 0 and its current value read.
            if ((dirtyFlags & 0x31L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelLoginText = null;
                if (viewModel != null) {
                    // read viewModel.loginText
                    viewModelLoginText = viewModel.getLoginText();
                }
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
            // 0x34 is invalidate all, viewModel and loginVisibility; if the model or its value is
            // null, safeUnbox gives 0 and the button is made visible.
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
                // Keeps slot 3 pointed at the current model's LiveData so later changes reach
                // onChangeViewModelEditProfileVisibility.
                updateLiveDataRegistration(3, viewModelEditProfileVisibility);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.editProfileVisibility.getValue())
                viewModelEditProfileVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEditProfileVisibility != null ? viewModelEditProfileVisibility.getValue() : null);
            }
        }
        // Each view write repeats the mask of its read, so only values actually re-read are
        // written back to the views.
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
