/*
 * Keeps one episode row in step with an EpisodeItem. setItem marks bit 0x2, and a change in the
 * included duration row marks bit 0x1. executeBindings then reads every item property and pushes
 * it to the row's views, the adapters in ViewBindingAdaptersKt and the included
 * LayoutDurationWithCheckmarkBinding, whose own bindings it runs at the end of the same pass.
 * Invalidating, the lifecycle owner and pending checks are all passed on to that included binding.
 * Clicks call the image or detail action of the item held when the click happens.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt;
import com.valmetro.mediaroom.tvx.generated.callback.OnClickListener;

/**
 * Binds one EpisodeItem: title, airing date, poster, progress, duration row and record action icon. The
 * poster runs the item's image action, the rest of the row its detail action.
 */
public class HolderEpisodeItemBindingImpl extends HolderEpisodeItemBinding  implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 12 binding slots. The entry says the root in slot 0 includes
        // _layout_duration_with_checkmark, whose binding goes in slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"_layout_duration_with_checkmark"},
            new int[] {6},
            new int[] {R.layout._layout_duration_with_checkmark});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 7 to 11 are views found by id. Slots 1 to 5 are the views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.dummyView, 7);
        sViewsWithIds.put(R.id.imageEndGuideline, 8);
        sViewsWithIds.put(R.id.playBtn, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
        sViewsWithIds.put(R.id.view, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public HolderEpisodeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots, 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private HolderEpisodeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed field: the included durationRowLayout binding, handled as field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[7]
            , (com.valmetro.mediaroom.tvx.databinding.LayoutDurationWithCheckmarkBinding) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[11]
            );
        // Marks the included binding as contained by this one, so its rebind requests are handled
        // through this parent.
        setContainedBinding(this.durationRowLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.episodeTitle.setTag(null);
        this.image.setTag(null);
        this.playbackProgressBar.setTag(null);
        this.recEditBtn.setTag(null);
        this.subText1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit. It lies inside the 0x7 mask and also attaches
                // both listeners.
                mDirtyFlags = 0x4L;
        }
        // The included row is invalidated too, so its own values are re-applied in the same pass.
        durationRowLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the included row still counts as pending here.
        if (durationRowLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 14 is accepted and routed to setItem; any other id returns false.
        if (14 == variableId) {
            setItem((com.valmetro.mediaroom.tvx.ui.main.details.EpisodeItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.EpisodeItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x2 marks a new item, which makes every item value be pushed again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included row gets the same owner so it observes with the same lifecycle.
        durationRowLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the included duration row; any other field returns false.
                return onChangeDurationRowLayout((com.valmetro.mediaroom.tvx.databinding.LayoutDurationWithCheckmarkBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDurationRowLayout(com.valmetro.mediaroom.tvx.databinding.LayoutDurationWithCheckmarkBinding DurationRowLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 marks a change in the included row. Only fieldId 0 sets it.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valmetro.mediaroom.tvx.ui.main.details.EpisodeItem item = mItem;
        // 0x7 is any of 0x1, 0x2 or 0x4. For example, a duration-row change alone (0x1) still
        // re-pushes every item value.
        if ((dirtyFlags & 0x7L) != 0) {
            java.lang.String itemEpisodeTitle = null;
            java.lang.String itemAiringDate = null;
            java.lang.String itemDuration = null;
            java.lang.String itemImageUrl = null;
            java.lang.Integer itemActionImage = null;
            boolean itemWatched = false;
            int itemProgress = 0;
            // With no item, the views receive null strings, watched false and progress 0.
            if (item != null) {
                itemEpisodeTitle = item.getEpisodeTitle();
                itemAiringDate = item.getAiringDate();
                itemDuration = item.getDuration();
                itemImageUrl = item.getImageUrl();
                itemActionImage = item.getActionImage();
                itemWatched = item.getWatched();
                itemProgress = item.getProgress();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeTitle, itemEpisodeTitle);
            ViewBindingAdaptersKt.textOrHide(this.subText1, itemAiringDate);
            // The placeholder drawable is resolved from the image's context on each pass.
            ViewBindingAdaptersKt.loadImageWithPlaceholder(this.image, itemImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.image.getContext(), R.drawable._placeholder_tv_16x9));
            ViewBindingAdaptersKt.setProgressOrHide(this.playbackProgressBar, itemProgress);
            ViewBindingAdaptersKt.setDrawableOrHide(this.recEditBtn, itemActionImage);
            // These set variables on the included binding, and the executeBindingsOn call below
            // applies them.
            this.durationRowLayout.setDuration(itemDuration);
            this.durationRowLayout.setIsWatched(itemWatched);
        }
        // The listeners are set once per full invalidate; each reads the variables when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            // Done only for a full invalidate. Each listener reads mItem when clicked, so a later
            // setItem needs no new listener.
            this.image.setOnClickListener(mCallback1);
            this.mboundView0.setOnClickListener(mCallback2);
        }
        // Runs the included row's pending bindings now, so it updates in the same pass as the
        // parent.
        executeBindingsOn(durationRowLayout);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The item and its action are read at click time. A null item or a null action makes the
        // click do nothing.
        com.valmetro.mediaroom.tvx.ui.main.details.EpisodeItem item = mItem;
        switch(sourceId) {
            case 1: {
                if (item != null) {
                    kotlin.jvm.functions.Function0<kotlin.Unit> action = item.getImageClickAction();
                    if (action != null) {
                        action.invoke();
                    }
                }
                break;
            }
            case 2: {
                if (item != null) {
                    kotlin.jvm.functions.Function0<kotlin.Unit> action = item.getDetailClickAction();
                    if (action != null) {
                        action.invoke();
                    }
                }
                break;
            }
        }
    }
    /**
     * Replaced by 0x4 through the constructor's invalidateAll, because initializers run before the
     * constructor body.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
