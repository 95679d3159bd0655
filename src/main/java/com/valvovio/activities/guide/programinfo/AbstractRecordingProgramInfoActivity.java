/*
 * Base program-info screen for a program that is being recorded or set to record, with save and
 * stop options. loadContent works out the two option keys and shows their labels. It then sets the
 * record, cancel and save buttons from the schedule state, attaches the click listeners, and
 * finally calls onViewsReady, an empty method that subclasses may override. onRecordClick either
 * plays a shrink animation when parental controls block the program's rating, or fills the shared
 * TabBarActivity.analytics fields, tracks them and hands off to the subclass's startRecording.
 * Option pickers report back through onActivityResult, and requestReload asks a hosting
 * OptikActivityGroup to pop this screen with a reload flag.
 */
package com.valvovio.activities.guide.programinfo;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.valvovio.R;
import com.valvovio.activities.OptikActivityGroup;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.guideparsers.ChannelChoice;
import com.valvovio.session.SessionManager;
import com.valvovio.sharedpreference.SharedPreferenceManager;
import com.valvovio.util.RatingUtilities;

import java.util.Date;

public abstract class AbstractRecordingProgramInfoActivity extends AbstractProgramInfoActivity{

	/**
	 * Current keys into the maps from SaveRecordingActivity.getSaveOptions,
	 * StopRecordingActivity.getStopOptions and TimeRecordingOptionsActivity.getTimeOptions;
	 * timeRecordingKey stays null until a result with request code 102 arrives.
	 */
	protected String saveRecordingKey;
	protected String stopRecordingKey;
	protected String timeRecordingKey;

	protected ViewGroup timeRecordingLayout;

	boolean recordingChanged = false;
	
	/**
	 * Gives the text for the cancel button; loadContent calls it once on each load.
	 */
	public abstract String refreshProgramInfo();
	
	@Override
	public void loadContent() {

		// Looked up here before anything else, because the listener wiring at the end of this
		// method and the clickable check in onRecordClick both use it.
		timeRecordingLayout = (ViewGroup) findViewById(R.id.time_recording_option_layout);

		// An existing recording episode supplies its stored keep-until value and its hard end
		// padding. With no episode, the first key of each picker's key array is the default, or an
		// empty key when that array is empty.
		if (recordingEpisode != null) {
			saveRecordingKey = recordingEpisode.keepUntil;
			// hardPadEndSeconds is turned into a string so both keys are looked up as strings in the
			// option maps.
			stopRecordingKey = String.valueOf(recordingEpisode.hardPadEndSeconds);
		} else {
			saveRecordingKey = (SaveRecordingActivity.saveOptionKeys.length > 0) ? SaveRecordingActivity.saveOptionKeys[0] : "";
			stopRecordingKey = (StopRecordingActivity.stopOptionKeys.length > 0) ? StopRecordingActivity.stopOptionKeys[0] : "";
		}

		// Labels come from the same maps the picker activities build, so the row text matches the
		// picker's text for that key.
		saveOptionText.setText((CharSequence) SaveRecordingActivity.getSaveOptions(this).get(saveRecordingKey));
		stopRecordingText.setText((CharSequence) StopRecordingActivity.getStopOptions(this).get(stopRecordingKey));

		cancelRecordingButton.setText(this.refreshProgramInfo());

		// Scheduled or conflicted programs show cancel and save and hide record; any other program
		// shows only record. Record is therefore never visible together with the other two.
		recordButton.setVisibility(isScheduled() || isConflicted() ? View.GONE : View.VISIBLE);
		cancelRecordingButton.setVisibility(isScheduled() || isConflicted() ? View.VISIBLE : View.GONE);
		saveButton.setVisibility(isScheduled() || isConflicted() ? View.VISIBLE : View.GONE);

		// This class always shows the change-options panel and hides the initial record-options
		// panel.
		recordOptionsLayout.setVisibility(View.GONE);
		changeRecordOptionsLayout.setVisibility(View.VISIBLE);

		// The field names don't match the listener classes they hold: saveClickListener is the
		// RecordButtonClickListener, recordClickListener handles the stop row, and
		// editClickListener handles the cancel button.
		recordButton.setOnClickListener(saveClickListener);
		saveOptionsLayout.setOnClickListener(optionClickListener);
		changeStopLayout.setOnClickListener(recordClickListener);
		cancelRecordingButton.setOnClickListener(editClickListener);
		saveButton.setOnClickListener(saveButtonClickListener);
		timeRecordingLayout.setOnClickListener(timeLayoutClickListener);

		// Called last, so an override sees every view bound and every listener set.
		onViewsReady();
	}

	public void onViewsReady() {
	}

