package com.valvovio.activities.guide.programinfo;

import android.content.Intent;
import android.view.View;

import com.valvovio.activities.ActivityStackEntry;
import com.valvovio.activities.OptikActivityGroup;

/** Opens the recording settings of the whole series in this screen's group; a change pops back with "reload". */
class RecordSeriesClickListener implements View.OnClickListener {
	private final GeneralProgramInfoActivity activity;

	RecordSeriesClickListener(GeneralProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, SeriesProgramInfoActivity.class);
		intent.putExtras(activity.getIntent());
		((OptikActivityGroup) activity.getParent()).pushActivity(new ActivityStackEntry(SeriesProgramInfoActivity.class, 0, null, intent.getExtras()), true);
	}
}
