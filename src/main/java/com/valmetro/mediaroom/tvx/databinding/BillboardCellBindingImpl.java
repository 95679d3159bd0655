/*
 * Renders a billboard cell from a BillboardItem and a Strings set. Clicks on the whole cell or on
 * the view button go to a BillboardItemCallBackListener. Each setter sets its own dirty bit and
 * requests a rebind. executeBindings copies the bits, decides whether the item is live and adds a
 * branch bit, so that only the needed label is read from Strings. It then writes the title,
 * subtitle, button text and listeners. Both click paths end in onViewClicked with the item's
 * container.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;

public class BillboardCellBindingImpl extends BillboardCellBinding implements com.valmetro.mediaroom.tvx.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The image and the two gradient views carry no bound expressions. This table maps their
        // ids to slots 4, 5 and 6, so mapBindings still fills those slots for the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.gradientTop, 5);
        sViewsWithIds.put(R.id.gradientBottom, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback54;
    @Nullable
    private final android.view.View.OnClickListener mCallback53;

    public BillboardCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are seven slots: 0 is the root, 1 the title, 2 yearAndRating, 3 viewBtn, 4 image,
        // 5 gradientTop and 6 gradientBottom, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BillboardCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.viewBtn.setTag(null);
        this.yearAndRating.setTag(null);
        setRootTag(root);
        // listeners
        mCallback54 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 2);
        mCallback53 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 falls inside masks 0x9 and 0xb. The first pass therefore also computes
                // and writes the title, subtitle and button text, not just the listeners.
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
        // Id 14 maps to item, 24 to strings and 4 to callback. Any other id returns false.
        if (14 == variableId) {
            setItem((com.valmetro.mediaroom.tvx.ui.main.home.model.BillboardItem) variable);
        }
        else if (24 == variableId) {
            setStrings((com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings) variable);
        }
        else if (4 == variableId) {
            setCallback((com.valmetro.mediaroom.tvx.ui.main.topnavhome.BillboardItemCallBackListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.home.model.BillboardItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setStrings(@Nullable com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings Strings) {
        this.mStrings = Strings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.valmetro.mediaroom.tvx.ui.main.topnavhome.BillboardItemCallBackListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x4 appears in no mask, so a new callback triggers no view update. Both click
            // cases read mCallback when the click happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valmetro.mediaroom.tvx.ui.main.home.model.BillboardItem item = mItem;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings strings = mStrings;
        boolean itemIsLive = false;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings.KeyValue stringsPlayLive = null;
        java.lang.String itemSubTitle = null;
        java.lang.String itemTitle = null;
        java.lang.String stringsPlayLiveGet = null;
        com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings.KeyValue stringsView = null;
        java.lang.String itemIsLiveStringsPlayLiveGetStringsViewGet = null;
        java.lang.String stringsViewGet = null;

        // Mask 0xb covers the item, strings or full invalidation. The button text depends both on
        // item.isLive() and on Strings, so any of these can change it. A null item is treated as
        // not live.
        if ((dirtyFlags & 0xbL) != 0) {


                if (item != null) {
                    // read item.isLive()
                    itemIsLive = item.isLive();
                }
            // Within the same mask, exactly one branch bit is added, so the block below reads only
            // play_live or only view. Example: with a live item and only strings changed,
            // dirtyFlags goes from 0x2 to 0x22, play_live is read and view is skipped.
            if((dirtyFlags & 0xbL) != 0) {
                if(itemIsLive) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // The title and subtitle depend only on the item, so mask 0x9 leaves out a change to
            // Strings alone.
            if ((dirtyFlags & 0x9L) != 0) {



                    if (item != null) {
                        // read item.title
                        itemTitle = item.getTitle();
                        // read item.subTitle
                        itemSubTitle = item.getSubTitle();
                    }
            }
        }
        // The 0x30 bits are added only by the branch choice above, so this block runs whenever the
        // 0xb block ran.
        if ((dirtyFlags & 0x30L) != 0) {

            if ((dirtyFlags & 0x20L) != 0) {

                if (strings != null) {
                    // read strings.play_live
                    stringsPlayLive = strings.getPlay_live();
                }
                if (stringsPlayLive != null) {
                    // read strings.play_live.get()
                    stringsPlayLiveGet = stringsPlayLive.get();
                }
            }
            if ((dirtyFlags & 0x10L) != 0) {

                if (strings != null) {
                    // read strings.view
                    stringsView = strings.getView();
                }
                if (stringsView != null) {
                    // read strings.view.get()
                    stringsViewGet = stringsView.get();
                }
            }
        }

        // The unchosen label stays null and is never used. If strings or its entry is null, the
        // button text is set to null.
        if ((dirtyFlags & 0xbL) != 0) {

                // read item.isLive() ? strings.play_live.get() : strings.view.get()
                itemIsLiveStringsPlayLiveGetStringsViewGet = ((itemIsLive) ? (stringsPlayLiveGet) : (stringsViewGet));
        }
        // Both listeners are fixed objects, so they are attached only on full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback53);
            this.viewBtn.setOnClickListener(mCallback54);
        }
        // For example, setStrings alone leaves dirtyFlags at 0x2, which fails 0x9. The title and
        // yearAndRating keep their current text.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.yearAndRating, itemSubTitle);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewBtn, itemIsLiveStringsPlayLiveGetStringsViewGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback
        com.valmetro.mediaroom.tvx.ui.main.topnavhome.BillboardItemCallBackListener callback = mCallback;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item != null
        boolean itemJavaLangObjectNull1 = false;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // item
        com.valmetro.mediaroom.tvx.ui.main.home.model.BillboardItem item = mItem;
        // callback != null && item != null
        boolean callbackJavaLangObjectNullItemJavaLangObjectNull = false;



        // Both cases need a non-null callback and a non-null item, then call onViewClicked with
        // item.getContainer(). Tapping the cell or the button therefore has the same effect. Other
        // source ids do nothing.
        switch(sourceId) {
            case 1: {
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);
                // callback != null && item != null
                callbackJavaLangObjectNullItemJavaLangObjectNull = (callbackJavaLangObjectNull) && (itemJavaLangObjectNull);
                if (callbackJavaLangObjectNullItemJavaLangObjectNull) {

                    callback.onViewClicked(item.getContainer());
                }
                break;
            }
            case 2: {
                // item != null
                itemJavaLangObjectNull1 = (item) != (null);
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);
                // callback != null && item != null
                callbackJavaLangObjectNullItemJavaLangObjectNull = (callbackJavaLangObjectNull) && (itemJavaLangObjectNull1);
                if (callbackJavaLangObjectNullItemJavaLangObjectNull) {

                    callback.onViewClicked(item.getContainer());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): strings
        flag 2 (0x4L): callback
        flag 3 (0x8L): null
        flag 4 (0x10L): item.isLive() ? strings.play_live.get() : strings.view.get() (false branch)
        flag 5 (0x20L): item.isLive() ? strings.play_live.get() : strings.view.get() (true branch)
    flag mapping end*/
}
