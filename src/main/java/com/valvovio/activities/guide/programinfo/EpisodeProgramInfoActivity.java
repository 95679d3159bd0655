/*
 * Episode recording-settings screen. It replaces the channel header with a settings label and
 * carries out the base class's recording steps through GuideManager. startRecording refuses a
 * program whose end time has passed; otherwise it shows a progress dialog, tracks event4 and calls
 * searchPrograms with the chosen save key and the stop key as an integer. refreshSchedule and
 * saveRecordingSettings call loadRecordingDetails and scheduleRecording, and each result returns
 * through a GuideCallback field built with this activity. showConflictPopup and recordOverExisting
 * handle a clash, using the static conflict fields of RecordHandler.
 */
package com.valvovio.activities.guide.programinfo;

import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovio.R;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.guideparsers.ChannelChoice;
import com.valvovio.guideparsers.GuideCallback;
import com.valvovio.guideparsers.GuideManager;
import com.valvovio.guideparsers.RecordHandler;
import com.valvovio.session.SessionManager;

import java.util.Date;

public class EpisodeProgramInfoActivity extends AbstractRecordingProgramInfoActivity {

	/**
	 * Held in fields rather than locals so they can still be reached after the method that opened
	 * them has returned.
	 */
	ProgressDialog waitDialog;
	ProgressDialog recordDialog;
	PopupWindow conflictPopup;

	private GuideCallback recordExistingCallback = new RecordExistingCallback(this);

	private GuideCallback saveCallback = new SaveCallback(this);

	private GuideCallback refreshCallback = new RefreshCallback(this);

	private GuideCallback recordCallback = new RecordCallback(this);

	@Override
	protected void bindChannel(ChannelChoice channel) {

		// The channel number and logo are hidden, and the name view is reused to show the settings
		// label.
		channelNumber.setVisibility(View.GONE);
		channelName.setText(getRecordSettingsLabel());
		channelImage.setVisibility(View.GONE);

	}

	@Override
	public String refreshProgramInfo() {
		return this.getResources().getString(R.string.cancel_recording);
	}

	@Override
	public void startRecording() {

		Date d = new Date();

		// endTime is parsed as milliseconds and compared with the current Date.getTime(). For
		// example, an endTime of "1000" is far in the past, so only the not-recordable dialog
		// appears.
		if(Long.parseLong(programBundle.endTime)<d.getTime()){
			showNotRecordableDialog();
		}else {

			if (programBundle != null) {

				// The dialog takes the parent activity as its context.
				recordDialog = ProgressDialog.show(this.getParent(), "", "Recording...");

				StringBuffer sb =new StringBuffer();
		
		
				// The prefix follows the record button that loadContent set: visible (not
				// scheduled or conflicted) gives Guide, hidden gives Recordings.
				sb.append(recordButton.getVisibility()==View.VISIBLE?"Guide/":"Recordings/");
				sb.append(programBundle.channelName);sb.append(" ");sb.append(programBundle.channelNumber);sb.append("/");sb.append(programBundle.programId);
		
				
				boolean networkOnline = false;
		
				ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE);
				NetworkInfo info = connectivityManager.getNetworkInfo(1);
				// Uses the same order as onRecordClick: Wi-Fi first, then mobile.
				networkOnline = info.isConnected();
		
				NetworkInfo info3G = connectivityManager.getNetworkInfo(0);

				String connectionType="";
				if(networkOnline)
					connectionType="WiFi";
				else if(info3G != null && info3G.isConnected())
					connectionType="3G";
			
				
				TabBarActivity.analytics.channel = recordButton.getVisibility()==View.VISIBLE?"Guide":"Recordings";
				TabBarActivity.analytics.pageName=sb.toString();
				TabBarActivity.analytics.hier1=sb.toString();  		
				TabBarActivity.analytics.prop1=SessionManager.getInstance().getUserId();
				TabBarActivity.analytics.prop2=String.valueOf(programBundle.programId);
				TabBarActivity.analytics.prop3=programBundle.startTime.toString();
				TabBarActivity.analytics.prop5="TV on Demand";
				TabBarActivity.analytics.prop6="";
				TabBarActivity.analytics.prop7="Android";
				TabBarActivity.analytics.prop8=connectionType;
				TabBarActivity.analytics.prop9=TabBarActivity.dateFormat.format(new Date());
				
				TabBarActivity.analytics.prop12=(SessionManager.getInstance().isLoggedIn())?"Logged In":"Logged Out";
				TabBarActivity.analytics.prop13="English";
				// Always event4 here, whatever the state of the time-option row.
				TabBarActivity.analytics.events="event4";
				TabBarActivity.analytics.track();
	
				// parseInt needs a decimal stop key, as produced from hardPadEndSeconds: "30" is
				// sent as 30, while a non-numeric key throws NumberFormatException after the
				// dialog is already showing.
				GuideManager.getInstance().searchPrograms(recordCallback, programBundle, saveRecordingKey, Integer.parseInt(stopRecordingKey));
	
			}
		}
	}

	@Override
	public void refreshSchedule() {
		// Reloads details for both the program and its recording episode; refreshCallback receives
		// the result.
		waitDialog = ProgressDialog.show(this.getParent(), "", "Please wait...");
		GuideManager.getInstance().loadRecordingDetails(refreshCallback, programBundle, recordingEpisode);
	}

	@Override
	public void saveRecordingSettings() {
		
        waitDialog = ProgressDialog.show(this.getParent(), "", "Saving...");				
		// Unlike startRecording, this passes the stop key as a string, unparsed.
		GuideManager.getInstance().scheduleRecording(saveCallback, recordingEpisode, saveRecordingKey, stopRecordingKey);
	}

	public String getRecordSettingsLabel() {
		return this.getResources().getString(R.string.record_settings_episodes);
	}

	/**
	 * Shows the conflict layout in a focusable popup centred on the screen and hides mainLayout
	 * behind it. The question text appends RecordHandler.conflictDetail, so that static field must
	 * already hold the conflict.
	 */
	public void showConflictPopup() {

		LayoutInflater inflater = LayoutInflater.from(this);

		View popupLayout = inflater.inflate(R.layout.conflict_notification_layout, null);

		conflictPopup = new PopupWindow(popupLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		conflictPopup.showAtLocation((View) findViewById(R.id.program_info_main_layout), Gravity.CENTER, 0, 0);

		mainLayout.setVisibility(View.INVISIBLE);


		((TextView) popupLayout.findViewById(R.id.question_text)).setText("This recording conflicts with an existing scheduled recording for program " + RecordHandler.conflictDetail);

		((Button) popupLayout.findViewById(R.id.record_existing)).setOnClickListener(new RecordExistingClickListener(this));

		((Button) popupLayout.findViewById(R.id.record_new)).setOnClickListener(new RecordNewClickListener(this));

	}

	/**
	 * Dismisses conflictPopup, so showConflictPopup must have run first. It then restores
	 * mainLayout and reloads the schedule for RecordHandler's conflict code and title.
	 */
	public void recordOverExisting() {
		conflictPopup.dismiss();
		mainLayout.setVisibility(View.VISIBLE);
		GuideManager.getInstance().loadSchedule(recordExistingCallback, RecordHandler.conflictCode, RecordHandler.conflictTitle);
	}

}
