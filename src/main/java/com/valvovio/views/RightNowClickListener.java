package com.valvovio.views;

import android.view.View;

import java.util.Calendar;

/** Moves the picker to the current time. */
class RightNowClickListener implements View.OnClickListener {
	private final DateTimePickerView view;

	RightNowClickListener(DateTimePickerView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.setDateTime(Calendar.getInstance());
	}
}
