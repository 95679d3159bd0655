/*
 * Logs a player status report's type and parameter. When a player guard exists, it also reloads
 * the content information and shows it; without one, only the log line is written.
 */
package com.valvovio.activities.vod;

import android.util.Log;

/** Debuggable builds: a player status report refreshes the stream information. */
class StatusReportRunnable implements Runnable {
	private final PlayMediaNexPlayerActivity activity;
	private final int type;
	private final int param;

	StatusReportRunnable(PlayMediaNexPlayerActivity activity, int type, int param) {
		this.activity = activity;
		this.type = type;
		this.param = param;
	}

	public void run() {
		Log.d("PlayMediaNexPlayerActivity", "Status report " + type + ": " + param);
		if (activity.nexPlayerGuard != null) {
			activity.updateContentInfo();
			activity.showContentInfo();
		}
	}
}
