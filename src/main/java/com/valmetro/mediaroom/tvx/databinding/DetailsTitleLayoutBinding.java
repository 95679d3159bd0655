/*
 * Abstract binding for a title layout that holds the title and subtitle TextViews and a bindable
 * TitleModel; a subclass passes both views and its observed-field count to the constructor and
 * implements setModel.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valmetro.mediaroom.tvx.ui.main.details.models.TitleModel;

abstract public class DetailsTitleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @Bindable
  protected TitleModel mModel;

  protected DetailsTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView subTitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subTitle = subTitle;
    this.title = title;
  }

  public abstract void setModel(@Nullable TitleModel model);
}
