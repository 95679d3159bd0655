/*
 * On a tap, tells the settings view's listener that the dialog was dismissed; with no listener
 * set, nothing happens.
 */
package com.valvovio.views.menu;

import android.view.View;

/** Cancel closes the dialog and stores nothing. */
class CancelClickListener implements View.OnClickListener {
	private final TvSearchSettingsView view;

	CancelClickListener(TvSearchSettingsView view) {
		this.view = view;
	}

	public void onClick(View v) {
		if (view.listener != null) {
			view.listener.onDialogDismissed();
		}
	}
}
