package com.valvovio.views.menu;

import android.view.View;

/** A tap anywhere on the new row toggles its checkbox. */
class NewLayoutClickListener implements View.OnClickListener {
	private final TvSearchSettingsView view;

	NewLayoutClickListener(TvSearchSettingsView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.newCheckBox.setChecked(!view.newCheckBox.isChecked());
	}
}
