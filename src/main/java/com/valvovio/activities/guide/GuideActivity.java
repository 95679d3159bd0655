/*
 * Shows a channel guide for a one-hour window that starts on a :00 or :30 boundary of the selected
 * local time. The selected time, the window in epoch millis and the scroll position are static, so
 * they outlive a single activity instance. On resume, the time bar is rebuilt and either data is
 * requested from GuideManager with callback objects or the cached guide is shown. showGuide then
 * creates or refreshes the adapter, and setLoading(false) rebuilds the side index of channel
 * numbers. Stepping the time or choosing one in the picker rewrites the fields, then calls
 * updateRequestTime and buildTimeBar in that order.
 */
package com.valvovio.activities.guide;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;
import com.valvovio.activities.login.LoginProtector;
import com.valvovio.activities.login.LoginScreenActivity;
import com.valvovio.adapters.GuideAdapter;
import com.valvovio.adapters.GuideAdapterListener;
import com.valvovio.session.SessionListener;
import com.valvovio.session.SessionManager;
import com.valvovio.guideparsers.ChannelListObject;
import com.valvovio.guideparsers.ConstValues;
import com.valvovio.guideparsers.GuideCallback;
import com.valvovio.guideparsers.GuideManager;
import com.valvovio.guideparsers.VectorData;
import com.valvovio.sharedpreference.SharedPreferenceManager;
import com.valvovio.views.DateTimeListener;
import com.valvovio.views.DateTimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class GuideActivity extends OptikActivity implements DateTimeListener {
	/**
	 * Static formatter for the header date text, giving the short day name, short month and day of
	 * month.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d");
	private static boolean loadRequested = false;
	static boolean needsReload = true;
	/**
	 * scrollTarget is read by scrollToTime as a pixel offset within the list height.
	 */
	static float pixelsPerSlot, scrollTarget;
	/**
	 * Entries are {value, first index, last index} arrays from buildGroups; buildSideIndex writes
	 * them and scrollToTime reads them.
	 */
	private static ArrayList channelGroups = null;
	/**
	 * The selected local date and time are kept as separate fields, with month zero-based as in
	 * Calendar.
	 */
	private static int year, month, dayOfMonth, hour, minute, second, listHeight, groupCount;
	/**
	 * Epoch millis of the displayed window; endMillis is always startMillis plus one hour.
	 */
	private static long startMillis, endMillis;
	private static String requestTime, utcStartText, utcEndText;
	/**
	 * Written by onSaveInstanceState and applied only when showGuide first creates the adapter.
	 */
	public static int scrollPosition = 0, scrollOffset = 0;
	static boolean needsRefresh = true;

	private ListView guideList;
	private LinearLayout timeBar, sideIndex;
	private Dialog dialog;

	private TextView dateText;

	private DateTimePickerView dateTimePicker;

	private Button prevButton, nextButton, timeButton;

	private GuideAdapter guideAdapter;

	private GestureDetector gestureDetector;

	RelativeLayout loadingLayout;
	TextView loadingText;

	private SessionListener loginCallback = new LoginResultCallback(GuideActivity.this);
	
	GuideCallback guideDataListener = new GuideDataListenerImpl(GuideActivity.this);
	GuideCallback reloadListener = new ReloadListener(GuideActivity.this);
	/**
	 * loadListener receives the channel-list load, and reloadListener receives recordings and
	 * conflicts loads.
	 */
	GuideCallback loadListener = new LoadListener(GuideActivity.this);

	private View.OnClickListener nextClickListener = new NextClickListener(GuideActivity.this);
	private View.OnClickListener prevClickListener = new PrevClickListener(GuideActivity.this);
	private View.OnClickListener timeClickListener = new TimeClickListener(GuideActivity.this);
	private GuideAdapterListener adapterListener = new AdapterListener(GuideActivity.this);

	// Groups runs of equal values into {value, start index, end index} entries
	private ArrayList buildGroups(String[] collection) {
		// Example: ["2","2","5"] adds {"",-1,-1} at i=0, {"2",0,1} at i=2 and {"5",2,2} after the
		// loop. The first placeholder is then removed. Because start is set to i+1, start-1 is the
		// run's first index. An empty array yields an empty list.
		ArrayList groups = new ArrayList();
		String last = "";
		int start = 0;
		for (int i = 0;i < collection.length;i++) {
			String current = collection[i];
			if (!current.equals(last)) {
				groups.add(new Object[]{last, start - 1, i - 1});
				start = i + 1;
			}
			last = current;
		}
		// Closes the final run, which the loop never flushes.
		groups.add(new Object[]{last, start - 1, collection.length - 1});
		if (groups != null && groups.size() > 0) {
			groups.remove(0);
		}
		return groups;
	}

	private void advanceTime(long millis) {
		// The deprecated Date constructor reads the fields as local time and drops the seconds.
		// The shifted result is then written back to every field.
		Date base = new Date(year - 1900, month, dayOfMonth, hour, minute);
		long newMillis = base.getTime() + millis;
		Date newDate = new Date(newMillis);

		year = newDate.getYear() + 1900;
		month = newDate.getMonth();
		dayOfMonth = newDate.getDate();
		hour = newDate.getHours();
		minute = newDate.getMinutes();
		second = newDate.getSeconds();

		Calendar c = Calendar.getInstance();
		c.setTime(newDate);

		updateDateText(c);
	}

	private void rewindTime(long millis) {
		advanceTime(-millis);
	}

	private void loadData() {
		// The body runs only while the static flag is false, and the flag is set once that pass
		// ends.
		if (!loadRequested) {
			// With a "success" device id, the channel list loads first if none is cached;
			// otherwise only recordings are reloaded.
			if (ConstValues.deviceId.equalsIgnoreCase("success")) {
				if (VectorData.channelsByName == null || VectorData.channelsByName.size() == 0) {
					GuideManager.getInstance().loadChannelList(loadListener);
				} else {
					GuideManager.getInstance().loadRecordings(reloadListener);
				}
			} else {
				needsReload = true;
				// Without a session, saved credentials trigger an automatic login when remember-me
				// is on; otherwise the login screen opens. If a session already exists, nothing is
				// loaded here.
				if (!SessionManager.getInstance().isLoggedIn()) {
					if (SharedPreferenceManager.isRememberMe(this) && LoginProtector.getSavedEmail(this) != null && LoginProtector.getSavedPassword(this) != null) {
						loadingText.setText(getResources().getString(R.string.login_loading_text));
						SessionManager.getInstance().login(LoginProtector.getSavedEmail(this), LoginProtector.getSavedPassword(this), loginCallback);
					} else {
						startActivity(new Intent(this, LoginScreenActivity.class));
					}
				}
			}
			loadRequested = true;
		}
	}

	final void showGuide() {
		// The first call creates the adapter and restores the saved scroll position. Later calls
		// push the new window times into the existing adapter and re-enable animation.
		if (guideAdapter == null) {
			guideAdapter = new GuideAdapter(this, VectorData.items, startMillis, endMillis, adapterListener);
			guideList.setAdapter(guideAdapter);
			guideList.setSelectionFromTop(scrollPosition, scrollOffset);
		} else {
			guideAdapter.requestStartTime = startMillis;
			guideAdapter.requestEndTime = endMillis;
			guideAdapter.enableAnimation = true;
			guideAdapter.notifyDataSetChanged();
		}
		setLoading(false);
		
	}

	private void updateRequestTime() {
		// Floors the minute to the half hour, so hour 14 with minute 47 gives a time part of
		// "14:30:00". Month is shifted by one because Calendar months start at 0.
		if (minute < 30) {
			requestTime = year + "-" + (month + 1) + "-" + dayOfMonth + "T"
			+ hour + ":" + "00" + ":00";
		} else {
			requestTime = year + "-" + (month + 1) + "-" + dayOfMonth + "T"
			+ hour + ":" + "30" + ":00";
		}

		SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		dateParser.setTimeZone(TimeZone.getDefault());

		SimpleDateFormat dateUtcFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		dateUtcFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));

		try {
			// The text is parsed in the default zone and re-formatted in GMT. A change from the
			// stored ConstValues range sets needsRefresh and saves the new range. A parse failure
			// is swallowed and leaves the previous window unchanged.
			Date start = dateParser.parse(requestTime);
			startMillis = start.getTime();
			endMillis = startMillis + 3600000;

			utcStartText = dateUtcFormatter.format(start);
			utcEndText = dateUtcFormatter.format(new Date(endMillis));
			if (!utcStartText.equalsIgnoreCase(ConstValues.fromDateTime) || !utcEndText.equalsIgnoreCase(ConstValues.toDateTime))
			{
				needsRefresh = true;
				ConstValues.fromDateTime = utcStartText;
				ConstValues.toDateTime = utcEndText;	
			}
		} catch (Exception ignore) {
		}
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
		dialog = null;
	}

	@Override
	public void onDateTimeSet(Calendar newDate) {
		needsReload = true;
		// Times later than 23:00:00 on the day twelve days from today are clamped to that limit.
		Calendar maxTime = Calendar.getInstance();
		maxTime.set(Calendar.HOUR_OF_DAY, 23);
		maxTime.set(Calendar.MINUTE, 0);
		maxTime.set(Calendar.SECOND, 0);
		maxTime.add(Calendar.DAY_OF_MONTH, 12);

		if (newDate.after(maxTime)) {
			newDate = maxTime;
		}

		year = newDate.get(Calendar.YEAR);
		month = newDate.get(Calendar.MONTH);
		dayOfMonth = newDate.get(Calendar.DAY_OF_MONTH);
		hour = newDate.get(Calendar.HOUR_OF_DAY);
		minute = newDate.get(Calendar.MINUTE);
		second = newDate.get(Calendar.SECOND);

		// Loading starts before the window and time bar are rebuilt; the recordings request
		// follows, and the dialog is closed last.
		setLoading(true);
		updateRequestTime();
		buildTimeBar();

		updateDateText(newDate);
		GuideManager.getInstance().loadRecordings(reloadListener);
		dialog.dismiss();
		dialog = null;
	}

	public void setLoading(boolean loading) {
		// Turning loading on disables adapter animation and redraws at once. Prev and next stay
		// disabled until loading ends.
		if (guideAdapter != null && loading) {
			guideAdapter.enableAnimation = false;
			guideAdapter.notifyDataSetChanged();
		}
		prevButton.setEnabled(!loading);
		nextButton.setEnabled(!loading);
		loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
		if (SharedPreferenceManager.isShowChannel(this))
			sideIndex.setVisibility(loading?View.GONE:View.VISIBLE);

		if (!loading) {
			// The side index is rebuilt only when loading ends, since it depends on the loaded
			// items and the list height.
			buildSideIndex();
		}
	}

	public void buildSideIndex() {
		listHeight = guideList.getHeight();
		sideIndex.removeAllViews();
		String collection[] = new String[VectorData.items.size()];
		int i = 0;
		for (Object item : VectorData.items) {
			collection[i++] = String.valueOf(((ChannelListObject) item).channelNumber);
		}

		channelGroups = buildGroups(collection);
		groupCount = channelGroups.size();

		// Each index entry is given about 17 pixels, so maxVals = listHeight / 17 in integer
		// division.
		int maxVals = (int) Math.floor((listHeight / 17));
		int valueCount = groupCount;

		// Halve the number of index entries until they fit the list height
		if (listHeight > 0) {
			// Example: 100 groups on an 850-pixel list gives maxVals 50, so valueCount drops to
			// 50. If the list has no height yet, no halving happens.
			while (valueCount > maxVals) {
				valueCount = valueCount / 2;
			}
		}

		double draw = 0;
		if (valueCount != 0) {
			// Integer division, so draw is a whole step. For example, 100 groups over 50 entries
			// gives draw 2, and j visits groups 1, 3, 5 and so on.
			draw = groupCount / valueCount;
		}
		boolean clear = false;
		for (double j = 1.0;j <= groupCount;j += draw) {
			Object[] group = (Object[]) channelGroups.get((int) j - 1);
			// Entries alternate between a real channel number and a dot, so the labels do not
			// crowd each other.
			String letter = clear ? "·" : group[0].toString();
			TextView text = new TextView(this);
			text.setText(letter);
			text.setGravity(Gravity.CENTER);
			text.setTextSize(10);
			text.setTextColor(getResources().getColor(R.color.dark_gray));
			LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
			text.setLayoutParams(alp);
			sideIndex.addView(text);
			clear = clear ? false : true;
		}

		sideIndex.setOnTouchListener(new SideIndexTouchListener(GuideActivity.this));

		sideIndex.setVisibility(SharedPreferenceManager.isShowChannel(this) == false ? View.GONE : View.VISIBLE);
	}

	public void showDateTimePicker() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();

		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, second);

		Calendar maxTime = Calendar.getInstance();
		maxTime.set(Calendar.HOUR_OF_DAY, 23);
		maxTime.set(Calendar.MINUTE, 59);
		maxTime.set(Calendar.SECOND, 59);
		maxTime.add(Calendar.DAY_OF_MONTH, 12);

		Calendar minTime = Calendar.getInstance();
		minTime.set(Calendar.HOUR_OF_DAY, 00);
		minTime.set(Calendar.MINUTE, 00);
		minTime.set(Calendar.SECOND, 00);
		minTime.add(Calendar.DAY_OF_MONTH, 0);

		dateTimePicker = new DateTimePickerView(this);
		dateTimePicker.setDateTimeListener(this);
		dateTimePicker.setDateTime(c);
		dateTimePicker.setMaxDateTime(maxTime);
		dateTimePicker.setMinDateTime(minTime);

		// The dialog is built on the hosting parent activity rather than on this one.
		dialog = new Dialog(getParent(), R.style.CustomDialogTheme);

		dialog.setContentView(dateTimePicker);
		dialog.show();
	}

	public void scrollToTime() {
		// Maps a pixel offset on the side index to a list row. Example: listHeight 600 with 30
		// groups gives groupHeight 20, so target 130 falls in group 6 at offset 120.
		double groupHeight = ((double) listHeight / (double) groupCount);
		int groupY = (int) (scrollTarget / groupHeight);
		int groupOffset = (int) (groupY * groupHeight);
		// With 0/0 the height is NaN; casting NaN to int gives 0 without throwing, so the earlier
		// lines are harmless before this return.
		if (Double.isNaN(groupHeight) || (channelGroups.size() == 0)) {
			return;
		}
		Object[] channelGroup = (Object[]) channelGroups.get(Math.min(channelGroups.size() - 1, groupY));
		int groupTop = Integer.parseInt(channelGroup[1].toString());
		int groupBottom = Integer.parseInt(channelGroup[2].toString());
		// This step interpolates inside the group. For group {.., 40, 44}, the ratio is 20/4 = 5,
		// so the row is 40 + 10/5 = 42. A one-row group uses a divisor of 1.
		double scrollRatio = (double) groupHeight / Math.max(1, groupBottom - groupTop);
		int index = (int) (groupTop + (scrollTarget - groupOffset) / scrollRatio);
		guideList.setSelection(index);
	}

	private void updateDateText(Calendar c) {
		dateText.setText(dateFormat.format(c.getTime()));
	}

	public void buildTimeBar() {
		timeBar.removeAllViews();
		int startHour = this.hour;
		// The bar always begins at the :00 or :30 boundary of the selected time and shows two
		// labels half an hour apart.
		int startMinute = (this.minute < 30) ? 0 : 30;
		int startYear = this.year;
		int startMonth = this.month;
		int startDay = GuideActivity.this.dayOfMonth;

		Date startDate = new Date(startYear - 1900, startMonth, startDay, startHour, startMinute);

		for (int x = 0;x < 2;x++) {
			TextView hourDivider = new TextView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			hourDivider.setLayoutParams(lp);
			hourDivider.setGravity(Gravity.CENTER_VERTICAL);
			hourDivider.setPadding(10, 0, 0, 0);
			hourDivider.setTextColor(getResources().getColor(R.color.dark_gray));
			hourDivider.setTextSize(12);
			int modHr = startDate.getHours();
			String minStr = startDate.getMinutes() + "";
			// A minute of 0 is padded to "00"; 30 stays as is.
			minStr = minStr.equalsIgnoreCase("0") ? minStr = minStr + "0" : minStr;
			// Hour 0 shows as 12AM and AM hours carry no padding, while PM hours below 10 get a
			// leading zero. For example, 9:30 shows "9:30AM" and 21:00 shows "09:00PM".
			if (modHr < 12) {
				modHr = (modHr == 0) ? 12 : modHr;
				hourDivider.setText(modHr + ":" + minStr + "AM");
			} else if (modHr == 12) {
				hourDivider.setText("12:" + minStr + "PM");
			} else {
				modHr = modHr - 12;
				if (modHr < 10) {
					hourDivider.setText("0" + modHr + ":" + minStr + "PM");
				} else {
					hourDivider.setText(modHr + ":" + minStr + "PM");
				}
			}

			Display mDisplay = getWindowManager().getDefaultDisplay();
			// Label width is the screen width minus 130, minus 40 more when the channel index is
			// shown, halved. A 480-pixel display with the index gives 310, so each label is 155
			// wide.
			int totalSize = mDisplay.getWidth()- 130 - (SharedPreferenceManager.isShowChannel(this)? 40 : 0);
			Log.i("GuideActivity","showchannelindex: "+ (SharedPreferenceManager.isShowChannel(this)?"yes" : "no"));
			Log.i("GuideActivity","totalwidth: "+totalSize+" textviewwidth: "+ totalSize/2);
			timeBar.addView(hourDivider, new LayoutParams((int) (totalSize / 2), LayoutParams.MATCH_PARENT));
			long millis = startDate.getTime() + 1800000;
			startDate = new Date(millis);

			TextView timeDivider = new TextView(this);
			timeDivider.setBackgroundResource(R.color.gray_separator);
			timeBar.addView(timeDivider, new LayoutParams(1, LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);


		timeBar = (LinearLayout) findViewById(R.id.time_bar_layout);
		guideList = (ListView) findViewById(R.id.guide_list);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		loadingText = (TextView) findViewById(R.id.loading_textview);
		prevButton = (Button) findViewById(R.id.prev_button);
		nextButton = (Button) findViewById(R.id.next_button);
		sideIndex = (LinearLayout) findViewById(R.id.sideIndex);
		dateText = (TextView) findViewById(R.id.date_textview);
		timeButton = (Button) findViewById(R.id.guide_time_button);

		prevButton.setOnClickListener(prevClickListener);
		nextButton.setOnClickListener(nextClickListener);
		timeButton.setOnClickListener(timeClickListener);

		// Starts in the loading state before any data request is made.
		setLoading(true);

		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getDefault());
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		second = c.get(Calendar.SECOND);

		// Seeds the window and the UTC range from the current local time.
		updateRequestTime();

		gestureDetector = new GestureDetector(this, new GuideGestureListener(GuideActivity.this));
		updateDateText(c);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Returns null for every managed dialog id; the picker builds and shows its own Dialog
		// instead.
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		buildTimeBar();
		// The branches are checked in order: login or loading when the device id is not "success",
		// a full reload when needsReload is set, a conflicts reload when the intent has
		// reload=true, and otherwise the cached guide.
		boolean reload = getIntent().getBooleanExtra("reload", false);
		if (!ConstValues.deviceId.equalsIgnoreCase("success")) {
			needsReload = true;
			loadData();
		} else if (needsReload && ConstValues.deviceId.equalsIgnoreCase("success")) {
			loadingLayout.setVisibility(View.VISIBLE);
			if (VectorData.channelsByName == null || VectorData.channelsByName.size() == 0) {
				GuideManager.getInstance().loadChannelList(loadListener);
			} else {
				GuideManager.getInstance().loadRecordings(reloadListener);
			}
		} else if (reload) {
			needsReload = true;
			setLoading(true);
			buildTimeBar();
			GuideManager.getInstance().loadConflicts(reloadListener);
		} else {
			setLoading(false);
			buildTimeBar();
			showGuide();
		}
		sideIndex.setVisibility(SharedPreferenceManager.isShowChannel(this) == false ? View.GONE : View.VISIBLE);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (guideList != null) {
			// Saves both the first visible row and its pixel top so setSelectionFromTop can
			// restore the exact position.
			scrollPosition = guideList.getFirstVisiblePosition();

			if (guideList.getChildAt(0) != null) {
				scrollOffset = guideList.getChildAt(0).getTop();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return gestureDetector.onTouchEvent(ev);
	}





	final void stepHalfHour(boolean forward) {
		// Only the date and time fields are set, so the current milliseconds stay in selected.
		final Calendar selected = Calendar.getInstance();
		selected.set(Calendar.YEAR, year);
		selected.set(Calendar.MONTH, month);
		selected.set(Calendar.DATE, dayOfMonth);
		selected.set(Calendar.HOUR_OF_DAY, hour);
		selected.set(Calendar.MINUTE, minute);
		selected.set(Calendar.SECOND, second);

		Calendar maxTime = Calendar.getInstance();
		maxTime.set(Calendar.HOUR_OF_DAY, 23);
		maxTime.set(Calendar.MINUTE, 59);
		maxTime.set(Calendar.SECOND, 59);
		maxTime.set(Calendar.MILLISECOND, 999);
		maxTime.add(Calendar.DAY_OF_MONTH, 12);

		Calendar minTime = Calendar.getInstance();
		minTime.set(Calendar.HOUR_OF_DAY, 00);
		minTime.set(Calendar.MINUTE, 00);
		minTime.set(Calendar.SECOND, 00);
		minTime.set(Calendar.MILLISECOND, 0);
		minTime.add(Calendar.DAY_OF_MONTH, 0);

		long offset = 0;

		// The offset is the distance to the bound in the step's direction, capped at one hour.
		// Outside the bounds it stays 0, and neither branch of the next test can pass.
		if (selected.before(maxTime) && selected.after(minTime)) {
			if (forward) {
				offset = maxTime.getTimeInMillis() - selected.getTimeInMillis();
			} else {
				offset = selected.getTimeInMillis() - minTime.getTimeInMillis();
			}
			if (offset > 3600000) {
				offset = 3600000;
			}
		}
		// The one-hour window must still end by the maximum. A forward step well inside the range
		// gets an offset of one hour, so the test holds and 14:40 moves to 15:40, whose window
		// starts at 15:30. Backward requires the half-hour remainder to be below the offset.
		if ((selected.getTimeInMillis() + 3600000 <= maxTime.getTimeInMillis()) && (forward ? (selected.getTimeInMillis() % 1800000) + offset >= 1800000 : selected.getTimeInMillis() % 1800000 < offset)) {
			setLoading(true);

			if (forward) {
				advanceTime(offset);
			} else {
				rewindTime(offset);
			}
			updateRequestTime();
			buildTimeBar();
		}

	}

}
