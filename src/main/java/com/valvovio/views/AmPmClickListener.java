/*
 * Toggles the picker's half of the day by shifting HOUR_OF_DAY twelve hours through addToCalendar.
 */
package com.valvovio.views;

import android.view.View;

import java.util.Calendar;

/** Switches between AM and PM, keeping the hour. */
class AmPmClickListener implements View.OnClickListener {
	private final DateTimePickerView view;

	AmPmClickListener(DateTimePickerView view) {
		this.view = view;
	}

	public void onClick(View v) {
		// For example, 14:30 is PM, so -12 gives 2:30; 9:15 is AM, so +12 gives 21:15.
		view.addToCalendar(Calendar.HOUR_OF_DAY, view.calendar.get(Calendar.AM_PM) == Calendar.PM ? -12 : 12);
	}
}
