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
 * Picker overlay for how long a recording is kept. The current choice arrives and leaves in the
 * "recordingKey" extra, and the starting intent must carry extras.
 */
public class SaveRecordingActivity extends OptikActivity {
	
	/**
	 * Array order is the list order, and the first key is the default when no current setting is
	 * passed.
	 */
	public static final String[] saveOptionKeys = new String[] {"SpaceIsNeeded", "Forever"};
	
	private TextView headerText;
	private HashMap optionLabels;
	private ListView optionsList;
	private Button closeButton;
	private Button cancelButton;
	
	RecordingOptionsAdapter optionsAdapter;

	// Creates a HashMap of the application's save options using the provided localized context
	public static HashMap getSaveOptions(Context context) {
		// Set the localized label corresponding to each option key
		HashMap optionLabels = new HashMap();
		// Keys must match saveOptionKeys exactly so each row finds its label.
		optionLabels.put(saveOptionKeys[0], context.getString(R.string.save_until_space_needed));
		optionLabels.put(saveOptionKeys[1], context.getString(R.string.save_until_i_delete));
		
		return optionLabels;
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.change_recording_overlay_layout);

		optionLabels = getSaveOptions(this);
		
		closeButton = (Button)this.findViewById(R.id.recording_close_button);
		cancelButton = (Button)this.findViewById(R.id.button_cancel);
		headerText = (TextView)this.findViewById(R.id.recording_header_text);
		optionsList = (ListView)this.findViewById(R.id.recording_listview);
		headerText.setText(R.string.save);
		
		// Get the current setting to display from bundle parameters
		String currentSetting = getIntent().getExtras().getString("recordingKey");
		// Default to the first option if there wasn't one given
		if (currentSetting == null && saveOptionKeys != null && saveOptionKeys.length > 0) {
			currentSetting = saveOptionKeys[0];
		}
		
		// Create and set adapter to populate list
		optionsAdapter = new RecordingOptionsAdapter(this, saveOptionKeys, optionLabels, currentSetting);
		optionsList.setAdapter(optionsAdapter);
		
		closeButton.setOnClickListener(buttonClickListener);
		cancelButton.setOnClickListener(buttonClickListener);
		optionsList.setOnItemClickListener(itemClickListener);
	}
	
	// Sets the selected recording key as the result of this activity, in an extra called "recordingKey".
	void finishWithKey(String key) {
		// A null key sets no result, leaving whatever result was set before. The incoming intent
		// is reused, so its other extras go back to the caller as well. Nothing here finishes the
		// activity.
		if (key != null) {
			Intent intent = this.getIntent();
			intent.putExtra("recordingKey", key);
			setResult(RESULT_OK, intent);
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new SaveItemClickListener(this);	
	private View.OnClickListener buttonClickListener = new SaveButtonClickListener(this);
}
