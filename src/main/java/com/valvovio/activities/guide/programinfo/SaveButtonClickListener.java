package com.valvovio.activities.guide.programinfo;

import android.view.View;

/**
 * On a recording's info screen, save stores the changed options; on the keep-option screen, close
 * and cancel leave the option as it was.
 */
class SaveButtonClickListener implements View.OnClickListener {
	private final AbstractRecordingProgramInfoActivity infoActivity;
	private final SaveRecordingActivity optionsActivity;

	SaveButtonClickListener(AbstractRecordingProgramInfoActivity activity) {
		this.infoActivity = activity;
		this.optionsActivity = null;
	}

	SaveButtonClickListener(SaveRecordingActivity activity) {
		this.infoActivity = null;
		this.optionsActivity = activity;
	}

	public void onClick(View v) {
		if (infoActivity != null) {
			infoActivity.saveRecordingSettings();
		} else {
			optionsActivity.finish();
		}
	}
}
