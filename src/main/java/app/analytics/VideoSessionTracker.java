package app.analytics;

import android.text.TextUtils;

import com.accenture.avasdk.AVA;
import com.accenture.avasdk.EventParamMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Keeps one VideoSession per videoSessionId, each with its own Timer sending periodic heartbeat
 * events.
 */
public class VideoSessionTracker {

    public static volatile VideoSessionTracker instance;

    public final Map<String, VideoSession> sessions = new HashMap<>();

    public long getHeartbeatIntervalMillis() {
        // The multiply applies before the cast, so fractional seconds are kept: 2.5 gives 2500
        // ms.
        return (long) (AVA.config.heartbeatInterval.doubleValue() * 1000);
    }

    /**
     * Check event parameter: videoSessionId (required)
     * @return true if the event was handled as a start or resume of the video session's heartbeat
     * */
    public boolean trackEvent(Map<String, Object> eventParams) {
        if (eventParams.isEmpty()) return false;

        Object evType = eventParams.get("eventType");
        if (evType == null) return false;

        Object id = eventParams.get("videoSessionId");
        String videoSessionId = (id == null ? "" : id.toString());

        Object sid = eventParams.get("sessionId");
        String sessionId = (sid == null ? "" : sid.toString());
        // All events need videoSessionId to function, when missing they should not be sent
        if (TextUtils.isEmpty(videoSessionId)) return false;

        // An unknown id gets a fresh session, but only a start, unpause or seek-stop event stores
        // it in sessions.
        VideoSession session = sessions.get(videoSessionId);
        if (session == null) {
            session = new VideoSession(videoSessionId, sessionId);
        }

        switch (evType.toString()) {
            case "ava_videoStart":
                if (!session.running) {
                    // Cancels any leftover timer so one session never has two timers sending
                    // heartbeats.
                    session.stopHeartbeat();
                    session.running = true;
                    session.timer = new Timer();
                    session.timer.scheduleAtFixedRate(
                            new HeartbeatStartTask(session),
                            getHeartbeatIntervalMillis(),
                            getHeartbeatIntervalMillis());
                }
                sessions.put(videoSessionId, session);
                break;
            case "ava_videoStop":
                session.stopHeartbeat();
                // Stop cancels the heartbeat and forgets the session. It returns false, like pause
                // and unhandled types.
                sessions.remove(videoSessionId);
                return false;
            case "ava_videoPause":
            case "ava_videoSeekStart":
                session.stopHeartbeat();
                // A pause can come right after a resume, so the remaining time to the next heartbeat is kept instead of the full interval
                long timeSinceLastHeartbeat = System.currentTimeMillis() - session.lastBeatTime;
                // Example: with a 10000 ms interval and the last beat 3000 ms ago, delay is 7000.
                // With no beat yet, lastBeatTime is 0, so delay goes negative and resume clamps
                // it.
                session.delay = getHeartbeatIntervalMillis() - timeSinceLastHeartbeat;
                return false;
            case "ava_videoUnPause":
            case "ava_videoSeekStop":
                if (!session.running) {
                    session.stopHeartbeat();
                    session.running = true;
                    session.timer = new Timer();
                    // Timer rejects a negative delay, so it is clamped to 0 and the first resumed
                    // beat fires at once.
                    if (session.delay < 0 || getHeartbeatIntervalMillis() <= 0) {
                        session.delay = 0;
                    }
                    session.timer.scheduleAtFixedRate(
                            new HeartbeatResumeTask(session),
                            session.delay,  //first launch at the time of missing seconds to heartbeat interval.
                            getHeartbeatIntervalMillis()); //recurrent launch at an interval - as per config item.
                }
                sessions.put(videoSessionId, session);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * eventParams is built once per session and reused for every heartbeat it sends.
     */
    public class VideoSession {
        public Timer timer;
        public long delay;
        public Map<String, Object> eventParams;
        public boolean running;
        public long lastBeatTime;

        public VideoSession(String videoSessionId, String sessionId) {
            buildHeartbeatParams(videoSessionId, sessionId);
        }

        public final void stopHeartbeat() {
            running = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        public final void buildHeartbeatParams(Object videoSessionId, Object sessionId) {
            if (videoSessionId == null) videoSessionId = "N/A";
            if (eventParams == null) {
                eventParams = new HashMap<>();
                eventParams.put("eventType", "ava_heartbeat");
                eventParams.put("videoSessionId", videoSessionId);
                eventParams.put("sessionId", sessionId);
                // Added last, so mapper entries with the same keys replace eventType,
                // videoSessionId or sessionId.
                eventParams.putAll(EventParamMapper.getInstance().getParameters());
            }
        }

        public static void sendHeartbeat(VideoSession session) {
            session.lastBeatTime = System.currentTimeMillis();
            AVA.sendEvent(session.eventParams);
        }
    }
}
