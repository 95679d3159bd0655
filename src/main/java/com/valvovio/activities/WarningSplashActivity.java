/*
 * Shows a title-less dialog-style warning screen that dims the window behind it and lays its body
 * out as pages in a ViewFlipper. Back walks back through those pages before leaving the screen,
 * and each button gets a listener object that holds a reference to this activity.
 */
package com.valvovio.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.valvovio.R;

public class WarningSplashActivity extends Activity {
	private Button headerCloseButton, cancelButton, okButton, confirmButton;
	private TextView headerText;
	ViewFlipper bodyFlipper;
	/**
	 * These listeners are built at field initialisation, before onCreate, and are attached only
	 * after the views have been found.
	 */
	View.OnClickListener headerCloseListener = new HeaderCloseListener(WarningSplashActivity.this);
	View.OnClickListener cancelListener = new CancelClickListener(WarningSplashActivity.this);
	View.OnClickListener okListener = new OkClickListener(WarningSplashActivity.this);
	View.OnClickListener confirmListener = new ConfirmClickListener(WarningSplashActivity.this);

	@Override
	public void onPause() {
		super.onPause();
		// Hides the window while paused; onResume makes it visible again.
		setVisible(false);
	}
	@Override
	public void onResume() {
		super.onResume();
		setVisible(true);
	}
	
	@Override
	public void onBackPressed() {
		// With no pages, or on the first page, the default back behaviour runs. On any later page,
		// back steps one page backward instead.
		if (bodyFlipper.getChildCount()==0 || bodyFlipper.getCurrentView() == bodyFlipper.getChildAt(0))
			super.onBackPressed();
		else
			bodyFlipper.showPrevious();
	}	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// dimAmount runs from 0 (no dimming) to 1 (fully dark), so 0.3 lightly darkens the screen
		// behind.
		getWindow().getAttributes().dimAmount = 0.3f;
		setContentView(R.layout.splash_warning_layout);
		
		bodyFlipper = (ViewFlipper)findViewById(R.id.body_flipper);
		headerText = (TextView)findViewById(R.id.header_text);
		okButton = (Button)findViewById(R.id.button_ok);
		cancelButton = (Button)findViewById(R.id.button_cancel);
		headerCloseButton = (Button)findViewById(R.id.header_close_button);
		confirmButton = (Button)findViewById(R.id.button_confirm);
		
		headerText.setText(R.string.splash_warning_header);
		okButton.setText(R.string.splash_warning_positive_button);
		cancelButton.setText(R.string.splash_warning_negative_button);
		confirmButton.setText(R.string.splash_confirm_button);

		//Set listeners
		headerCloseButton.setOnClickListener(headerCloseListener);
		okButton.setOnClickListener(okListener);
		cancelButton.setOnClickListener(cancelListener);
		confirmButton.setOnClickListener(confirmListener);
	}
	
}
