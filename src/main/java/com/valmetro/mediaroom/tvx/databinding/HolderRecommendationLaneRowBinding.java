/*
 * Declares the abstract binding for a swim-lane row: a title text view and a RecyclerView, with an
 * ISwimLaneRow item as its only bindable input, which a subclass sets through setItem.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetro.mediaroom.tvx.ui.main.ISwimLaneRow;

public abstract class HolderRecommendationLaneRowBinding extends ViewDataBinding {

	/**
	 * Stores the two views and passes localFieldCount to the base class.
	 */
	protected HolderRecommendationLaneRowBinding(Object root, View view, int localFieldCount, RecyclerView recyclerView, TextView title) {
		super(root, view, localFieldCount);
		this.recyclerView = recyclerView;
		this.title = title;
	}
	public abstract void setItem(@Nullable ISwimLaneRow Item);

	@Bindable
	protected ISwimLaneRow mItem;

	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final TextView title;

}
