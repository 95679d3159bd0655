/*
 * Part of the back-end stand-in (see BackendServer): the session back end of the Java screens
 * (com.valvovio.session.SessionManager posts its calls to <base>/optik/<operation>) and the
 * beacon host of com.dorrivan.android.AppMeasurement (/b/ss/..., recorded in received).
 * Accounts and questions start from stubs/data/optik/accounts.json and live in memory.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

final class OptikRoutes {
    private OptikRoutes() {}

    static void register(BackendServer server) {
        server.route("/b/ss/", (request, s) -> BackendServer.Response.of(200, "image/gif", ""));
        server.route("/optik/", OptikRoutes::handle);
    }

    private static synchronized JSONObject accounts(BackendServer server) throws IOException {
        Object data = server.state.get("optik.accounts");
        if (data == null) {
            try {
                data = new JSONObject(server.data("optik/accounts.json"));
            } catch (JSONException e) {
                throw new IOException(e);
            }
            server.state.put("optik.accounts", data);
        }
        return (JSONObject) data;
    }

    private static JSONObject find(JSONObject data, String key, String value) throws JSONException {
        JSONArray list = data.getJSONArray("accounts");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString(key).equalsIgnoreCase(value == null ? "" : value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static BackendServer.Response error(int status, String message) {
        return BackendServer.Response.of(status, "application/json", "{\"error\":" + JSONObject.quote(message) + "}");
    }

    private static BackendServer.Response handle(BackendServer.Request request, BackendServer server) throws IOException {
        Map<String, String> form = request.form();
        String op = request.path.substring("/optik/".length());
        try {
            JSONObject data = accounts(server);
            synchronized (data) {
                switch (op) {
                    case "login": {
                        JSONObject account = find(data, "email", form.get("email"));
                        if (account == null || !account.getString("password").equals(form.get("password"))) {
                            return error(401, "Wrong email address or password.");
                        }
                        return BackendServer.Response.json(new JSONObject()
                                .put("accountId", account.getString("accountId"))
                                .put("userId", account.getString("userId"))
                                .put("session", UUID.randomUUID().toString()).toString());
                    }
                    case "logoff":
                        return BackendServer.Response.json("{}");
                    case "securityQuestions":
                        return BackendServer.Response.json(new JSONObject().put("questions", data.getJSONArray("questions")).toString());
                    case "forgotPassword": {
                        JSONObject account = find(data, "email", form.get("email"));
                        if (account == null) return error(404, "No account has this email address.");
                        return BackendServer.Response.json(new JSONObject().put("userId", account.getString("userId"))
                                .put("question", account.getString("question")).toString());
                    }
                    case "resetPassword": {
                        JSONObject account = find(data, "userId", form.get("userId"));
                        if (account == null || !account.getString("answer").equalsIgnoreCase(form.get("answer"))) {
                            return error(403, "The answer is wrong.");
                        }
                        account.put("password", form.get("password"));
                        return BackendServer.Response.json("{}");
                    }
                    case "register": {
                        if (find(data, "email", form.get("email")) != null) return error(409, "This email address is taken.");
                        int n = data.getJSONArray("accounts").length();
                        data.getJSONArray("accounts").put(new JSONObject().put("email", form.get("email"))
                                .put("password", form.get("password")).put("question", form.get("question"))
                                .put("answer", form.get("answer")).put("accountId", "41" + (10000 + n)).put("userId", "u-" + (9000 + n)));
                        return BackendServer.Response.json("{}");
                    }
                    case "categories":
                        return BackendServer.Response.json(server.data("optik/categories.json"));
                    case "categoryIds": {
                        JSONArray found = new JSONArray();
                        collect(new JSONObject(server.data("optik/categories.json")), ("," + form.get("ids") + ","), found);
                        return BackendServer.Response.json(new JSONObject().put("categories", found).toString());
                    }
                    default:
                        return null;
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void collect(JSONObject node, String ids, JSONArray out) throws JSONException {
        if (ids.contains("," + node.getString("id") + ",")) out.put(node);
        JSONArray children = node.optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) collect(children.getJSONObject(i), ids, out);
    }
}
