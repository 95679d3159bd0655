/*
 * Stand-in for Firebase Analytics, which the registry does not serve: the app only takes its one
 * instance per process, which sends nothing.
 */
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
