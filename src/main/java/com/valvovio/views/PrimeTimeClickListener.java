/*
 * Copies the picker's current date and time into a fresh calendar, sets the hour to 20 and the
 * minute to 0, and passes it to setDateTime.
 */
package com.valvovio.views;

import android.view.View;

import java.util.Calendar;

/** Moves the picker to 8 pm on the chosen day. */
class PrimeTimeClickListener implements View.OnClickListener {
	private final DateTimePickerView view;

	PrimeTimeClickListener(DateTimePickerView view) {
		this.view = view;
	}

	public void onClick(View v) {
		// A separate instance, so view.calendar stays unchanged until setDateTime receives the new
		// value.
		Calendar c = Calendar.getInstance();
		c.setTime(view.calendar.getTime());
		c.set(Calendar.HOUR_OF_DAY, 20);
		c.set(Calendar.MINUTE, 0);
		view.setDateTime(c);
	}
}
