/*
 * Program-info screen without recording settings. loadContent shows the initial record-options
 * panel and picks which of the quick-record, don't-record and record-series buttons appear, based
 * on the schedule state. A record request passes the same parental-control gate as the recording
 * base class. startRecording then either opens the conflict popup, or shows a progress dialog,
 * tracks event3 and calls GuideManager.searchPrograms with a fixed save key and a stop value of
 * zero. Results come back through GuideCallback fields built with this activity, and
 * setChannelLogo dismisses the conflict popup and reloads the schedule.
 */
package com.valvovio.activities.guide.programinfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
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
import com.valvovio.sharedpreference.SharedPreferenceManager;
import com.valvovio.util.RatingUtilities;

import java.util.Date;

public class GeneralProgramInfoActivity extends AbstractProgramInfoActivity{

	ProgressDialog recordDialog;
	ProgressDialog waitDialog;
	PopupWindow conflictPopup;

	
	boolean pendingReload=false;
	
	@Override
	public void loadContent() {

		recordOptionsLayout.setVisibility(View.VISIBLE);
		changeRecordOptionsLayout.setVisibility(View.GONE);

		// Quick record and don't record exclude each other by schedule state. Record series is
		// hidden when there is no recording info, or when a single recording is already scheduled
		// or conflicted; for a scheduled single recording, for example, only don't record is
		// shown.
		quickRecordButton.setVisibility(isScheduled() || isConflicted() ? View.GONE: View.VISIBLE);
		dontRecordButton.setVisibility(isScheduled() || isConflicted() ? View.VISIBLE : View.GONE);
		recordSeriesButton.setVisibility(!hasRecordingInfo() || (isSingleRecorded() && (isScheduled() || isConflicted())) ? View.GONE : View.VISIBLE);

		// The field names don't match their classes: onCancelClick holds
		// RecordEpisodesClickListener, onConflictClick holds RecordSeriesClickListener and
		// onNextClick holds DontRecordClickListener.
		recordEpisodesButton.setOnClickListener(onCancelClick);
		recordSeriesButton.setOnClickListener(onConflictClick);
		quickRecordButton.setOnClickListener(onQuickRecordClick);
		dontRecordButton.setOnClickListener(onNextClick);

	}

	/**
	 * Uses the same rating gate as the recording base class, but animates mainLayout instead of
	 * base_layout and tracks nothing before startRecording, which does its own tracking.
	 */
	public void onRecordClick(ChannelChoice imageBundle,View prView){
		
		// Rating blocked by parental controls
		if(RatingUtilities.isRatingAtLeast(SharedPreferenceManager.getBlockedMovieRating(this), RatingUtilities.getRatingCode(imageBundle.rating)) && SharedPreferenceManager.isParentalControlPINEnabled(this))
		{
			// Shrinks the view to 90% about its centre over 300 ms and keeps that state; the
			// instant fade b goes to the listener, and no recording starts.
			Animation a = new ScaleAnimation(1, 0.9f, 1, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			a.setFillEnabled(true);
			a.setFillAfter(true);
			a.setDuration(300);
			
			
			Animation b=new AlphaAnimation(1.0f, 0.0f);
			b.setFillEnabled(true);
			b.setFillAfter(true);
			b.setDuration(0);
			
			a.setAnimationListener(new GeneralAnimationListener(GeneralProgramInfoActivity.this,b));
			mainLayout.startAnimation(a);
		}
		else
		{
			this.startRecording();
		}
	}
	
	private void startRecording() {

		Date d = new Date();

		if(Long.parseLong(programBundle.endTime)<d.getTime()){
			showNotRecordableDialog();
		}else {

		    // A program already flagged as conflicted goes straight to the conflict popup, with no
		    // dialog, tracking or request.
		    if(isConflicted()) {
		        this.showConflictDialog();
		    }else{
		        
								recordDialog = ProgressDialog.show(this.getParent(), "", "Recording...");
	
								StringBuffer sb = new StringBuffer();
	
								// The page prefix follows quick-record visibility: visible gives
								// Guide and hidden gives Recordings, while the channel field set
								// below uses VOD for the hidden case.
								sb.append(quickRecordButton.getVisibility()==View.VISIBLE?"Guide/":"Recordings/");
								sb.append(programBundle.channelName);
								sb.append(" ");
								sb.append(programBundle.channelNumber);
								sb.append("/");
								sb.append(programBundle.programId);
	
								boolean networkOnline = false;
	
								ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE);
								NetworkInfo info = connectivityManager.getNetworkInfo(1);
								networkOnline = info.isConnected();
	
								NetworkInfo info3G = connectivityManager.getNetworkInfo(0);
	
								String connectionType="";
								if(networkOnline)
									connectionType="WiFi";
								else if(info3G != null && info3G.isConnected())
									connectionType="3G";
	
	
								TabBarActivity.analytics.channel = quickRecordButton.getVisibility()==View.VISIBLE?"Guide":"VOD";
								TabBarActivity.analytics.pageName = sb.toString();
								TabBarActivity.analytics.hier1 = sb.toString();
								TabBarActivity.analytics.prop1 = SessionManager.getInstance().getUserId();
								TabBarActivity.analytics.prop2 = String.valueOf(programBundle.programId);
								TabBarActivity.analytics.prop3 = programBundle.startTime.toString();
								TabBarActivity.analytics.prop5 = "TV on Demand";
								TabBarActivity.analytics.prop6 = "";
								TabBarActivity.analytics.prop7 = "Android";
								TabBarActivity.analytics.prop8 = connectionType;
								TabBarActivity.analytics.prop9 = TabBarActivity.dateFormat.format(new Date());
	
								TabBarActivity.analytics.prop12 = (SessionManager.getInstance().isLoggedIn()) ? "Logged In" : "Logged Out";
								TabBarActivity.analytics.prop13 = "English";
								TabBarActivity.analytics.events = "event3";
								TabBarActivity.analytics.track();
	
								// A fixed save key and a stop value of 0 are sent, so no
								// user-chosen option affects this request; recordResultCallback
								// receives the outcome.
								GuideManager.getInstance().searchPrograms(recordResultCallback, programBundle, "SpaceIsNeeded", 0);
							
	
		    }

		}
	}

