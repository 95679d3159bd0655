package com.valvovio.activities.vod;

import android.view.View;

import com.valvovio.R;

/** The subscription hint of a title the customer is not entitled to explains how to get it. */
class HeaderBarClickListener implements View.OnClickListener {
	private final VodMovieInfoActivity activity;

	HeaderBarClickListener(VodMovieInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showDialog("", activity.getString(R.string.please_contact_to_subscribe), "Ok");
	}
}
