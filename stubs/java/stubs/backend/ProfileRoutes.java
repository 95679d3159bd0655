/*
 * Part of the back-end stand-in (see BackendServer): the family accounts call of the user
 * profiles (GET user_accounts_url), answered for a signed-in session from stubs/data/accounts.json.
 */
package stubs.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

final class ProfileRoutes {
    private ProfileRoutes() {}

    static void register(BackendServer server) {
        server.route("/avs/user/accounts", ProfileRoutes::accounts);
    }

    /** The family accounts, only for a session that SdkRoutes opened. */
    private static BackendServer.Response accounts(BackendServer.Request request, BackendServer server) throws IOException {
        try {
            Object sessions = server.state.get("sdk.sessions");
            String cookie = request.header("Cookie");
            boolean signedIn = false;
            if (sessions instanceof Map && cookie != null) {
                for (String part : cookie.split("[; ]+")) {
                    if (part.startsWith("sessionId=") && ((Map<?, ?>) sessions).containsKey(part.substring("sessionId=".length()))) {
                        signedIn = true;
                    }
                }
            }
            if (!signedIn) {
                return BackendServer.Response.json("{\"resultCode\":\"KO\",\"resultObj\":{},\"errorDescription\":\"403-10100\",\"message\":\"token not valid\"}");
            }
            JSONObject accounts = new JSONObject(server.data("accounts.json"));
            return BackendServer.Response.json("{\"resultCode\":\"OK\",\"resultObj\":" + accounts + ",\"errorDescription\":\"\",\"message\":\"\"}");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
