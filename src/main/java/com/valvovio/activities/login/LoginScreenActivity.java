/*
 * Runs the email and password login screen inside the base login frame and restores remembered
 * credentials at start. Login, registration and forgotten-password buttons are each handled by a
 * listener built with this activity, and saveCredentials writes or clears the remembered values
 * according to the checkbox. onCreate also records an analytics page view and registers a receiver
 * for the "com.valvovio.CustomerLogin" action on the root activity. onDestroy unregisters that
 * receiver, so these two calls must stay paired.
 */
package com.valvovio.activities.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.valvovio.R;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.session.SessionListener;
import com.valvovio.session.SessionManager;
import com.valvovio.sharedpreference.SharedPreferenceManager;

import java.util.Date;

/**
 *         <p>
 * 
 *         LoginScreenActivity contains email and password edit text views for
 *         logging in, and can remember the entered credentials.
 * 
 */
public class LoginScreenActivity extends BaseLoginActivity {

	EditText emailEditText;
	EditText passwordEditText;

	private CheckBox rememberCheckBox;
	private Button forgotPasswordButton;
	private Button registerButton;
	private Button loginButton;

	/**
	 * Fetches the session singleton on each call rather than caching it.
	 */
	final SessionManager getAccountManager() {
		return SessionManager.getInstance();
	};

	/**
	 * Reads the checkbox and both fields at call time, so it only works after onCreate has looked
	 * them up.
	 */
	final void saveCredentials() {
		boolean isRememberCheck = rememberCheckBox.isChecked();
		if (isRememberCheck) {
			String email = emailEditText.getText().toString();
			String password = passwordEditText.getText().toString();
			// The account id is the salt for both values and is stored after "$" in each, so
			// restoring them later does not need the session.
			String salt = getAccountManager().getAccountId();
			// If encryption fails, encryptForStorage returns null, and that null is what gets
			// handed to the preference setters.
			String entropyPassword = LoginProtector.encryptForStorage(password, salt);
			String saltedEmail = LoginProtector.encryptForStorage(email, salt);

			SharedPreferenceManager.setSavedEmail(this, saltedEmail);
			SharedPreferenceManager.setSavedPassword(this, entropyPassword);
			SharedPreferenceManager.setRememberCredentials(this, true);
		} else {
			// Unchecking clears both values with empty strings, which the restore path in onCreate
			// treats as nothing saved.
			SharedPreferenceManager.setSavedEmail(this, "");
			SharedPreferenceManager.setSavedPassword(this, "");
			SharedPreferenceManager.setRememberCredentials(this, false);
		}
	}

	@Override
	protected String getLoadingText() {
		return getResources().getString(R.string.login_loading_text);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No request code is handled here beyond the superclass.
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Content must be added before initializeViews, which looks up views inside it.
		addContentLayout(R.layout.login_screen_layout);
		initializeViews();

		loginButton.setOnClickListener(loginListener);
		registerButton.setOnClickListener(registerListener);
		forgotPasswordButton.setOnClickListener(forgotPasswordListener);
		rememberCheckBox.setOnCheckedChangeListener(rememberListener);

		passwordEditText.setTypeface(Typeface.DEFAULT);

		// The listener is already attached here, so it is notified when restoring the saved flag
		// changes the checked state.
		rememberCheckBox.setChecked(SharedPreferenceManager.isRememberCredentials(this));
		if (rememberCheckBox.isChecked()) {

			String savedEmail = SharedPreferenceManager.getSavedEmail(this);
			String savedPassword = SharedPreferenceManager.getSavedPassword(this);

			// The raw stored strings are tested first, so an empty or missing value leaves the
			// field untouched. A value that fails to decode still reaches setText as null.
			if (savedEmail != null && savedEmail.length() > 0) {
				emailEditText.setText(LoginProtector.getSavedEmail(this));
			}

			if (savedPassword != null && savedPassword.length() > 0) {
				passwordEditText.setText(LoginProtector
						.getSavedPassword(this));
			}
		}
		
		// Null check for wifi/3g analytics
		String type = "";
		// Same network classification as the other login screens: WiFi first, then mobile as "3G",
		// otherwise empty.
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (wifi != null && wifi.isConnected()) {
			type = "WiFi";
		} else if (mobile != null && mobile.isConnected()) {
			type = "3G";
		}
		TabBarActivity.analytics.channel    = "Account";
		TabBarActivity.analytics.pageName   = "Account/Log in - Step 1";
		TabBarActivity.analytics.hier1      = "Account/Log in - Step 1";
		TabBarActivity.analytics.prop8      = type;
		TabBarActivity.analytics.prop9      = TabBarActivity.dateFormat.format(new Date());
		TabBarActivity.analytics.prop12     = 
			(SessionManager.getInstance().isLoggedIn() ? "Logged in" : "Logged out");
		TabBarActivity.analytics.prop13     = "English";
		TabBarActivity.analytics.track();
		
		IntentFilter filter = new IntentFilter("com.valvovio.CustomerLogin");
		loginReceiver = new CustomerLoginReceiver(this);
		// Registered on the root activity rather than on this one, so onDestroy must unregister
		// from that same context.
		getRootActivity().registerReceiver(loginReceiver, filter);
	}
	
	@Override
	public void onDestroy() {
		getRootActivity().unregisterReceiver(loginReceiver);
		super.onDestroy();
	}

	private void initializeViews() {

		emailEditText = (EditText) findViewById(R.id.email_address_edit_text);

		passwordEditText = (EditText) findViewById(R.id.password_edit_text);

		loginButton = (Button) findViewById(R.id.login_button);

		registerButton = (Button) findViewById(R.id.register_button);

		forgotPasswordButton = (Button) findViewById(R.id.forgot_password_button);

		rememberCheckBox = (CheckBox) findViewById(R.id.remember_check_box);
	}

	/**
	 * These listeners and loginCallback are created at construction with this activity, before
	 * onCreate attaches them.
	 */
	private CompoundButton.OnCheckedChangeListener rememberListener = new RememberCheckListener(this);

	private View.OnClickListener forgotPasswordListener = new ForgotPasswordClickListener(this);

	private View.OnClickListener loginListener = new LoginClickListener(this);

	private View.OnClickListener registerListener = new RegisterClickListener(this);

	SessionListener loginCallback = new LoginCallback(this);

	/**
	 * Assigned in onCreate and released in onDestroy.
	 */
	private CustomerLoginReceiver loginReceiver;

}
