package com.valvovio.activities.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Once the customer is logged in, from this screen or another, the login screen closes. */
class CustomerLoginReceiver extends BroadcastReceiver {
	private final LoginScreenActivity activity;

	CustomerLoginReceiver(LoginScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.setResult(LoginScreenActivity.RESULT_OK);
		activity.finish();
	}
}
