package com.valvovio.views;

import java.util.Calendar;

/** Told by a DateTimePickerView when its time is set or the picker is closed. */
public interface DateTimeListener {
	void onDateTimeSet(Calendar newDate);

	void onCancel();
}
