/*
 * Binds the PIN entry dialog layout to a PinDialogViewModel and an EnterPinDialogFragment handler.
 * The constructor maps the inflated view tree into fields, builds five callback objects and marks
 * everything dirty. After that, setters and LiveData changes set bits in mDirtyFlags and request a
 * rebind, and executeBindings reads and clears those bits so it refreshes only the views whose
 * inputs changed. Seven view-model LiveData values are observed under local field ids 0 to 6 and
 * report back through onFieldChange. Text typed into the three PIN views is forwarded to the view
 * model, the cancel click goes to the handler, and the recover click runs the view model's recover
 * link action.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

/**
 * Implements both callback listener interfaces, so every UI event from the five callback objects
 * arrives in one of two methods, which switch on the source id.
 */
public class FragmentPinEnterDialogBindingImpl extends FragmentPinEnterDialogBinding implements com.valmetro.mediaroom.tvx.generated.callback.OnClickListener.Listener, com.valmetro.mediaroom.tvx.generated.callback.OnTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are registered here so mapBindings can
        // still place them, the separator at slot 10 and the barrier at slot 11 of the bindings
        // array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.separator, 10);
        sViewsWithIds.put(R.id.barrier, 11);
    }
    // views
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView6;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback49;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback47;
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback48;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback46;

    /**
     * mapBindings walks root and fills a 12-slot array: views carrying binding tags land at their
     * own indices, and the two id-only views land at 10 and 11 as sViewsWithIds says.
     */
    public FragmentPinEnterDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentPinEnterDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the count of observable local fields and matches cases 0 to 6 in onFieldChange;
        // slot 0 is the root ConstraintLayout, and slot 6 is skipped here because it is held in
        // mboundView6.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (com.chaos.view.PinView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.chaos.view.PinView) bindings[4]
            , (android.view.View) bindings[10]
            , (com.chaos.view.PinView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Tags used while mapping are cleared once each view has been captured in a field.
        this.cancelBtn.setTag(null);
        this.descriptionText.setTag(null);
        this.firstPinView.setTag(null);
        this.fragPinEnterCreate.setTag(null);
        this.mboundView6 = (androidx.core.widget.ContentLoadingProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.pinDontMatchText.setTag(null);
        this.recoverYourPin.setTag(null);
        this.secondPinView.setTag(null);
        this.thirdPinView.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 4);
        // The numbers given to the callbacks match the sourceId cases in the two dispatch methods:
        // 1, 2 and 3 are the third, second and first PIN watchers, 4 is the recover click and 5 is
        // the cancel click.
        mCallback47 = new com.valmetro.mediaroom.tvx.generated.callback.OnTextChanged(this, 2);
        mCallback50 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 5);
        mCallback48 = new com.valmetro.mediaroom.tvx.generated.callback.OnTextChanged(this, 3);
        mCallback46 = new com.valmetro.mediaroom.tvx.generated.callback.OnTextChanged(this, 1);
        // Runs last so that the first executeBindings sees flag 0x200, then installs the listeners
        // and reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing. Every mask tested in executeBindings includes 0x200,
                // so this one bit is enough to reread all values and refresh every view.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the handler bit 0x80, even though that bit alone
            // updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for ids this layout does not declare, so the caller can tell that the variable
     * was ignored. Id 9 is the handler and id 26 is the view model, the same ids each setter
     * passes to notifyPropertyChanged.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setHandler((com.valmetro.mediaroom.tvx.ui.main.pinmanagement.EnterPinDialogFragment) variable);
        }
        else if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.pinmanagement.PinDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x80 is in none of the masks tested by executeBindings. A new handler therefore changes
     * no view, and _internalCallbackOnClick reads mHandler again on each click.
     */
    public void setHandler(@Nullable com.valmetro.mediaroom.tvx.ui.main.pinmanagement.EnterPinDialogFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Bit 0x100 is in every read mask, so a new view model causes every value to be reread and
     * each LiveData registration to move to the new instance's LiveData.
     */
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.pinmanagement.PinDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * localFieldId is the id that executeBindings gave each LiveData in
     * updateLiveDataRegistration, so case 0 is pin2Visibility and case 6 is loadingState; an
     * unknown id returns false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPin2Visibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelDialogTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPin3Visibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPin1Visibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelPinMismatch((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelDescriptionText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelLoadingState((androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiState>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the bit and returns true; any other fieldId leaves the flags untouched
     * and returns false. The six handlers below follow the same pattern, each with its own bit,
     * 0x2 through 0x40.
     */
    private boolean onChangeViewModelPin2Visibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPin2Visibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDialogTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDialogTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPin3Visibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPin3Visibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPin1Visibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPin1Visibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPinMismatch(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPinMismatch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescriptionText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDescriptionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingState(androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiState> ViewModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and clears them under the lock, so a change that arrives while views
        // are updating sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mViewModel once so that the whole pass uses one instance even if setViewModel runs
        // concurrently. When it is null every value below stays null or false, so for example the
        // recover link ends up GONE.
        com.valmetro.mediaroom.tvx.ui.main.pinmanagement.PinDialogViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPin2Visibility = null;
        java.lang.Boolean viewModelPin2VisibilityGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDialogTitle = null;
        java.lang.String viewModelDialogTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPin3Visibility = null;
        java.lang.Boolean viewModelPin3VisibilityGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPin1Visibility = null;
        java.lang.Boolean viewModelPin1VisibilityGetValue = null;
        java.lang.String viewModelCancelText = null;
        boolean viewModelShowRecoverPin = false;
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.WebLink viewModelRecoverPinUrl = null;
        java.lang.String viewModelRecoverPinUrlTitle = null;
        int viewModelShowRecoverPinViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPinMismatch = null;
        java.lang.String viewModelPinMismatchGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDescriptionText = null;
        java.lang.String viewModelDescriptionTextGetValue = null;
        androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiState> viewModelLoadingState = null;
        com.valmetro.mediaroom.tvx.ui.main.UiState viewModelLoadingStateGetValue = null;

        // 0x37f is 0x200, 0x100 and the seven LiveData bits 0x1 to 0x40. A handler-only change,
        // 0x80, skips every read.
        if ((dirtyFlags & 0x37fL) != 0) {


            // 0x301 is the full-invalidate bit, the view-model bit and pin2Visibility's own bit
            // 0x1. Pin 2 visibility is reread only when one of those three is set.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pin2Visibility
                        viewModelPin2Visibility = viewModel.getPin2Visibility();
                    }
                    // Links local field 0 to this LiveData, so its later changes arrive at
                    // onFieldChange case 0 and set bit 0x1.
                    updateLiveDataRegistration(0, viewModelPin2Visibility);


                    // A missing LiveData leaves the value null, and null is what the visibility
                    // adapter then receives.
                    if (viewModelPin2Visibility != null) {
                        // read viewModel.pin2Visibility.getValue()
                        viewModelPin2VisibilityGetValue = viewModelPin2Visibility.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.dialogTitle
                        viewModelDialogTitle = viewModel.getDialogTitle();
                    }
                    updateLiveDataRegistration(1, viewModelDialogTitle);


                    if (viewModelDialogTitle != null) {
                        // read viewModel.dialogTitle.getValue()
                        viewModelDialogTitleGetValue = viewModelDialogTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pin3Visibility
                        viewModelPin3Visibility = viewModel.getPin3Visibility();
                    }
                    updateLiveDataRegistration(2, viewModelPin3Visibility);


                    if (viewModelPin3Visibility != null) {
                        // read viewModel.pin3Visibility.getValue()
                        viewModelPin3VisibilityGetValue = viewModelPin3Visibility.getValue();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pin1Visibility
                        viewModelPin1Visibility = viewModel.getPin1Visibility();
                    }
                    updateLiveDataRegistration(3, viewModelPin1Visibility);


                    if (viewModelPin1Visibility != null) {
                        // read viewModel.pin1Visibility.getValue()
                        viewModelPin1VisibilityGetValue = viewModelPin1Visibility.getValue();
                    }
            }
            // These three getters return plain values that are not observed, so they refresh only
            // when the view model is replaced or everything is invalidated, never on their own.
            if ((dirtyFlags & 0x300L) != 0) {

                if (viewModel != null) {
                    // read viewModel.cancelText
                    viewModelCancelText = viewModel.getCancelText();
                    // read viewModel.showRecoverPin
                    viewModelShowRecoverPin = viewModel.getShowRecoverPin();
                    // read viewModel.recoverPinUrl
                    viewModelRecoverPinUrl = viewModel.getRecoverPinUrl();
                }
                if ((dirtyFlags & 0x300L) != 0) {
                    if (viewModelShowRecoverPin) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read viewModel.showRecoverPin ? View.VISIBLE : View.GONE
                    viewModelShowRecoverPinViewVISIBLEViewGONE = ((viewModelShowRecoverPin) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // Without a recover link the title stays null, but visibility is still decided
                    // by showRecoverPin alone.
                    if (viewModelRecoverPinUrl != null) {
                        // read viewModel.recoverPinUrl.title
                        viewModelRecoverPinUrlTitle = viewModelRecoverPinUrl.getTitle();
                    }

            }


            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pinMismatch
                        viewModelPinMismatch = viewModel.getPinMismatch();
                    }
                    updateLiveDataRegistration(4, viewModelPinMismatch);


                    if (viewModelPinMismatch != null) {
                        // read viewModel.pinMismatch.getValue()
                        viewModelPinMismatchGetValue = viewModelPinMismatch.getValue();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionText
                        viewModelDescriptionText = viewModel.getDescriptionText();
                    }
                    updateLiveDataRegistration(5, viewModelDescriptionText);


                    if (viewModelDescriptionText != null) {
                        // read viewModel.descriptionText.getValue()
                        viewModelDescriptionTextGetValue = viewModelDescriptionText.getValue();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingState
                        viewModelLoadingState = viewModel.getLoadingState();
                    }
                    updateLiveDataRegistration(6, viewModelLoadingState);


                    if (viewModelLoadingState != null) {
                        // read viewModel.loadingState.getValue()
                        viewModelLoadingStateGetValue = viewModelLoadingState.getValue();
                    }
            }
        }
        // The callback objects are final and never change, so they are attached only on the full
        // invalidation that the constructor triggers and are not attached again afterwards.
        if ((dirtyFlags & 0x200L) != 0) {

            this.cancelBtn.setOnClickListener(mCallback50);
            // firstPinView gets mCallback48, whose source id is 3, which
            // _internalCallbackOnTextChanged routes to onFirstPinEntered.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstPinView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback48, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.recoverYourPin.setOnClickListener(mCallback49);
            // secondPinView gets source id 2 and thirdPinView gets source id 1; the ids do not
            // follow the order of the views.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondPinView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback47, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.thirdPinView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback46, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        // Each view update below uses the same mask as the read that produced its value, so a view
        // is written only in passes where that value was recomputed.
        if ((dirtyFlags & 0x300L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelBtn, viewModelCancelText);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textWithPaintFlags(this.recoverYourPin, viewModelRecoverPinUrlTitle);
            this.recoverYourPin.setVisibility(viewModelShowRecoverPinViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // Receives null when either the view model or its descriptionText LiveData is missing.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.descriptionText, viewModelDescriptionTextGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.firstPinView, viewModelPin1VisibilityGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setStateVisibility(this.mboundView6, viewModelLoadingStateGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.pinDontMatchText, viewModelPinMismatchGetValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.secondPinView, viewModelPin2VisibilityGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.thirdPinView, viewModelPin3VisibilityGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelDialogTitleGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // viewModel
        com.valmetro.mediaroom.tvx.ui.main.pinmanagement.PinDialogViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Only the typed text is passed on; the start, before and count arguments are dropped.
        // Text typed before a view model is set is ignored.
        switch(sourceId) {
            // Source id 2 is the second PIN view's watcher.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSecondPinEntered(callbackArg_0);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onFirstPinEntered(callbackArg_0);
                }
                break;
            }
            // Source id 1 is the third PIN view's watcher, not the first.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onThirdPinEntered(callbackArg_0);
                }
                break;
            }
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.valmetro.mediaroom.tvx.ui.main.pinmanagement.EnterPinDialogFragment handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // viewModel
        com.valmetro.mediaroom.tvx.ui.main.pinmanagement.PinDialogViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mHandler and mViewModel were copied to locals above, so a setter running concurrently
        // cannot swap either one between its null check and its use.
        switch(sourceId) {
            case 5: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onCancelClicked();
                }
                break;
            }
            // Walks viewModel, then recoverPinUrl, then action, and does nothing if any of them is
            // null. The link is looked up again on each click, not taken from the last bind.
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // read viewModel.recoverPinUrl
                    com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.WebLink viewModelRecoverPinUrl = viewModel.getRecoverPinUrl();
                    if (viewModelRecoverPinUrl != null) {
                        // read viewModel.recoverPinUrl.action
                        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelRecoverPinUrlAction = viewModelRecoverPinUrl.getAction();
                        if (viewModelRecoverPinUrlAction != null) {


                            viewModelRecoverPinUrlAction.invoke();
                        }
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pin2Visibility
        flag 1 (0x2L): viewModel.dialogTitle
        flag 2 (0x4L): viewModel.pin3Visibility
        flag 3 (0x8L): viewModel.pin1Visibility
        flag 4 (0x10L): viewModel.pinMismatch
        flag 5 (0x20L): viewModel.descriptionText
        flag 6 (0x40L): viewModel.loadingState
        flag 7 (0x80L): handler
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
        flag 10 (0x400L): viewModel.showRecoverPin ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.showRecoverPin ? View.VISIBLE : View.GONE
    flag mapping end*/
}
