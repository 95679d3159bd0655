package com.valvovio.activities.guide.programinfo;

import android.view.View;

/** Records this airing at once, unless parental controls block the program. */
class QuickRecordClickListener implements View.OnClickListener {
	private final GeneralProgramInfoActivity activity;

	QuickRecordClickListener(GeneralProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onRecordClick(activity.programBundle, v);
	}
}
