/*
 * Holds static shared state for sending events: a list of pending events, a sending flag, and a
 * Handler on the thread that loads the class.
 */
package app.analytics;

import android.os.Handler;

import com.accenture.avasdk.models.Event;

import java.util.ArrayList;

public class EventBuffer {

    public static final ArrayList<Event> pendingEvents = new ArrayList<>();
    public static boolean sending;
    private static final Handler handler = new Handler();


}
