/*
 * Lists the upcoming showtimes for one program title. onCreate reads the "ProgramTitle" extra,
 * binds the views and asks GuideManager for program details through a LoadCallback built with this
 * activity. populateList swaps the loading layout for the filled list and updates the count text.
 * When a child screen returns OK for request code 100, this screen finishes with OK as well. The
 * back key is consumed when pressed and acted on when released.
 */
package com.valvovio.activities.guide.programinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;
import com.valvovio.activities.OptikActivityGroup;
import com.valvovio.adapters.ShowtimesAdapter;
import com.valvovio.guideparsers.GuideCallback;
import com.valvovio.guideparsers.GuideManager;
import com.valvovio.guideparsers.ShowmoretimesDataObject;

import java.util.Hashtable;
import java.util.List;

public class MoreShowtimesActivity extends OptikActivity {

	private ListView listView;
	private TextView titleText;
	private TextView episodeCountText;
	private Button settingsButton;
	private RelativeLayout loadingLayout;
	ShowtimesAdapter adapter;

	ShowmoretimesDataObject obj = new ShowmoretimesDataObject();
	private String titleStr;
	Hashtable recordingMap;

	private AdapterView.OnItemClickListener itemClickListener = new ShowtimeItemClickListener(this);

	private void loadShowtimes() {

		GuideManager.getInstance().loadProgramDetails(loadCallback, titleStr);
	}

	private GuideCallback loadCallback = new LoadCallback(this);

	void populateList(List list) {

		// A null list changes nothing, so the loading layout stays as it was.
		if (list != null) {

			int programCount = list.size();

			// Singular only for exactly one: 1 gives "(1 upcoming episode)", while 0 or 3 give "(0
			// upcoming episodes)" or "(3 upcoming episodes)".
			episodeCountText.setText("(" + programCount + " upcoming episode" + (programCount != 1 ? "s" : "") + ")");

			adapter = new ShowtimesAdapter(this, titleStr, list, recordingMap);

			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
			listView.setDividerHeight(0);
			listView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);

		}
	}

	private void finishWithResult() {

		// Returns the launching intent itself as the result data.
		setResult(Activity.RESULT_OK, getIntent());
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == Activity.RESULT_OK) {

			if (requestCode==100) {
				finishWithResult();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.more_showtimes_overlay_layout);

		// The launching intent must carry a "ProgramTitle" extra; it serves as both the header
		// text and the query in loadShowtimes.
		titleStr = (String) (getIntent().getExtras().get("ProgramTitle"));

		settingsButton = (Button) findViewById(R.id.button_settings);
		titleText = (TextView) findViewById(R.id.more_showtimes_title_text);

		episodeCountText = (TextView) findViewById(R.id.more_showtimes_episodes_text);
		listView = (ListView) findViewById(R.id.more_showtimes_listview);

		loadingLayout = (RelativeLayout) findViewById(R.id.more_showtimes_loading_layout);

		settingsButton.setVisibility(View.GONE);
		titleText.setText(titleStr);

		loadShowtimes();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consuming the press here means back is handled once, in onKeyUp.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		boolean rv = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Inside an activity group, the parent is cast to OptikActivityGroup and handles back;
			// with no parent, the screen just finishes.
			if (getParent() != null) {
				((OptikActivityGroup) getParent()).onBackPressed();
			} else {
				finish();
			}

			rv = true;
		} else {
			rv = super.onKeyUp(keyCode, event);
		}

		return rv;
	}
}