	/**
	 * Each listener is built with this activity while the activity object is being constructed,
	 * before loadContent attaches it.
	 */
	private View.OnClickListener saveButtonClickListener = new SaveButtonClickListener(this);

	private View.OnClickListener editClickListener = new CancelRecordingClickListener(this);

	private View.OnClickListener saveClickListener = new RecordButtonClickListener(this);

	private View.OnClickListener timeLayoutClickListener = new TimeOptionClickListener(this);

	private View.OnClickListener optionClickListener = new SaveOptionClickListener(this);

	private View.OnClickListener recordClickListener = new StopOptionClickListener(this);
	
	public void onRecordClick(ChannelChoice imageBundle,View prView){
		
		// Rating blocked by parental controls
		if(RatingUtilities.isRatingAtLeast(SharedPreferenceManager.getBlockedMovieRating(this), RatingUtilities.getRatingCode(imageBundle.rating)) && SharedPreferenceManager.isParentalControlPINEnabled(this))
		{
			// Shrinks base_layout to 90% about its centre over 300 ms and keeps the end state. The
			// zero-duration fade b goes to the listener, and no recording or tracking starts on
			// this path.
			Animation a = new ScaleAnimation(1, 0.9f, 1, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			a.setFillEnabled(true);
			a.setFillAfter(true);
			a.setDuration(300);
			
			
			Animation b=new AlphaAnimation(1.0f, 0.0f);
			b.setFillEnabled(true);
			b.setFillAfter(true);
			b.setDuration(0);
			
			a.setAnimationListener(new RecordAnimationListener(AbstractRecordingProgramInfoActivity.this,b));
			findViewById(R.id.base_layout).startAnimation(a);
		}
		else
		{
			StringBuffer sb =new StringBuffer();
	
		
			// The page name is built as Guide/<channel name> <channel number>/<program id>; for
			// example, channel "News", number 5 and program 42 give "Guide/News 5/42".
			sb.append("Guide/");sb.append(imageBundle.channelName);sb.append(" ");sb.append(imageBundle.channelNumber);sb.append("/");sb.append(imageBundle.programId);
	
			boolean networkOnline = false;
	
			// Platform network types 1 and 0 are Wi-Fi and mobile. Wi-Fi wins when both are
			// connected, and connectionType stays empty when neither is.
			ConnectivityManager connectivityManager = (ConnectivityManager) AbstractRecordingProgramInfoActivity.this.getSystemService(AbstractRecordingProgramInfoActivity.this.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getNetworkInfo(1);
			networkOnline = info != null && info.isConnected();
	
			NetworkInfo info3G = connectivityManager.getNetworkInfo(0);

			String connectionType="";
			if(networkOnline)
				connectionType="WiFi";
			else if(info3G != null && info3G.isConnected())
				connectionType="3G";
		
			// analytics is one static object shared across screens, and track() sends whatever its
			// fields hold. prop4, prop10 and prop11 are not set here, so they keep their earlier
			// values.
			TabBarActivity.analytics.channel = "";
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
			// event5 is reported when the time-option row is clickable, event4 otherwise.
			TabBarActivity.analytics.events=(timeRecordingLayout.isClickable())?"event5":"event4";
			TabBarActivity.analytics.track();

			// Runs after tracking, so the event is sent even when the subclass then declines, for
			// example for a program that has already ended.
			startRecording();
		}
	}

	public abstract void startRecording();

	public abstract void refreshSchedule();

	public abstract void saveRecordingSettings();

	@Override
	public void requestReload() {

		// Acts only when hosted in an OptikActivityGroup, which pops this screen with a bundle
		// whose "reload" flag is true; otherwise the call does nothing.
		if (this.getParent() instanceof OptikActivityGroup) {
			OptikActivityGroup parent = (OptikActivityGroup) this.getParent();

			Bundle b = new Bundle();
			b.putBoolean("reload", true);
			parent.popStack(b, true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request codes 100, 101 and 102 update the save, stop and time keys respectively, each
		// from the "recordingKey" extra, and relabel that row. Cancelled results and other codes
		// leave every key as it was, and super runs in all cases.
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			case 100:
				saveRecordingKey = data.getExtras().getString("recordingKey");
				saveOptionText.setText((CharSequence) SaveRecordingActivity.getSaveOptions(this).get(saveRecordingKey));
				break;
			case 101:
				stopRecordingKey = data.getExtras().getString("recordingKey");
				stopRecordingText.setText((CharSequence) StopRecordingActivity.getStopOptions(this).get(stopRecordingKey));
				break;
			case 102:
				timeRecordingKey = data.getExtras().getString("recordingKey");
				timeRecordingText.setText((CharSequence) TimeRecordingOptionsActivity.getTimeOptions(this).get(timeRecordingKey));
				break;

			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
	}
}
