/*
 * Part of the back-end stand-in (see BackendServer): the family accounts call of the user
 * profiles (GET user_accounts_url), answered for a signed-in session from stubs/data/accounts.json,
 * and the sub-account sign-out (DELETE user_sub_account_logout_url) that hands a session back to
 * its main account.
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
        server.route("/avs/user/SUBACCOUNT/LOGOUT", ProfileRoutes::subAccountLogout);
    }

    private static BackendServer.Response tokenNotValid() {
        return BackendServer.Response.json("{\"resultCode\":\"KO\",\"resultObj\":{},\"errorDescription\":\"403-10100\",\"message\":\"token not valid\"}");
    }

    /** The session that SdkRoutes opened for the caller's sessionId cookie, or null. */
    private static Object session(BackendServer.Request request, BackendServer server) {
        Object sessions = server.state.get("sdk.sessions");
        String cookie = request.header("Cookie");
        if (!(sessions instanceof Map) || cookie == null) return null;
        for (String part : cookie.split("[; ]+")) {
            if (part.startsWith("sessionId=")) {
                Object session = ((Map<?, ?>) sessions).get(part.substring("sessionId=".length()));
                if (session != null) return session;
            }
        }
        return null;
    }

    /**
     * The stand-in signs no session in to a sub-account, so every session is already its main
     * account's: the sign-out checks the session and the method.
     */
    private static BackendServer.Response subAccountLogout(BackendServer.Request request, BackendServer server) {
        Object session = session(request, server);
        if (session == null || !"DELETE".equals(request.method)) return tokenNotValid();
        return BackendServer.Response.json("{\"resultCode\":\"OK\",\"resultObj\":{},\"errorDescription\":\"\",\"message\":\"\"}");
    }

    /** The family accounts, only for a session that SdkRoutes opened. */
    private static BackendServer.Response accounts(BackendServer.Request request, BackendServer server) throws IOException {
        try {
            if (session(request, server) == null) return tokenNotValid();
            JSONObject accounts = new JSONObject(server.data("accounts.json"));
            return BackendServer.Response.json("{\"resultCode\":\"OK\",\"resultObj\":" + accounts + ",\"errorDescription\":\"\",\"message\":\"\"}");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
