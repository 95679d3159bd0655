/*
 * Stand-in for Adobe's media analytics extension (com.adobe.marketing.mobile.Media), which the
 * registry does not serve: builds the media, state and QoE objects as maps and hands out trackers
 * that record what they are sent.
 */
package com.adobe.marketing.mobile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Media {
    /** Every tracker created, in order. */
    public static final List<MediaTracker> TRACKERS = new CopyOnWriteArrayList<>();

    public enum MediaType { Video, Audio }

    public enum Event {
        AdBreakStart, AdBreakComplete, AdStart, AdComplete, AdSkip, ChapterStart, ChapterComplete,
        ChapterSkip, SeekStart, SeekComplete, BufferStart, BufferComplete, BitrateChange, StateStart,
        StateEnd
    }

    private Media() {
    }

    public static void registerExtension() {
        MobileCore.register("Media");
    }

    public static String extensionVersion() {
        // Always this fixed string, where Adobe's extension reports the version of its own build.
        return "3.0.0";
    }

    public static MediaTracker createTracker(Map<String, Object> config) {
        MediaTracker tracker = new MediaTracker(config);
        // Adobe's createTracker keeps no public list of trackers; here each one is added to
        // TRACKERS.
        TRACKERS.add(tracker);
        return tracker;
    }

    public static HashMap<String, Object> createMediaObject(String name, String id, int length, String streamType, MediaType mediaType) {
        HashMap<String, Object> media = new HashMap<>();
        media.put("media.name", name);
        media.put("media.id", id);
        media.put("media.length", length);
        media.put("media.streamType", streamType);
        media.put("media.type", mediaType.name().toLowerCase());
        return media;
    }

    public static HashMap<String, Object> createStateObject(String stateName) {
        HashMap<String, Object> state = new HashMap<>();
        state.put("state.name", stateName);
        return state;
    }

    public static HashMap<String, Object> createQoEObject(long bitrate, double startupTime, double fps, long droppedFrames) {
        HashMap<String, Object> qoe = new HashMap<>();
        qoe.put("qoe.bitrate", bitrate);
        qoe.put("qoe.startupTime", startupTime);
        qoe.put("qoe.fps", fps);
        qoe.put("qoe.droppedFrames", droppedFrames);
        return qoe;
    }
}
