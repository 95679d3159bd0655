/*
 * A lazily created, process-wide holder for one session key and value, both starting as empty
 * strings.
 */
package app.analytics;

public class SessionInfo {
    public static SessionInfo instance;

    public String sessionKey = "";
    public String sessionValue = "";

    public static synchronized SessionInfo getInstance() {
        if (instance == null) {
            instance = new SessionInfo();
        }
        return instance;
    }
}