	private View.OnClickListener onNextClick = new DontRecordClickListener(this);

	/**
	 * Passes null in place of the program bundle, so only recordingEpisode is supplied;
	 * reloadCallback receives the result.
	 */
	final void reloadSchedule() {
		waitDialog = ProgressDialog.show(this.getParent(), "", "Please wait...");
		GuideManager.getInstance().loadRecordingDetails(reloadCallback, null, recordingEpisode);
	}

	private View.OnClickListener onQuickRecordClick = new QuickRecordClickListener(this);

	private View.OnClickListener onCancelClick = new RecordEpisodesClickListener(this);

	private View.OnClickListener onConflictClick = new RecordSeriesClickListener(this);

	private GuideCallback recordResultCallback = new RecordResultCallback(this);

	private GuideCallback reloadCallback = new ReloadCallback(this);

	/**
	 * Dismisses conflictPopup, so showConflictDialog must have run first. The argument goes in the
	 * slot where the episode screen passes RecordHandler.conflictTitle.
	 */
	public void setChannelLogo(String conflictCode) {

		conflictPopup.dismiss();
		mainLayout.setVisibility(View.VISIBLE);
		GuideManager.getInstance().loadSchedule(retryCallback, RecordHandler.conflictCode, conflictCode);
	}

	private GuideCallback retryCallback = new RetryCallback(this);

	/**
	 * Builds the same popup as the episode screen, but its two buttons use the Conflict listener
	 * classes.
	 */
	public void showConflictDialog() {

		LayoutInflater inflater = LayoutInflater.from(this);

		View popupLayout = inflater.inflate(R.layout.conflict_notification_layout, null);

		conflictPopup = new PopupWindow(popupLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		conflictPopup.showAtLocation((View) findViewById(R.id.program_info_main_layout), Gravity.CENTER, 0, 0);

		mainLayout.setVisibility(View.INVISIBLE);


		((TextView) popupLayout.findViewById(R.id.question_text)).setText("This recording conflicts with an existing scheduled recording for program " + RecordHandler.conflictDetail);

		((Button) popupLayout.findViewById(R.id.record_existing)).setOnClickListener(new ConflictExistingClickListener(this));

		((Button) popupLayout.findViewById(R.id.record_new)).setOnClickListener(new ConflictNewClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		// Only OK results for request codes 100 or 101 call requestReload; the returned data
		// itself is never read here.
		if(resultCode==RESULT_OK && (requestCode==100 || requestCode==101) ){
			      requestReload();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Makes the activity's window visible on every resume, after the superclass has run.
		this.setVisible(true);
	}

}
