/*
 * Lists the episodes of one scheduled or recorded program, passed in the launching intent, and
 * lets the user delete the whole series. onCreate binds the views, picks schedule or record mode,
 * and starts a background loader whose result is later drawn by showEpisodes. Deletion runs one
 * episode at a time: deleteEpisode sends one request through deleteCallback and advances the
 * shared deleteIndex. deleteAllEpisodes starts that chain at index 0 and reports an analytics
 * event.
 */
package com.valvovio.activities.guide.programinfo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.guideparsers.GuideCallback;
import com.valvovio.guideparsers.GuideManager;
import com.valvovio.guideparsers.RecordingEpisodeObject;
import com.valvovio.guideparsers.ScheduledProgramData;
import com.valvovio.session.SessionManager;

import java.util.Date;

public class RecordedEpisodesListActivity extends OptikActivity {
	
	private TextView scheduledText;
	private TextView titleText;
	private ListView episodesList;
	private RelativeLayout loadingLayout;
	private Button settingsButton;
	
	ScheduledProgramData programData;
	boolean scheduleMode;
	int deleteIndex;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child activity returning RESULT_OK, whatever its request code, triggers a full
		// reload of the episode list on a new thread.
		if (resultCode == RESULT_OK) {
			(new RecordedLoadThread(this)).start();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry extras, because every getExtras() call below is
		// dereferenced without a null check.
		this.setContentView(R.layout.more_showtimes_overlay_layout);
		
		// Check for bundle parameter specifying whether to dim the background or not
		boolean dimBackground = getIntent().getExtras().getBoolean("DimBackground", false);
		
		if (dimBackground) {
			// The dim amount is set on the window's own attributes object, and FLAG_DIM_BEHIND
			// makes the 0.3 dim take effect behind this window.
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.dimAmount=0.3f;
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, 
			        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		
		// Get the scheduled program being displayed
		this.programData = (ScheduledProgramData)getIntent().getExtras().get("ScheduledProgramData");
		
		// Check for bundle parameter specifying whether this is schedule mode or record mode
		scheduleMode = getIntent().getExtras().getBoolean("schedule", false);

		
		scheduledText = (TextView)this.findViewById(R.id.more_showtimes_scheduled_text);
		titleText = (TextView)this.findViewById(R.id.more_showtimes_title_text);
		episodesList = (ListView)this.findViewById(R.id.more_showtimes_listview);
		loadingLayout = (RelativeLayout)this.findViewById(R.id.more_showtimes_loading_layout);
		settingsButton = (Button)this.findViewById(R.id.button_settings);
		
		// These listener fields are set by field initializers, which run during construction
		// before onCreate, so they are already non-null here.
		episodesList.setOnItemClickListener(itemClickListener);
		settingsButton.setOnClickListener(buttonClickListener);		

		if (this.scheduleMode)
			scheduledText.setText(this.getString(R.string.scheduled_episodes_list_for));
		else {
			scheduledText.setText(this.getString(R.string.recorded_episodes_list_for));
			settingsButton.setText("Delete Series");
		}
		
		titleText.setText(programData.title);
		
		// The load runs off the UI thread, and the list stays hidden behind loadingLayout until
		// showEpisodes runs.
		new RecordedLoadThreadStarter(this).start();
	}
	
	
	private View.OnClickListener buttonClickListener = new RecordedEpisodesClickListener(this);
	
	private GuideCallback deleteCallback = new RecordedDeleteCallback(this);

	private AdapterView.OnItemClickListener itemClickListener = new RecordedItemClickListener(this);
	
	
	/**
	 * Requires 0 <= index < episodes.size(), and each element must be a RecordingEpisodeObject or
	 * the cast throws. The progress text is one-based: index 0 of 3 episodes shows "Deleting 1 of
	 * 3...".
	 */
	void deleteEpisode(int index) {
		showLongProgress("Deleting " + (index+1) + " of " + programData.episodes.size() + "...");
		GuideManager.getInstance().deleteRecording(deleteCallback, (RecordingEpisodeObject) programData.episodes.get(index));
		// The field is advanced, not the parameter, so after a request for episode 0 deleteIndex
		// is 1 and names the next episode.
		deleteIndex++;
	}
	
	
	final void deleteAllEpisodes() {
		// Resetting to 0 starts the chain from the first episode. An empty episodes list makes
		// get(0) throw.
		deleteIndex=0;
		deleteEpisode(deleteIndex);
		
		// For example, channel 5 "News" and title "Show" give "Guide/5 News/Show".
		StringBuffer pageName = (new StringBuffer()).append("Guide").append("/").append(programData.channel.channelNumber).append(" ").append(programData.channel.channelName).append("/").append(programData.title);
		String networkType;
		ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Wi-Fi wins when both networks are connected; with neither, the network property is an
		// empty string.
		if (wifi != null && wifi.isConnected()) {
			networkType = "WiFi";
		} else if (mobile != null && mobile.isConnected()) {
			networkType = "3G";
		} else {
			networkType="";
		}

		// Analytics tracking data
		TabBarActivity.analytics.channel = "Guide";	
		// The analytics object is static and shared, so every property is overwritten here before
		// track() sends them as one event.
		TabBarActivity.analytics.pageName = pageName.toString();
		TabBarActivity.analytics.hier1 = pageName.toString();		
		TabBarActivity.analytics.prop1 = SessionManager.getInstance().getAccountId();
		TabBarActivity.analytics.prop2 = programData.title;			
		TabBarActivity.analytics.prop3 = programData.programId;				
		TabBarActivity.analytics.prop5 = "TV on Demand";				
		TabBarActivity.analytics.prop6 = "";							
		TabBarActivity.analytics.prop8 = networkType+"";	
		TabBarActivity.analytics.prop9 = TabBarActivity.dateFormat.format(new Date());
		TabBarActivity.analytics.prop12=SessionManager.getInstance().isLoggedIn() ? "Logged in" : "Logged out";
		TabBarActivity.analytics.prop13="English";
		TabBarActivity.analytics.events="event6";
		TabBarActivity.analytics.track();  
	}
	
	// Displays the episodes from the recorded program data
	public void showEpisodes() {
		episodesList.setDividerHeight(0);
		episodesList.setVisibility(ListView.VISIBLE);
		loadingLayout.setVisibility(RelativeLayout.GONE);
		
		// A new adapter is built on each call, so calling again after a reload shows the current
		// episodes list.
		EpisodesAdapter adapter = new EpisodesAdapter(this, this, programData.episodes);
		episodesList.setAdapter(adapter);
	}
	
	
	Runnable refreshTask = new RecordedRefreshTask(this);
	
}
