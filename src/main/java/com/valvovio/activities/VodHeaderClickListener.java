package com.valvovio.activities;

import android.view.View;

/** The header's VOD button takes the VOD tab back to its featured screen. */
class VodHeaderClickListener implements View.OnClickListener {
	private final TabBarActivity activity;

	VodHeaderClickListener(TabBarActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.getTabHost().setCurrentTabByTag("vod");
		activity.resetVodTab();
	}
}
