/*
 * Gets the FirebaseAnalytics instance for the given context and turns on Crashlytics collection
 * when the flag is true; when it is false, this code does not change the collection setting.
 */
package com.valmetro.mediaroom.tvx.core.analytics.service

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class Firebase(appContext: Context,
               isFirebaseCrashlyticsEnabled: Boolean,
               private val isCustomEventsEnabled: Boolean) {

    var isRunning = false
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(appContext)

    init {
        if (isFirebaseCrashlyticsEnabled) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        }
    }
}
