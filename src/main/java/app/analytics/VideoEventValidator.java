/*
 * Checks events against an event-order state machine and rejects bad ones by throwing
 * AVAException. validateEvent first resolves the event type and lets system events through. Only
 * when config.stateMachine is on does it enforce the remaining rules: one appStart before anything
 * else, required fields for ava_userAction, and ordering within each video session. That ordering
 * is tracked in a VideoSessionState keyed by videoSessionId. Each paired phase (pause, seek,
 * buffer, ad break, ad) sets a field on its opener and clears it on its closer.
 * buildOrderException reads lastEventType, so validateEvent sets that field before any order
 * check.
 */
package app.analytics;

import android.text.TextUtils;

import com.accenture.avasdk.AVA;
import com.accenture.avasdk.error.AVAException;

import java.util.HashMap;
import java.util.Map;

public class VideoEventValidator {

    /**
     * Holds the state of each video session, keyed by videoSessionId. An entry is added for any
     * validated event that carries that id, and removed on ava_videoStop.
     */
    public final Map<String, VideoSessionState> videoSessions;
    /**
     * Set by the first appStart and never reset in this class, so any later appStart throws.
     */
    public boolean appStarted;
    /**
     * Holds the event being validated. It is set before the state-machine checks and read by
     * buildOrderException.
     */
    public String lastEventType;

    public VideoEventValidator() {
        videoSessions = new HashMap<>();
    }

