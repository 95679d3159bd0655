/*
 * Edits a recorded series' time and stop options and handles the server round trips for recording,
 * cancelling and updating it. It builds on AbstractRecordingProgramInfoActivity and uses its
 * inherited views, programBundle, recordingEpisode and option keys. onViewsReady looks up the
 * series in VectorData.recordingsById and derives timeRecordingKey. startRecording and
 * saveRecordingSettings send that key and stopRecordingKey to GuideManager through callback
 * objects. A conflict found during scheduling is shown by showConflictPopup, whose buttons lead to
 * resolveConflict, which reloads the schedule with the chosen rule.
 */
package com.valvovio.activities.guide.programinfo;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovio.R;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.guideparsers.ChannelChoice;
import com.valvovio.guideparsers.Conflict;
import com.valvovio.guideparsers.GuideCallback;
import com.valvovio.guideparsers.GuideManager;
import com.valvovio.guideparsers.ProgramsInvolved;
import com.valvovio.guideparsers.ScheduledProgramData;
import com.valvovio.guideparsers.VectorData;
import com.valvovio.session.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class SeriesProgramInfoActivity extends AbstractRecordingProgramInfoActivity {
	
	private ScheduledProgramData scheduledProgram;

	@Override
	protected void bindChannel(ChannelChoice channel) {
		// Series settings show a label in place of the channel info
		channelNumber.setVisibility(TextView.GONE);
		channelName.setText(getSettingsLabel());		
		channelImage.setVisibility(Button.GONE);
	}

	void resolveConflict(String rule, String program) {
		// Requires showConflictPopup to have run first, since conflictPopup is only assigned
		// there. The main layout it made invisible is shown again here.
		conflictPopup.dismiss();
		mainLayout.setVisibility(LinearLayout.VISIBLE);
		GuideManager.getInstance().loadSchedule(conflictCallback, rule, program);
	}


	@Override
	public String refreshProgramInfo() {
		return this.getResources().getString(R.string.cancel_series);
	}
	
	/**
	 * Shared by startRecording, refreshSchedule and saveRecordingSettings; each call replaces the
	 * reference with a new dialog.
	 */
	ProgressDialog progressDialog2;
	
	
	
	@Override
	public void onViewsReady() {
		if ((this.recordingEpisode != null) &&
			(VectorData.recordingsById.get(this.recordingEpisode.recordingId) != null)) {
			
			// When no recording matches, scheduledProgram keeps its previous value, which is null
			// on first use, and that value is later passed to checkScheduleConflicts and
			// updateSchedule.
			scheduledProgram = (ScheduledProgramData) VectorData.recordingsById.get(recordingEpisode.recordingId);
			timeRecordingKey = (scheduledProgram.atDomain == null) ? "CanonicalTime" : scheduledProgram.atDomain;
		} else {
			timeRecordingKey = "CanonicalTime";
		}
		
		// Hide unsupported fields for series definitions
		saveOptionsLayout.setVisibility(LinearLayout.GONE);
		timeRecordingLayout.setVisibility(LinearLayout.VISIBLE);

		HashMap timeOptions = TimeRecordingOptionsActivity.getTimeOptions(this);
		// A key with no entry in the options map, such as an atDomain value outside the three
		// known keys, falls back to the canonical time label.
		timeRecordingText.setText( timeOptions.containsKey(timeRecordingKey) ? (String)timeOptions.get(timeRecordingKey) : this.getResources().getString(R.string.time_option_canonical));
	}
	
	

	@Override
	public void startRecording() {
		// step no.01 if we do have a reference to our program Bundle
		if (this.programBundle != null) {
			
			Date currentDate = new Date();
			// endTime must be a decimal string of epoch milliseconds, since it is compared with
			// Date.getTime(); a non-numeric value makes parseLong throw NumberFormatException.
			long endTime = Long.parseLong(this.programBundle.endTime);

			// step no.02 if program expired already we can't record it
			if (endTime < currentDate.getTime()) {
				// A program whose end time is already past cannot be recorded, so no progress
				// dialog or request is made.
				showNotRecordableDialog();
			} else {
				// step no.03 show a loading bar for the current request
				progressDialog2 = ProgressDialog.show(getParent(), "", "Recording...");
				
				// The prefix is "Guide" when the record button is visible and "Recordings"
				// otherwise; the same test sets the analytics channel below.
				StringBuffer pageName = (new StringBuffer()).append((recordButton.getVisibility()==recordButton.VISIBLE ? "Guide" : "Recordings")).append("/").append(programBundle.channelNumber).append(" ").append(programBundle.channelName).append("/").append(programBundle.title);
				String networkType;
				ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (wifi != null && wifi.isConnected()) {
					networkType = "WiFi";
				} else if (mobile != null && mobile.isConnected()) {
					networkType = "3G";
				} else {
					networkType="";
				}
				// Analytics tracking data
				TabBarActivity.analytics.channel = (recordButton.getVisibility()==recordButton.VISIBLE ? "Guide" : "Recordings");	
				TabBarActivity.analytics.pageName = pageName.toString();
				TabBarActivity.analytics.hier1 = pageName.toString();
				TabBarActivity.analytics.prop1 = SessionManager.getInstance().getAccountId();
				TabBarActivity.analytics.prop2 = programBundle.title;
				TabBarActivity.analytics.prop3 = programBundle.programId.toString();			
				TabBarActivity.analytics.prop5 = "TV on Demand";				
				TabBarActivity.analytics.prop6 = "";							
				TabBarActivity.analytics.prop7 = "Android";						
				TabBarActivity.analytics.prop8 = networkType;
				TabBarActivity.analytics.prop9 = TabBarActivity.dateFormat.format(new Date());
				TabBarActivity.analytics.prop12=SessionManager.getInstance().isLoggedIn() ? "Logged In" : "Logged Out";
				TabBarActivity.analytics.prop13="English";
				TabBarActivity.analytics.events="event5";
				TabBarActivity.analytics.track();  
				
				// step no.04 check the CheckScheduleConflicts on guide manager
				
				GuideManager.getInstance().checkScheduleConflicts(updateCallback, 
						                                          programBundle, 
						                                          scheduledProgram, 
						                                          timeRecordingKey, 
						                                          stopRecordingKey);
			}
		}
	}
		
	private GuideCallback cancelCallback = new SeriesCancelCallback(this);
	
	private GuideCallback updateCallback = new SeriesUpdateCallback(this);
	
	private GuideCallback deleteCallback = new SeriesDeleteCallback(this);
	
	private GuideCallback conflictCallback = new SeriesConflictCallback(this);
	
	@Override
	public void refreshSchedule() {
		// Conflicts cached from an earlier request are cleared before cancelling, so later code
		// does not see a stale conflict.
		VectorData.conflicts = null;
		
		progressDialog2 = ProgressDialog.show(getParent(), "", "Please wait...");
		
		GuideManager.getInstance().cancelSeries(cancelCallback, this.recordingEpisode);
	}
	
	@Override
	public void saveRecordingSettings() {
		progressDialog2 = ProgressDialog.show(getParent(), "", "Please wait...");
		
		// The updated options are sent through the callback held in deleteCallback.
		GuideManager.getInstance().updateSchedule(deleteCallback, 
				                                  scheduledProgram, 
				                                  timeRecordingKey, 
				                                  stopRecordingKey);		
	}
	
	/**
	 * conflict must be set before showConflictPopup runs, because its options, eventState and
	 * title are read there.
	 */
	Conflict conflict;
	PopupWindow conflictPopup;
	
	public String getSettingsLabel() {
		return this.getResources().getString(R.string.record_settings_series);
	}
	

	public void showConflictPopup() {
		
		// Inflate the conflict popup window
		LayoutInflater inflater =  LayoutInflater.from(this);
		View notificationLayout = inflater.inflate(R.layout.conflict_notification_layout, null);

		// Create a pop-up window for the conflict notification layout
		conflictPopup = new PopupWindow(notificationLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,true);
		conflictPopup.showAtLocation((View) findViewById(R.id.program_info_main_layout), Gravity.CENTER, 0, 0);
		mainLayout.setVisibility(LinearLayout.INVISIBLE);
	
		// Set the text of the conflict into the popup window
		TextView questionText = (TextView)notificationLayout.findViewById(R.id.question_text);
		String otherProgramTitle="";
		// Takes the secondProgram of the first option whose firstProgram differs from eventState,
		// ignoring case. If no option differs, the title stays empty.
		for(ProgramsInvolved programInvolved: (ArrayList<ProgramsInvolved>) this.conflict.options){
			if(!programInvolved.firstProgram.equalsIgnoreCase(this.conflict.eventState)){
				otherProgramTitle=programInvolved.secondProgram;
				break;
			}
		}
		try{
			SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");;
			sdfFrom.setTimeZone(TimeZone.getTimeZone("GMT"));
			
			SimpleDateFormat sdfTo = new SimpleDateFormat("EEE M/d");;
			sdfTo.setTimeZone(TimeZone.getDefault()); 
			// The title is parsed as a GMT timestamp and rewritten in place as a local weekday
			// plus month/day. A second call cannot parse the already-rewritten title, so it only
			// logs and leaves the title as it is.
			Date tempDate = sdfFrom.parse(this.conflict.title);
			this.conflict.title = sdfTo.format(tempDate);
		}catch(Exception ex){
			Log.e("SeriesProgramInfoActivity", "Error parsing date for conflict popup", ex);
		}
		
		
		
		questionText.setText("This recording conflicts with an existing scheduled recording for program " + otherProgramTitle + "  " + this.conflict.title);
		
		// Assign the record existing button the appropriate conflict/rule
		Button recordExistingButton = (Button)notificationLayout.findViewById(R.id.record_existing);
		// The conflict is attached as the button's tag so the click listener can read the rule and
		// program to pass to resolveConflict.
		recordExistingButton.setTag(this.conflict);
		recordExistingButton.setOnClickListener(new RecordExistingClickListener(this));
		
		// Assign the record new button the appropriate conflict/rule
		Button recordNewButton = (Button)notificationLayout.findViewById(R.id.record_new);
		recordNewButton.setTag(this.conflict);
		recordNewButton.setOnClickListener(new RecordNewClickListener(this));
		
		
	}
}
