/*
 * Shows the email step of a password reset inside the base login frame, hands the next button to a
 * listener built with this activity, and records an analytics page view on creation. When a child
 * activity started with request code 4001 returns RESULT_OK, it passes RESULT_OK back to its own
 * caller with the original intent and finishes, so the flow closes in one step.
 */
package com.valvovio.activities.login;

import android.content.Context;
import android.content.Intent;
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

public class ForgotPasswordActivity extends BaseLoginActivity {

	/**
	 * Package-private, like savedEmail and accountCallback, so other classes in this package can
	 * read them.
	 */
	EditText emailEditText;
	private Button nextButton;
	String savedEmail;
	
	@Override
	protected String getLoadingText() {
		return getResources().getString(R.string.forgot_password_loading_text);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must follow super.onCreate, which sets the layout holding the login container. It must
		// also come before initializeViews, whose lookups only find views in this inflated
		// content.
		addContentLayout(R.layout.login_forgot_password_layout);

		initializeViews();
		
		nextButton.setOnClickListener(nextListener);
		
		// Null check for wifi/3g analytics
		String type = "";
		// Network type for analytics: WiFi wins when both are connected, "3G" when only mobile is,
		// and an empty string when neither is. getNetworkInfo can return null, hence the checks.
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (wifi != null && wifi.isConnected()) {
			type = "WiFi";
		} else if (mobile != null && mobile.isConnected()) {
			type = "3G";
		}
		TabBarActivity.analytics.channel    = "Account";
		TabBarActivity.analytics.pageName   = "Account/Forgot password - Step 1";
		TabBarActivity.analytics.hier1      = "Account/Forgot password - Step 1";
		TabBarActivity.analytics.prop8      = type;
		TabBarActivity.analytics.prop9      = TabBarActivity.dateFormat.format(new Date());
		TabBarActivity.analytics.prop12     = 
			(SessionManager.getInstance().isLoggedIn() ? "Logged in" : "Logged out");
		TabBarActivity.analytics.prop13     = "English";
		// The shared static analytics fields are all set first and then sent by this call.
		TabBarActivity.analytics.track();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 4001:
			// Other result codes for 4001 and all other request codes only reach the superclass
			// handler.
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK, getIntent());
				finish();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void initializeViews()	{
		nextButton = (Button) findViewById(R.id.next_button);
		emailEditText = (EditText) findViewById(R.id.email_address_edit_text);
	}
	
	/**
	 * Field initializers run at construction, before onCreate, so this listener already exists
	 * when it is attached.
	 */
	private View.OnClickListener nextListener = new NextClickListener(this);
	SessionListener accountCallback = new AccountCallback(this);
}
