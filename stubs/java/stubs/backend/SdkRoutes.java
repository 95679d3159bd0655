/*
 * Part of the back-end stand-in (see BackendServer): what the Kotlin SDK reads at start and for
 * sign-in. Stands in for the config.json host, the string tables, the config properties call (its
 * panic answer KO 503-10000 while state "sdk.panic" is true), the identity server's browser
 * sign-in (five plain HTML steps that check the user and password of stubs/data/users.json), and
 * the session service: session create/delete, profile, device sessions (with the parental PIN check). While state "sdk.down" is
 * true, config.json answers 503; while "sdk.profilesOff" is true, it has no user_profiles toggle.
 * Sessions and sign-in steps live in memory.
 */
package stubs.backend;

import static stubs.backend.BackendServer.Response.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes the SDK's start-up and sign-in calls to handlers that share one in-memory record per
 * sign-in. idp moves that record from key to key: SAML request, PF cookie, assertion, ticket, then
 * the "codes" table. sessions trades the code for a session stored by sessionId, and profile and
 * deviceSessions look that session up by its cookie. Each key is a fresh random token, and each
 * step removes the old key. So a step's value works once, and the steps must come in that order.
 */
final class SdkRoutes {
    private SdkRoutes() {}

    static void register(BackendServer server) {
        server.route("/config.json", (request, s) -> Boolean.TRUE.equals(s.state.get("sdk.down"))
                ? BackendServer.Response.of(503, "text/plain", "down")
                : BackendServer.Response.json(config(s)));
        server.route("/strings/", (request, s) ->
                BackendServer.Response.json(s.data(request.path.substring("/strings/".length()))));
        server.route("/avs/config/properties", (request, s) -> Boolean.TRUE.equals(s.state.get("sdk.panic"))
                ? ko("503-10000", "Service in emergency mode")
                : ok(new JSONObject()));
        server.route("/idp/", SdkRoutes::idp);
        server.route("/avs/user/sessions", SdkRoutes::sessions);
        server.route("/avs/user/profile", (request, s) -> {
            JSONObject session = session(request, s);
            return session == null ? ko("403-10100", "token not valid") : ok(profile(s, session));
        });
        server.route("/avs/user/devicesessions", SdkRoutes::deviceSessions);
    }

