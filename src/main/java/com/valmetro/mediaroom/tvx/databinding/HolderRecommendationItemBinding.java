/*
 * Declares the abstract binding for a recommendation row. It holds final references to the channel
 * image, main image, play button, container, progress bar, subtitle and title views, plus the
 * bindable item. A concrete subclass supplies setItem. The static inflate methods build the layout
 * through DataBindingUtil and return the resulting binding typed as this class.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem;

public abstract class HolderRecommendationItemBinding extends ViewDataBinding {

	/**
	 * Each view argument is stored in the field of the same name, and localFieldCount goes to the
	 * base class.
	 */
	protected HolderRecommendationItemBinding(Object root, View view, int localFieldCount, ImageView channelImage, ImageView image, ImageView playBtn, ConstraintLayout programHolder, ProgressBar progressBar, TextView subTitle, TextView title) {
		super(root, view, localFieldCount);
		this.channelImage = channelImage;
		this.image = image;
		this.playBtn = playBtn;
		this.programHolder = programHolder;
		this.progressBar = progressBar;
		this.subTitle = subTitle;
		this.title = title;
	}
	public abstract void setItem(@Nullable ValmetroListViewItem.RecommendationRowItem Item);

	/**
	 * Read by the subclass both when it binds views and when the row is clicked.
	 */
	@Bindable
	protected ValmetroListViewItem.RecommendationRowItem mItem;

	@NonNull
	public final ImageView channelImage;
	@NonNull
	public final ImageView image;
	@NonNull
	public final ImageView playBtn;
	@NonNull
	public final ConstraintLayout programHolder;
	@NonNull
	public final ProgressBar progressBar;
	@NonNull
	public final TextView subTitle;
	@NonNull
	public final TextView title;

	@NonNull
	public static HolderRecommendationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup rootView, boolean attachToRoot) {
		// Delegates to the four-argument overload with the default data-binding component.
		return inflate(inflater, rootView, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static HolderRecommendationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup rootView, boolean attachToRoot, @Nullable Object component) {
		// inflateInternal inflates the recommendation layout resource; the cast holds because that
		// layout's binding extends this class.
		return (HolderRecommendationItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout._holder_recommendation_item, rootView, attachToRoot, component);
	}

}
