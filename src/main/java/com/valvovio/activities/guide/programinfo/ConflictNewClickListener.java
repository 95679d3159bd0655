/*
 * On click, hands a conflict value from RecordHandler to the program info screen.
 */
package com.valvovio.activities.guide.programinfo;

import com.valvovio.guideparsers.RecordHandler;
import android.view.View;

/** Resolves the conflict by recording the new program instead. */
class ConflictNewClickListener implements View.OnClickListener {
	private final GeneralProgramInfoActivity activity;

	ConflictNewClickListener(GeneralProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The static conflictProgram is read at click time, so whatever it holds then is passed
		// on.
		activity.setChannelLogo(RecordHandler.conflictProgram);
	}
}
