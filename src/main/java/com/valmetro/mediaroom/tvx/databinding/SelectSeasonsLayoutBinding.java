/*
 * Holds final references to the views of a season selection layout: a NumberPicker, select and
 * cancel labels, a prompt text and three separators. It declares no bindable variables, so nothing
 * is bound through it, and callers work with the view fields directly.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.shawnlin.numberpicker.NumberPicker;

public abstract class SelectSeasonsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final View invisibleSeparator;

  @NonNull
  public final NumberPicker seasonPicker;

  @NonNull
  public final TextView selectBtn;

  @NonNull
  public final TextView selectSeasonText;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  /**
   * The concrete binding passes the already-located views in this order, together with its count
   * of observable local fields.
   */
  protected SelectSeasonsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelBtn, View invisibleSeparator, NumberPicker seasonPicker, TextView selectBtn,
      TextView selectSeasonText, View separator1, View separator2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.invisibleSeparator = invisibleSeparator;
    this.seasonPicker = seasonPicker;
    this.selectBtn = selectBtn;
    this.selectSeasonText = selectSeasonText;
    this.separator1 = separator1;
    this.separator2 = separator2;
  }
}
