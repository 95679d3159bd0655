package com.valvovio.activities.guide.programinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;
import com.valvovio.adapters.RecordingOptionsAdapter;

import java.util.HashMap;

/**
 * Picker overlay for when a recording stops. The current choice arrives and leaves in the
 * "recordingKey" extra, and the starting intent must carry extras.
 */
public class StopRecordingActivity extends OptikActivity {
	
	/**
	 * Keys are seconds past the scheduled end: "300" is 5 minutes, "3600" one hour and "10800"
	 * three hours. Array order is the list order, and "0", stopping at the scheduled end, is the
	 * default.
	 */
	public static final String[] stopOptionKeys = new String[] {"0", "300", "900", "1800", "3600", "7200", "10800"};
	
	private TextView headerText;
	private HashMap optionLabels;
	private ListView optionsList;
	private Button closeButton;
	private Button cancelButton;
	
	RecordingOptionsAdapter optionsAdapter;

	// Creates a HashMap of the application's stop options using the provided localized context
	public static HashMap getStopOptions(Context context) {
		// Set the localized label corresponding to each option key
		HashMap optionLabels = new HashMap();
		// Each label must match the number of seconds in its key.
		optionLabels.put(stopOptionKeys[0], context.getString(R.string.at_scheduled_end_time));
		optionLabels.put(stopOptionKeys[1], context.getString(R.string.five_min_after));
		optionLabels.put(stopOptionKeys[2], context.getString(R.string.fifteen_min_after));
		optionLabels.put(stopOptionKeys[3], context.getString(R.string.thirty_min_after));
		optionLabels.put(stopOptionKeys[4], context.getString(R.string.one_hour_after));
		optionLabels.put(stopOptionKeys[5], context.getString(R.string.two_hours_after));
		optionLabels.put(stopOptionKeys[6], context.getString(R.string.three_hours_after));
		
		return optionLabels;
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.change_recording_overlay_layout);

		optionLabels = getStopOptions(this);
		
		closeButton = (Button)this.findViewById(R.id.recording_close_button);
		cancelButton = (Button)this.findViewById(R.id.button_cancel);
		headerText = (TextView)this.findViewById(R.id.recording_header_text);
		optionsList = (ListView)this.findViewById(R.id.recording_listview);
		headerText.setText(R.string.stop_recording);
		
		// Get the current setting to display from bundle parameters
		String currentSetting = getIntent().getExtras().getString("recordingKey");
		// Default to the first option if there wasn't one given
		if (currentSetting == null && stopOptionKeys != null && stopOptionKeys.length > 0) {
			currentSetting = stopOptionKeys[0];
		}
		
		// Create and set adapter to populate list
		optionsAdapter = new RecordingOptionsAdapter(this, stopOptionKeys, optionLabels, currentSetting);
		optionsList.setAdapter(optionsAdapter);
		
		cancelButton.setOnClickListener(buttonClickListener);
		closeButton.setOnClickListener(buttonClickListener);
		optionsList.setOnItemClickListener(itemClickListener);
	}
	
	// Sets the selected recording key as the result of this activity, in an extra called "recordingKey".
	void finishWithKey(String key) {
		// A null key sets no result, leaving whatever result was set before. The incoming intent,
		// with its other extras, is returned to the caller. Nothing here finishes the activity.
		if (key != null) {
			Intent intent = this.getIntent();
			intent.putExtra("recordingKey", key);
			setResult(RESULT_OK, intent);
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new StopItemClickListener(this);	
	private View.OnClickListener buttonClickListener = new StopButtonClickListener(this);
}
