/*
 * Stand-in for the New Relic Android agent, which the registry does not serve: the builder the app
 * starts it with, and custom events, which it records in memory instead of sending.
 */
package com.newrelic.agent.android;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NewRelic {
    /** Every custom event recorded, in order: its name, then its attributes. */
    public static final List<Map.Entry<String, Map<String, Object>>> EVENTS = new CopyOnWriteArrayList<>();
    private static volatile boolean started;

    private final String token;

    private NewRelic(String token) {
        this.token = token;
    }

    public static NewRelic withApplicationToken(String token) {
        return new NewRelic(token);
    }

    public NewRelic withLoggingEnabled(boolean enabled) {
        return this;
    }

    public NewRelic withLogLevel(int level) {
        return this;
    }

    public NewRelic withCrashReportingEnabled(boolean enabled) {
        return this;
    }

    public void start(Context context) {
        started = token != null;
    }

    public static boolean isStarted() {
        return started;
    }

    public static boolean recordCustomEvent(String eventType, Map<String, Object> attributes) {
        EVENTS.add(new java.util.AbstractMap.SimpleEntry<>(eventType, new LinkedHashMap<>(attributes)));
        return true;
    }
}
