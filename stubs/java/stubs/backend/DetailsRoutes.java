/*
 * Part of the back-end stand-in (see BackendServer): the content details calls. Stands in for the
 * details page (GET /avs/page/details/{type}/{id}: one content_detail row when the title is
 * known), the content detail (GET /avs/content/detail/{type}/{id}/{season}), the user data (GET
 * /avs/content/userdata/...: none), the airings and on-demand searches (GET TRAY/SEARCH/PROGRAM
 * and TRAY/SEARCH/VOD by filter_uaId) and the purchase (POST TRAY/USER/PURCHASES/{type}), which
 * is refused unless the body's pin is the account's purchase PIN, and as unpaid unless a test sets
 * state "purchases.paid".
 * The titles come from stubs/data/details.json; purchases are kept under state "purchases".
 */
package stubs.backend;

import static stubs.backend.BackendServer.Response.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class DetailsRoutes {
    private DetailsRoutes() {}

    static void register(BackendServer server) {
        server.route("/avs/page/details/", (request, s) -> json(() -> {
            JSONObject content = data(s).getJSONObject("content").optJSONObject(request.path.substring("/avs/page/details/".length()));
            JSONArray rows = new JSONArray();
            if (content != null) rows.put(new JSONObject().put("layout", "content_detail"));
            return ok(new JSONObject().put("containers", rows));
        }));
        server.route("/avs/content/detail/", (request, s) -> json(() -> {
            String[] parts = request.path.substring("/avs/content/detail/".length()).split("/");
            JSONObject content = parts.length < 2 ? null : data(s).getJSONObject("content").optJSONObject(parts[0] + "/" + parts[1]);
            return ok(new JSONObject().put("containers", content == null ? new JSONArray() : new JSONArray().put(content)));
        }));
        server.route("/avs/content/userdata/", (request, s) -> json(() -> !request.method.equals("GET") ? null
                : ok(new JSONObject().put("containers", new JSONArray()))));
        server.route("/avs/TRAY/SEARCH/PROGRAM", (request, s) -> json(() -> byUaId(s, "showtimes", request)));
        server.route("/avs/TRAY/SEARCH/VOD", (request, s) -> json(() -> byUaId(s, "onDemand", request)));
        server.route("/avs/TRAY/USER/PURCHASES/", (request, s) -> json(() -> {
            if (!request.method.equals("POST")) return null;
            JSONObject body = new JSONObject(request.body);
            if (!data(s).getString("purchasePin").equals(body.optString("pin"))) {
                return BackendServer.Response.json("{\"resultCode\":\"KO\",\"resultObj\":{},\"errorDescription\":\"403-10100\",\"message\":\"Wrong purchase PIN\"}");
            }
            // Billing stand-in: unpaid unless a test's own call sets state "purchases.paid".
            if (!Boolean.TRUE.equals(s.state.get("purchases.paid"))) {
                return BackendServer.Response.json("{\"resultCode\":\"KO\",\"resultObj\":{},\"errorDescription\":\"402-10200\",\"message\":\"Payment refused\"}");
            }
            purchases(s).add(body.toString());
            return ok(new JSONObject().put("purchaseDetails", new JSONObject().put("commercialPackageId", body.getString("commercialPackageId"))));
        }));
    }

    private static BackendServer.Response byUaId(BackendServer s, String list, BackendServer.Request request) throws IOException, JSONException {
        JSONArray items = data(s).getJSONObject(list).optJSONArray(request.query.getOrDefault("filter_uaId", ""));
        if (items == null) items = new JSONArray();
        return ok(new JSONObject().put("containers", items).put("total", items.length()));
    }

    /** The purchases granted so far (their request bodies). */
    @SuppressWarnings("unchecked")
    static synchronized List<String> purchases(BackendServer server) {
        return (List<String>) server.state.computeIfAbsent("purchases", k -> new ArrayList<String>());
    }

    private static synchronized JSONObject data(BackendServer server) throws IOException, JSONException {
        JSONObject data = (JSONObject) server.state.get("details");
        if (data == null) {
            data = new JSONObject(server.data("details.json"));
            server.state.put("details", data);
        }
        return data;
    }

    private interface JsonAnswer {
        BackendServer.Response get() throws IOException, JSONException;
    }

    /** Runs an answer, with a JSON fault reported as an I/O one. */
    private static BackendServer.Response json(JsonAnswer answer) throws IOException {
        try {
            return answer.get();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
