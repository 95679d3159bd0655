/*
 * Collects email and password for the first registration step inside the base login frame and
 * hands the next button to a listener built with this activity. It then records an analytics page
 * view. It does not override getLoadingText, so its loading text is the base class's empty string.
 * When the child started with request code 1 returns RESULT_FIRST_USER, this screen finishes too;
 * other results leave it open, and the superclass handler is never called.
 */
package com.valvovio.activities.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valvovio.R;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.session.SessionManager;

import java.util.Date;

/**
 * Registration activity that first loads a password and email.
 * 
 */
public class RegistrationActivity extends BaseLoginActivity {

	EditText emailEditText;
	EditText passwordEditText;
	private Button nextButton;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_FIRST_USER is the first value Android reserves for app-defined result codes, so
		// it is distinct from RESULT_OK and RESULT_CANCELED.
		if (requestCode == 1) {
			if (resultCode == RESULT_FIRST_USER) {
				finish();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initialize view objects
		addContentLayout(R.layout.login_registration_layout);

		// Looked up after addContentLayout, because these views exist only in the inflated
		// content.
		emailEditText = (EditText) findViewById(R.id.email_address_edit_text);
		passwordEditText = (EditText) findViewById(R.id.password_edit_text);
		nextButton = (Button) findViewById(R.id.next_button);

		nextButton.setOnClickListener(nextListener);
		
		// Null check for wifi/3g analytics
		String type = "";
		// WiFi is reported before mobile, and when neither is connected the type is an empty
		// string.
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (wifi != null && wifi.isConnected()) {
			type = "WiFi";
		} else if (mobile != null && mobile.isConnected()) {
			type = "3G";
		}
		TabBarActivity.analytics.channel    = "Account";
		TabBarActivity.analytics.pageName   = "Account/Registration - Step 1";
		TabBarActivity.analytics.hier1      = "Account/Registration - Step 1";
		TabBarActivity.analytics.prop8      = type;
		TabBarActivity.analytics.prop9      = TabBarActivity.dateFormat.format(new Date());
		TabBarActivity.analytics.prop12     = 
			(SessionManager.getInstance().isLoggedIn() ? "Logged in" : "Logged out");
		TabBarActivity.analytics.prop13     = "English";
		TabBarActivity.analytics.track();
	}

	/**
	 * Created at construction, so it is ready when onCreate attaches it.
	 */
	private View.OnClickListener nextListener = new RegistrationNextListener(
			this);

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}
}
