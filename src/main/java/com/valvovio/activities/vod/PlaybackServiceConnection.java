package com.valvovio.activities.vod;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valvovio.services.velronex.drm.PlaybackBinder;

/** Hands the player screen the playback service; the content is resolved once it arrives. */
class PlaybackServiceConnection implements ServiceConnection {
	private final PlayMediaNexPlayerActivity activity;

	PlaybackServiceConnection(PlayMediaNexPlayerActivity activity) {
		this.activity = activity;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		PlayMediaNexPlayerActivity.playbackService = ((PlaybackBinder) service).getService();
		// onResume ran before the bind completed, so the content is resolved now.
		if (activity.active) {
			activity.prepareDrmContent();
		}
	}

	public void onServiceDisconnected(ComponentName name) {
		PlayMediaNexPlayerActivity.playbackService = null;
	}
}
