/*
 * Dismisses the picker by calling its listener's onCancel; the picker's calendar is not touched.
 */
package com.valvovio.views;

import android.view.View;

import java.util.Calendar;

/** Closes the picker without a new time. */
class CloseClickListener implements View.OnClickListener {
	private final DateTimePickerView view;

	CloseClickListener(DateTimePickerView view) {
		this.view = view;
	}

	public void onClick(View v) {
		// Nothing happens when no listener is set.
		if (view.listener != null) {
			view.listener.onCancel();
		}
	}
}
