package com.valvovio.activities.login;

import android.content.Intent;
import android.view.View;

/** The info button opens the page about logging in. */
class InfoButtonListener implements View.OnClickListener {
	private final BaseLoginActivity activity;

	InfoButtonListener(BaseLoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, InformationDialogActivity.class));
	}
}
