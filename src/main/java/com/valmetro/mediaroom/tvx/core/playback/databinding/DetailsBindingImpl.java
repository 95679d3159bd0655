/*
 * Binds an AssetMetadata to the details layout, writing its rating-and-time string to the data
 * TextView and its description to the description TextView. setMetadata stores the value and sets
 * one dirty bit; invalidateAll sets another, and both request a rebind. executeBindings later
 * takes and clears the bits under the object lock, then pushes the text when either bit is set.
 * The two icons are only located, never written.
 */
package com.valmetro.mediaroom.tvx.core.playback.databinding;

import com.valmetro.mediaroom.tvx.core.playback.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valmetro.mediaroom.tvx.core.playback.BR;
import com.valmetro.mediaroom.tvx.core.playback.R.id;
import com.valmetro.mediaroom.tvx.core.playback.model.AssetMetadata;

public class DetailsBindingImpl extends DetailsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views that have IDs but no tags get fixed slots in the bindings array: dvIcon at 3 and
    // ccIcon at 4. These follow the root at 0 and the tagged views data at 1 and description at 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dvIcon, 3);
    sViewsWithIds.put(R.id.ccIcon, 4);
  }

  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  public DetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
    ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private DetailsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes slots in the order DetailsBinding expects, ccIcon first, so slot 4 comes before 1, 2
    // and 3.
    super(bindingComponent, root, 0
        , (ImageView) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (ImageView) bindings[3]
        );
    this.data.setTag(null);
    this.description.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 marks a full refresh. It replaces any pending bits, and the 0x3 mask in
      // executeBindings still catches it.
      mDirtyFlags = 2;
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
    if (BR.metadata == variableId) {
      setMetadata((AssetMetadata) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMetadata(@Nullable AssetMetadata Metadata) {
    this.mMetadata = Metadata;
    synchronized(this) {
      // Bit 0x1 marks that metadata changed; OR-ing keeps a pending full refresh.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.metadata);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the flags under the lock means a change made during this pass sets
      // fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String metadataDescription = null;
    AssetMetadata metadata = mMetadata;
    String metadataRatingAndTime = null;

    // Example: right after construction the flags are 2, and 2 & 3 is nonzero, so both texts are
    // set. With metadata still null, both are set to null.
    if ((dirtyFlags & 0x3L) != 0) {
        if (metadata != null) {
          // read metadata.description
          metadataDescription = metadata.getDescription();
          // read metadata.ratingAndTime
          metadataRatingAndTime = metadata.getRatingAndTime();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.data, metadataRatingAndTime);
      TextViewBindingAdapter.setText(this.description, metadataDescription);
    }
  }
}
