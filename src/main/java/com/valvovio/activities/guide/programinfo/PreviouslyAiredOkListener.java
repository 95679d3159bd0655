package com.valvovio.activities.guide.programinfo;

import android.content.DialogInterface;

/** OK closes the notice that an aired program can't be recorded. */
class PreviouslyAiredOkListener implements DialogInterface.OnClickListener {
	PreviouslyAiredOkListener(AbstractProgramInfoActivity activity) {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