    /**
     * Event validation when config.stateMachine flag is switched to true.
     * Validation flow:
     *          -check eventType
     *          -check appStart
     *          -check mandatory params
     *          -eventOrder (VideoSessionState)
     *
     * */
    public boolean validateEvent(Map<String, Object> eventParams) throws AVAException {
        // A missing eventType throws even when config.stateMachine is off.
        Object oEventType = eventParams.get("eventType");
        if (oEventType == null) {
            throw new AVAException("There is no eventType parameter in the event. Please, specify event type");
        }
        String eventType = oEventType.toString();

        //We should not validate system events
        if(AVA.isSystemEvent(eventType)){
            return true;
        }

        lastEventType = eventType;
        if (AVA.config.stateMachine) {
            // Any type ending in "appStart" counts, for example "myApp_appStart" as well as
            // "ava_appStart". The first one marks the app started and passes with no further
            // checks.
            if ("ava_appStart".equals(eventType) || eventType.endsWith("appStart")) {
                if (appStarted) {
                    throw new AVAException(String.format("Event %s already fired.", eventType));
                } else {
                    appStarted = true;
                    return true;
                }
            } else if (!appStarted) {
                throw new AVAException(String.format("Event %s cannot be fired before appStart event", eventType));
            }

            //Here goes checking of other mandatory params.
            if (eventType.equals("ava_userAction")) {
                Object oActionType = eventParams.get("actionType");
                if (oActionType == null) {
                    throw new AVAException("ava_userAction called without mandatory parameter 'actionType'");
                }
                String actionType = oActionType.toString();
                if (!(actionType.equalsIgnoreCase("login") || actionType.equalsIgnoreCase("logout")) )
                    if(!eventParams.containsKey("contentId"))throw new AVAException("ava_userAction called without mandatory parameter 'contentId'");
            }

            // toString is called on the value, so a videoSessionId key must not map to null.
            String videoSessionId = null;
            if (eventParams.containsKey("videoSessionId")) {
                videoSessionId = eventParams.get("videoSessionId").toString();
            }
            // An empty-string id is treated the same as a missing one.
            if(TextUtils.isEmpty(videoSessionId))return true; //If the event does not Require videoSessionId, it is already validation-passed

            VideoSessionState vss;
            // Reuses the stored state or creates a new one. The put runs before the order checks,
            // so even a rejected event leaves its session entry in the map.
            if (videoSessions.containsKey(videoSessionId)) {
                vss = videoSessions.get(videoSessionId);
            } else {
                vss = new VideoSessionState(videoSessionId);
            }
            videoSessions.put(videoSessionId, vss);

            //Check the order of video events within the session
            switch (eventType) {
                // A second start in the same session throws until ava_videoStop removes the entry.
                case "ava_videoStart":
                    if (vss.startEvent != null) {
                        throw new AVAException(String.format("Event %s already fired.", eventType));
                    }
                    vss.startEvent = eventType;

                    break;
                // Stop requires a start. It drops the whole state, so any open pause, seek, buffer
                // or ad flags are discarded with it.
                case "ava_videoStop":
                    if (vss.startEvent == null) {
                        throw buildOrderException(eventType, "ava_videoStart");
                    }
                    videoSessions.remove(vss.videoSessionId);
                    vss.startEvent = null;

                    break;
                // checkEventOrder throws if there is no start yet or a pause is already open. For
                // example, in the sequence start, pause, pause, the second pause fails. The field
                // is set only after the check passes.
                case "ava_videoPause":
                    vss.checkEventOrder(eventType, vss.pauseEvent);
                    vss.pauseEvent = eventType;

                    break;
                // Each closing event checks for a start, then that its opener is still open. It
                // then clears the opener so the pair can happen again.
                case "ava_videoUnPause":
                    if (vss.startEvent == null) {
                        throw buildOrderException(eventType, "ava_videoStart");
                    }
                    if (vss.pauseEvent == null) {
                        throw buildOrderException("ava_videoUnPause", "ava_videoPause");
                    }
                    vss.pauseEvent = null;

                    break;
                case "ava_adBreakStart":
                    vss.checkEventOrder(eventType, vss.adBreakStartEvent);
                    vss.adBreakStartEvent = eventType;

                    break;
                case "ava_adBreakEnd":
                    if (vss.startEvent == null) {
                        throw buildOrderException(eventType, "ava_videoStart");
                    }
                    if (vss.adBreakStartEvent == null) {
                        throw buildOrderException("ava_adBreakEnd", "ava_adBreakStart");
                    }
                    vss.adBreakStartEvent = null;

                    break;
                case "ava_adStart":
                    vss.checkEventOrder(eventType, vss.adStartEvent);
                    vss.adStartEvent = eventType;

                    break;
                // Skip and stop both close the open ad. When no ad is open, both report
                // "ava_adStop" as the requested event in the message.
                case "ava_adSkip":
                case "ava_adStop":
                    if (vss.startEvent == null) {
                        throw buildOrderException(eventType, "ava_videoStart");
                    }
                    if (vss.adStartEvent == null) {
                        throw buildOrderException("ava_adStop", "ava_adStart");
                    }
                    vss.adStartEvent = null;

                    break;
                case "ava_videoSeekStart":
                    vss.checkEventOrder(eventType, vss.seekStartEvent);
                    vss.seekStartEvent = eventType;

                    break;
                case "ava_videoSeekStop":
                    if (vss.startEvent == null) {
                        throw buildOrderException(eventType, "ava_videoStart");
                    }
                    if (vss.seekStartEvent == null) {
                        throw buildOrderException("ava_videoSeekStop", "ava_videoSeekStart");
                    }
                    vss.seekStartEvent = null;

                    break;
                case "ava_bufferStart":
                    vss.checkEventOrder(eventType, vss.bufferStartEvent);
                    vss.bufferStartEvent = eventType;

                    break;
                case "ava_bufferStop":
                    if (vss.startEvent == null) {
                        throw buildOrderException(eventType, "ava_videoStart");
                    }
                    if (vss.bufferStartEvent == null) {
                        throw buildOrderException("ava_bufferStop", "ava_bufferStart");
                    }
                    vss.bufferStartEvent = null;

                    break;
                // These events need only an active start and change no state.
                case "ava_heartbeat":
                case "ava_bitrateChange":
                case "ava_streamDrop":
                    if (vss.startEvent == null) {
                        throw buildOrderException(eventType, "ava_videoStart");
                    }

                    break;
                // Other types that carry a videoSessionId pass, but their session entry has still
                // been created above.
                default:

                    break;
            }
        }
        return true;
    }

    /**
     * The message names the requested event, then lastEventType, then the required event. The
     * exception is returned rather than thrown, so each caller writes throw.
     */
    public AVAException buildOrderException(String requested, String required) {
        return new AVAException(String.format("Event %s cannot be fired after %s. Expected %s.", requested, lastEventType, required));
    }

    /**
     * A non-static inner class, so checkEventOrder can call the outer buildOrderException. Each
     * field holds its opener's event type while that phase is open, and null otherwise.
     */
    public class VideoSessionState {
        public String startEvent;

        public String pauseEvent;
        public String seekStartEvent;
        public String adStartEvent;

        public String bufferStartEvent;
        public String adBreakStartEvent;

        public final String videoSessionId;

        public VideoSessionState(String videoSessionId) {
            this.videoSessionId = videoSessionId;
        }

        /**
         * A shared guard for opening events: a start must exist and the given field must be null.
         * The "already fired" message names the stored type, which is the same type being
         * requested.
         */
        public final void checkEventOrder(String evEventType, String evAttribute) throws AVAException {
            if (startEvent == null) {
                throw buildOrderException(evEventType, "ava_videoStart");
            } else if (evAttribute != null) {
                throw new AVAException(String.format("Event %s already fired.", evAttribute));
            }
        }
    }
}
