package com.valvovio.views;

import android.view.View;

import java.util.Calendar;

/** Steps the field of the clicked minus button down by one. */
class MinusClickListener implements View.OnClickListener {
	private final DateTimePickerView view;

	MinusClickListener(DateTimePickerView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.addToCalendar(PlusClickListener.unit(view, v), -1);
	}
}
