/*
 * Second registration step: gathers the password twice, a security question chosen from a spinner,
 * and its answer. It asks the session manager for the question list while a progress prompt is
 * shown. The result defaults to RESULT_CANCELED, so leaving without another setResult reports
 * cancellation to the caller. The validate button and the questions request each use an object
 * built with this activity.
 */
package com.valvovio.activities.login;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.valvovio.R;
import com.valvovio.session.SessionListener;
import com.valvovio.session.SessionManager;

public class RegistrationTwoActivity extends BaseLoginActivity {

	Spinner securityQuestionSpinner;
	EditText passwordEditText;
	EditText passwordTwoEditText;
	EditText securityAnswerEditText;
	private Button validateButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.login_registration_two_layout);
		initializeText();
		validateButton.setOnClickListener(validateListener);
		// Both password fields get the default typeface and a PasswordTransformationMethod, so
		// typed characters are masked.
		passwordEditText.setTypeface(Typeface.DEFAULT);
		passwordTwoEditText.setTypeface(Typeface.DEFAULT);
		passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
		passwordTwoEditText.setTransformationMethod(new PasswordTransformationMethod());
		setResult(RESULT_CANCELED);
		
		// The prompt is shown before the request is made, and the callback object passed with the
		// request receives the outcome.
		showLongProgress(getResources().getString(R.string.retrieving_security_questions_loading_prompt));
		SessionManager.getInstance().fetchSecurityQuestions(securityQuestionsCallback);
	}

	private void initializeText() {
		passwordEditText = (EditText) findViewById(R.id.password_edit_text);
		passwordTwoEditText = (EditText) findViewById(R.id.password_two_edit_text);
		securityAnswerEditText = (EditText) findViewById(R.id.answer_security_question_edit_text);
		securityQuestionSpinner = (Spinner) findViewById(R.id.security_question_spinner);
		validateButton = (Button) findViewById(R.id.validate_button);
	}

	private View.OnClickListener validateListener = new ValidateClickListener(this);
	/**
	 * Field initializers give it a value before onCreate passes it to fetchSecurityQuestions.
	 */
	private SessionListener securityQuestionsCallback = new SecurityQuestionsCallback(this);
}
