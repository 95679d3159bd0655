/*
 * Drives the purchase sheet from three variables tracked in a four-bit dirty word: 0x1 handler,
 * 0x2 model, 0x4 strings and 0x8 full invalidate. Each setter, directly or through setVariable ids
 * 9, 18 and 24, stores its value, sets its bit, notifies the property and requests a rebind.
 * executeBindings rebuilds all text and the image whenever any bit is set, but attaches the two
 * click listeners only on a full invalidate. Clicks return through _internalCallbackOnClick with
 * source id 1 for the action button and 2 for cancel, and go to whatever handler is current then.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt;
import com.valmetro.mediaroom.tvx.generated.callback.OnClickListener;

public class LayoutPurchaseRentBindingImpl extends LayoutPurchaseRentBinding  implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view below the root has a binding expression or a listener. So mapBindings fills
        // slots 1 to 8 from layout tags and needs no id table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public LayoutPurchaseRentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutPurchaseRentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.access.setTag(null);
        this.actionBtn.setTag(null);
        this.cancelBtn.setTag(null);
        this.image.setTag(null);
        this.language.setTag(null);
        this.price.setTag(null);
        this.rating.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The constructor's call here is what attaches the listeners the first time. A
                // later invalidateAll attaches the same two listener objects again.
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
        // Unknown ids return false. A value of the wrong class for id 9, 18 or 24 throws
        // ClassCastException at the cast.
        if (9 == variableId) {
            setHandler((com.valmetro.mediaroom.tvx.ui.main.details.RentOrPurchaseFragment) variable);
        }
        else if (18 == variableId) {
            setModel((com.valmetro.mediaroom.tvx.ui.main.details.models.RentOrPurchaseModel) variable);
        }
        else if (24 == variableId) {
            setStrings((com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.RentOrPurchaseFragment Handler) {
        this.mHandler = Handler;
        // The handler bit falls inside the 0xf mask, so replacing the handler also reruns all text
        // and image binding, even though none of it reads the handler.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.models.RentOrPurchaseModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the setters' lock means a set that lands after the clear
        // raises its bit again and is picked up by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valmetro.mediaroom.tvx.ui.main.details.RentOrPurchaseFragment handler = mHandler;
        com.valmetro.mediaroom.tvx.ui.main.details.models.RentOrPurchaseModel model = mModel;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings strings = mStrings;
        // Text and image are rebound for any of the four bits. For example, after setStrings alone
        // (0x4), the model's values are written again with the new labels.
        if ((dirtyFlags & 0xfL) != 0) {
            // These are the defaults used when strings is null. cancelText starts as null rather
            // than a label, so the cancel button's text is then set to null.
            java.lang.String ratingLabel = "";
            java.lang.String languageLabel = "";
            java.lang.String accessLabel = "";
            java.lang.String priceLabel = "";
            java.lang.String cancelText = null;
            if (strings != null) {
                // Each entry is read once through get() during the pass, and no observer is
                // registered on it here. A later change in an entry therefore shows only after
                // another rebind is requested.
                ratingLabel = strings.getOrder_rating().get();
                languageLabel = strings.getLanguage().get();
                accessLabel = strings.getOrder_access().get();
                priceLabel = strings.getPurchase_price().get();
                cancelText = strings.getCancel().get();
            }
            if (model != null) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, model.getTitle());
                // Each detail line is its label, a space, then the model value. For example, a
                // label "Price:" and a price of 4.99 give "Price: 4.99".
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rating, ratingLabel + " " + model.getRating());
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.language, languageLabel + " " + model.getLanguage());
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.access, accessLabel + " " + model.getAccess());
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, priceLabel + " " + model.getPrice());
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionBtn, model.getActionTitle());
                // The placeholder drawable is resolved from the image view's context on every
                // pass. It is passed to the project's loader along with the model's image.
                ViewBindingAdaptersKt.loadImageWithPlaceholder(this.image, model.getImage(), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.image.getContext(), R.drawable._placeholder_movie_2x3));
            }
            // This sits outside the model check, so the cancel label updates even while the model
            // is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelBtn, cancelText);
        }
        // The listeners are set once per full invalidate; each reads the variables when clicked.
        if ((dirtyFlags & 0x8L) != 0) {
            this.actionBtn.setOnClickListener(mCallback1);
            this.cancelBtn.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // mHandler is read at click time, not bind time, so a handler set after the
                // listeners were attached still receives clicks. With no handler, the click does
                // nothing.
                if (mHandler != null) {
                    mHandler.purchaseClicked();
                }
                break;
            }
            case 2: {
                // Same rule for the cancel button: the current handler, if there is one, gets
                // cancelClicked.
                if (mHandler != null) {
                    mHandler.cancelClicked();
                }
                break;
            }
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x8. Any
     * nonzero value makes hasPendingBindings return true.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
