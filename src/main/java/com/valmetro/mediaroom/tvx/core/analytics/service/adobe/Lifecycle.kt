package com.valmetro.mediaroom.tvx.core.analytics.service.adobe

import android.app.Application

import com.adobe.marketing.mobile.MobileCore
import com.valmetro.mediaroom.tvx.core.core

class Lifecycle {

    fun onAppInBackground(app: Application) {
        if (core.analyticsManager.adobe.appDidLaunch) {
            MobileCore.lifecyclePause()
        } else { // first call starts the lifecycle instead of pausing it
            onAppInForeground(null, app)
            // Set only after the start, so each later background call pauses instead of starting
            // again.
            core.analyticsManager.adobe.appDidLaunch = true
        }
    }

    fun onAppInForeground(additionalContextData: Map<String, String>? = null, app: Application) {
        // The application is set before lifecycleStart. The caller's context data is passed to the
        // start.
        MobileCore.setApplication(app)
        MobileCore.lifecycleStart(additionalContextData)
    }

}
