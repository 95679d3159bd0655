/*
 * Declares the view fields and the bindable item for a secondary call-to-action row made of an
 * image, a progress bar and a title, and lets callers inflate the layout into a binding. How the
 * item reaches the views is left to the concrete subclass that inflateInternal returns for this
 * layout.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem;

public abstract class HolderSecondaryCtaBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final ProgressBar recProgress;

  @NonNull
  public final TextView title;

  @Bindable
  protected ValmetroListViewItem.SecondaryCTA mItem;

  /**
   * The views arrive already located by the subclass, and this constructor only stores them.
   */
  protected HolderSecondaryCtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView image, ProgressBar recProgress, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.recProgress = recProgress;
    this.title = title;
  }

  /**
   * The subclass stores the item, marks it dirty and schedules a rebind.
   */
  public abstract void setItem(@Nullable ValmetroListViewItem.SecondaryCTA item);

  @NonNull
  public static HolderSecondaryCtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    // Delegates with the app-wide default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSecondaryCtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; attachToParent decides whether
    // the new view is added to root.
    return ViewDataBinding.<HolderSecondaryCtaBinding>inflateInternal(inflater, com.valvovio.R.layout._holder_secondary_cta, root, attachToParent, component);
  }
}
