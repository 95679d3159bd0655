/*
 * Binds a single ImageView to a filter callback and a filter-applied flag. The setters set dirty
 * bits 0x1 and 0x2, and invalidateAll sets 0x4. executeBindings tints the image valmetro_green_57
 * when the flag is true and valmetro_white_ff otherwise. It attaches the click listener only on a
 * full-refresh pass. A click reaches _internalCallbackOnClick through an OnClickListener with
 * source id 1, and that method reads mCallback when the click happens.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.generated.callback.OnClickListener;
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.FilterCallback;

public class FilterButtonLayoutBindingImpl extends FilterButtonLayoutBinding implements OnClickListener.Listener {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No views are looked up by id; the only bound view is the root, hence a slot count of 1.
    sViewsWithIds = null;
  }

  @NonNull
  private final ImageView mboundView0;

  @Nullable
  private final android.view.View.OnClickListener mOnClickListener;

  public FilterButtonLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private FilterButtonLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observed LiveData fields, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0);
    // Slot 0 is the root view itself, an ImageView.
    this.mboundView0 = (ImageView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mOnClickListener = new OnClickListener(this, 1);
    // The listener has been created just before this, so the first executeBindings pass can attach
    // it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the full-refresh bit; it selects both the listener attachment and the tint step
      // (mask 0x6).
      mDirtyFlags = 0x4L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 4: callback, 7: filterApplied
    if (4 == variableId) {
      setCallback((com.valmetro.mediaroom.tvx.ui.main.sortfilter.FilterCallback) variable);
    }
    else if (7 == variableId) {
      setFilterApplied((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCallback(@Nullable FilterCallback Callback) {
    this.mCallback = Callback;
    synchronized(this) {
      // Bit 0x1 is in neither mask 0x6 nor 0x4, so the pass this triggers writes nothing; the
      // click handler reads mCallback directly.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setFilterApplied(@Nullable Boolean FilterApplied) {
    this.mFilterApplied = FilterApplied;
    synchronized(this) {
      // Bit 0x2 is inside mask 0x6, so the tint is recomputed.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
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
    boolean filterAppliedBoolean = false;
    int colorBackMboundView0Int = 0;
    java.lang.Boolean filterApplied = mFilterApplied;

    // Mask 0x6 means the flag changed or a full refresh is running.
    if ((dirtyFlags & 0x6L) != 0) {



        // safeUnbox turns a null flag into false, so null gives the valmetro_white_ff tint.
        filterAppliedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(filterApplied);
    // Records the chosen colour branch in the local flag copy, 0x10 for applied and 0x8 for not
    // applied.
    if((dirtyFlags & 0x6L) != 0) {
      if(filterAppliedBoolean) {
          dirtyFlags |= 0x10L;
      }
      else {
          dirtyFlags |= 0x8L;
      }
    }


        // read androidx.databinding.ViewDataBinding.safeUnbox(filterApplied) ? @android:color/valmetro_green_57 : @android:color/valmetro_white_ff
        colorBackMboundView0Int = (filterAppliedBoolean) ? androidx.databinding.ViewDataBinding.getColorFromResource(mboundView0, R.color.valmetro_green_57) : androidx.databinding.ViewDataBinding.getColorFromResource(mboundView0, R.color.valmetro_white_ff);
    }
    // The listener object never changes, so it is only set on the full refresh, at construction or
    // after invalidateAll.
    if ((dirtyFlags & 0x4L) != 0) {

        this.mboundView0.setOnClickListener(mOnClickListener);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // The colour resolved above goes to setImageTint; on a pass without bit 0x2 or 0x4 this
        // step does not run.
        com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setImageTint(this.mboundView0, colorBackMboundView0Int);
    }
  }

  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // callback != null
    boolean callbackJavaLangObjectNull = false;
    // callback
    com.valmetro.mediaroom.tvx.ui.main.sortfilter.FilterCallback callback = mCallback;



    // With no callback set, a click does nothing; sourceId is ignored because only one listener,
    // id 1, exists.
    callbackJavaLangObjectNull = (callback) != (null);
    if (callbackJavaLangObjectNull) {


        callback.onFilter();
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): callback
      flag 1 (0x2L): filterApplied
      flag 2 (0x4L): null
      flag 3 (0x8L): filterApplied ? @android:color/valmetro_green_57 : @android:color/valmetro_white_ff
      flag 4 (0x10L): filterApplied ? @android:color/valmetro_green_57 : @android:color/valmetro_white_ff
  flag mapping end*/
}
