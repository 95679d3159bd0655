/*
 * Binds an onboarding screen's views to an OnboardingViewModel. A ViewPager2 gets the model's
 * adapter and page-change callback, five indicator images get on/off drawables from five Boolean
 * LiveData values, and the fifth indicator's visibility follows isOptikBranding. Changes come in
 * through setViewModel or through LiveData callbacks that onFieldChange routes; each one sets a
 * bit in mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under
 * the object's lock, re-reads and re-registers only the model values whose bits are set, and
 * updates only the views those values feed.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

public class OnboardingFragmentBindingImpl extends OnboardingFragmentBinding  {

    /**
     * There are no included layouts, so mapBindings finds views only by their binding tags and by
     * the id table below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the page indicator container is found by resource id. It goes in slot 7 of the
        // bindings array, after the seven tagged views in slots 0 to 6.
        sViewsWithIds.put(R.id.pageIndicatorContainer, 7);
    }

    public OnboardingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 8 view slots. The private constructor then casts each slot
        // to its view type, in the parameter order the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private OnboardingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData observation slots, matching ids 0 to 5 in onFieldChange and
        // updateLiveDataRegistration. The container from slot 7 is passed on, but no binding
        // expression here updates it.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Clears the tags that mapBindings used to locate these views, so those markers do not
        // stay on the views.
        this.indicator1.setTag(null);
        this.indicator2.setTag(null);
        this.indicator3.setTag(null);
        this.indicator4.setTag(null);
        this.indicator5.setTag(null);
        this.onboardingContainer.setTag(null);
        this.onboardingViewPager.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Must come after all view fields are assigned: it marks everything dirty so that the
        // first executeBindings pass reads the whole model.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 0x80 instead of ORing it in. Every mask in executeBindings
     * includes 0x80, so one pass refreshes every view whatever bits were pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Any set bit, whether from invalidateAll, setViewModel or a LiveData change, means
     * executeBindings has work not yet applied.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 26, the same id that setViewModel reports through
     * notifyPropertyChanged. Any other id returns false and changes nothing, and a value of the
     * wrong type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.onboarding.OnboardingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x40, which every mask in executeBindings includes, so a new model makes every
     * value be re-read and every LiveData re-registered. With a null model, all read values stay
     * at their defaults: null Booleans, false branding, and null listener and adapter.
     */
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.onboarding.OnboardingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * Called when the LiveData observed in slot localFieldId changes. The slot picks the dirty
     * bit: 0 indicator3, 1 indicator2, 2 indicator5, 3 indicator4, 4 indicator1, 5 adapter. An
     * unknown slot returns false and sets nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIndicator3((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIndicator2((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIndicator5((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIndicator4((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIndicator1((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelAdapter((androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.settings.OnboardingViewPagerAdapter>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change. Returning true tells the base binding to schedule a
     * rebind, which then picks up bit 0x1; the other onChange handlers follow this pattern with
     * their own bits.
     */
    private boolean onChangeViewModelIndicator3(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIndicator3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIndicator2(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIndicator2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIndicator5(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIndicator5, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIndicator4(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIndicator4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIndicator1(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIndicator1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAdapter(androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.settings.OnboardingViewPagerAdapter> ViewModelAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works from a snapshot of the dirty bits, so a change that arrives mid-pass sets fresh bits
     * for the next pass and is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock pairs with the setters, which OR their bits in under the
            // same lock.
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIndicator3Get = null;
        com.valmetro.mediaroom.tvx.ui.main.settings.OnboardingViewPagerAdapter viewModelAdapterGet = null;
        com.valmetro.mediaroom.tvx.ui.main.onboarding.OnboardingViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIndicator2Get = null;
        androidx.lifecycle.MutableLiveData<com.valmetro.mediaroom.tvx.ui.main.settings.OnboardingViewPagerAdapter> viewModelAdapter = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIndicator3 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIndicator1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIndicator2 = null;
        boolean viewModelIsOptikBrandingGet = false;
        java.lang.Boolean viewModelIndicator1Get = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIndicator4 = null;
        java.lang.Boolean viewModelIndicator4Get = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIndicator5 = null;
        java.lang.Boolean viewModelIndicator5Get = null;
        androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback viewModelGetListener = null;

        // 0xff covers all eight bits in use; when none is set, nothing is read.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is indicator3's bit 0x1 plus the model bit 0x40 and the full-refresh bit 0x80.
            // Example: a change only to indicator2 leaves dirtyFlags at 0x2, so this block and
            // indicator3's image update are skipped and only the 0xc2 blocks run.
            if ((dirtyFlags & 0xc1L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.indicator3
                        viewModelIndicator3 = viewModel.getIndicator3();
                    }
                    // Runs even when the value read is null, so this slot stops observing the old
                    // model's LiveData when the model is cleared or replaced.
                    updateLiveDataRegistration(0, viewModelIndicator3);


                    if (viewModelIndicator3 != null) {
                        // read viewModel.indicator3.getValue()
                        viewModelIndicator3Get = viewModelIndicator3.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.indicator2
                        viewModelIndicator2 = viewModel.getIndicator2();
                    }
                    updateLiveDataRegistration(1, viewModelIndicator2);


                    if (viewModelIndicator2 != null) {
                        // read viewModel.indicator2.getValue()
                        viewModelIndicator2Get = viewModelIndicator2.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.indicator5
                        viewModelIndicator5 = viewModel.getIndicator5();
                    }
                    updateLiveDataRegistration(2, viewModelIndicator5);


                    if (viewModelIndicator5 != null) {
                        // read viewModel.indicator5.getValue()
                        viewModelIndicator5Get = viewModelIndicator5.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.indicator4
                        viewModelIndicator4 = viewModel.getIndicator4();
                    }
                    updateLiveDataRegistration(3, viewModelIndicator4);


                    if (viewModelIndicator4 != null) {
                        // read viewModel.indicator4.getValue()
                        viewModelIndicator4Get = viewModelIndicator4.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.indicator1
                        viewModelIndicator1 = viewModel.getIndicator1();
                    }
                    updateLiveDataRegistration(4, viewModelIndicator1);


                    if (viewModelIndicator1 != null) {
                        // read viewModel.indicator1.getValue()
                        viewModelIndicator1Get = viewModelIndicator1.getValue();
                    }
            }
            // 0xc0 contains no LiveData bit. Branding and the page-change listener are plain
            // reads, refreshed only when the model is set or everything is invalidated.
            if ((dirtyFlags & 0xc0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isOptikBranding
                        viewModelIsOptikBrandingGet = viewModel.isOptikBranding();
                    }


                    if (viewModel != null) {
                        // read viewModel.getListener()
                        viewModelGetListener = viewModel.getListener();
                    }
            }
            // 0xe0 adds the adapter LiveData's bit 0x20, so posting a new adapter re-reads it
            // without touching the indicators.
            if ((dirtyFlags & 0xe0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.getAdapter();
                    }
                    updateLiveDataRegistration(5, viewModelAdapter);


                    if (viewModelAdapter != null) {
                        // read viewModel.adapter.getValue()
                        viewModelAdapterGet = viewModelAdapter.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xd0L) != 0) {
            // Each indicator's drawables are looked up from its own context every time its branch
            // runs. The Boolean passed in is null when the model or its LiveData is null.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setImage(this.indicator1, viewModelIndicator1Get, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.indicator1.getContext(), R.drawable.circle_on), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.indicator1.getContext(), R.drawable.circle_off));
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setImage(this.indicator2, viewModelIndicator2Get, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.indicator2.getContext(), R.drawable.circle_on), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.indicator2.getContext(), R.drawable.circle_off));
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setImage(this.indicator3, viewModelIndicator3Get, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.indicator3.getContext(), R.drawable.circle_on), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.indicator3.getContext(), R.drawable.circle_off));
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setImage(this.indicator4, viewModelIndicator4Get, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.indicator4.getContext(), R.drawable.circle_on), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.indicator4.getContext(), R.drawable.circle_off));
        }
        // Uses the same 0xc0 condition as the reads above, so visibility and listener are
        // reapplied only on a model change or full refresh. With a null model they receive false
        // and null.
        if ((dirtyFlags & 0xc0L) != 0) {
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.indicator5, viewModelIsOptikBrandingGet);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setPageChangeListener(this.onboardingViewPager, viewModelGetListener);
        }
        // indicator5 is updated by two separate branches, visibility above and image here, each
        // under its own mask.
        if ((dirtyFlags & 0xc4L) != 0) {
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setImage(this.indicator5, viewModelIndicator5Get, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.indicator5.getContext(), R.drawable.circle_on), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.indicator5.getContext(), R.drawable.circle_off));
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // The adapter is passed even when it is null, as happens when the model or its
            // LiveData is null.
            this.onboardingViewPager.setAdapter(viewModelAdapterGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.indicator3
        flag 1 (0x2L): viewModel.indicator2
        flag 2 (0x4L): viewModel.indicator5
        flag 3 (0x8L): viewModel.indicator4
        flag 4 (0x10L): viewModel.indicator1
        flag 5 (0x20L): viewModel.adapter
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
