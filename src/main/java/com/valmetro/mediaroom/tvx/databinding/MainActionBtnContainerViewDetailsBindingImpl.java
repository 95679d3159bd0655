/*
 * Renders a PrimaryCTA into a clickable button row: the title goes to actionBtn1, the image goes
 * through setDrawableOrHide, and the root background is picked by the enabled flag. setPrimaryCTA
 * sets bit 0x1 and invalidateAll sets bit 0x2. Both bits lead executeBindings to redraw the views,
 * but only the 0x2 pass attaches the click listener. Clicks on the root go through mCallback1,
 * built with source id 1, to _internalCallbackOnClick. That method reads mPrimaryCTA when the
 * click happens, so a CTA swapped in later still gets its own action run.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

public class MainActionBtnContainerViewDetailsBindingImpl extends MainActionBtnContainerViewDetailsBinding implements com.valmetro.mediaroom.tvx.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public MainActionBtnContainerViewDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: index 0 is the root LinearLayout, index 1 the ImageView
        // and index 2 the TextView, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MainActionBtnContainerViewDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange has no
        // cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.actionBtn1.setTag(null);
        this.actionBtnImageView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback1 is created, so the first binding pass, driven by bit 0x2, can
        // attach it to the root.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit that reattaches the click listener; it also falls inside
                // the 0x3 mask, so the first pass renders the CTA views as well.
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
        // Only variable id 19 is accepted and routed to setPrimaryCTA; every other id returns
        // false.
        if (19 == variableId) {
            setPrimaryCTA((com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.PrimaryCTA) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrimaryCTA(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.PrimaryCTA PrimaryCTA) {
        this.mPrimaryCTA = PrimaryCTA;
        synchronized(this) {
            // Setting bit 0x1 alone redraws the text, image and background without touching the
            // click listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this always returns false, so no field change ever triggers a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets a setPrimaryCTA call made during
            // this pass schedule a fresh pass.
            mDirtyFlags = 0;
        }
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.PrimaryCTA primaryCTA = mPrimaryCTA;
        java.lang.Integer primaryCTAImage = null;
        android.graphics.drawable.Drawable _internalPrimaryCTAEnabledRootLayoutAndroidDrawableBillboard_view_btn_backgroundRootLayoutAndroidDrawableBillboard_view_btn_background_disabled = null;
        java.lang.String primaryCTATitle = null;
        boolean primaryCTAEnabled = false;

        // A null CTA leaves title and image null and enabled false, so the text is cleared, null
        // goes to setDrawableOrHide and the disabled background is used.
        if ((dirtyFlags & 0x3L) != 0) {


                if (primaryCTA != null) {
                    // read primaryCTA.title
                    primaryCTATitle = primaryCTA.getTitle();
                    // read primaryCTA.enabled
                    primaryCTAEnabled = primaryCTA.getEnabled();
                    // read primaryCTA.image
                    primaryCTAImage = primaryCTA.getImage();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // The local copy records which drawable branch was taken; the enabled value also
                // picks the drawable in the statement that follows.
                if(primaryCTAEnabled) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read primaryCTA.enabled ? @drawable/_billboard_view_btn_background : @drawable/_billboard_view_btn_background_disabled
                _internalPrimaryCTAEnabledRootLayoutAndroidDrawableBillboard_view_btn_backgroundRootLayoutAndroidDrawableBillboard_view_btn_background_disabled = primaryCTAEnabled ? (android.graphics.drawable.Drawable)(androidx.appcompat.content.res.AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable._billboard_view_btn_background)) : (android.graphics.drawable.Drawable)(androidx.appcompat.content.res.AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable._billboard_view_btn_background_disabled));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionBtn1, primaryCTATitle);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setDrawableOrHide(this.actionBtnImageView, primaryCTAImage);
            // The drawable is resolved through AppCompatResources from the root layout's context,
            // using the enabled or disabled background resource picked above.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, _internalPrimaryCTAEnabledRootLayoutAndroidDrawableBillboard_view_btn_backgroundRootLayoutAndroidDrawableBillboard_view_btn_background_disabled);
        }
        // Bit 0x2 is set only by invalidateAll, so the listener is normally attached once at
        // construction; setPrimaryCTA does not need to reattach it because the callback reads
        // mPrimaryCTA at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rootLayout.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.PrimaryCTA primaryCTA = mPrimaryCTA;
        // primaryCTA != null
        boolean primaryCTAJavaLangObjectNull = false;



        // Reads the CTA that is current when the click happens; with no CTA set, the click does
        // nothing.
        primaryCTAJavaLangObjectNull = (primaryCTA) != (null);
        if (primaryCTAJavaLangObjectNull) {





            kotlin.jvm.functions.Function0<kotlin.Unit> primaryCTAAction = primaryCTA.getAction();
            boolean primaryCTAActionJavaLangObjectNull = (primaryCTAAction) == (null);


            // A CTA whose action is null also ignores the click; otherwise the action runs once
            // per click.
            if (!primaryCTAActionJavaLangObjectNull) {
                primaryCTAAction.invoke();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): primaryCTA
        flag 1 (0x2L): null
        flag 2 (0x4L): primaryCTA.enabled ? @drawable/_billboard_view_btn_background : @drawable/_billboard_view_btn_background_disabled
        flag 3 (0x8L): primaryCTA.enabled ? @drawable/_billboard_view_btn_background : @drawable/_billboard_view_btn_background_disabled
    flag mapping end*/
}
