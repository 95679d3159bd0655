/*
 * Stores the service taken from the PlaybackBinder in the movie screen's playbackService field
 * when the bind completes, and sets it back to null on disconnect.
 */
package com.valvovio.activities.vod;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valvovio.services.velronex.drm.PlaybackBinder;

/** Hands the movie screen the playback service once the bind completes. */
class MoviePlaybackConnection implements ServiceConnection {
	private final VodMovieInfoActivity activity;

	MoviePlaybackConnection(VodMovieInfoActivity activity) {
		this.activity = activity;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast expects the bound service to hand back a PlaybackBinder; any other binder
		// throws ClassCastException.
		activity.playbackService = ((PlaybackBinder) service).getService();
	}

	public void onServiceDisconnected(ComponentName name) {
		activity.playbackService = null;
	}
}
