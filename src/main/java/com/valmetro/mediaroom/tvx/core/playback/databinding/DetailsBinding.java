package com.valmetro.mediaroom.tvx.core.playback.databinding;

import com.valmetro.mediaroom.tvx.core.playback.R;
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

import com.valmetro.mediaroom.tvx.core.playback.R.layout;
import com.valmetro.mediaroom.tvx.core.playback.model.AssetMetadata;

/**
 * Data binding for the details layout: four views and the metadata variable that fills the two
 * text views. The binding work is done in DetailsBindingImpl.
 */
public abstract class DetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ccIcon;

  @NonNull
  public final TextView data;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView dvIcon;

  /**
   * Assign this only through setMetadata. That call sets the dirty bit and requests a rebind,
   * while a direct write leaves the views stale.
   */
  @Bindable
  protected AssetMetadata mMetadata;

  /**
   * _localFieldCount is the number of observed fields. DetailsBindingImpl passes 0 because
   * metadata is not observed.
   */
  protected DetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ccIcon, TextView data, TextView description, ImageView dvIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ccIcon = ccIcon;
    this.data = data;
    this.description = description;
    this.dvIcon = dvIcon;
  }

  /**
   * Sets the variable value for <code>metadata</code>.
   */
  public abstract void setMetadata(@Nullable AssetMetadata metadata);

  /**
   * Inflates <code>details</code> with the default binding component.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The ViewGroup to which the created view will be added. It is used only as a root for LayoutParams of the root view.
   * @param attachToParent If true, the root created will be added to the given parent ViewGroup.
   * @return the inflated instance of <code>details</code>.
   */
  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the process-wide default binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates <code>details</code> with the given binding component.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The ViewGroup to which the created view will be added. It is used only as a root for LayoutParams of the root view.
   * @param attachToParent If true, the root created will be added to the given parent ViewGroup.
   * @param component The DataBindingComponent used to make the binding.
   * @return the inflated instance of <code>details</code>.
   */
  @Deprecated
  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast holds because DataBinderMapperImpl maps the details layout to DetailsBindingImpl.
    return (DetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.details, parent,
        attachToParent, component);
  }
}
