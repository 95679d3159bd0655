/*
 * Receives the security questions for the second registration step and, on the UI thread,
 * dismisses the progress indicator before filling the spinner or closing the step.
 */
package com.valvovio.activities.login;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.valvovio.R;
import com.valvovio.session.SessionListener;

import java.util.List;

/** Fills the question spinner; without questions the customer can't register, so the step closes. */
class SecurityQuestionsCallback extends SessionListener {
	private final RegistrationTwoActivity activity;

	SecurityQuestionsCallback(RegistrationTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(final int status, final List data, Object violation) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.dismissProgress();
				// A completed call with null or empty data is handled as a failure, since the
				// spinner would have nothing to offer.
				if (status == SESSION_CALL_COMPLETE && data != null && !data.isEmpty()) {
					// The spinner shows each question object by its toString text.
					ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(activity,
							android.R.layout.simple_spinner_item, data.toArray());
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					activity.securityQuestionSpinner.setAdapter(adapter);
				} else {
					Toast.makeText(activity, activity.getString(R.string.security_questions_error), Toast.LENGTH_SHORT).show();
					activity.finish();
				}
			}
		});
	}
}
