/*
 * Stand-in for Adobe's mobile core SDK (com.adobe.marketing.mobile), which the registry does not
 * serve: the calls the app makes, with page states, actions and lifecycle calls recorded in memory
 * instead of sent.
 */
package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MobileCore {
    /** Every tracked page state, in order: its name, then its context data. */
    public static final List<Map.Entry<String, Map<String, String>>> STATES = new CopyOnWriteArrayList<>();
    /** Every tracked action, in order: its name, then its context data. */
    public static final List<Map.Entry<String, Map<String, String>>> ACTIONS = new CopyOnWriteArrayList<>();
    /** Registered extensions and lifecycle calls, in order ("Media", "lifecycleStart", ...). */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();
    /** The app id the last configureWithAppID call gave. */
    public static volatile String appId;

    private MobileCore() {
    }

    public static void setApplication(Application app) {
    }

    public static void setLogLevel(LoggingMode mode) {
    }

    public static void start(AdobeCallback<Object> callback) {
        CALLS.add("start");
        if (callback != null) {
            callback.call(null);
        }
    }

    public static void configureWithAppID(String id) {
        appId = id;
    }

    public static void lifecycleStart(Map<String, String> additionalContextData) {
        CALLS.add("lifecycleStart");
    }

    public static void lifecyclePause() {
        CALLS.add("lifecyclePause");
    }

    public static void trackState(String state, Map<String, String> contextData) {
        STATES.add(new AbstractMap.SimpleEntry<>(state, contextData == null ? null : new HashMap<>(contextData)));
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        ACTIONS.add(new AbstractMap.SimpleEntry<>(action, contextData == null ? null : new HashMap<>(contextData)));
    }

    static void register(String extension) {
        CALLS.add(extension);
    }
}
