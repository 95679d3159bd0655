/*
 * Shows the static login information layout and records one analytics page view on creation.
 * Unlike the login screens, it sends the account id in prop1 and does not use the base login
 * frame. Both menu callbacks return false, so no options menu is shown.
 */
package com.valvovio.activities.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.session.SessionManager;

import java.util.Date;

/**
 * Activity that presents information about the login process
 *
 */
public class InformationDialogActivity extends OptikActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.login_information_layout);

		// Null check for wifi/3g analytics
		String type = "";
		// Same network classification as the login screens: WiFi first, then mobile as "3G",
		// otherwise an empty string. The null checks cover devices that lack either network type.
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (wifi != null && wifi.isConnected()) {
			type = "WiFi";
		} else if (mobile != null && mobile.isConnected()) {
			type = "3G";
		}
		TabBarActivity.analytics.channel    = "Other";
		TabBarActivity.analytics.pageName   = "Other/Information";
		TabBarActivity.analytics.hier1      = "Other/Information";
		// Both prop1 and prop12 are read from the same session singleton at the moment the screen
		// is created.
		TabBarActivity.analytics.prop1      = SessionManager.getInstance().getAccountId();
		TabBarActivity.analytics.prop8      = type;
		TabBarActivity.analytics.prop9      = TabBarActivity.dateFormat.format(new Date());
		TabBarActivity.analytics.prop12     = 
			(SessionManager.getInstance().isLoggedIn() ? "Logged in" : "Logged out");
		TabBarActivity.analytics.track();
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}
}
