package com.valvovio.activities.login;

import android.content.Intent;
import android.view.View;

import com.valvovio.R;
import com.valvovio.session.SessionListener;
import com.valvovio.session.SessionManager;

import java.util.List;

/**
 * With the account's user id and security question, opens the reset screen (request 4001, whose
 * RESULT_OK closes this screen too); else shows why the email was refused.
 */
class AccountCallback extends SessionListener {
	private final ForgotPasswordActivity activity;

	AccountCallback(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(final int status, final List data, Object violation) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.loadingLayout.setVisibility(View.GONE);
				if (status == SESSION_CALL_COMPLETE) {
					Intent intent = new Intent(activity, ResetPasswordActivity.class);
					intent.putExtra("KEY_UID", (String) data.get(0));
					intent.putExtra("KEY_SECRET_QUESTION", (String) data.get(1));
					activity.startActivityForResult(intent, 4001);
				} else {
					activity.showDialog(activity.getString(R.string.forgot_password_title),
							SessionManager.getInstance().getLastError(), activity.getString(R.string.ok));
				}
			}
		});
	}
}
