package com.valvovio.activities.guide.programinfo;

import android.content.Intent;
import android.view.View;

/** Opens the recording settings of the whole series; a change (request 101) reloads. */
class RecordSeriesClickListener implements View.OnClickListener {
	private final GeneralProgramInfoActivity activity;

	RecordSeriesClickListener(GeneralProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, SeriesProgramInfoActivity.class);
		intent.putExtras(activity.getIntent());
		activity.startActivityForResult(intent, 101);
	}
}
