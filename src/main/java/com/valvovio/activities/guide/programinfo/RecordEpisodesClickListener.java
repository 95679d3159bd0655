package com.valvovio.activities.guide.programinfo;

import android.content.Intent;
import android.view.View;

/** Opens the recording settings of this episode; a change (request 100) reloads. */
class RecordEpisodesClickListener implements View.OnClickListener {
	private final GeneralProgramInfoActivity activity;

	RecordEpisodesClickListener(GeneralProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, EpisodeProgramInfoActivity.class);
		intent.putExtras(activity.getIntent());
		activity.startActivityForResult(intent, 100);
	}
}
