/*
 * A TimerTask that sends one heartbeat for its session each time it fires. VideoSessionTracker
 * schedules it on unpause or seek stop, first firing after the remaining delay.
 */
package app.analytics;

import java.util.TimerTask;

/**
 * Used for proper scheduling "un-paused" heartbeat event.
 * */
public class HeartbeatResumeTask extends TimerTask {
    public final VideoSessionTracker.VideoSession session;
    public HeartbeatResumeTask(VideoSessionTracker.VideoSession session){
        this.session = session;
    }

    @Override
    public void run() {
        VideoSessionTracker.VideoSession.sendHeartbeat(session);
    }
}
