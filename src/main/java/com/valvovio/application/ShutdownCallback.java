package com.valvovio.application;

import android.util.Log;

import com.valvovio.session.SessionListener;

/** Logs the end of the session thread when the application terminates. */
class ShutdownCallback extends SessionListener {
	private final OptikApplication application;

	ShutdownCallback(OptikApplication application) {
		this.application = application;
	}

	@Override
	public void update() {
		Log.i(application.logTag, "session manager shut down");
	}
}
