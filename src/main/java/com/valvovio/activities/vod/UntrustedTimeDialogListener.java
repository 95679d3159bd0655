package com.valvovio.activities.vod;

import android.content.DialogInterface;

/** OK on the untrusted clock dialog: the video can't be played, so the player screen closes. */
class UntrustedTimeDialogListener implements DialogInterface.OnClickListener {
	private final PlayMediaNexPlayerActivity activity;

	UntrustedTimeDialogListener(PlayMediaNexPlayerActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.markClosing();
		activity.finish();
	}
}
