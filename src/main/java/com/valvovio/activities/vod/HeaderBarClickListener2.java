package com.valvovio.activities.vod;

import android.view.View;

import com.valvovio.R;

/** The subscription hint of an episode the customer is not entitled to explains how to get it. */
class HeaderBarClickListener2 implements View.OnClickListener {
	private final VodEpisodeInfoActivity activity;

	HeaderBarClickListener2(VodEpisodeInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showDialog("", activity.getString(R.string.please_contact_to_subscribe), "Ok");
	}
}
