/*
 * Binds a schedule time row and drives two nested call-to-action bindings. setItem raises bit 0x4
 * and requests a rebind. executeBindings then reads every field of the ScheduleTime item, sets the
 * icons' visibility and the title, and hands the play and record CTAs with their shown or hidden
 * flags to the nested bindings before running them. Changes reported by either nested binding
 * raise bits 0x1 or 0x2, which re-run only the nested bindings and leave the row's own views
 * alone. invalidateAll, hasPendingBindings and setLifecycleOwner each reach into both nested
 * bindings as well.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

public class HolderScheduleTimeBindingImpl extends HolderScheduleTimeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: the root at 0, text at 1, the out-of-home icon at 2 and the restart icon at
        // 3. The two included CTA layouts declared under the root take 4 and 5, and the separator
        // at 6 and the guideline at 7 are looked up by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"_holder_secondary_cta", "_holder_secondary_cta"},
            new int[] {4, 5},
            new int[] {R.layout._holder_secondary_cta,
                R.layout._holder_secondary_cta});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.separatorLine, 6);
        sViewsWithIds.put(R.id.endGuideLine, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HolderScheduleTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HolderScheduleTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: field 0 is recEditBtn and field 1 is playBtn, matching
        // the cases in onFieldChange. Slot 5 feeds playBtn and slot 4 feeds recEditBtn.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (com.valmetro.mediaroom.tvx.databinding.HolderSecondaryCtaBinding) bindings[5]
            , (com.valmetro.mediaroom.tvx.databinding.HolderSecondaryCtaBinding) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[6]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.outOfHomeIcon.setTag(null);
        // Makes this binding the container of each CTA binding, so their rebinds are run from this
        // binding's executeBindings through executeBindingsOn.
        setContainedBinding(this.playBtn);
        setContainedBinding(this.recEditBtn);
        this.restartIcon.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-rebind bit 0x8 and also invalidates both nested bindings, so each
                // of them rebinds completely in the next pass.
                mDirtyFlags = 0x8L;
        }
        recEditBtn.invalidateAll();
        playBtn.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding counts as pending for the row.
        if (recEditBtn.hasPendingBindings()) {
            return true;
        }
        if (playBtn.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ScheduleTime) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ScheduleTime Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed down so the nested bindings share the row's lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        recEditBtn.setLifecycleOwner(lifecycleOwner);
        playBtn.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRecEditBtn((com.valmetro.mediaroom.tvx.databinding.HolderSecondaryCtaBinding) object, fieldId);
            case 1 :
                return onChangePlayBtn((com.valmetro.mediaroom.tvx.databinding.HolderSecondaryCtaBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecEditBtn(com.valmetro.mediaroom.tvx.databinding.HolderSecondaryCtaBinding RecEditBtn, int fieldId) {
        // Field id 0 from recEditBtn sets 0x1; any other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayBtn(com.valmetro.mediaroom.tvx.databinding.HolderSecondaryCtaBinding PlayBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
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
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ScheduleTime Item = mItem;
        int itemRestartIconVisibility = 0;
        int itemOutOfHomeViewVisibility = 0;
        boolean itemIsPlayable = false;
        java.lang.String itemItemTitle = null;
        boolean itemIsRecordable = false;
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SecondaryCTA itemRecordCTA = null;
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SecondaryCTA itemPlayCTA = null;

        // Mask 0xc means item changed (0x4) or full rebind (0x8). For example, setItem gives 0x4,
        // and 0x4 & 0xc = 0x4, so the row rebinds. A playBtn change alone gives 0x2, and 0x2 & 0xc
        // = 0, so only the nested bindings run below.
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null item every value keeps its default: both visibilities 0, which is
                // View.VISIBLE, both flags false, a null title and null CTAs.
                if (Item != null) {
                    // read Item.restartIconVisibility
                    itemRestartIconVisibility = Item.getRestartIconVisibility();
                    // read Item.outOfHomeViewVisibility
                    itemOutOfHomeViewVisibility = Item.getOutOfHomeViewVisibility();
                    // read Item.isPlayable
                    itemIsPlayable = Item.isPlayable();
                    // read Item.itemTitle
                    itemItemTitle = Item.getItemTitle();
                    // read Item.isRecordable
                    itemIsRecordable = Item.isRecordable();
                    // read Item.recordCTA
                    itemRecordCTA = Item.getRecordCTA();
                    // read Item.playCTA
                    itemPlayCTA = Item.getPlayCTA();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.outOfHomeIcon.setVisibility(itemOutOfHomeViewVisibility);
            // Each CTA's item is set before executeBindingsOn runs at the end, so the nested
            // bindings pick up the new CTA in this same pass.
            this.playBtn.setItem(itemPlayCTA);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.playBtn.getRoot(), itemIsPlayable);
            this.recEditBtn.setItem(itemRecordCTA);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.recEditBtn.getRoot(), itemIsRecordable);
            this.restartIcon.setVisibility(itemRestartIconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, itemItemTitle);
        }
        // Runs on every pass regardless of the row's bits, which is how a change reported through
        // 0x1 or 0x2 reaches the nested views.
        executeBindingsOn(recEditBtn);
        executeBindingsOn(playBtn);
    }
    // dirty flag: 0x1L recEditBtn, 0x2L playBtn, 0x4L item changed, 0x8L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
