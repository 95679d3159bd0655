package com.valvovio.views.menu;

import android.view.View;

/** A tap anywhere on the HD row toggles its checkbox. */
class HdLayoutClickListener implements View.OnClickListener {
	private final TvSearchSettingsView view;

	HdLayoutClickListener(TvSearchSettingsView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.hdCheckBox.setChecked(!view.hdCheckBox.isChecked());
	}
}
