/*
 * Asks whether to delete a recording, and deletes it only after a yes.
 */
package com.valvovio.activities.guide.programinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/** Asks for confirmation, then deletes the recording. */
class DeleteClickListener implements View.OnClickListener {
	private final RecordedEpisodeInfoActivity activity;

	DeleteClickListener(RecordedEpisodeInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Built on the root activity; Cancel has no listener, so it only dismisses the dialog and
		// nothing is deleted.
		new AlertDialog.Builder(activity.getRootActivity())
				.setMessage("Delete this recording?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.deleteRecording();
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}
}
