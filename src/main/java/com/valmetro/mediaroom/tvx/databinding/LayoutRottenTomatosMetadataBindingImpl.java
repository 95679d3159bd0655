/*
 * Concrete binding that copies a RottenTomatoesModel into the logo, the two score images and the
 * two score texts. setItem stores the model, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings takes and clears the mask under the object lock.
 * When either bit is set, it reads five values from the item and hands each one to an adapter in
 * ViewBindingAdaptersKt.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt;

public class LayoutRottenTomatosMetadataBindingImpl extends LayoutRottenTomatosMetadataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id. mapBindings finds the root and all five views by their
        // binding tags, which gives the six slots used in the constructor.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutRottenTomatosMetadataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutRottenTomatosMetadataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order is fixed: 1 audienceImage, 2 criticImage, 3 criticScore, 4 fanScore and 5
        // rtLogo.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each tag is cleared after mapping, once its view is held in a field.
        this.audienceImage.setTag(null);
        this.criticImage.setTag(null);
        this.criticScore.setTag(null);
        this.fanScore.setTag(null);
        this.rtLogo.setTag(null);
        // Lets DataBindingUtil.getBinding on the root return this instance.
        setRootTag(root);
        // Replaces the all-ones initial mask with 0x2, so the first pass runs with whatever item
        // is set, including null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 14 is the id for item. Other ids return false, and a value of another type fails the
        // cast.
        if (14 == variableId) {
            setItem((com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Set under the lock that executeBindings uses, so an item set during a pass gets a
            // pass of its own.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel item = mItem;
        // Mask 0x3 accepts either bit. For example, flags of 0x1 after setItem give 0x1 & 0x3 = 1,
        // so all five views are refreshed together, not only the ones whose values changed.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.Integer rtLogo = null;
            java.lang.Integer audience = null;
            java.lang.Integer critic = null;
            java.lang.String fan = null;
            java.lang.String criticText = null;
            // A null item leaves all five locals null, and the adapters are still called with
            // them, so the views do not keep values from an earlier item.
            if (item != null) {
                rtLogo = item.getRtLogo();
                audience = item.getAudienceImage();
                critic = item.getCriticImage();
                fan = item.getFanScore();
                criticText = item.getCriticScore();
            }
            ViewBindingAdaptersKt.setDrawableOrHide(this.rtLogo, rtLogo);
            ViewBindingAdaptersKt.setDrawableOrHide(this.audienceImage, audience);
            ViewBindingAdaptersKt.setDrawableOrHide(this.criticImage, critic);
            ViewBindingAdaptersKt.textOrHide(this.fanScore, fan);
            ViewBindingAdaptersKt.textOrHide(this.criticScore, criticText);
        }
    }
    /**
     * Initializers run after the super constructor, so this all-ones value lasts only until the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
