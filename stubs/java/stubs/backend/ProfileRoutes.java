/*
 * Part of the back-end stand-in (see BackendServer): the user profiles. Stands in for the family
 * accounts call (GET user_accounts_url), sub-account create (POST user_sub_accounts_url), profile
 * update and the parental and purchase PIN changes (PUT user_profile_url), profile delete
 * (DELETE user_profile_url/{userId}), the parental level (POST user_profile_parental_control_url),
 * the avatars (GET user_avatars_url, from stubs/data/avatars.json) and the sub-account sign-in and
 * sign-out (the session then stands for the sub-account, or again for its main account).
 * The family starts from stubs/data/accounts.json and lives in memory; its PINs (default "0000")
 * are kept on the main account. The other parts ask here for the caller's parental level (while the
 * parental PIN is on) and for the key of what they keep per profile (favourites, bookmarks). While state "profile.unnamed" is true when the family is first
 * read, the family is only its main account, with no name (a new account, before the app names it).
 */
package stubs.backend;

import static stubs.backend.BackendServer.Response.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ProfileRoutes {
    private ProfileRoutes() {}

    static void register(BackendServer server) {
        server.route("/avs/user/accounts", ProfileRoutes::accounts);
        server.route("/avs/user/subaccounts", ProfileRoutes::create);
        server.route("/avs/user/avatars", (request, s) -> session(request, s) == null ? tokenNotValid() : ok(avatars(s)));
        server.route("/avs/user/profile/parentalcontrol", ProfileRoutes::parentalLevel);
        server.route("/avs/user/profile", ProfileRoutes::profile);
        server.route("/avs/user/SUBACCOUNT/LOGIN", ProfileRoutes::subAccountLogin);
        server.route("/avs/user/SUBACCOUNT/LOGOUT", ProfileRoutes::subAccountLogout);
    }

    private static BackendServer.Response tokenNotValid() {
        return ko("403-10100", "token not valid");
    }

    private static BackendServer.Response ko(String code, String message) {
        return BackendServer.Response.json("{\"resultCode\":\"KO\",\"resultObj\":{},\"errorDescription\":\"" + code
                + "\",\"message\":" + JSONObject.quote(message) + "}");
    }

    /** The session that SdkRoutes opened for the caller's sessionId cookie, or null. */
    static JSONObject session(BackendServer.Request request, BackendServer server) {
        Object sessions = server.state.get("sdk.sessions");
        String cookie = request.header("Cookie");
        if (!(sessions instanceof Map) || cookie == null) return null;
        for (String part : cookie.split("[; ]+")) {
            if (part.startsWith("sessionId=")) {
                Object session = ((Map<?, ?>) sessions).get(part.substring("sessionId=".length()));
                if (session != null) return (JSONObject) session;
            }
        }
        return null;
    }

    /** The family in memory, read once from accounts.json. */
    @SuppressWarnings("unchecked")
    private static List<JSONObject> family(BackendServer server) throws IOException {
        synchronized (server.state) {
            Object family = server.state.get("profile.family");
            if (family != null) return (List<JSONObject>) family;
            try {
                JSONArray list = new JSONObject(server.data("accounts.json")).getJSONArray("familyAccountList");
                List<JSONObject> accounts = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) accounts.add(list.getJSONObject(i));
                if (Boolean.TRUE.equals(server.state.get("profile.unnamed"))) {
                    accounts.subList(1, accounts.size()).clear();
                    accounts.get(0).put("profileName", "");
                }
                server.state.put("profile.family", accounts);
                return accounts;
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }

    /** The family's PIN of the given kind ("purchasePin" or "parentalControlPin"), kept on its main account. */
    static String pin(BackendServer server, String kind) throws IOException {
        List<JSONObject> family = family(server);
        synchronized (family) {
            return master(family).optString(kind, "0000");
        }
    }

    /** The parental level (VOD) of the caller's profile while the family's parental PIN is on, else null (no level applies). */
    static Integer pcLevel(BackendServer.Request request, BackendServer server) throws IOException {
        JSONObject session = session(request, server);
        if (session == null) return null;
        List<JSONObject> family = family(server);
        synchronized (family) {
            JSONObject account = find(family, "username", session.optString("username"));
            if (account == null || !"Y".equals(master(family).optString("parentalControlPinEnabled"))) return null;
            return account.optInt("userPcLevelVod", 99);
        }
    }

    /** The state key of a list kept per profile: the name itself for a guest or a main account's session, else name.{username} of the profile entered. */
    static String kept(BackendServer.Request request, BackendServer server, String name) {
        JSONObject session = session(request, server);
        return session == null || !session.has("main") ? name : name + "." + session.optString("username");
    }

    private static JSONObject master(List<JSONObject> family) {
        for (JSONObject account : family) if (account.optBoolean("isMaster")) return account;
        return family.get(0);
    }

    private static JSONObject find(List<JSONObject> family, String key, Object value) {
        for (JSONObject account : family) if (String.valueOf(value).equals(account.opt(key) == null ? null : String.valueOf(account.opt(key)))) return account;
        return null;
    }

    /** An account as the family call shows it: without the PINs kept on it. */
    private static JSONObject shown(JSONObject account) throws JSONException {
        JSONObject copy = new JSONObject(account.toString());
        copy.remove("parentalControlPin");
        copy.remove("purchasePin");
        return copy;
    }

    /** The profile data of a user of the family, with the main account's packages, as the session and profile calls answer it. */
    static JSONObject profileData(BackendServer server, String username) throws IOException {
        try {
            List<JSONObject> family = family(server);
            synchronized (family) {
                JSONObject master = master(family);
                JSONObject account = find(family, "username", username);
                JSONObject data = new JSONObject().put("username", username).put("accountUsername", master.getString("username"))
                        .put("parentalControlPinEnabled", master.optString("parentalControlPinEnabled", "N"))
                        .put("purchasePinEnabled", master.optString("purchasePinEnabled", "N"))
                        .put("packageList", master.opt("packageList"));
                if (account == null) return data.put("profileName", username);
                return data.put("userId", account.getInt("userId")).put("profileName", account.optString("profileName"))
                        .put("isMasterAccount", account.optBoolean("isMaster") ? "Y" : "N")
                        .put("isAdmin", account.optBoolean("purchaseEnabled") ? "Y" : "N")
                        .put("kidsProfile", account.optBoolean("kidsProfile")).put("uiLanguage", account.optString("uiLanguage"))
                        .put("userPcLevelVod", account.optString("userPcLevelVod")).put("userPCLevelEpg", account.optString("userPcLevelEpg"))
                        .put("avatar", account.opt("avatar")).put("userProfileData", new JSONObject().put("email", account.optString("email")));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONArray avatars(BackendServer server) throws IOException {
        try {
            return new JSONArray(server.data("avatars.json"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The avatar of the given id, or a refusal when it is unknown or another account of the family has it. */
    private static Object avatar(BackendServer server, List<JSONObject> family, String id, JSONObject account) throws IOException, JSONException {
        JSONArray avatars = avatars(server);
        for (int i = 0; i < avatars.length(); i++) {
            JSONObject avatar = avatars.getJSONObject(i);
            if (!avatar.getString("id").equals(id)) continue;
            for (JSONObject other : family) {
                JSONObject used = other.optJSONObject("avatar");
                if (other != account && used != null && id.equals(used.optString("id"))) return ko("ACN_10014", "avatar already used");
            }
            return avatar;
        }
        return ko("ACN_10015", "unknown avatar");
    }

    /** A refusal for an empty name or one another account of the family has, else null. */
    private static BackendServer.Response checkName(List<JSONObject> family, String name, JSONObject account) {
        if (name.isEmpty()) return ko("ACN_10012", "profile name missing");
        for (JSONObject other : family) {
            if (other != account && name.equalsIgnoreCase(other.optString("profileName"))) return ko("ACN_10010", "profile name already used");
        }
        return null;
    }

    /** The family accounts, only for a session that SdkRoutes opened. */
    private static BackendServer.Response accounts(BackendServer.Request request, BackendServer server) throws IOException {
        try {
            if (session(request, server) == null) return tokenNotValid();
            List<JSONObject> family = family(server);
            JSONArray list = new JSONArray();
            synchronized (family) {
                for (JSONObject account : family) list.put(shown(account));
            }
            return ok(new JSONObject().put("familyAccountList", list));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** A new sub-account of the caller's family, named uniquely, with a free avatar. */
    private static BackendServer.Response create(BackendServer.Request request, BackendServer server) throws IOException {
        try {
            if (session(request, server) == null || !"POST".equals(request.method)) return tokenNotValid();
            JSONObject body = new JSONObject(request.body);
            List<JSONObject> family = family(server);
            synchronized (family) {
                if (family.size() >= 5) return ko("ACN_10011", "maximum number of profiles reached");
                String name = body.optString("profileName");
                BackendServer.Response refused = checkName(family, name, null);
                if (refused != null) return refused;
                int userId = 0;
                for (JSONObject account : family) userId = Math.max(userId, account.getInt("userId"));
                userId++;
                JSONObject account = new JSONObject().put("userId", userId).put("username", master(family).getString("username") + "-" + userId)
                        .put("email", body.optString("email")).put("isMaster", false).put("profileName", name)
                        .put("purchaseEnabled", "Y".equals(body.optString("purchaseEnabled"))).put("kidsProfile", body.optBoolean("kidsProfile"))
                        .put("uiLanguage", body.optString("uiLanguage")).put("status", "Active")
                        .put("userPcLevelVod", body.optString("pcLevelVod")).put("userPcLevelEpg", body.optString("pcLevelEpg"));
                String avatarId = body.optString("avatarId");
                if (!avatarId.isEmpty()) {
                    Object avatar = avatar(server, family, avatarId, null);
                    if (avatar instanceof BackendServer.Response) return (BackendServer.Response) avatar;
                    account.put("avatar", avatar);
                }
                family.add(account);
                return ok(new JSONObject().put("profileData", profileData(server, account.getString("username"))));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * PUT: a PIN change (the current PIN must match) or a profile update (a new parental level
     * needs the parental PIN); DELETE /{userId}: a sub-account removed. GET is left to SdkRoutes.
     */
    private static BackendServer.Response profile(BackendServer.Request request, BackendServer server) throws IOException {
        if ("GET".equals(request.method)) return null;
        JSONObject session = session(request, server);
        if (session == null) return tokenNotValid();
        try {
            List<JSONObject> family = family(server);
            synchronized (family) {
                JSONObject master = master(family);
                if ("DELETE".equals(request.method)) {
                    JSONObject account = find(family, "userId", request.path.substring(request.path.lastIndexOf('/') + 1));
                    if (account == null) return ko("ACN_10001", "unknown profile");
                    if (account == master) return ko("ACN_10013", "the main account can't be deleted");
                    family.remove(account);
                    return ok(new JSONObject());
                }
                JSONObject body = new JSONObject(request.body);
                if (body.has("profileData")) body = body.getJSONObject("profileData");
                String username = session.getString("username");
                if (body.has("newParentalControlPin") || body.has("newPurchasePin")) {
                    String kind = body.has("newParentalControlPin") ? "parentalControlPin" : "purchasePin";
                    String current = body.optString(kind);
                    if (!current.equals(master.optString(kind, "0000"))) return ko("ACN_3004", "wrong PIN");
                    master.put(kind, body.getString(body.has("newParentalControlPin") ? "newParentalControlPin" : "newPurchasePin"));
                    if (body.has(kind + "Enabled")) master.put(kind + "Enabled", body.getString(kind + "Enabled"));
                } else {
                    JSONObject account = find(family, "username", body.optString("username"));
                    if (account == null) return ko("ACN_10001", "unknown profile");
                    if (body.has("profileName")) {
                        BackendServer.Response refused = checkName(family, body.getString("profileName"), account);
                        if (refused != null) return refused;
                    }
                    if ((body.has("pcLevelVod") || body.has("pcLevelEpg"))
                            && !body.optString("parentalControlPin").equals(master.optString("parentalControlPin", "0000"))) {
                        return ko("ACN_3004", "wrong PIN");
                    }
                    Object avatar = null;
                    if (!body.optString("avatarId").isEmpty()) {
                        avatar = avatar(server, family, body.getString("avatarId"), account);
                        if (avatar instanceof BackendServer.Response) return (BackendServer.Response) avatar;
                    }
                    if (body.has("avatarId")) account.put("avatar", avatar);
                    if (body.has("profileName")) account.put("profileName", body.getString("profileName"));
                    if (body.has("pcLevelVod")) account.put("userPcLevelVod", body.getString("pcLevelVod"));
                    if (body.has("pcLevelEpg")) account.put("userPcLevelEpg", body.getString("pcLevelEpg"));
                    username = account.getString("username");
                }
                return ok(new JSONObject().put("profile", new JSONObject().put("profileData", profileData(server, username))));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The caller's parental level (EPG and VOD), behind the family's parental PIN. */
    private static BackendServer.Response parentalLevel(BackendServer.Request request, BackendServer server) throws IOException {
        JSONObject session = session(request, server);
        if (session == null || !"POST".equals(request.method)) return tokenNotValid();
        try {
            JSONObject body = new JSONObject(request.body);
            List<JSONObject> family = family(server);
            synchronized (family) {
                if (!body.optString("userPin").equals(master(family).optString("parentalControlPin", "0000"))) return ko("ACN_3004", "wrong PIN");
                JSONObject account = find(family, "username", session.getString("username"));
                if (account == null) return ko("ACN_10001", "unknown profile");
                account.put("userPcLevelVod", body.getString("pcLevelVod")).put("userPcLevelEpg", body.getString("pcLevelEpg"));
            }
            return ok(new JSONObject());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** A main account's session enters one of its family's sub-accounts. */
    private static BackendServer.Response subAccountLogin(BackendServer.Request request, BackendServer server) throws IOException {
        JSONObject session = session(request, server);
        if (session == null || !"POST".equals(request.method) || session.has("main")) return tokenNotValid();
        try {
            List<JSONObject> family = family(server);
            JSONObject account;
            synchronized (family) {
                account = find(family, "userId", new JSONObject(request.body).optString("userId"));
                if (account == null || account == master(family)) return ko("ACN_10001", "unknown profile");
            }
            session.put("main", session.getString("username")).put("username", account.getString("username"));
            return ok(new JSONObject().put("profileData", profileData(server, account.getString("username"))));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The session hands back to its main account (one that is already its main account's stays so). */
    private static BackendServer.Response subAccountLogout(BackendServer.Request request, BackendServer server) throws IOException {
        JSONObject session = session(request, server);
        if (session == null || !"DELETE".equals(request.method)) return tokenNotValid();
        try {
            if (session.has("main")) session.put("username", session.remove("main"));
            return ok(new JSONObject());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
