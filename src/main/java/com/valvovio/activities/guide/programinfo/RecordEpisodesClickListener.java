package com.valvovio.activities.guide.programinfo;

import android.content.Intent;
import android.view.View;

import com.valvovio.activities.ActivityStackEntry;
import com.valvovio.activities.OptikActivityGroup;

/** Opens the recording settings of this episode in this screen's group; a change pops back with "reload". */
class RecordEpisodesClickListener implements View.OnClickListener {
	private final GeneralProgramInfoActivity activity;

	RecordEpisodesClickListener(GeneralProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, EpisodeProgramInfoActivity.class);
		intent.putExtras(activity.getIntent());
		((OptikActivityGroup) activity.getParent()).pushActivity(new ActivityStackEntry(EpisodeProgramInfoActivity.class, 0, null, intent.getExtras()), true);
	}
}
