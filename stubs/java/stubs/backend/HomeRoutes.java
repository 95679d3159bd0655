/*
 * Part of the back-end stand-in (see BackendServer): the page service's menu and pages
 * (/avs/page/menu, /avs/page/{uri}) that the home tabs, view all and category screens read, and
 * the search tray (/avs/TRAY/SEARCH) of the search screen. Pages come from
 * stubs/data/home_pages.json, keyed by the path after /avs/page/; paths the file does not hold are
 * left to the routes after this one. Search finds the catalogue's titles and the guide's programs
 * of filter_uaGroupType whose title holds the query (DetailsRoutes.titled). The from/to query values (item
 * offsets, to excluded) cut one page of a list; total counts the whole list. A list is first sorted
 * by the items' metadata value named by orderBy, reversed when sortOrder is desc.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class HomeRoutes {
    private HomeRoutes() {}

    static void register(BackendServer server) {
        server.route("/avs/page/", (request, s) -> json(() -> {
            JSONArray containers = pages(s).optJSONArray(request.path.substring("/avs/page/".length()));
            return containers == null ? null : page(request, containers);
        }));
        server.route("/avs/TRAY/SEARCH", (request, s) -> json(() -> {
            if (!request.path.equals("/avs/TRAY/SEARCH")) return null;
            return page(request, DetailsRoutes.titled(s, request.query.getOrDefault("query", ""), request.query.getOrDefault("filter_uaGroupType", "")));
        }));
    }

    private interface JsonAnswer {
        BackendServer.Response answer() throws IOException, JSONException;
    }

    private static BackendServer.Response json(JsonAnswer answer) throws IOException {
        try {
            return answer.answer();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONObject pages(BackendServer server) throws IOException, JSONException {
        return new JSONObject(server.data("home_pages.json"));
    }

    private static BackendServer.Response page(BackendServer.Request request, JSONArray containers) throws JSONException {
        String orderBy = request.query.get("orderBy");
        if (orderBy != null) {
            List<JSONObject> items = new ArrayList<>();
            for (int i = 0; i < containers.length(); i++) items.add(containers.getJSONObject(i));
            items.sort(Comparator.comparing(item -> item.optJSONObject("metadata").optString(orderBy)));
            if ("desc".equals(request.query.get("sortOrder"))) Collections.reverse(items);
            containers = new JSONArray(items);
        }
        int from = Integer.parseInt(request.query.getOrDefault("from", "0"));
        int to = Integer.parseInt(request.query.getOrDefault("to", String.valueOf(containers.length())));
        JSONArray page = new JSONArray();
        for (int i = from; i < to && i < containers.length(); i++) page.put(containers.get(i));
        JSONObject resultObj = new JSONObject().put("total", containers.length()).put("containers", page);
        return BackendServer.Response.json(new JSONObject().put("resultCode", "OK").put("resultObj", resultObj)
                .put("errorDescription", "").put("message", "").toString());
    }
}
