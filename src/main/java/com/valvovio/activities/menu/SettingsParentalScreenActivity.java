/*
 * Parental-control settings menu with three rows: block content, change PIN and enable PIN. The
 * enable row, and the block-content row when the box is checked, open
 * SettingsParentalPinEntryActivity in "VALIDATE" mode for a result, and onActivityResult acts only
 * on a non-cancelled reply. Toggling the enable box there fires enablePinCheckedListener, which
 * flips the stored enabled flag, or opens the entry screen in "SET" mode when no PIN is stored.
 * The change-PIN row opens the entry screen in "VALIDATE_SET" or "SET" mode depending on the
 * stored flag.
 */
package com.valvovio.activities.menu;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.session.SessionManager;
import com.valvovio.sharedpreference.SharedPreferenceManager;

import java.util.Date;

public class SettingsParentalScreenActivity extends OptikActivity {
	private RelativeLayout blockContentLayout;
	private RelativeLayout changePinLayout;
	private RelativeLayout enablePinLayout;

	CheckBox enablePinCheckBox;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled replies change nothing, and super is only called for other results. Request
		// 100 comes from the enable row and 101 from the block-content row.
		if (resultCode != RESULT_CANCELED) {
			if (requestCode == 100) {
				// Flipping the box fires enablePinCheckedListener, which does the actual store.
				// The analytics label reads the box after the flip.
				enablePinCheckBox.setChecked(!enablePinCheckBox.isChecked());
				TabBarActivity.analytics.eVar14 = enablePinCheckBox.isChecked() ? "Parental control enabled" : "Parental control disabled"; 
			} else if (requestCode == 101) {
				startActivity(new Intent(this, SettingsBlockContentScreenActivity.class));
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_settings_parental_layout);

		blockContentLayout = (RelativeLayout) findViewById(R.id.button_block_content_layout);
		changePinLayout = (RelativeLayout) findViewById(R.id.button_change_pin_layout);
		enablePinLayout = (RelativeLayout) findViewById(R.id.button_enable_PIN_layout);

		enablePinCheckBox = (CheckBox) findViewById(R.id.button_enable_PIN_checkbox);

		blockContentLayout.setOnClickListener(blockContentListener);
		changePinLayout.setOnClickListener(changePinListener);
		enablePinLayout.setOnClickListener(enablePinListener);

		// The box cannot be toggled directly, so after onCreate its state changes only in
		// onActivityResult.
		enablePinCheckBox.setClickable(false);
		enablePinCheckBox.setFocusable(false);
		// Set before the listener is attached on the next line, so the initial state neither
		// writes the flag nor opens the entry screen.
		enablePinCheckBox.setChecked(SharedPreferenceManager.isParentalControlPINEnabled(this));
		enablePinCheckBox.setOnCheckedChangeListener(enablePinCheckedListener);
		
		  ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);    	
		    NetworkInfo g3 = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		    
		    String joinedString = "";
			if(wifi.isConnected()) {
				// Wi-Fi connections are not reported
			}
			if(g3 != null && g3.isConnected()) {
				joinedString += "3G";
			}
		    
		TabBarActivity.analytics.pageName = "Settings/Parental control settings";
		TabBarActivity.analytics.hier1 = "Settings/Parental control settings";
		TabBarActivity.analytics.prop1 = SessionManager.getInstance().getUserId();
		TabBarActivity.analytics.prop8 =  joinedString;
		TabBarActivity.analytics.prop9 = TabBarActivity.dateFormat.format(new Date());
		TabBarActivity.analytics.prop12 = SessionManager.getInstance().isLoggedIn() ? "Logged in" : "Logged out";
		TabBarActivity.analytics.track();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	View.OnClickListener blockContentListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// When the box is checked, the block settings open only after a validated PIN comes
			// back through request 101; otherwise they open directly.
			if (enablePinCheckBox.isChecked()) {
				Intent parentalPinIntent = new Intent(SettingsParentalScreenActivity.this, SettingsParentalPinEntryActivity.class);
				parentalPinIntent.putExtra("state", "VALIDATE");
				startActivityForResult(parentalPinIntent, 101);
			} else {
				SettingsParentalScreenActivity.this.startActivity(new Intent(SettingsParentalScreenActivity.this, SettingsBlockContentScreenActivity.class));
			}
		}
	};

	View.OnClickListener changePinListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent parentalPinIntent = new Intent(SettingsParentalScreenActivity.this, SettingsParentalPinEntryActivity.class);
			// Reads the stored flag rather than the checkbox. With protection on, the entry screen
			// opens in its change mode; otherwise it opens in set mode.
			if (SharedPreferenceManager.isParentalControlPINEnabled(SettingsParentalScreenActivity.this)) {
				parentalPinIntent.putExtra("state", "VALIDATE_SET");
			} else {
				parentalPinIntent.putExtra("state", "SET");
			}

			startActivity(parentalPinIntent);
		}
	};

	View.OnClickListener enablePinListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent parentalPinIntent = new Intent(SettingsParentalScreenActivity.this, SettingsParentalPinEntryActivity.class);
			parentalPinIntent.putExtra("state", "VALIDATE");
			startActivityForResult(parentalPinIntent, 100);
		}
	};

	CompoundButton.OnCheckedChangeListener enablePinCheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
			// Ignores isChecked and works from the stored flag. Enabled becomes disabled, and
			// disabled with a stored PIN becomes enabled. Disabled with an empty stored PIN
			// instead opens the entry screen in "SET" mode without waiting for a result, and
			// leaves the flag unchanged.
			if (SharedPreferenceManager.isParentalControlPINEnabled(SettingsParentalScreenActivity.this)) {
				SharedPreferenceManager.setParentalControlPINEnabled(SettingsParentalScreenActivity.this, false);
			} else if ("".equals(SharedPreferenceManager.getParentalControlPIN(SettingsParentalScreenActivity.this))) {
				// If there's no pin code in effect for unlocking, create one.
				Intent parentalPinIntent = new Intent(SettingsParentalScreenActivity.this, SettingsParentalPinEntryActivity.class);
				parentalPinIntent.putExtra("state", "SET");
				startActivity(parentalPinIntent);
			} else {
				SharedPreferenceManager.setParentalControlPINEnabled(SettingsParentalScreenActivity.this, true);
			}
		}
	};
}
