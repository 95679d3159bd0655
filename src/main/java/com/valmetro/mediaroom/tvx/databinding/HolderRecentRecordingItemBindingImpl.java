/*
 * Fills a recent-recording row from an item and a Strings object. The date, expiry warning and
 * subtitle are shown or hidden, the image loads with a placeholder, and the title is set. The
 * nested recording-now layout is visible only while the item's status equals "Recording", and it
 * takes its label from strings. Pending work sits in mDirtyFlags, where 0x1 means the nested
 * layout changed, 0x2 the item, 0x4 the strings and 0x8 a full invalidation. executeBindings takes
 * a snapshot of these bits, updates the affected views, then runs the nested binding's own pending
 * work. Clicking the row container runs the item's play action.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

public class HolderRecentRecordingItemBindingImpl extends HolderRecentRecordingItemBinding implements com.valmetro.mediaroom.tvx.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots; the root at index 0 includes the recording-now layout, which lands in slot
        // 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
            , new String[] {"_layout_recording_now"}
            , new int[] {6}
            , new int[] {R.layout._layout_recording_now});
        sViewsWithIds = new android.util.SparseIntArray();
        // playBtn has only an id, in slot 7, and no expression binds it.
        sViewsWithIds.put(R.id.playBtn, 7);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public HolderRecentRecordingItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 8 must match the size given to sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HolderRecentRecordingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, is the nested recordingNowLayout, and it is the only case
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (LayoutRecordingNowBinding) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.dateTextView.setTag(null);
        this.expiryWarningTextView.setTag(null);
        this.image.setTag(null);
        this.programHolder.setTag(null);
        // Registers the nested binding as a child so that its changes reach onFieldChange through
        // local field 0.
        setContainedBinding(this.recordingNowLayout);
        this.subTitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 passes all three masks in executeBindings (0xa, 0x8 and 0xc), so a full pass
                // rewrites every view and the nested label.
                mDirtyFlags = 0x8L;
        }
        // The nested binding is invalidated too, so it redraws in step with the parent.
        recordingNowLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
            // Work waiting in the nested binding counts as pending for this binding as well.
            if (recordingNowLayout.hasPendingBindings()) {
                return true;
            }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 is the item and id 24 is the strings object; any other id returns false.
        if (14 == variableId) {
            setItem((com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.RecentRecordingItem) variable);
        }
        else if (24 == variableId) {
            setStrings((com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.RecentRecordingItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setStrings(@Nullable com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings Strings) {
        this.mStrings = Strings;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the nested binding observe data with the same lifecycle as its
        // parent.
        this.recordingNowLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRecordingNowLayout((LayoutRecordingNowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecordingNowLayout(LayoutRecordingNowBinding RecordingNowLayout, int fieldId) {
        // Field id 0 stands for any change of the nested binding; the bit is recorded and true
        // tells the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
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
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.RecentRecordingItem item = mItem;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings strings = mStrings;
        java.lang.String itemImageUrl = null;
        java.lang.String itemTitle = null;
        java.lang.String itemExpiryWarning = null;
        java.lang.String itemRecordingDate = null;
        java.lang.String itemSubTitle = null;
        java.lang.String itemStatus = null;
        java.lang.String strings_recording_nowGetRecordingNowJavaLangStringNull = null;
        boolean itemNonNull = (item) != null;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings.KeyValue strings_recording_now = null;
        boolean itemStatusEqualsRecording = false;

        // 0xa is the item bit 0x2 plus the full bit 0x8. With a null item every string stays null
        // and the status check stays false, so the recording-now layout is hidden.
        if ((dirtyFlags & 0xaL) != 0) {
            if (itemNonNull) {
            // read item.imageUrl
            itemImageUrl = item.getImageUrl();
            // read item.title
            itemTitle = item.getTitle();
            // read item.expiryWarning
            itemExpiryWarning = item.getExpiryWarning();
            // read item.recordingDate
            itemRecordingDate = item.getRecordingDate();
            // read item.subTitle
            itemSubTitle = item.getSubTitle();
            // read item.status
            itemStatus = item.getStatus();
            }


            // The match is exact and case-sensitive, so a status of "recording" or "Recorded"
            // leaves the layout hidden.
            if (itemStatus != null) {
                // read item.status.equals("Recording")
                itemStatusEqualsRecording = itemStatus.equals("Recording");
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.dateTextView, itemRecordingDate);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.expiryWarningTextView, itemExpiryWarning);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.loadImageWithPlaceholder(this.image, itemImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.image.getContext(), R.drawable._placeholder_movie_16x9));
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.recordingNowLayout.getRoot(), itemStatusEqualsRecording);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.subTitle, itemSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }

        // The container listener is attached only on a full pass, not on every item change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.programHolder.setOnClickListener(mCallback4);
        }
        // 0xc is the strings bit 0x4 plus the full bit 0x8; a null strings object or a null
        // recording_now entry passes null to setRecordingNow.
        if ((dirtyFlags & 0xcL) != 0) {

                if (strings != null) {
                    // read strings.recording_now
                    strings_recording_now = strings.getRecording_now();
                }


            if (strings_recording_now != null) {
                // read strings.recording_now.get()
                strings_recording_nowGetRecordingNowJavaLangStringNull = strings_recording_now.get();
            }
        this.recordingNowLayout.setRecordingNow(strings_recording_nowGetRecordingNowJavaLangStringNull);
        }
        // Runs the nested binding's pending work now, so parent and child update in the same pass.
        executeBindingsOn(recordingNowLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.RecentRecordingItem item = mItem;
        // item != null
        boolean itemNonNull = false;
        // item.playAction != null
        boolean itemPlayActionNonNull = false;
        // item.getPlayAction()
        kotlin.jvm.functions.Function0<kotlin.Unit> itemPlayAction = null;
        // item.playAction.invoke()
        kotlin.Unit itemPlayActionInvokeKotlinUnitNull = null;


        // item != null
        itemNonNull = (item) != null;
        // The listener sits on programHolder, so a click on the whole row runs the current item's
        // playAction; a null item or a null action does nothing.
        if (itemNonNull) {
            // item.getPlayAction()
            itemPlayAction = item.getPlayAction();
            // item.playAction != null
            itemPlayActionNonNull = (itemPlayAction) != null;
            if (itemPlayActionNonNull) {

                itemPlayActionInvokeKotlinUnitNull = (itemPlayAction).invoke();
            }
        }
    }
}
