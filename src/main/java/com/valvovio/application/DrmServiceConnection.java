/*
 * Links the service binding to OptikApplication: on connect it stores the PlaybackBinder's service
 * in application.drmService, and on disconnect it sets that field back to null, so readers must
 * check it for null.
 */
package com.valvovio.application;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.valvovio.services.velronex.drm.PlaybackBinder;

/** Keeps the application's reference to the DRM playback service while it is bound. */
class DrmServiceConnection implements ServiceConnection {
	private final OptikApplication application;

	DrmServiceConnection(OptikApplication application) {
		this.application = application;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		// Any binder other than a PlaybackBinder throws ClassCastException here.
		application.drmService = ((PlaybackBinder) service).getService();
		Log.d(application.logTag, "DRM service connected");
	}

	public void onServiceDisconnected(ComponentName name) {
		application.drmService = null;
		Log.d(application.logTag, "DRM service disconnected");
	}
}
