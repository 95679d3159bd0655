/*
 * A compound view that inflates a date/time picker layout and keeps the chosen moment in one
 * Calendar field. Each button is wired to a listener object built with this view. Each month, day,
 * hour or minute step goes through addToCalendar, which tests the candidate value against the
 * optional exclusive bounds and commits it only if it passes. updateViews then redraws every label
 * from the calendar. Bounds are checked only when a value changes, so set them before calling
 * setDateTime.
 */
package com.valvovio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valvovio.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePickerView extends LinearLayout {
	
	Calendar calendar;
	ImageButton monthPlusButton;
	ImageButton dayPlusButton;
	ImageButton hourPlusButton;
	ImageButton minutePlusButton;
	ImageButton monthMinusButton;
	ImageButton dayMinusButton;
	ImageButton hourMinusButton;
	ImageButton minuteMinusButton;
	ToggleButton amPmButton;
	DateTimeListener listener;
	private TextView headerTitle;
	private TextView monthText;
	private TextView dayText;
	private TextView hourText;
	private TextView minuteText;
	private Button setButton;
	private Button closeButton;
	private Button rightNowButton;
	private Button primeTimeButton;
	private Calendar maxDateTime;
	private Calendar minDateTime;
	
	/**
	 * Shared by every picker instance, and formats with the default locale.
	 */
	private static final SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
	private static final SimpleDateFormat headerDateFormat = new SimpleDateFormat("EEE, MMM d");

	/**
	 * Field initializers run after super() but before the constructor body, so these listeners
	 * exist when initViews attaches them.
	 */
	private View.OnClickListener plusClickListener = new PlusClickListener(this);
	private View.OnClickListener minusClickListener = new MinusClickListener(this);
	private View.OnClickListener amPmClickListener = new AmPmClickListener(this);
	private View.OnClickListener setClickListener = new SetClickListener(this);
	private View.OnClickListener closeClickListener = new CloseClickListener(this);
	private View.OnClickListener rightNowClickListener = new RightNowClickListener(this);
	private View.OnClickListener primeTimeClickListener = new PrimeTimeClickListener(this);

	
	public DateTimePickerView(Context context) {
		this(context, null);
	}

	public DateTimePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	/**
	 * Takes the 12-hour Calendar.HOUR value (0–11): 0 shows as "12", 7 shows as "07", and 10 and
	 * 11 show as they are.
	 */
	private String formatHour(int hourOfDay) {
		String hourDisplay = String.valueOf(hourOfDay);
		if (hourOfDay == 0) {
			hourDisplay = "12";
		} else if (hourOfDay < 10) {
			hourDisplay = "0" + hourDisplay;
		}
		return hourDisplay;
	}
	
	private void initViews() {
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		// Passing this as the root attaches the inflated children directly to this LinearLayout.
		View mainView = layoutInflater.inflate(R.layout.date_time_picker_layout, this);
		this.headerTitle = (TextView) mainView.findViewById(R.id.header_title_text);
		this.monthText = (TextView) mainView.findViewById(R.id.month_text);
		this.dayText = (TextView) mainView.findViewById(R.id.day_text);
		this.hourText = (TextView) mainView.findViewById(R.id.hour_text);
		this.minuteText = (TextView) mainView.findViewById(R.id.minute_text);
		
		this.monthPlusButton = (ImageButton) mainView.findViewById(R.id.month_plus_button);
		this.dayPlusButton = (ImageButton) mainView.findViewById(R.id.day_plus_button);
		this.hourPlusButton = (ImageButton) mainView.findViewById(R.id.hour_plus_button);
		this.minutePlusButton = (ImageButton) mainView.findViewById(R.id.minute_plus_button);
		this.monthMinusButton = (ImageButton) mainView.findViewById(R.id.month_minus_button);
		this.dayMinusButton = (ImageButton) mainView.findViewById(R.id.day_minus_button);
		this.hourMinusButton = (ImageButton) mainView.findViewById(R.id.hour_minus_button);
		this.minuteMinusButton = (ImageButton) mainView.findViewById(R.id.minute_minus_button);
		this.setButton = (Button) mainView.findViewById(R.id.set_button);
		this.rightNowButton = (Button) mainView.findViewById(R.id.right_now_button);
		this.primeTimeButton = (Button) mainView.findViewById(R.id.prime_time_button);
		
		this.amPmButton = (ToggleButton) mainView.findViewById(R.id.am_pm_button);
		this.closeButton = (Button) mainView.findViewById(R.id.close_button);
		
		this.monthPlusButton.setOnClickListener(this.plusClickListener);
		this.dayPlusButton.setOnClickListener(this.plusClickListener);
		this.hourPlusButton.setOnClickListener(this.plusClickListener);
		this.minutePlusButton.setOnClickListener(this.plusClickListener);
		this.monthMinusButton.setOnClickListener(this.minusClickListener);
		this.dayMinusButton.setOnClickListener(this.minusClickListener);
		this.hourMinusButton.setOnClickListener(this.minusClickListener);
		this.minuteMinusButton.setOnClickListener(this.minusClickListener);
		this.amPmButton.setOnClickListener(this.amPmClickListener);
		this.setButton.setOnClickListener(this.setClickListener);
		this.rightNowButton.setOnClickListener(this.rightNowClickListener);
		this.primeTimeButton.setOnClickListener(this.primeTimeClickListener);
		this.closeButton.setOnClickListener(this.closeClickListener);
		
		// The calendar must be assigned before updateViews, which reads it for every label.
		calendar = Calendar.getInstance();
		updateViews();
	}
	
	/**
	 * Works on a copy so that a rejected step leaves the current value untouched. Calendar.add
	 * carries into larger fields: one minute added to Jan 31 11:59 PM gives Feb 1 12:00 AM.
	 */
	final void addToCalendar(int unit, int value) {
		Calendar tmp = Calendar.getInstance();
		tmp.setTime(calendar.getTime());
		tmp.add(unit, value);
		if (isWithinRange(tmp)) {
			calendar.setTime(tmp.getTime());
			updateViews();
		}
	}
	
	/**
	 * Both bounds are strict, so a value equal to a bound is rejected, and a null bound means no
	 * limit on that side. The parameter shadows the field of the same name.
	 */
	private boolean isWithinRange(Calendar calendar) {
		return calendar != null &&
				(maxDateTime == null || calendar.before(maxDateTime)) && 
				(minDateTime == null || calendar.after(minDateTime));
	}

	/**
	 * Pads single digits only, so 5 becomes "05" and 31 stays "31".
	 */
	private String padTwoDigits(int n) {
		String txt = String.valueOf(n);
		if (n < 10) {
			txt = "0" + txt;
		}
		return txt;
	}

	/**
	 * The toggle's checked state comes from AM_PM, and its background comes from HOUR_OF_DAY >=
	 * 12, and the two always agree.
	 */
	final void updateViews() {
		headerTitle.setText(headerDateFormat.format(calendar.getTime()));
		monthText.setText(monthFormat.format(calendar.getTime()));
		dayText.setText(padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
		hourText.setText(formatHour(calendar.get(Calendar.HOUR)));
		minuteText.setText(padTwoDigits(calendar.get(Calendar.MINUTE)));
		this.amPmButton.setChecked(calendar.get(Calendar.AM_PM) == Calendar.PM);
		this.amPmButton.setBackgroundResource(
				calendar.get(Calendar.HOUR_OF_DAY) >= 12 ? 
						R.drawable.date_picker_pm : R.drawable.date_picker_am);
	}

	public void setDateTimeListener(DateTimeListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Stores the caller's Calendar object itself, so later changes made through either reference
	 * are shared. A null or out-of-range value is ignored, but the view is redrawn either way.
	 */
	public void setDateTime(Calendar c) {
		if (isWithinRange(c))
			this.calendar = c;
		updateViews();
	}
	
	/**
	 * The current value is not rechecked here; the new bound applies only to the next change.
	 */
	public void setMaxDateTime(Calendar c) {
		this.maxDateTime = c;
	}
	
	public void setMinDateTime(Calendar c) {
		this.minDateTime = c;
	}
}
