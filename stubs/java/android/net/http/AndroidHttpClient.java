/*
 * Stand-in for the platform's android.net.http.AndroidHttpClient, which left the framework (and
 * Robolectric's android-all): an Apache HttpClient with the given user agent. The DRM agent's
 * license handlers create it with newInstance and close it after each request.
 */
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

public final class AndroidHttpClient extends DefaultHttpClient {
    private AndroidHttpClient() {}

    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
        return client;
    }
}
