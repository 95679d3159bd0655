/*
 * Declares the abstract binding for a recent-recording row. It holds final references to the row's
 * date, expiry-warning, image, play-button, container, subtitle and title views, and to a nested
 * binding for the recording-now layout. It also holds two bindable inputs, the item and a Strings
 * object, which a concrete subclass sets through setItem and setStrings. The static inflate
 * methods build the layout through DataBindingUtil and return the resulting binding typed as this
 * class.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings;
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem;

public abstract class HolderRecentRecordingItemBinding extends ViewDataBinding {

	/**
	 * localFieldCount is passed to the base class as the number of observable fields the subclass
	 * tracks; each view argument is stored in the field of the same name.
	 */
	protected HolderRecentRecordingItemBinding(Object root, View view, int localFieldCount, TextView dateTextView, TextView expiryWarningTextView, ImageView image, ImageView playBtn, ConstraintLayout programHolder, LayoutRecordingNowBinding recordingNowLayout, TextView subTitle, TextView title) {
		super(root, view, localFieldCount);
		this.dateTextView = dateTextView;
		this.expiryWarningTextView = expiryWarningTextView;
		this.image = image;
		this.playBtn = playBtn;
		this.programHolder = programHolder;
		this.recordingNowLayout = recordingNowLayout;
		this.subTitle = subTitle;
		this.title = title;
	}
	public abstract void setItem(@Nullable ValmetroListViewItem.RecentRecordingItem Item);

	/**
	 * Supplies text for the nested recording-now layout; the subclass reads it whenever its
	 * strings bit is set.
	 */
	@Bindable
	protected Strings mStrings;

	@Bindable
	protected ValmetroListViewItem.RecentRecordingItem mItem;

	@NonNull
	public final TextView dateTextView;
	@NonNull
	public final TextView expiryWarningTextView;
	@NonNull
	public final ImageView image;
	@NonNull
	public final ImageView playBtn;
	@NonNull
	public final ConstraintLayout programHolder;
	/**
	 * Binding of the included recording-now layout; the parent binding drives its text and the
	 * visibility of its root.
	 */
	@NonNull
	public final LayoutRecordingNowBinding recordingNowLayout;
	@NonNull
	public final TextView subTitle;
	@NonNull
	public final TextView title;

	@NonNull
	public static HolderRecentRecordingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup rootView, boolean attachToRoot) {
		// Delegates to the four-argument overload with the default data-binding component.
		return inflate(inflater, rootView, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static HolderRecentRecordingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup rootView, boolean attachToRoot, @Nullable Object component) {
		// inflateInternal inflates the recent-recording layout resource and returns its binding;
		// the cast holds because that layout's binding extends this class.
		return (HolderRecentRecordingItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout._holder_recent_recording_item, rootView, attachToRoot, component);
	}

	public abstract void setStrings(@Nullable Strings Strings);
}
