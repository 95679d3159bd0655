package com.valvovio.activities.guide.programinfo;

import android.content.Intent;
import android.view.View;

/** Lists the other airings of the title; a recording made there (request 201) reloads this screen's group. */
class ShowtimesClickListener implements View.OnClickListener {
	private final AbstractProgramInfoActivity activity;

	ShowtimesClickListener(AbstractProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, MoreShowtimesActivity.class);
		intent.putExtra("ProgramTitle", activity.programBundle.title);
		intent.putExtra("DimBackground", true);
		activity.startActivityForResult(intent, 201);
	}
}
