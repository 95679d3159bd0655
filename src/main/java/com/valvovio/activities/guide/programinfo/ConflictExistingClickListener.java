/*
 * On click, hands a conflict value from RecordHandler to the program info screen.
 */
package com.valvovio.activities.guide.programinfo;

import com.valvovio.guideparsers.RecordHandler;
import android.view.View;

/** Resolves the conflict by keeping the recording already scheduled. */
class ConflictExistingClickListener implements View.OnClickListener {
	private final GeneralProgramInfoActivity activity;

	ConflictExistingClickListener(GeneralProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The static conflictTitle is read at click time, so whatever it holds then is passed on.
		activity.setChannelLogo(RecordHandler.conflictTitle);
	}
}
