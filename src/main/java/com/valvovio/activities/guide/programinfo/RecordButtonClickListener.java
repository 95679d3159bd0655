package com.valvovio.activities.guide.programinfo;

import android.view.View;

/** Records with the chosen options, unless parental controls block the program. */
class RecordButtonClickListener implements View.OnClickListener {
	private final AbstractRecordingProgramInfoActivity activity;

	RecordButtonClickListener(AbstractRecordingProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onRecordClick(activity.programBundle, v);
	}
}
