/*
 * On a tap, passes the picker's own calendar object, not a copy, to its listener; with no listener
 * set, the tap does nothing.
 */
package com.valvovio.views;

import android.view.View;

import java.util.Calendar;

/** Hands the chosen time to the listener. */
class SetClickListener implements View.OnClickListener {
	private final DateTimePickerView view;

	SetClickListener(DateTimePickerView view) {
		this.view = view;
	}

	public void onClick(View v) {
		if (view.listener != null) {
			view.listener.onDateTimeSet(view.calendar);
		}
	}
}
