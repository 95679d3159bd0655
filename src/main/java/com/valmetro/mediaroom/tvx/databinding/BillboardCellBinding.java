/*
 * Declares the abstract binding for a billboard cell. The cell has an image, top and bottom
 * gradient views, a title, a year-and-rating line and a view button. They are driven by a bindable
 * BillboardItem, a Strings set and a BillboardItemCallBackListener. The static inflate methods
 * build the binding from R.layout._billboard_cell. The three-argument form delegates to the
 * four-argument form with the default binding component.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings;
import com.valmetro.mediaroom.tvx.ui.main.home.model.BillboardItem;
import com.valmetro.mediaroom.tvx.ui.main.topnavhome.BillboardItemCallBackListener;

public abstract class BillboardCellBinding extends ViewDataBinding {
  @NonNull
  public final View gradientBottom;

  @NonNull
  public final View gradientTop;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewBtn;

  @NonNull
  public final TextView yearAndRating;

  @Bindable
  protected BillboardItem mItem;

  @Bindable
  protected Strings mStrings;

  @Bindable
  protected BillboardItemCallBackListener mCallback;

  /**
   * Subclasses pass the six views as final fields in this parameter order. This order differs from
   * the slot numbers the concrete binding uses, so each argument must be matched by type and name.
   */
  protected BillboardCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View gradientBottom, View gradientTop, ImageView image, TextView title, TextView viewBtn,
      TextView yearAndRating) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gradientBottom = gradientBottom;
    this.gradientTop = gradientTop;
    this.image = image;
    this.title = title;
    this.viewBtn = viewBtn;
    this.yearAndRating = yearAndRating;
  }

  public abstract void setItem(@Nullable BillboardItem item);

  public abstract void setStrings(@Nullable Strings strings);

  public abstract void setCallback(
      @Nullable BillboardItemCallBackListener callback);

  @NonNull
  public static BillboardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Callers that give no component get whatever DataBindingUtil reports as the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BillboardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. As with LayoutInflater, root
    // must be non-null when attachToRoot is true.
    return ViewDataBinding.<BillboardCellBinding>inflateInternal(inflater, R.layout._billboard_cell, root, attachToRoot, component);
  }
}
