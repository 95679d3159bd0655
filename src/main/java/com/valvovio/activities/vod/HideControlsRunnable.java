/*
 * Hides the player's control panel with GONE, so it takes no layout space until shown again.
 */
package com.valvovio.activities.vod;

import android.view.View;

/** Hides the controls. */
class HideControlsRunnable implements Runnable {
	private final PlayMediaNexPlayerActivity activity;

	HideControlsRunnable(PlayMediaNexPlayerActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.controlPanel.setVisibility(View.GONE);
	}
}
