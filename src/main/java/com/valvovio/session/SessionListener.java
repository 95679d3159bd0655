package com.valvovio.session;

import java.util.List;

/**
 * Result of a SessionManager call. callback runs on the session thread; by default it calls
 * update, for listeners that only need to know the call is over and read the manager's state.
 */
public abstract class SessionListener {
	public static final int SESSION_CALL_COMPLETE = 0;
	public static final int SESSION_CALL_FAILED = 1;

	public void callback(int status, List data, Object violation) {
		update();
	}

	public void update() {
	}
}
