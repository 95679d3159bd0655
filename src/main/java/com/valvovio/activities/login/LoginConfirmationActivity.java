/*
 * Presents three choices after login, and each button is handled by a listener object built with
 * this activity. The listeners are created at construction, so they exist before onCreate attaches
 * them. Both menu callbacks return false, so no options menu appears.
 */
package com.valvovio.activities.login;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;

public class LoginConfirmationActivity extends OptikActivity {
	
	private Button skipButton;
	private Button parentalPinButton;
	private Button rentalPinButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_confirmation_layout);
		// Buttons are looked up only after setContentView, since findViewById searches the current
		// layout.
		parentalPinButton = (Button) findViewById(R.id.button_parental_pin);
		rentalPinButton = (Button) findViewById(R.id.button_rental_pin);
		skipButton = (Button) findViewById(R.id.button_skip);
		parentalPinButton.setOnClickListener(parentalPinListener);
		rentalPinButton.setOnClickListener(rentalPinListener);
		skipButton.setOnClickListener(skipListener);
	}
	
	View.OnClickListener parentalPinListener = new ParentalPinListener(this);
	View.OnClickListener rentalPinListener = new RentalPinListener(this);
	View.OnClickListener skipListener = new SkipListener(this);

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}
}
