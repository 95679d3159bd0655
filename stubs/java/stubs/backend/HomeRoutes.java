/*
 * Part of the back-end stand-in (see BackendServer): the page service's menu and pages
 * (/avs/page/menu, /avs/page/{uri}) that the home tabs, view all and category screens read, and
 * the search tray (/avs/TRAY/SEARCH) of the search screen. Pages come from
 * stubs/data/home_pages.json, keyed by the path after /avs/page/; paths the file does not hold are
 * left to the routes after this one. Search finds the "search" list's items whose title holds the
 * query (any case) and whose uaGroupType is filter_uaGroupType. The from/to query values (item
 * offsets, to excluded) cut one page of a list; total counts the whole list. A list is first sorted
 * by the items' metadata value named by orderBy, reversed when sortOrder is desc; items rated above the
 * level asked are left out (Routes.withinPcLevel).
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
            String query = request.query.getOrDefault("query", "").toLowerCase();
            String type = request.query.getOrDefault("filter_uaGroupType", "");
            JSONArray all = pages(s).getJSONArray("search");
            JSONArray found = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject item = all.getJSONObject(i);
                JSONObject metadata = item.getJSONObject("metadata");
                if (metadata.getString("title").toLowerCase().contains(query)
                        && (type.isEmpty() || type.equals(metadata.optString("uaGroupType")))) found.put(item);
            }
            return page(request, found);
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
        containers = Routes.withinPcLevel(request, containers);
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
