/*
 * Groups video playback events by videoSessionId into sampling windows and turns them into
 * periodic summary events. sampleIfNecessary is the entry point: a videoStart opens a new
 * SampleWindow and cancels any earlier one for that session, and a videoStop flushes and removes
 * it. Every event for a session with an open window goes through handleEvent. Each window keeps
 * bitrate-bearing events and dropped-frame events, and its Timer runs reportSample every
 * interval(). reportSample emits average bitrate, bitrate profile changes and dropped-frame totals
 * together with the mapper's default parameters. A buffer stop also fires a streamBuffered event
 * timed from the last buffer start.
 */
package com.accenture.avasdk;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.accenture.avasdk.models.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@Keep
public class EventSampler {
    public static final String SAMPLE_START = "sampleStartTime";
    public static final String SAMPLE_END = "sampleEndTime";
    public static final String DROPPED_FRAME = "streamDroppedFrame";
    public static final String BITRATE_CHANGE = "bitrateChange";
    public static final String BUFFER_START = "bufferStart";
    public static final String BUFFER_STOP = "bufferStop";
    public static final String VIDEO_START = "videoStart";
    public static final String VIDEO_STOP = "videoStop";
    public static final String BITRATE = "bitrate";
    public static final String AVERAGE_BITRATE = "averageBitrate";
    public static final String BITRATE_PROF_CHANGES = "bitrateProfileChanges";
    public static final String DURATION = "duration";
    public static final String DROPPED_FRAMES = "droppedFrames";
    /**
     * The prefixed forms let the sampling list match names with or without "ava_".
     */
    public static final String AVA_DROPPED_FRAME = "ava_" + DROPPED_FRAME;
    public static final String AVA_BITRATE_CHANGE = "ava_" + BITRATE_CHANGE;
    public static final String AVA_BUFFER_START = "ava_" + BUFFER_START;
    public static final String AVA_BUFFER_STOP = "ava_" + BUFFER_STOP;
    public static final String AVA_VIDEO_START = "ava_" + VIDEO_START;

    public static final List<String> sampledEvents = Arrays.asList(BITRATE_CHANGE, DROPPED_FRAME, BUFFER_START, BUFFER_STOP,
            AVA_BITRATE_CHANGE, AVA_DROPPED_FRAME, AVA_BUFFER_START, AVA_BUFFER_STOP);
    public static EventSampler instance = null;

    /**
     * Open windows keyed by videoSessionId; an entry is added on videoStart and removed on
     * videoStop.
     */
    public final Map<String, SampleWindow> samplers = new HashMap<>();

    /**
     * Synchronized, so concurrent first calls still build only one sampler.
     */
    public synchronized static EventSampler getInstance() {
        if (instance == null) {
            instance = new EventSampler();
        }
        return instance;
    }

    /**
     * sampleRate is in seconds. The cast applies after the multiply, so 2.5 becomes 2500 ms. A
     * rate below 0.001 gives 0, and Timer.schedule rejects a period of 0.
     */
    public static long interval() {
        return (long) (AVA.config.sampleRate.doubleValue() * 1000L);
    }

    /**
     * Returns true when the event belongs to an open window and is a kind the window records. An
     * event with a missing or empty videoSessionId, or whose name is not enabled in the
     * configuration, returns false before any window changes. A videoStop returns false because
     * its window is removed before the final lookup.
     */
    @SuppressWarnings({"squid:S134", "squid:MethodCyclomaticComplexity"})
    public boolean sampleIfNecessary(final Event e) {
        final String name = e.getEventName();

        final String videoSessionId;
        if (e.getEventParam("videoSessionId") != null) {
            videoSessionId = e.getEventParam("videoSessionId").toString();
        } else {
            videoSessionId = "";
        }
        if (TextUtils.isEmpty(videoSessionId)) {
            return false;
        }
        if (!AVAValidator.getInstance().isEventEnabled(name)) {
            return false;
        }
        if (!TextUtils.isEmpty(name)) {
            // replace removes every "ava_" occurrence in the name, not only a leading one.
            switch (name.replace("ava_", "")) {
                case VIDEO_START:
                    // put returns the window it replaced, and that window's timer is cancelled so
                    // it stops reporting for the old window.
                    final SampleWindow previousWindow = samplers.put(videoSessionId, new SampleWindow(e));
                    if (previousWindow != null && previousWindow.timer != null) {
                        previousWindow.timer.cancel();
                        previousWindow.timer.purge();
                    }
                    break;
                case VIDEO_STOP:
                    final SampleWindow sampleWindow = samplers.get(videoSessionId);
                    if (sampleWindow != null) {
                        // Ends the last period at the stop time and reports it before the timer is
                        // cancelled.
                        sampleWindow.sampleEndTime = System.currentTimeMillis();
                        sampleWindow.reportSample();
                        if (sampleWindow.timer != null) {
                            sampleWindow.timer.cancel();
                            sampleWindow.timer.purge();
                        }
                        sampleWindow.events.clear();
                        sampleWindow.droppedFrameEvents.clear();
                        samplers.remove(videoSessionId);
                    }
                    break;
                default:
                    break;
            }
        }
        // For a videoStart this finds the window just created, so the start event becomes that
        // window's first bitrate entry.
        final SampleWindow sampler = samplers.get(videoSessionId);
        return sampler != null && sampler.handleEvent(e);
    }

