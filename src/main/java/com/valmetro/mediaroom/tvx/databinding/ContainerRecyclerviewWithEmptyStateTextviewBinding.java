/*
 * Abstract binding base that exposes the list and title views as public final fields. It holds the
 * four bindable values that a subclass's setters write and its binding pass reads.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContainerRecyclerviewWithEmptyStateTextviewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @Bindable
  protected String mDescription;

  @Bindable
  protected Boolean mIsEmpty;

  @Bindable
  protected String mTitle;

  /**
   * Primitive, unlike mIsEmpty, so it is false until set and can never be null.
   */
  @Bindable
  protected boolean mVisible;

  protected ContainerRecyclerviewWithEmptyStateTextviewBinding(Object _bindingComponent,
      View _root, int _localFieldCount, RecyclerView recyclerView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.title = title;
  }
}
