/*
 * Part of the back-end stand-in (see BackendServer): the session back end of the Java screens
 * (com.valvovio.session.SessionManager posts its calls to <base>/optik/<operation>) and the
 * beacon host of com.dorrivan.android.AppMeasurement (/b/ss/..., recorded in received).
 * Accounts and questions start from stubs/data/optik/accounts.json and live in memory, each
 * account with its parental PIN and, apart from it, its rental PIN.
 * It also serves the titles' Smooth Streaming manifests (/optik/stream/<id>/Manifest, from
 * stubs/data/optik/titles.json; a protected title's manifest carries a PlayReady-style header
 * naming this server's licence address) and stands in for the licence server (/optik/licence),
 * which refuses every request: no licence is ever issued.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

final class OptikRoutes {
    private OptikRoutes() {}

    static void register(BackendServer server) {
        server.route("/b/ss/", (request, s) -> BackendServer.Response.of(200, "image/gif", ""));
        server.route("/optik/stream/", OptikRoutes::manifest);
        server.route("/optik/licence", (request, s) -> BackendServer.Response.of(500, "text/xml",
                "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault>"
                        + "<faultcode>s:Client</faultcode><faultstring>No licence is granted for this content.</faultstring>"
                        + "</s:Fault></s:Body></s:Envelope>"));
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
                    case "login":
                    case "checkLocation": {
                        JSONObject account = find(data, "email", form.get("email"));
                        if (account == null || !account.getString("password").equals(form.get("password"))) {
                            return error(401, "Wrong email address or password.");
                        }
                        String session = UUID.randomUUID().toString();
                        server.state.put("optik.session." + session, account);
                        return BackendServer.Response.json(new JSONObject()
                                .put("accountId", account.getString("accountId"))
                                .put("userId", account.getString("userId"))
                                .put("session", session).toString());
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
                    case "contents":
                    case "search": {
                        // A logged-in account is entitled to every title that titles.json does not mark "included": false, and gets its stream link.
                        boolean session = server.state.get("optik.session." + form.get("session")) != null;
                        String keyword = op.equals("search") ? form.get("keyword").toLowerCase() : null;
                        JSONArray titles = new JSONObject(server.data("optik/titles.json")).getJSONArray("titles");
                        JSONArray found = new JSONArray();
                        for (int i = 0; i < titles.length(); i++) {
                            JSONObject t = new JSONObject(titles.getJSONObject(i).toString());
                            boolean match = keyword != null
                                    ? (t.getString("title") + " " + t.optString("description")).toLowerCase().contains(keyword)
                                    : t.getJSONArray("categoryIds").toString().contains("\"" + form.get("id") + "\"");
                            if (!match) continue;
                            boolean entitled = session && t.optBoolean("included", true);
                            t.put("entitled", entitled);
                            if (entitled) t.put("videoContent", server.base() + "/optik/stream/" + t.getString("id") + "/Manifest");
                            found.put(t);
                        }
                        return BackendServer.Response.json(new JSONObject().put("titles", found).toString());
                    }
                    case "contentCategories": {
                        StringBuilder ids = new StringBuilder(",");
                        for (String id : form.get("ids").split(",")) {
                            JSONObject t = title(server, id);
                            JSONArray cats = t == null ? new JSONArray() : t.getJSONArray("categoryIds");
                            for (int i = 0; i < cats.length(); i++) ids.append(cats.getString(i)).append(",");
                        }
                        JSONArray found = new JSONArray();
                        collect(new JSONObject(server.data("optik/categories.json")), ids.toString(), found);
                        return BackendServer.Response.json(new JSONObject().put("categories", found).toString());
                    }
                    case "pinQuestion":
                    case "validatePin":
                    case "setPin":
                    case "verifyAnswer": {
                        // The parental PIN (or with kind=rental the rental PIN) of the logged-in account (from its session token).
                        JSONObject account = (JSONObject) server.state.get("optik.session." + form.get("session"));
                        if (account == null) return error(401, "Please log in.");
                        if (op.equals("pinQuestion")) {
                            return BackendServer.Response.json(new JSONObject().put("question", account.getString("question")).toString());
                        }
                        if (!op.equals("validatePin") && !account.getString("answer").equalsIgnoreCase(form.get("answer"))) {
                            return error(403, "The answer is wrong.");
                        }
                        String pinKey = "rental".equals(form.get("kind")) ? "rentalPin" : "pin";
                        if (op.equals("validatePin") && !form.get("pin").equals(account.optString(pinKey, null))) {
                            return error(403, "The PIN is wrong.");
                        }
                        if (op.equals("setPin")) account.put(pinKey, form.get("pin"));
                        return BackendServer.Response.json("{}");
                    }
                    default:
                        return null;
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    static JSONObject title(BackendServer server, String id) throws IOException, JSONException {
        JSONArray titles = new JSONObject(server.data("optik/titles.json")).getJSONArray("titles");
        for (int i = 0; i < titles.length(); i++) {
            if (titles.getJSONObject(i).getString("id").equals(id)) return titles.getJSONObject(i);
        }
        return null;
    }

    private static BackendServer.Response manifest(BackendServer.Request request, BackendServer server) throws IOException {
        String[] parts = request.path.substring("/optik/stream/".length()).split("/");
        try {
            JSONObject title = title(server, parts[0]);
            if (title == null || parts.length < 2 || !parts[1].equals("Manifest")) return error(404, "No such stream.");
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<SmoothStreamingMedia MajorVersion=\"2\" MinorVersion=\"0\" Duration=\"")
                    .append(title.getLong("seconds") * 10000000L).append("\">");
            if (title.getBoolean("protected")) {
                // The KID in this header is the Base64 of the title id's UTF-8 bytes, so its
                // decoded length follows the length of the id. In a real PlayReady WRMHEADER 4.0,
                // the KID is the Base64 of a 16-byte key ID.
                String header = "<WRMHEADER version=\"4.0.0.0\"><DATA><KID>" + Base64.getEncoder().encodeToString(title.getString("id").getBytes(StandardCharsets.UTF_8))
                        + "</KID><LA_URL>" + server.base() + "/optik/licence</LA_URL></DATA></WRMHEADER>";
                xml.append("<Protection><ProtectionHeader SystemID=\"9a04f079-9840-4286-ab92-e65be0885f95\">")
                        .append(Base64.getEncoder().encodeToString(header.getBytes(StandardCharsets.UTF_16LE)))
                        .append("</ProtectionHeader></Protection>");
            }
            xml.append("<StreamIndex Type=\"video\" Chunks=\"1\" Url=\"QualityLevels({bitrate})/Fragments(video={start time})\">")
                    .append("<QualityLevel Index=\"0\" Bitrate=\"800000\" FourCC=\"H264\" MaxWidth=\"640\" MaxHeight=\"360\"/>")
                    .append("<c d=\"").append(title.getLong("seconds") * 10000000L).append("\"/></StreamIndex></SmoothStreamingMedia>");
            return BackendServer.Response.of(200, "text/xml", xml.toString());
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