    /** config.json, without its user_profiles feature toggle while state "sdk.profilesOff" is true. */
    private static String config(BackendServer server) throws IOException {
        String config = server.data("config.json");
        if (!Boolean.TRUE.equals(server.state.get("sdk.profilesOff"))) return config;
        try {
            JSONObject json = new JSONObject(config);
            JSONArray toggles = json.getJSONArray("feature_toggles");
            for (int i = toggles.length() - 1; i >= 0; i--) {
                if ("user_profiles".equals(toggles.getJSONObject(i).optString("id"))) toggles.remove(i);
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** One map per kind of in-memory record: "flows" (sign-ins under way), "codes", "sessions". */
    @SuppressWarnings("unchecked")
    private static Map<String, JSONObject> table(BackendServer server, String name) {
        return (Map<String, JSONObject>) server.state.computeIfAbsent("sdk." + name, k -> new ConcurrentHashMap<String, JSONObject>());
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }


    private static BackendServer.Response ko(String code, String message) {
        return BackendServer.Response.json("{\"resultCode\":\"KO\",\"resultObj\":{},\"errorDescription\":\"" + code
                + "\",\"message\":" + JSONObject.quote(message) + "}");
    }

    private static BackendServer.Response html(String body) {
        return BackendServer.Response.of(200, "text/html", "<html><body>" + body + "</body></html>");
    }

    private static String input(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + value + "\">";
    }

    private static BackendServer.Response redirect(String location) {
        return BackendServer.Response.of(302, "text/html", "").header("Location", location);
    }

    /** The value of one cookie of the Cookie header, or "". */
    private static String cookie(BackendServer.Request request, String name) {
        String header = request.header("Cookie");
        if (header == null) return "";
        for (String part : header.split("[; ]+")) {
            if (part.startsWith(name + "=")) return part.substring(name.length() + 1);
        }
        return "";
    }

    private static JSONObject user(BackendServer server, String username, String password) throws IOException {
        try {
            JSONArray users = new JSONObject(server.data("users.json")).getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                if (user.getString("username").equalsIgnoreCase(username) && user.getString("password").equals(password)) {
                    return user;
                }
            }
            return null;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The identity server: authorize, SAML request, credentials, assertion, authorization code. */
    private static BackendServer.Response idp(BackendServer.Request request, BackendServer server) throws IOException {
        Map<String, JSONObject> flows = table(server, "flows");
        Map<String, String> form = request.form();
        try {
            switch (request.path) {
                case "/idp/authorize": {
                    // Under the SAML 2.0 POST binding, SAMLRequest and SAMLResponse carry
                    // base64-encoded XML messages. Here each is only a random 32-hex-character key
                    // into the flows map, so nothing is signed or parsed.
                    String samlRequest = token();
                    flows.put(samlRequest, new JSONObject().put("redirect_uri", request.query.getOrDefault("redirect_uri", "")));
                    return html("<form method=\"post\" action=\"" + server.base() + "/idp/SSO.saml2\">"
                            + input("SAMLRequest", samlRequest) + input("RelayState", token()) + "</form>")
                            .header("Set-Cookie", "idp_session=" + token() + "; Path=/");
                }
                case "/idp/SSO.saml2": {
                    JSONObject flow = flows.remove(form.getOrDefault("SAMLRequest", ""));
                    if (flow == null) return html("<p>Unknown request</p>");
                    String pf = token();
                    flows.put(pf, flow.put("relayState", form.getOrDefault("RelayState", "")));
                    return html("<form method=\"post\">" + input("actionURL", "/idp/login") + "</form>")
                            .header("Set-Cookie", "PF=" + pf + "; Path=/");
                }
                case "/idp/login": {
                    JSONObject flow = flows.get(cookie(request, "PF"));
                    JSONObject user = user(server, form.getOrDefault("IDToken1", ""), form.getOrDefault("IDToken2", ""));
                    if (flow == null || user == null) {
                        return html("<form method=\"post\" action=\"/idp/login\"><input type=\"hidden\" id=\"errorKey\" value=\"auth.failed\"></form>");
                    }
                    flows.remove(cookie(request, "PF"));
                    String assertion = token();
                    flows.put(assertion, flow.put("username", user.getString("username")));
                    return html("<form method=\"post\" action=\"" + server.base() + "/idp/acs\">"
                            + input("RelayState", flow.getString("relayState")) + input("SAMLResponse", assertion) + "</form>");
                }
                case "/idp/acs": {
                    JSONObject flow = flows.remove(form.getOrDefault("SAMLResponse", ""));
                    if (flow == null) return html("<p>Unknown assertion</p>");
                    String ticket = token();
                    flows.put(ticket, flow);
                    return redirect(server.base() + "/idp/resume?ticket=" + ticket);
                }
                case "/idp/resume": {
                    JSONObject flow = flows.remove(request.query.getOrDefault("ticket", ""));
                    if (flow == null) return html("<p>Unknown ticket</p>");
                    String code = token();
                    table(server, "codes").put(code, flow);
                    return redirect(flow.getString("redirect_uri") + "?code=" + code + "&state=" + flow.getString("relayState"));
                }
                case "/idp/logout":
                    return html("<p>Signed out</p>");
                default:
                    return null;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** POST opens a session for an authorization code, DELETE closes the caller's session. */
    private static BackendServer.Response sessions(BackendServer.Request request, BackendServer server) throws IOException {
        Map<String, JSONObject> sessions = table(server, "sessions");
        try {
            if ("DELETE".equals(request.method)) {
                return sessions.remove(cookie(request, "sessionId")) == null ? ko("403-10100", "token not valid") : ok(new JSONObject());
            }
            JSONObject credentials = new JSONObject(request.body).getJSONObject("credentialsExtAuth").getJSONObject("credentials");
            JSONObject flow = table(server, "codes").remove(credentials.optString("secret"));
            if (flow == null || !flow.getString("redirect_uri").equals(credentials.optString("redirect_uri"))) {
                return ko("401-10000", "invalid authorization code");
            }
            JSONObject session = new JSONObject().put("username", flow.getString("username"));
            return open(server, session, ok(profile(server, session)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Stores the session under a new id and sets its cookies and refresh token on the answer. */
    private static BackendServer.Response open(BackendServer server, JSONObject session, BackendServer.Response response) throws JSONException {
        String id = token();
        String refresh = token();
        table(server, "sessions").put(id, session.put("refresh", refresh));
        return response.header("Set-Cookie", "sessionId=" + id + "; Path=/")
                .header("Set-Cookie", "avs_cookie=" + token() + "; Path=/")
                .header("Set-Cookie", "valmetro_access_cookie=" + token() + "; Path=/")
                .header("Set-Cookie", "valmetro_refresh_cookie=" + token() + "; Path=/")
                .header("avs-refresh-token", refresh);
    }

    private static JSONObject session(BackendServer.Request request, BackendServer server) {
        return table(server, "sessions").get(cookie(request, "sessionId"));
    }

    /** The session user's profile, its data from the family of ProfileRoutes. */
    private static JSONObject profile(BackendServer server, JSONObject session) throws IOException {
        try {
            return new JSONObject().put("profile", new JSONObject().put("profileData",
                    ProfileRoutes.profileData(server, session.getString("username"))));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Keep-alive for the caller's session; a known avs-refresh-token in place of a valid cookie
     * renews the session with new cookies. A pcpin header other than the family's parental PIN is
     * refused; without one, the entitlement of the content played (.../{type}/{id}/{assetId}; a live
     * channel's is the guide's program on air) is parental-PIN blocked as DetailsRoutes.pcBlocked says.
     */
    private static BackendServer.Response deviceSessions(BackendServer.Request request, BackendServer server) throws IOException {
        try {
            String[] parts = request.path.split("/");
            String pin = request.header("pcpin");
            String content = parts.length < 6 ? null : "LIVE".equals(parts[4]) ? parts[5] + "-" + System.currentTimeMillis() : parts[5];
            boolean blocked = pin == null && content != null && DetailsRoutes.pcBlocked(server, request, content);
            JSONObject answer = new JSONObject().put("keepAlive", 600).put("entitlement", new JSONObject().put("isPCBlocked", blocked));
            if (session(request, server) != null) {
                return pin == null || pin.equals(ProfileRoutes.pin(server, "parentalControlPin")) ? ok(answer) : ko("403-10103", "Wrong parental PIN");
            }
            String refresh = request.header("avs-refresh-token");
            for (Map.Entry<String, JSONObject> e : table(server, "sessions").entrySet()) {
                if (refresh != null && refresh.equals(e.getValue().optString("refresh"))) {
                    table(server, "sessions").remove(e.getKey());
                    return open(server, e.getValue(), ok(answer));
                }
            }
            return ko("403-10100", "token not valid");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
