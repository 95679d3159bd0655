/*
 * Declares an abstract binding with one ad image view and two bindable Boolean flags, hasCC and
 * hasDv. A concrete subclass implements the setters that apply the flags.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CcDvLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adImageView;

  /**
   * The boxed Boolean lets each flag be null as well as true or false.
   */
  @Bindable
  protected Boolean mHasCC;

  @Bindable
  protected Boolean mHasDv;

  protected CcDvLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adImageView = adImageView;
  }

  public abstract void setHasCC(@Nullable Boolean hasCC);

  public abstract void setHasDv(@Nullable Boolean hasDv);
}
