package com.valvovio.views;

import android.view.View;

import java.util.Calendar;

/** Steps the field of the clicked plus button up by one. */
class PlusClickListener implements View.OnClickListener {
	private final DateTimePickerView view;

	PlusClickListener(DateTimePickerView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.addToCalendar(PlusClickListener.unit(view, v), 1);
	}

	/** The calendar field a plus or minus button steps. */
	static int unit(DateTimePickerView view, View v) {
		if (v == view.monthPlusButton || v == view.monthMinusButton) {
			return Calendar.MONTH;
		} else if (v == view.dayPlusButton || v == view.dayMinusButton) {
			return Calendar.DAY_OF_MONTH;
		} else if (v == view.hourPlusButton || v == view.hourMinusButton) {
			return Calendar.HOUR;
		}
		return Calendar.MINUTE;
	}
}