    public static class SampleWindow {
        public final ArrayList<Event> events = new ArrayList<>();
        public final ArrayList<Event> droppedFrameEvents = new ArrayList<>();
        public final String videoSessionId;
        public final String sessionId;
        public final String contentId;
        public Timer timer;
        public int bitrate = 0;
        public long sampleStartTime;
        public long sampleEndTime;
        public long bufferStartTime;
        /**
         * Starts at the videoStart event's bitrate and is recomputed in reportSample once events
         * exist.
         */
        public int averageBitrate;

        public SampleWindow(final Event event) {
            // A missing bitrate counts as 0, and a non-numeric one makes Integer.parseInt throw
            // NumberFormatException out of the constructor.
            averageBitrate = Integer.parseInt((event.getEventParam(BITRATE) != null) ? event.getEventParam(BITRATE).toString() : "0");
            videoSessionId = event.getEventParam("videoSessionId") != null ? event.getEventParam("videoSessionId").toString() : "0";
            sessionId = event.getEventParam("sessionId") != null ? event.getEventParam("sessionId").toString() : "";
            contentId = event.getEventParam("contentId") != null ? event.getEventParam("contentId").toString() : "0";
            sampleStartTime = System.currentTimeMillis();
            startSampling();
        }

        /**
         * Appends the event and sets bitrate from the event's own bitrate parameter. A missing or
         * non-numeric value throws inside the try and leaves bitrate unchanged, so a bufferStart
         * without a bitrate keeps the previous value.
         */
        public void addBitrateEvent(final Event event) {
            events.add(event);
            try {
                bitrate = Integer.parseInt(events.get(events.size() - 1).getEventParam(BITRATE).toString());
            } catch (final Exception e) {
                //do nothing
            }
        }

        public final void fireBufferedEvent() {
            // Measured from the last bufferStart; if no bufferStart was seen, bufferStartTime is 0
            // and the duration equals the current epoch milliseconds.
            final long duration = System.currentTimeMillis() - bufferStartTime;

            final Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("videoSessionId", videoSessionId);
            paramMap.put("contentId", contentId);
            // Narrowed to int, which is exact for durations below 2^31 ms, about 24.8 days.
            paramMap.put(DURATION, (int) duration);
            paramMap.put("sessionId", sessionId);
            paramMap.put(BITRATE, bitrate);
            // The defaults are added last, so a key the mapper shares with these entries
            // overwrites them.
            paramMap.putAll(EventParamMapper.getInstance().getParameters());
            AVA.fire("ava_streamBuffered", paramMap);
        }

