/*
 * Declares an abstract binding for a two-button row. The apply and cancel text views take their
 * labels from a bindable Strings object and report clicks to a bindable ApplyCancelCallback. A
 * concrete subclass implements both setters.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings;

public abstract class ApplyCancelLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView applyBtn;

  @NonNull
  public final TextView cancelBtn;

  @Bindable
  protected Strings mStrings;

  @Bindable
  protected com.valmetro.mediaroom.tvx.ui.main.sortfilter.ApplyCancelCallback mCallback;

  /**
   * Subclasses must pass the apply view before the cancel view, in the parameter order shown.
   */
  protected ApplyCancelLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView applyBtn, TextView cancelBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyBtn = applyBtn;
    this.cancelBtn = cancelBtn;
  }

  public abstract void setStrings(@Nullable Strings strings);

  public abstract void setCallback(
      @Nullable com.valmetro.mediaroom.tvx.ui.main.sortfilter.ApplyCancelCallback callback);
}
