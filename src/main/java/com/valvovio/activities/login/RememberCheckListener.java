package com.valvovio.activities.login;

import android.widget.CompoundButton;

/** Unticking remember-me forgets the saved credentials at once; ticking it saves them at the next login. */
class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final LoginScreenActivity activity;

	RememberCheckListener(LoginScreenActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			activity.saveCredentials();
		}
	}
}
