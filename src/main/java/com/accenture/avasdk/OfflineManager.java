package com.accenture.avasdk;

import app.analytics.storage.PreferenceStore;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Keep;

import com.accenture.avasdk.models.CacheMapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Lazily created singleton; context must be set before cached events can be sent.
 */
public class OfflineManager {
    @SuppressLint("StaticFieldLeak")
    public static OfflineManager instance = null;

    public Context context;
    /**
     * The max number of stored offline events
     */
    public int maxOfflineEvents = 3;

    @Keep
    public synchronized static OfflineManager getInstance() {
        if (instance == null) {
            instance = new OfflineManager();
        }
        return instance;
    }

    /**
     * Sends all stored offline events one by one and then clears the store
     */
    public int sendCachedEvents() {
        // Returns 0 without touching the store when no context is set.
        if (context == null) {
            return 0;
        }

        CacheMapper offlineEventsMapper = PreferenceStore.load(context);

        // The TreeMap yields events in ascending key order.
        for (Map.Entry<Long, HashMap<String, Object>> entry : offlineEventsMapper.events.entrySet()) {
            AVA.sendEvent(entry.getValue());
        }

        synchronized (PreferenceStore.class) {
            CacheMapper currentMapper = PreferenceStore.load(context);
            // The loaded events are removed from the store once all sends are started, whatever their outcome.
            currentMapper.events.keySet().removeAll(offlineEventsMapper.events.keySet());
            PreferenceStore.save(context, "ava_offline_events", currentMapper.toString());
        }

        // Returns the number of events loaded, not the number delivered.
        return offlineEventsMapper.events.size();
    }


}
