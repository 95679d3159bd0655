/*
 * Shows an alert by starting an AlertPopupWindow activity for a result, passing the title, message
 * and button labels as intent extras. The overloads chain from fewest arguments to most: showAlert
 * fixes the request code at 10001, the next overload sets no second button, the next sets the
 * close label "Close", and showAlertWithCloseLabel builds and starts the intent.
 */
package com.valvovio.util;

import android.app.Activity;
import android.content.Intent;

import com.valvovio.activities.AlertPopupWindow;

public class DialogUtilities {
	public static void showAlert(Activity activity, String title, String message, String button1) {
		showAlertWithRequestCode(activity, title, message, button1, 10001);
	}

	public static void showAlertWithRequestCode(Activity activity, String title, String message, String button1, int requestCode) {
		showAlertWithSecondButton(activity, title, message, button1, null, requestCode);
	}

	public static void showAlertWithSecondButton(Activity activity, String title, String message, String button1, String button2, int requestCode) {
		showAlertWithCloseLabel(activity, title, message, button1, button2, "Close", requestCode);
	}

	public static void showAlertWithCloseLabel(Activity activity, String title, String message, String button1, String button2, String close, int requestCode) {
		// A null Activity shows nothing. Each null string is left out of the intent, so the
		// started activity finds no extra under that key.
		if (activity != null) {
			Intent intent = new Intent(activity, AlertPopupWindow.class);
			if (title != null) {
				intent.putExtra("header", title);
			}
			if (message != null) {
				intent.putExtra("message", message);
			}
			if (button1 != null) {
				intent.putExtra("button1", button1);
			}
			if (button2 != null) {
				intent.putExtra("button2", button2);
			}
			if (close != null) {
				intent.putExtra("close", close);
			}
			// The result returns to this activity's onActivityResult with the given request code.
			activity.startActivityForResult(intent, requestCode);
		}
	}

}
