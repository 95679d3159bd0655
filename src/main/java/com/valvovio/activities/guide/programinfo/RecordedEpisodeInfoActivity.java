/*
 * Delete-only info screen. loadContent hides the record, change-options and more-showtimes
 * controls and shows the delete row. deleteRecording shows a long progress message, fills and
 * tracks the shared analytics object with event6, and asks GuideManager to delete
 * recordingEpisode, with the outcome going to a DeleteRecordingCallback. The click, confirm and
 * result listeners are each built with this activity.
 */
package com.valvovio.activities.guide.programinfo;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.valvovio.activities.TabBarActivity;
import com.valvovio.guideparsers.GuideCallback;
import com.valvovio.guideparsers.GuideManager;
import com.valvovio.session.SessionManager;
import com.valvovio.views.ConfirmListener;

import java.util.Date;

public class RecordedEpisodeInfoActivity extends AbstractProgramInfoActivity {

	@Override
	public void loadContent() {

		recordOptionsLayout.setVisibility(View.GONE);
		changeRecordOptionsLayout.setVisibility(View.GONE);
		moreShowtimesButton.setVisibility(View.GONE);
		deleteRecordingLayout.setVisibility(View.VISIBLE);

		deleteRecordingButton.setOnClickListener(deleteClickListener);
	}

	final void deleteRecording() {

		// The progress message is shown before tracking and the request are made.
		showLongProgress("Deleting...");
		StringBuffer sb = new StringBuffer();

		// Always uses the Guide prefix, for example "Guide/News 5/42" for channel "News", number 5
		// and program 42.
		sb.append("Guide/");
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

		String connectionType = "";
		if (networkOnline)
			connectionType = "WiFi";
		else if (info3G != null && info3G.isConnected())
			connectionType = "3G";

		TabBarActivity.analytics.channel = "Guide";
		TabBarActivity.analytics.pageName = sb.toString();
		TabBarActivity.analytics.hier1 = sb.toString();
		TabBarActivity.analytics.prop1 = SessionManager.getInstance().getUserId();
		TabBarActivity.analytics.prop2 = String.valueOf(programBundle.programId);
		TabBarActivity.analytics.prop3 = programBundle.startTime.toString();
		TabBarActivity.analytics.prop5 = "TV on Demand";
		TabBarActivity.analytics.prop6 = "";

		// prop7 is not assigned here, so it keeps its earlier value on the shared object, and the
		// login labels use a lowercase "in" or "out".
		TabBarActivity.analytics.prop8 = connectionType;
		TabBarActivity.analytics.prop9 = TabBarActivity.dateFormat.format(new Date());
		TabBarActivity.analytics.prop12 = (SessionManager.getInstance().isLoggedIn()) ? "Logged in" : "Logged out";
		TabBarActivity.analytics.prop13 = "English";
		TabBarActivity.analytics.events = "event6";
		TabBarActivity.analytics.track();
		// The delete request is sent only after tracking; deleteCallback receives its result.
		GuideManager.getInstance().deleteRecording(deleteCallback, recordingEpisode);

	}

	private View.OnClickListener deleteClickListener = new DeleteClickListener(this);

	private ConfirmListener deleteConfirmListener = new DeleteConfirmListener(this);

	private GuideCallback deleteCallback = new DeleteRecordingCallback(this);
}
