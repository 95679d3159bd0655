package com.valvovio.views.menu;

/** Hears what the TV search settings dialog's view decided. */
public interface SettingsListener {
	void onDialogDismissed();

	void saveRdvrSettings(boolean filterHDTV, boolean enableAutoRecord);
}
