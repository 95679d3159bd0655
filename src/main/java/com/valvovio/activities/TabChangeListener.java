package com.valvovio.activities;

import android.view.View;
import android.widget.TabHost;

import com.valvovio.R;

/** The header's VOD home button belongs to the VOD tab; it shows only while that tab is open. */
class TabChangeListener implements TabHost.OnTabChangeListener {
	private final TabBarActivity activity;

	TabChangeListener(TabBarActivity activity) {
		this.activity = activity;
	}

	public void onTabChanged(String tabId) {
		View button = activity.findViewById(R.id.vod_header_button);
		if (button != null) {
			button.setVisibility("vod".equals(tabId) ? View.VISIBLE : View.GONE);
		}
	}
}
