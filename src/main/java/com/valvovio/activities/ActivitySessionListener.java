package com.valvovio.activities;

import android.content.Intent;

import com.valvovio.session.SessionListener;

/** After a logoff from a screen's menu, tells the open screens that the customer has left. */
class ActivitySessionListener extends SessionListener {
	private final OptikActivity activity;

	ActivitySessionListener(OptikActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int status, java.util.List data, Object violation) {
		if (status == SESSION_CALL_COMPLETE) {
			activity.getRootActivity().sendBroadcast(new Intent("com.valvovio.CustomerLogout"));
		}
	}
}
