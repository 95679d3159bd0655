package com.valvovio.activities.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.session.SessionListener;
import com.valvovio.session.SessionManager;

import java.util.Date;

/**
 * Same flow as SettingsParentalPinEntryActivity, for the rental locking PIN. It differs only in
 * strings, analytics page names, the validate-flow texts and the isPinValid length rule.
 */
public class SettingsRentalPinEntryActivity extends OptikActivity {
	private TextView descriptionText;
	private TextView titleText;
	private Button cancelButton;
	private Button continueButton;
	ViewGroup securityQuestionLayout;
	TextView securityQuestionText;
	EditText securityAnswerEditText;
	EditText pinEditText;
	String pinValue; // When confirming pin, holds the form field value for the
						// first entry of pin
	String confirmPinValue;
	/**
	 * Current step of the flow. continueClickListener and pinResultCallback both branch on it, so
	 * the string values must match exactly.
	 */
	String pinState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_settings_pinentry_layout);

		descriptionText = (TextView) findViewById(R.id.text_description);
		titleText = (TextView) findViewById(R.id.text_title);
		pinEditText = (EditText) findViewById(R.id.edit_text_pin);
		continueButton = (Button) findViewById(R.id.button_continue);
		cancelButton = (Button) findViewById(R.id.button_cancel);
		securityQuestionLayout = (ViewGroup) findViewById(R.id.security_question_layout);
		securityQuestionText = (TextView) findViewById(R.id.security_question_textview);
		securityAnswerEditText = (EditText) findViewById(R.id.security_question_edittext);

		if ("SET".equals(getIntent().getStringExtra("state"))) {
			securityQuestionLayout.setVisibility(View.VISIBLE);
			titleText.setText(getResources().getString(R.string.rental_locking_set_pin_title));
			descriptionText.setText("");
			pinState = "SET";
			TabBarActivity.analytics.pageName = "Settings/Set rental locking PIN";
			TabBarActivity.analytics.hier1 = "Settings/Set rental locking PIN";
			// This progress indicator is closed by securityQuestionCallback, not here.
			showLongProgress(getResources().getString(R.string.loading_security_question));
			SessionManager.getInstance().requestSecurityQuestion(SessionManager.getInstance().currentSession, securityQuestionCallback);
		} else if ("VALIDATE_SET".equals(getIntent().getStringExtra("state"))) {
			securityQuestionLayout.setVisibility(View.GONE);
			titleText.setText(getResources().getString(R.string.rental_locking_change_pin_title));
			descriptionText.setText(getResources().getString(R.string.rental_locking_change_pin_description));
			pinState = "VALIDATE_SET";
			TabBarActivity.analytics.pageName = "Settings/Rental locking PIN";
			TabBarActivity.analytics.hier1 = "Settings/Rental locking PIN";
		} else {
			securityQuestionLayout.setVisibility(View.GONE);
			// The validate flow uses the confirm title and an empty description.
			titleText.setText(getResources().getString(R.string.rental_locking_confirm_pin_title));
			descriptionText.setText("");
			pinState = "VALIDATE";
			// RESULT_CANCELED is preset so that leaving by the back key reports a cancel to the
			// caller. RESULT_OK is set only in pinResultCallback.
			setResult(RESULT_CANCELED);
			TabBarActivity.analytics.pageName = "Settings/Rental locking PIN";
			TabBarActivity.analytics.hier1 = "Settings/Rental locking PIN";
		}
		continueButton.setOnClickListener(continueClickListener);
		cancelButton.setOnClickListener(cancelClickListener);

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

	private View.OnClickListener continueClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Submit the pin for processing
			showLongProgress(getResources().getString(R.string.loading));

			if ("VALIDATE_SET_VALIDATE".equals(pinState)) { // User may be
															// trying to set a
															// new pin - check
															// old pin entry
															// first
				SessionManager
						.getInstance()
						.validateRentalPin(SessionManager.getInstance().currentSession, pinEditText.getText().toString(), securityAnswerEditText.getText().toString(),
								validationCallback, false);
				// The state advances as soon as the request is sent, before validationCallback
				// reports. A second tap before the reply already runs the compare step.
				pinState = "VALIDATE_SET_SET";

			} else if ("VALIDATE_SET_SET".equals(pinState)) { // Set step in
																// pin confirm
																// set (change) -
																// both passwords
																// must match
				if (pinValue.equals(pinEditText.getText().toString())) {
					SessionManager.getInstance().setRentalPin(SessionManager.getInstance().currentSession, pinEditText.getText().toString(), securityQuestionText.getText().toString(),
							securityAnswerEditText.getText().toString(), pinResultCallback, true);
				} else { // Fail
					clearEntry();
					showDialog("Sorry", getResources().getString(R.string.error_response_code_change), "Ok");
				}

			} else {
				// hasError is set only by the local checks. In every other case the
				// request's callback closes the progress indicator.
				boolean hasError = false;
				if ("VALIDATE".equals(pinState)) {
					// "VALIDATE" sends the PIN without the local isPinValid check that the
					// final branch applies.
					SessionManager.getInstance().validateRentalPin(SessionManager.getInstance().currentSession, pinEditText.getText().toString(), securityAnswerEditText.getText().toString(),
							pinResultCallback, false);
				} else if ("SET".equals(pinState)) { // One step in this quest
														// to set the pin was
														// to obtain the
														// security question -
														// we should have a good
														// answer to that
														// already
					if ((securityQuestionText.getText().toString().length() > 0) && securityAnswerEditText.getText().toString().length() > 0) {
						SessionManager.getInstance().setRentalPin(SessionManager.getInstance().currentSession, pinEditText.getText().toString(), securityQuestionText.getText().toString(),
								securityAnswerEditText.getText().toString(), pinResultCallback, true);
					} else { // Missing security question or answer
						clearEntry();
						showDialog("Sorry", getResources().getString(R.string.security_question_error), "Ok");
						hasError = true;
					}
				} else {
					// Any other state, including "VALIDATE_SET", lands here, and the PIN format is
					// checked before anything is sent.
					if (isPinValid(pinEditText.getText().toString())) {
						// Pin looks good
						SessionManager.getInstance().verifySecurityAnswer(SessionManager.getInstance().currentSession, securityQuestionText.getText().toString(), securityAnswerEditText.getText().toString(),
								pinResultCallback, true);
					} else {
						hasError = true;
					}
				}

				if (hasError) {
					dismissProgress();
				}
			}
		}
	};

	private View.OnClickListener cancelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			setResult(RESULT_CANCELED);
			finish();
		}
	};

	/*
	 * Test that pin entry is valid - at most 4 numeric digits, not all zeros
	 */
	private boolean isPinValid(String pin) {
		boolean result = false;
		try {
			// At most 4 characters that parse to a positive int. "7" and "0042" pass. "0" fails as
			// zero, "-12" fails as negative, "" fails through NumberFormatException, and "12345"
			// fails on length before parsing.
			result = (pin.length() <= 4) && Integer.parseInt(pin) > 0;
		} catch (NumberFormatException e) {
			result = false;
		}

		return result;
	}

	/*
	 * Convenience method to clear the entry fields so the user can try again.
	 */
	private void clearEntry() {
		pinEditText.setText("");
		securityAnswerEditText.setText("");
		pinValue = null;
	}

	/**
	 * Shared result handler for setRentalPin, validateRentalPin and verifySecurityAnswer. A non-null
	 * getLastError takes priority over the state. On success it reads pinEditText when the reply
	 * arrives, so the field must still hold the entry at that point.
	 */
	SessionListener pinResultCallback = new SessionListener() {
		public void update() {
			dismissProgress();

			boolean hasError = true;
			String errorMessage = "";
			if (SessionManager.getInstance().getLastError() != null) {
				errorMessage = SessionManager.getInstance().getLastError().toString();
			} else if ("VALIDATE_SET_VALIDATE".equals(pinState)) { 
				pinState = "VALIDATE_SET_SET";
				// Keeps the first entry and empties the field for the confirmation entry, which
				// the "VALIDATE_SET_SET" branch compares against pinValue.
				pinValue = pinEditText.getText().toString();
				pinEditText.setText("");
				titleText.setText(getResources().getString(R.string.rental_locking_confirm_pin_title));
				descriptionText.setText(getResources().getString(R.string.rental_locking_confirm_pin_description));
				securityQuestionLayout.setVisibility(View.GONE);
				hasError = false;
			} else {
				hasError = false;
				Intent data = new Intent();
				data.putExtra("entry", pinEditText.getText().toString());
				setResult(Activity.RESULT_OK, data);
				finish();
			}
			if (hasError) {
				// If there was an error, reset the entry fields.
				clearEntry();
				showDialog("Sorry", errorMessage, "Ok");
			}
		}
	};
	
	/**
	 * Closes the progress indicator opened in onCreate. The text used as the question comes from
	 * getAccountInfo().email. When that value is null or empty, the screen closes with
	 * RESULT_CANCELED, since the "SET" branch refuses to send without it.
	 */
	private SessionListener securityQuestionCallback = new SessionListener() {
        public void update() {
        	dismissProgress();
            boolean showSecurityQuestionError = false;
        	if (SessionManager.getInstance().getAccountInfo().email == null || SessionManager.getInstance().getAccountInfo().email.length() == 0) {
        		showSecurityQuestionError = true;
        	} else {
        		securityQuestionText.setText(SessionManager.getInstance().getAccountInfo().email);
        	}
        	
        	if (showSecurityQuestionError) {
        		Toast toast = Toast.makeText(getBaseContext(), getResources().getString(R.string.security_question_error), Toast.LENGTH_SHORT);
            	toast.show();
            	// Force close this item
            	setResult(RESULT_CANCELED);
            	SettingsRentalPinEntryActivity.this.finish();
        	}
        }
    };
    
    /**
     * Result of validateRentalPin in the change flow. On success only the answer field is cleared,
     * because the state was already advanced in continueClickListener.
     */
    protected SessionListener validationCallback = new SessionListener() {
    	@Override
        public void update() {
			dismissProgress();
			if (SessionManager.getInstance().getLastError() != null) {
				clearEntry();
				showDialog("Sorry", SessionManager.getInstance().getLastError().toString(), "Ok");
			} else {
				// Password change step 2
				rentalPinSetConfirmationStep2();
			}
        }
    };
    
    private void rentalPinSetConfirmationStep2() {
    	securityAnswerEditText.setText("");
    }
}
