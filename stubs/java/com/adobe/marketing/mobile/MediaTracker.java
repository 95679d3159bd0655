/*
 * Stand-in for Adobe's media tracker: keeps, in order, each call it gets with its data, and the
 * session's media object and metadata.
 */
package com.adobe.marketing.mobile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaTracker {
    public final Map<String, Object> config;
    /** Call names in order, e.g. "sessionStart", "play", "StateStart", "playhead". */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public Map<String, Object> mediaInfo;
    public Map<String, String> metadata;
    public long playhead;

    MediaTracker(Map<String, Object> config) {
        this.config = config == null ? new HashMap<>() : new HashMap<>(config);
    }

    public void trackSessionStart(Map<String, Object> mediaInfo, Map<String, String> contextData) {
        this.mediaInfo = mediaInfo;
        this.metadata = contextData == null ? null : new HashMap<>(contextData);
        calls.add("sessionStart");
    }

    public void trackPlay() {
        calls.add("play");
    }

    public void trackPause() {
        calls.add("pause");
    }

    public void trackComplete() {
        calls.add("complete");
    }

    public void trackSessionEnd() {
        calls.add("sessionEnd");
    }

    public void trackError(String errorId) {
        calls.add("error:" + errorId);
    }

    public void trackEvent(Media.Event event, Map<String, Object> info, Map<String, String> data) {
        // Only the event name is kept; info and data are dropped, though Adobe's tracker sends
        // them with the event.
        calls.add(event.name());
    }

    public void updateCurrentPlayhead(long time) {
        playhead = time;
    }

    public void updateQoEObject(Map<String, Object> qoeObject) {
        // The QoE values are not stored.
        calls.add("qoe");
    }
}
