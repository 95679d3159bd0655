package com.valvovio.views;

/** Hears the answer of a confirmation popup. */
public interface ConfirmListener {
	void onConfirm();

	void onCancel();
}
