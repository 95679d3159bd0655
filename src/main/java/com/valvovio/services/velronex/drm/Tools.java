/*
 * Static helpers that format a millisecond duration as zero-padded "hh:mm:ss", build Android
 * progress and alert dialogs with optional positive and negative buttons, and convert between
 * strings, byte arrays and uppercase hexadecimal text. The hex helpers form a chain: stringToHex
 * passes the string's bytes to bytesToHex, which writes two characters per byte through
 * appendHexByte. hexToBytes reads such pairs back into bytes.
 */
package com.valvovio.services.velronex.drm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Tools {

	public static String twoDigits(int n) {
		// Pads single digits to two characters: 5 gives "05", while 42 gives "42".
		return (n <= 9) ? ("0" + n) : String.valueOf(n);
	}

	public static String formatDuration(int duration) {
		// Integer division truncates at every step. For example, 3725999 ms gives 3725 s, then 62
		// min and 1 h, leaving 2 min and 5 s, so the result is "01:02:05". Leftover milliseconds
		// are dropped, and hours are not capped.
		int secs = duration / 1000;
		int mins = secs / 60;
		int hours = mins / 60;
		mins = mins - (hours * 60);
		secs = secs - (hours * 60 * 60) - (mins * 60);
		return twoDigits(hours) + ":" + twoDigits(mins) + ":"
				+ twoDigits(secs);
	}

	public static Dialog createProgressDialog(Context context, CharSequence title, CharSequence progressMsg, boolean cancelable, CharSequence buttonLabel, DialogInterface.OnClickListener buttonCallback, CharSequence cancelButtonLabel, DialogInterface.OnClickListener cancelButtonCallback) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(progressMsg);
		// Each button is added only when both its label and its listener are non-null. Otherwise
		// that slot stays empty.
		if (buttonLabel != null && buttonCallback != null) {
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, buttonLabel, buttonCallback);
		}
		if (cancelButtonLabel != null && cancelButtonCallback != null) {
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancelButtonLabel, cancelButtonCallback);
		}
		dialog.setCancelable(cancelable);
		return dialog;
	}

	public static Dialog createAlertDialog(Context context, CharSequence title, CharSequence message, boolean cancelable, CharSequence buttonLabel, DialogInterface.OnClickListener buttonCallback, CharSequence cancelButtonLabel, DialogInterface.OnClickListener cancelButtonCallback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(cancelable);
		if (buttonLabel != null && buttonCallback != null) {
			builder.setPositiveButton(buttonLabel, buttonCallback);
		}
		if (cancelButtonLabel != null && cancelButtonCallback != null) {
			builder.setNegativeButton(cancelButtonLabel, cancelButtonCallback);
		}
		return builder.create();
	}

	public static String stringToHex(String str) {
		// getBytes() with no argument uses the platform default charset, so the hex of non-ASCII
		// text depends on that charset.
		return bytesToHex(str.getBytes());
	}

	public static byte[] hexToBytes(String hex) {
		// The byte count is the string length halved and floored, so an odd-length string loses
		// its last digit. Integer.valueOf reads "FF" as 255, and byteValue wraps it to -1. A
		// non-hex pair throws NumberFormatException.
		int len = hex.length() / 2;
		byte[] bytes = new byte[len];
		for (int i = 0; i < len; i++) {
			bytes[i] = Integer.valueOf(hex.substring(i * 2, (i * 2) + 2), 16).byteValue();
		}
		return bytes;
	}

	public static String bytesToHex(byte[] arr) {
		if (arr != null) {
			StringBuffer buf = new StringBuffer(arr.length * 2);
			for (int i = 0; i < arr.length; i++) {
				appendHexByte(buf, arr[i]);
			}
			return buf.toString();
		} else {
			// A null array yields the empty string rather than null.
			return "";
		}
	}

	private static void appendHexByte(StringBuffer buf, byte b) {
		// Shifting and then masking with 15 picks each nibble, even for negative bytes: -1 (0xFF)
		// gives 15 and 15, so the output is "FF".
		buf.append("0123456789ABCDEF".charAt((b >> 4) & 15)).append("0123456789ABCDEF".charAt(b & 15));
	}

}
