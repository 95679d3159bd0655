/*
 * Keeps one status text and writes it to the player screen's status view when run; it sets a view,
 * so it must run on the UI thread.
 */
package com.valvovio.activities.vod;

/** Shows a status line under the video. */
class ShowStatusRunnable implements Runnable {
	private final PlayMediaNexPlayerActivity activity;
	private final String text;

	ShowStatusRunnable(PlayMediaNexPlayerActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	public void run() {
		activity.statusText.setText(text);
	}
}
