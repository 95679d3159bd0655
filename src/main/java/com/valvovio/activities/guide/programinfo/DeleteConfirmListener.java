package com.valvovio.activities.guide.programinfo;

import com.valvovio.views.ConfirmListener;

/** A confirmed delete deletes the recording; a cancelled one leaves it. */
class DeleteConfirmListener implements ConfirmListener {
	private final RecordedEpisodeInfoActivity activity;

	DeleteConfirmListener(RecordedEpisodeInfoActivity activity) {
		this.activity = activity;
	}

	public void onConfirm() {
		activity.deleteRecording();
	}

	public void onCancel() {
	}
}
