package com.valvovio.session;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Result of a SessionManager call. callback runs on the session thread; by default it calls
 * update on the main thread, for listeners that only need to know the call is over and read the
 * manager's state (the PIN screens touch their views there).
 */
public abstract class SessionListener {
	public static final int SESSION_CALL_COMPLETE = 0;
	public static final int SESSION_CALL_FAILED = 1;

	public void callback(int status, List data, Object violation) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				update();
			}
		});
	}

	public void update() {
	}
}
