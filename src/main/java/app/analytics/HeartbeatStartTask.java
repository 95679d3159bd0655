/*
 * A TimerTask that sends one heartbeat per firing. VideoSessionTracker schedules it on video
 * start, with the first firing after one full heartbeat interval.
 */
package app.analytics;

import java.util.TimerTask;

/**
 * Used for proper scheduling initial heartbeat event.
 * */
public class HeartbeatStartTask extends TimerTask {
    public final VideoSessionTracker.VideoSession session;
    public HeartbeatStartTask(VideoSessionTracker.VideoSession session) {
        this.session = session;
    }
    @Override
    public void run() {
        VideoSessionTracker.VideoSession.sendHeartbeat(this.session);
    }
}
