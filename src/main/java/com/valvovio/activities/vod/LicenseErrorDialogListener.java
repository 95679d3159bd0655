package com.valvovio.activities.vod;

import android.content.DialogInterface;

/** OK on the license error dialog: the video can't be played, so the player screen closes. */
class LicenseErrorDialogListener implements DialogInterface.OnClickListener {
	private final PlayMediaNexPlayerActivity activity;

	LicenseErrorDialogListener(PlayMediaNexPlayerActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.markClosing();
		activity.finish();
	}
}
