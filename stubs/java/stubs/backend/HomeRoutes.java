/*
 * Part of the back-end stand-in (see BackendServer): the page service's menu and pages
 * (/avs/page/menu, /avs/page/{uri}) that the home tabs, view all and category screens read, and
 * the search tray (/avs/TRAY/SEARCH) of the search screen. Pages come from
 * stubs/data/home_pages.json, keyed by the path after /avs/page/; paths the file does not hold are
 * left to the routes after this one. Search finds the catalogue's titles and the guide's programs
 * of filter_uaGroupType whose title holds the query (DetailsRoutes.titled). The from/to query values (item
 * offsets, to excluded) cut one page of a list; total counts the whole list. A list is first sorted
 * by the items' metadata value named by orderBy, reversed when sortOrder is desc; items rated above the
 * level asked are left out (Routes.withinPcLevel). The user's own trays (/avs/page/TRAY/USER/...:
 * favourites, favourite channels, bookmarks, purchases, recordings) are answered from the other routes' kept state, the
 * programs on air (/avs/page/TRAY/SEARCH/PROGRAM, which the app asks while its own guide holds none) from the guide.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

final class HomeRoutes {
    private HomeRoutes() {}

    static void register(BackendServer server) {
        server.route("/avs/page/", (request, s) -> json(() -> {
            JSONArray containers = pages(s).optJSONArray(request.path.substring("/avs/page/".length()));
            return containers == null ? null : page(request, containers);
        }));
        server.route("/avs/page/TRAY/USER/", (request, s) -> json(() -> page(request, userTray(request, s))));
        server.route("/avs/page/TRAY/SEARCH/PROGRAM", (request, s) -> json(() -> page(request, GuideRoutes.onAir(s, request))));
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

    /**
     * A signed-in caller's own tray, TRAY/USER/{tray}, from the stand-in's kept state (a guest's are empty):
     * FAVORITES the favourite titles, newest first when sortOrder is desc, or with filter_contentType(s) LIVE the
     * favourite channels; BOOKMARKS the on-demand entries with a bookmark, each carrying it; PURCHASES/{type} the on-demand
     * entries of the titles of the purchases granted; RECORDING/{type} the cloud recordings recorded, newest first.
     */
    private static JSONArray userTray(BackendServer.Request request, BackendServer s) throws IOException, JSONException {
        String tray = request.path.substring("/avs/page/TRAY/USER/".length());
        JSONArray out = new JSONArray();
        if (ProfileRoutes.session(request, s) == null) return out;
        JSONObject details = DetailsRoutes.data(s), content = details.getJSONObject("content");
        if (tray.equals("FAVORITES")) {
            if ((request.query.getOrDefault("filter_contentType", "") + request.query.getOrDefault("filter_contentTypes", "")).contains("LIVE")) {
                return GuideRoutes.favouriteChannels(s, request);
            }
            List<String> keys = new ArrayList<>(DetailsRoutes.favourites(s, request));
            if ("desc".equals(request.query.get("sortOrder"))) Collections.reverse(keys);
            for (String key : keys) if (content.has(key)) out.put(content.getJSONObject(key));
        } else if (tray.equals("BOOKMARKS")) {
            JSONObject onDemand = details.getJSONObject("onDemand");
            for (Iterator<String> uaids = onDemand.keys(); uaids.hasNext(); ) {
                JSONArray entries = onDemand.getJSONArray(uaids.next());
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i), metadata = entry.getJSONObject("metadata");
                    JSONObject bookmark = BookmarkRoutes.bookmarks(s, request).get(metadata.getString("contentType") + "/" + metadata.getString("contentId"));
                    if (bookmark == null) continue;
                    entry = new JSONObject(entry.toString());
                    entry.getJSONObject("metadata").put("bookmarks", new JSONArray().put(bookmark));
                    out.put(entry);
                }
            }
        } else if (tray.startsWith("PURCHASES/")) {
            JSONObject onDemand = details.getJSONObject("onDemand");
            for (String uaid : DetailsRoutes.purchased(s, tray.substring("PURCHASES/".length())).keySet()) {
                JSONArray entries = onDemand.optJSONArray(uaid);
                for (int i = 0; entries != null && i < entries.length(); i++) out.put(entries.getJSONObject(i));
            }
        } else if (tray.startsWith("RECORDING/")) {
            JSONArray all = RecordingsRoutes.recordings(s).getJSONObject("cloud").optJSONArray(tray.substring("RECORDING/".length()));
            List<JSONObject> recorded = new ArrayList<>();
            synchronized (RecordingsRoutes.class) {
                for (int i = 0; all != null && i < all.length(); i++) {
                    if (all.getJSONObject(i).toString().contains("\"status\":\"RecordSuccess\"")) recorded.add(all.getJSONObject(i));
                }
            }
            recorded.sort(Comparator.comparingLong(r -> -r.optJSONObject("metadata").optLong("recordingStartTime")));
            out = new JSONArray(recorded);
        }
        return out;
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
