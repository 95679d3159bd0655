/*
 * Reacts to errors from the DRM agent for the player activity. A missing-rights error pauses
 * playback and makes the activity fetch its content object again and re-check the license. Every
 * other error is only logged.
 */
package com.valvovio.activities.vod;

import android.util.Log;

import com.velronex.drmagent.v2.AbstractDRMCallbackListener;
import com.velronex.drmagent.v2.DRMError;

import java.net.URI;

class DrmErrorListener extends AbstractDRMCallbackListener {
	final PlayMediaNexPlayerActivity activity;

	DrmErrorListener(PlayMediaNexPlayerActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void errorReceived(DRMError errorCode, URI errorUri) {
		Log.w("PlayMediaNexPlayerActivity", "Received error from the DRM agent: " + errorCode);

		switch (errorCode) {
		case NO_RIGHTS:
			// Pausing first also stops DRM consumption for protected content, before the license
			// is checked again.
			activity.pausePlayer();
			activity.refreshDrmContent();
			break;

		default:
			Log.d("PlayMediaNexPlayerActivity", "DRM error: " + errorCode);
			break;
		}
	}
}
