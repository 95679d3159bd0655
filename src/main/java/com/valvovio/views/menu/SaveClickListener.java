package com.valvovio.views.menu;

import android.view.View;

/** Save hands the two checkbox states to the listener, which stores them and closes the dialog. */
class SaveClickListener implements View.OnClickListener {
	private final TvSearchSettingsView view;

	SaveClickListener(TvSearchSettingsView view) {
		this.view = view;
	}

	public void onClick(View v) {
		if (view.listener != null) {
			view.listener.saveRdvrSettings(view.hdCheckBox.isChecked(), view.newCheckBox.isChecked());
		}
	}
}
