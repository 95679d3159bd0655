/*
 * Final password-reset step: shows the user's secret question as the hint of the answer field,
 * takes a new password twice, and hands validation to a listener built with this activity. The
 * question and the user id arrive as the intent extras "KEY_SECRET_QUESTION" and "KEY_UID". Any
 * result for request code 1001 sets RESULT_OK with the original intent and finishes. An analytics
 * page view is recorded on creation.
 */
package com.valvovio.activities.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valvovio.R;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.session.SessionListener;
import com.valvovio.session.SessionManager;

import java.util.Date;

public class ResetPasswordActivity extends BaseLoginActivity {

	private Button validateButton;
	EditText secretQuestionEditText;
	EditText passwordEditText;
	EditText passwordTwoEditText;
	
	/**
	 * Holds the "KEY_UID" extra. It stays null when the intent has no extras or no such key.
	 */
	String userId;
	
	@Override
	protected String getLoadingText() {
		return getResources().getString(R.string.resetting_password_text);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1001:
			// resultCode is not checked, so a cancelled child also ends this screen with
			// RESULT_OK.
			setResult(RESULT_OK, getIntent());
			finish();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addContentLayout(R.layout.reset_password_layout);
		
		validateButton = (Button) findViewById(R.id.validate_button);
		
		secretQuestionEditText = (EditText) findViewById(R.id.secret_question_edit_text);
		passwordEditText      = (EditText) findViewById(R.id.password_edit_text);
		passwordTwoEditText      = (EditText) findViewById(R.id.password_two_edit_text);
		
		// All three fields get the default typeface.
		secretQuestionEditText.setTypeface(Typeface.DEFAULT);
		passwordEditText.setTypeface(Typeface.DEFAULT);
		passwordTwoEditText.setTypeface(Typeface.DEFAULT);
		
		validateButton.setOnClickListener(validateListener);
		
		Bundle extras = getIntent().getExtras();
		// Without extras, the hint keeps its layout value and userId stays null. A missing key
		// makes getString return null, which clears the hint.
		if (extras != null) {
			String secretQuestion = extras.getString("KEY_SECRET_QUESTION");
			secretQuestionEditText.setHint(secretQuestion);
			userId = extras.getString("KEY_UID");
		}
		
		// Null check for wifi/3g analytics
		String type = "";
		// Network type: WiFi first, then mobile as "3G", otherwise empty. The null checks cover
		// devices that lack either network.
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (wifi != null && wifi.isConnected()) {
			type = "WiFi";
		} else if (mobile != null && mobile.isConnected()) {
			type = "3G";
		}
		TabBarActivity.analytics.channel    = "Account";
		TabBarActivity.analytics.pageName   = "Account/Reset password - Step 1";
		TabBarActivity.analytics.hier1      = "Account/Reset password - Step 1";
		TabBarActivity.analytics.prop8      = type;
		TabBarActivity.analytics.prop9      = TabBarActivity.dateFormat.format(new Date());
		TabBarActivity.analytics.prop12     = 
			(SessionManager.getInstance().isLoggedIn() ? "Logged in" : "Logged out");
		TabBarActivity.analytics.prop13     = "English";
		TabBarActivity.analytics.track();
	}

	/**
	 * The callback and the listener below are both created at construction, before onCreate
	 * attaches the listener.
	 */
	SessionListener resetCallback = new ResetPasswordCallback(this);
	
	private View.OnClickListener validateListener = new ResetPasswordClickListener(this);
}