        /**
         * Runs reportSample on a new Timer thread with a fixed delay, starting immediately, so a
         * window's first report covers almost no time.
         */
        public final void startSampling() {
            this.timer = new Timer();
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    sampleEndTime = System.currentTimeMillis();
                    reportSample();
                    // The next period starts where this one ended, so consecutive reports cover
                    // the timeline without gaps.
                    sampleStartTime = sampleEndTime;
                }
            };
            this.timer.schedule(task, 0, interval());
        }

        /**
         * Always fires a streamAverageBitrate event. It adds a bitrateProfileChanges event when
         * bitrate events exist and a streamDroppedFrames event when dropped frames arrived this
         * period. events is never cleared here, so the average and change count cover the whole
         * window, while dropped frames are summed and cleared per period.
         */
        public final void reportSample() {
            int droppedFrames = 0;
            if (events.size() > 0) {
                long accumulatedBitrate = 0;
                for (int i = 0; i < events.size(); i++) {
                    try {
                        accumulatedBitrate += Integer.parseInt((events.get(i).getEventParam(BITRATE) != null) ? events.get(i).getEventParam(BITRATE).toString() : "0");
                    } catch (final NumberFormatException e) {
                        //counted as 0
                    }
                }
                // Bitrates 3000, 4500 and 5000 give 12500 / 3 = 4166.67, which rounds to 4167.
                averageBitrate = Math.round(accumulatedBitrate / (float) events.size());
            }

            Map paramMap = new HashMap();
            paramMap.put("videoSessionId", videoSessionId);
            paramMap.put("contentId", contentId);
            paramMap.put(AVERAGE_BITRATE, averageBitrate);
            paramMap.put(SAMPLE_START, sampleStartTime);
            paramMap.put("sessionId", sessionId);
            paramMap.put(SAMPLE_END, sampleEndTime);
            paramMap.putAll(EventParamMapper.getInstance().getParameters());
            AVA.fire(new Event("ava_streamAverageBitrate", paramMap));

            if (events.size() > 0) {
                paramMap = new HashMap();
                paramMap.put("videoSessionId", videoSessionId);
                paramMap.put("contentId", contentId);
                // Counts every recorded event, including the videoStart and buffer events, not
                // only bitrateChange events.
                paramMap.put(BITRATE_PROF_CHANGES, events.size());
                paramMap.put(SAMPLE_START, sampleStartTime);
                paramMap.put("sessionId", sessionId);
                paramMap.put(SAMPLE_END, sampleEndTime);
                paramMap.putAll(EventParamMapper.getInstance().getParameters());
                AVA.fire(new Event("ava_bitrateProfileChanges", paramMap));
            }
            // Locked on the list because handleEvent adds to it from the caller's thread while
            // this may run on the timer thread.
            synchronized (droppedFrameEvents) {
                if (droppedFrameEvents.size() > 0) {
                    for (Event droppedFrameEvent : droppedFrameEvents) {
                        // A missing droppedFrames counts as 0, so events carrying 3, nothing and 4
                        // sum to 7.
                        droppedFrames += Integer.parseInt(droppedFrameEvent.getEventParam(EventSampler.DROPPED_FRAMES) != null ? droppedFrameEvent.getEventParam(EventSampler.DROPPED_FRAMES).toString() : "0");
                    }
                    paramMap = new HashMap();
                    paramMap.put("videoSessionId", videoSessionId);
                    paramMap.put("contentId", contentId);
                    paramMap.put(DROPPED_FRAMES, droppedFrames);
                    paramMap.put(SAMPLE_START, sampleStartTime);
                    paramMap.put("sessionId", sessionId);
                    paramMap.put(SAMPLE_END, sampleEndTime);
                    paramMap.putAll(EventParamMapper.getInstance().getParameters());
                    AVA.fire(new Event("ava_streamDroppedFrames", paramMap));
                    droppedFrameEvents.clear();
                }
            }
        }

        /**
         * Records the event by kind and returns true for each kind it records; any other name
         * returns false and is not stored. A bufferStop also fires the buffered event at once.
         */
        @SuppressWarnings({"squid:S135", "squid:S1479"})
        public boolean handleEvent(final Event event) {
            boolean shouldSend = false;
            final String name = event.getEventName();
            if (!TextUtils.isEmpty(name)) {
                switch (name.replace("ava_", "")) {
                    case VIDEO_START:
                    case BITRATE_CHANGE:
                        addBitrateEvent(event);
                        shouldSend = true;
                        break;
                    case BUFFER_START:
                        addBitrateEvent(event);
                        bufferStartTime = System.currentTimeMillis();
                        shouldSend = true;
                        break;
                    case BUFFER_STOP:
                        addBitrateEvent(event);
                        fireBufferedEvent();
                        shouldSend = true;
                        break;
                    case DROPPED_FRAME:
                        synchronized (droppedFrameEvents) {
                            droppedFrameEvents.add(event);
                        }
                        shouldSend = true;
                        break;
                    default:
                        break;
                }
            }
            return shouldSend;
        }
    }
}
