package com.valmetro.mediaroom.tvx;

import android.content.SharedPreferences;

import com.valmetro.mediaroom.tvx.sdk.debug.DebugConfig;
import com.valmetro.mediaroom.tvx.ui.main.settings.app_config.model.AppDebugEnvironment;

/**
 * What the screens ask of the application. A Java interface, so Kotlin callers may read the getters
 * as properties (debugEnvironment) or call them.
 */
public interface AppDelegate {
    void exitAndRestart();

    boolean isEnvironmentSwitchAllowed();

    AppDebugEnvironment getDebugEnvironment();

    DebugConfig getDebugConfig();

    SharedPreferences getSharedPreferences();
}
