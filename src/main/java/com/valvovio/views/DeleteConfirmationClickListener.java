package com.valvovio.views;

import android.view.View;

/** Yes confirms, cancel and the header's close button cancel; each closes the popup. */
class DeleteConfirmationClickListener implements View.OnClickListener {
	private final DeleteRecordingConfirmationPopupWindow popup;

	DeleteConfirmationClickListener(DeleteRecordingConfirmationPopupWindow popup) {
		this.popup = popup;
	}

	public void onClick(View v) {
		popup.dismiss();
		if (popup.callback != null) {
			if (v == popup.yesButton) {
				popup.callback.onConfirm();
			} else {
				popup.callback.onCancel();
			}
		}
	}
}
