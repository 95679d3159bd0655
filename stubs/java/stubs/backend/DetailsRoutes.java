/*
 * Part of the back-end stand-in (see BackendServer): the content details calls. Stands in for the
 * details page (GET /avs/page/details/{type}/{id}, and /avs/page/PAGE/DETAILS/{type}/{id} that a
 * home item's first action asks for: one content_detail row when the title is known, by its key
 * or by its metadata contentType or uaType and contentId, or is a guide program's uaType and uaId; for an episode of a SEASON title, one whose
 * retrieveItems uri is its series' content detail), the content detail (GET /avs/content/detail/{type}/{id}/{season}, a season's
 * episodes keyed "SEASON/{series}/{season}",
 * also as the page /avs/page/content/detail/...; a guide program's title from GuideRoutes), the user data (GET
 * /avs/content/userdata/{type}/{id}/...: none for a series; for a season (SEASON/{series}/{season}) each episode's uaid, entitlement
 * (hasTechPackage for a signed-in caller), bookmark and, signed in, last ended "daily" airing by that airing's contentId and contentType; for one title its entitlement, a MASTER asset of the title's
 * id with the rights the caller's account has to the title's "packages" (watch when its packageList names one or a purchase granted one, else buy with the
 * TVOD ones) and the TRAILER asset details.json names for it under "trailers", parental-PIN blocked when details.json lists the id under "pcBlocked",
 * and the bookmark BookmarkRoutes keeps for "type/id"), the airings and on-demand searches (GET TRAY/SEARCH/PROGRAM
 * of a details.json title, other airings left to GuideRoutes, and TRAY/SEARCH/VOD by filter_uaId, else by filter_genres and filter_contentSubTypes; a "daily" airing's times count from midnight UTC, every day, the last started one answering) and the purchase
 * (POST TRAY/USER/PURCHASES, or .../PURCHASES/{type}), which is refused unless the body's pin is the account's
 * purchase PIN (ProfileRoutes), and as unpaid unless a test sets state "purchases.paid". Favourite titles (not channels): GET TRAY/USER/FAVORITES without LIVE, POST and
 * DELETE content/userdata/favorites/{type}/{id}, kept under state "details.favourites" as "type/id".
 * A title that details.json "recommendations" names recommends those titles: its details page has a recommendation row,
 * answered by GET /avs/page/TRAY/RECOMMENDATION/{type}/{id}.
 * Search by person (GET TRAY/SEARCH): a query naming an actor or director (any case) of a title of
 * filter_uaGroupType finds those titles; other queries are left to the routes after this one.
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

    private static final String FAVOURITE = "/avs/content/userdata/favorites/";
    private static final String RECOMMENDATION = "/avs/page/TRAY/RECOMMENDATION/";

    static void register(BackendServer server) {
        for (String page : new String[] {"/avs/page/details/", "/avs/page/PAGE/DETAILS/"}) {
            server.route(page, (request, s) -> json(() -> {
                String typeAndId = request.path.substring(page.length());
                JSONObject content = find(s, typeAndId);
                String series = content == null ? seriesOf(s, typeAndId.substring(typeAndId.indexOf('/') + 1)) : null;
                JSONArray rows = new JSONArray();
                if (content != null) rows.put(new JSONObject().put("layout", "content_detail"));
                if (recommended(s, content) != null) rows.put(new JSONObject().put("layout", "SWIMLANE").put("containerType", "ROW_RECOMMENDATION")
                        .put("retrieveItems", new JSONObject().put("uri", RECOMMENDATION.substring("/avs/page/".length()) + typeAndId)));
                if (series != null) rows.put(new JSONObject().put("layout", "content_detail")
                        .put("retrieveItems", new JSONObject().put("uri", "content/detail/" + series)));
                return ok(new JSONObject().put("containers", rows));
            }));
        }
        for (String detail : new String[] {"/avs/content/detail/", "/avs/page/content/detail/"}) {
            server.route(detail, (request, s) -> json(() -> {
                String[] parts = request.path.substring(detail.length()).split("/");
                JSONObject all = data(s).getJSONObject("content");
                // a season's episodes are keyed "SEASON/{series}/{season}"
                JSONObject content = parts.length < 3 ? null : all.optJSONObject(parts[0] + "/" + parts[1] + "/" + parts[2]);
                if (content == null && parts.length > 1) content = all.optJSONObject(parts[0] + "/" + parts[1]);
                if (content == null && parts.length > 1) content = GuideRoutes.title(s, parts[0] + "/" + parts[1]);
                return ok(new JSONObject().put("containers", content == null ? new JSONArray() : new JSONArray().put(content)));
            }));
        }
        server.route(FAVOURITE, (request, s) -> json(() -> {
            String key = request.path.substring(FAVOURITE.length());
            if (key.startsWith("LIVE/")) return null;
            List<String> favourites = favourites(s);
            synchronized (favourites) {
                if (request.method.equals("POST")) {
                    if (!favourites.contains(key)) favourites.add(key);
                } else if (request.method.equals("DELETE")) {
                    favourites.remove(key);
                } else {
                    return null;
                }
            }
            return ok(new JSONObject());
        }));
        server.route("/avs/TRAY/USER/FAVORITES", (request, s) -> json(() -> {
            if (request.query.getOrDefault("filter_contentTypes", "").contains("LIVE")) return null;
            JSONArray out = new JSONArray();
            for (String key : new ArrayList<>(favourites(s))) {
                JSONObject content = data(s).getJSONObject("content").optJSONObject(key);
                if (content != null) out.put(content);
            }
            return ok(new JSONObject().put("containers", out).put("total", out.length()));
        }));
        server.route("/avs/content/userdata/", (request, s) -> json(() -> {
            if (!request.method.equals("GET") || request.path.startsWith(FAVOURITE)) return null;
            String[] parts = request.path.substring("/avs/content/userdata/".length()).split("/");
            JSONArray out = new JSONArray();
            if (parts.length > 2 && parts[0].equals("SEASON")) {
                JSONObject season = data(s).getJSONObject("content").optJSONObject("SEASON/" + parts[1] + "/" + parts[2]);
                JSONArray episodes = season == null ? new JSONArray() : season.getJSONArray("containers");
                for (int i = 0; i < episodes.length(); i++) out.put(episodeUserData(s, request, episodes.getJSONObject(i).getJSONObject("metadata")));
            }
            if (parts.length > 1 && !parts[0].equals("TVSHOW") && !parts[0].equals("SEASON")) {
                JSONObject master = new JSONObject().put("assetId", parts[1]).put("assetType", "MASTER").put("videoType", "HD");
                rights(s, request, parts[1], master);
                JSONArray assets = new JSONArray().put(master);
                String trailer = data(s).getJSONObject("trailers").optString(parts[1]);
                if (!trailer.isEmpty()) assets.put(new JSONObject().put("assetId", trailer).put("assetType", "TRAILER"));
                JSONObject userData = new JSONObject().put("entitlement", new JSONObject().put("isPCBlocked", pcBlocked(s, parts[1])).put("assets", assets));
                JSONObject bookmark = BookmarkRoutes.bookmarks(s).get(parts[0] + "/" + parts[1]);
                if (bookmark != null) userData.put("metadata", new JSONObject().put("bookmarks", new JSONArray().put(bookmark)));
                out.put(userData);
            }
            return ok(new JSONObject().put("containers", out));
        }));
        server.route("/avs/TRAY/SEARCH", (request, s) -> json(() -> {
            if (!request.path.equals("/avs/TRAY/SEARCH")) return null;
            String query = request.query.getOrDefault("query", "");
            String type = request.query.getOrDefault("filter_uaGroupType", "");
            JSONObject all = data(s).getJSONObject("content");
            JSONArray found = new JSONArray();
            boolean person = false;
            for (java.util.Iterator<String> keys = all.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONObject metadata = all.getJSONObject(key).getJSONObject("metadata");
                boolean named = false;
                for (String role : new String[] {"actors", "directors"}) {
                    JSONArray people = metadata.optJSONArray(role);
                    for (int i = 0; people != null && i < people.length(); i++) named |= people.getString(i).equalsIgnoreCase(query);
                }
                person |= named;
                if (named && (type.isEmpty() || type.equals(metadata.optString("uaType")))) found.put(all.getJSONObject(key));
            }
            return person ? ok(new JSONObject().put("containers", found).put("total", found.length())) : null;
        }));
        server.route("/avs/TRAY/SEARCH/PROGRAM", (request, s) -> json(() ->
                data(s).getJSONObject("showtimes").has(request.query.getOrDefault("filter_uaId", "")) ? byUaId(s, "showtimes", request) : null));
        server.route("/avs/TRAY/SEARCH/VOD", (request, s) -> json(() -> request.query.containsKey("filter_uaId") ? byUaId(s, "onDemand", request) : byGenre(s, request)));
        server.route(RECOMMENDATION, (request, s) -> json(() -> {
            JSONArray keys = recommended(s, find(s, request.path.substring(RECOMMENDATION.length())));
            JSONArray out = new JSONArray();
            for (int i = 0; keys != null && i < keys.length(); i++) out.put(data(s).getJSONObject("content").getJSONObject(keys.getString(i)));
            return ok(new JSONObject().put("containers", out).put("total", out.length()));
        }));
        server.route("/avs/TRAY/USER/PURCHASES", (request, s) -> json(() -> {
            if (!request.method.equals("POST")) return null;
            JSONObject body = new JSONObject(request.body);
            if (!ProfileRoutes.pin(s, "purchasePin").equals(body.optString("pin"))) {
                return BackendServer.Response.json("{\"resultCode\":\"KO\",\"resultObj\":{},\"errorDescription\":\"400-3124\",\"message\":\"Wrong purchase PIN\"}");
            }
            // Billing stand-in: unpaid unless a test's own call sets state "purchases.paid".
            if (!Boolean.TRUE.equals(s.state.get("purchases.paid"))) {
                return BackendServer.Response.json("{\"resultCode\":\"KO\",\"resultObj\":{},\"errorDescription\":\"402-10200\",\"message\":\"Payment refused\"}");
            }
            purchases(s).add(body.toString());
            return ok(new JSONObject().put("purchaseDetails", new JSONObject().put("commercialPackageId", body.getString("commercialPackageId"))));
        }));
    }

    /** The title keyed "type/id", or else the one whose metadata contentType (or uaType) and contentId are those. */
    private static JSONObject find(BackendServer s, String typeAndId) throws IOException, JSONException {
        JSONObject all = data(s).getJSONObject("content");
        if (all.has(typeAndId)) return all.getJSONObject(typeAndId);
        for (java.util.Iterator<String> keys = all.keys(); keys.hasNext(); ) {
            JSONObject content = all.getJSONObject(keys.next()), metadata = content.getJSONObject("metadata");
            String id = metadata.optString("contentId");
            if (typeAndId.equals(metadata.optString("contentType") + "/" + id) || typeAndId.equals(metadata.optString("uaType") + "/" + id)) return content;
        }
        return GuideRoutes.title(s, typeAndId);
    }

    /** For an episode (by uaid or contentId) of a SEASON/... title, its series' key "TVSHOW/uaSeriesId"; else null. */
    private static String seriesOf(BackendServer s, String id) throws IOException, JSONException {
        JSONObject all = data(s).getJSONObject("content");
        for (java.util.Iterator<String> keys = all.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONArray episodes = key.startsWith("SEASON/") ? all.getJSONObject(key).optJSONArray("containers") : null;
            for (int i = 0; episodes != null && i < episodes.length(); i++) {
                JSONObject metadata = episodes.getJSONObject(i).getJSONObject("metadata");
                if (id.equals(metadata.optString("uaid")) || id.equals(metadata.optString("contentId"))) return "TVSHOW/" + metadata.getString("uaSeriesId");
            }
        }
        return null;
    }

    /** The keys of the titles details.json recommends for the title (by its uaid), or null. */
    private static JSONArray recommended(BackendServer s, JSONObject content) throws IOException, JSONException {
        return content == null ? null : data(s).getJSONObject("recommendations").optJSONArray(content.getJSONObject("metadata").optString("uaid"));
    }

    /**
     * The VOD search by genre: the titles with one of filter_genres (any case) and, when given, one of filter_contentSubTypes (a title's
     * contentSubtype, else SERIES for a TVSHOW and its uaType for the others).
     */
    private static BackendServer.Response byGenre(BackendServer s, BackendServer.Request request) throws IOException, JSONException {
        List<String> genres = List.of(request.query.getOrDefault("filter_genres", "").toLowerCase().split(","));
        String subTypes = "," + request.query.getOrDefault("filter_contentSubTypes", "") + ",";
        JSONObject all = data(s).getJSONObject("content");
        JSONArray out = new JSONArray();
        for (java.util.Iterator<String> keys = all.keys(); keys.hasNext(); ) {
            JSONObject title = all.getJSONObject(keys.next()), metadata = title.getJSONObject("metadata");
            JSONArray its = metadata.optJSONArray("genres");
            boolean genre = false;
            for (int i = 0; its != null && i < its.length(); i++) genre |= genres.contains(its.getString(i).toLowerCase());
            String subType = metadata.optString("contentSubtype", "TVSHOW".equals(metadata.optString("uaType")) ? "SERIES" : metadata.optString("uaType"));
            if (genre && (subTypes.equals(",,") || subTypes.contains("," + subType + ","))) out.put(title);
        }
        return ok(new JSONObject().put("containers", out).put("total", out.length()));
    }

    private static BackendServer.Response byUaId(BackendServer s, String list, BackendServer.Request request) throws IOException, JSONException {
        JSONArray items = data(s).getJSONObject(list).optJSONArray(request.query.getOrDefault("filter_uaId", ""));
        if (items == null) items = new JSONArray();
        long midnight = Math.floorDiv(System.currentTimeMillis(), 86_400_000L) * 86_400_000L;
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            // an airing marked "daily" gives its times from midnight UTC and airs every day: today's once it has started, else the day before's
            if (item.optBoolean("daily")) {
                JSONObject metadata = item.getJSONObject("metadata");
                long day = midnight + metadata.getLong("airingStartTime") > System.currentTimeMillis() ? midnight - 86_400_000L : midnight;
                metadata.put("airingStartTime", day + metadata.getLong("airingStartTime")).put("airingEndTime", day + metadata.getLong("airingEndTime"));
                item.remove("daily");
            }
            out.put(item);
        }
        return ok(new JSONObject().put("containers", out).put("total", out.length()));
    }

    /**
     * An episode's part of its season's user data: its uaid, its entitlement (the tech package for a signed-in
     * caller), its bookmark and, for a signed-in caller, its "daily" airing (details.json "showtimes") that ended last:
     * that airing's contentId and contentType with its times (else the episode's own ids).
     */
    private static JSONObject episodeUserData(BackendServer s, BackendServer.Request request, JSONObject episode) throws IOException, JSONException {
        String id = episode.getString("contentId"), type = episode.getString("contentType"), uaid = episode.getString("uaid");
        JSONObject metadata = new JSONObject().put("uaid", uaid).put("contentId", id).put("contentType", type);
        JSONObject bookmark = BookmarkRoutes.bookmarks(s).get(type + "/" + id);
        if (bookmark != null) metadata.put("bookmarks", new JSONArray().put(bookmark));
        JSONArray airings = data(s).getJSONObject("showtimes").optJSONArray(uaid);
        JSONObject airing = airings == null ? null : airings.getJSONObject(0);
        // the last ended airing is a look-back one, which comes with the tech package: a signed-in caller's
        if (airing != null && airing.optBoolean("daily") && ProfileRoutes.session(request, s) != null) {
            long day = 86_400_000L, midnight = Math.floorDiv(System.currentTimeMillis(), day) * day;
            long start = midnight + airing.getJSONObject("metadata").getLong("airingStartTime"), end = midnight + airing.getJSONObject("metadata").getLong("airingEndTime");
            if (end > System.currentTimeMillis()) {
                start -= day;
                end -= day;
            }
            // the app takes these ids for the airing's, the one its Restart looks for among the episode's showtimes
            metadata.put("contentId", airing.getJSONObject("metadata").getString("contentId")).put("contentType", airing.getJSONObject("metadata").getString("contentType"))
                    .put("airingStartTime", start).put("airingEndTime", end);
        }
        return new JSONObject().put("metadata", metadata).put("entitlement", new JSONObject().put("hasTechPackage", ProfileRoutes.session(request, s) != null));
    }

    /**
     * A title's MASTER asset rights as the caller's account has them: "watch" with the first of the title's
     * packages (details.json "packages") that the account's packageList names or a granted purchase took, else "buy" with its TVOD
     * packages (a name with "-48h-" is a rental); none without a session or packages.
     */
    private static void rights(BackendServer s, BackendServer.Request request, String id, JSONObject asset) throws IOException, JSONException {
        JSONArray offered = data(s).getJSONObject("packages").optJSONArray(id);
        JSONObject session = ProfileRoutes.session(request, s);
        if (offered == null || session == null) return;
        JSONArray owned = ProfileRoutes.profileData(s, session.getString("username")).optJSONArray("packageList");
        JSONArray tvod = new JSONArray();
        for (int i = 0; i < offered.length(); i++) {
            JSONObject offer = offered.getJSONObject(i);
            boolean held = false;
            for (int j = 0; owned != null && j < owned.length(); j++) held |= offer.getString("name").equals(owned.getJSONObject(j).optString("packageName"));
            for (String purchase : new ArrayList<>(purchases(s))) held |= offer.optString("id").equals(new JSONObject(purchase).optString("commercialPackageId"));
            if (held) {
                asset.put("rights", "watch").put("commercialPackages", new JSONArray().put(offer));
                return;
            }
            if ("TVOD".equals(offer.optString("type"))) tvod.put(offer);
        }
        if (tvod.length() > 0) asset.put("rights", "buy").put("commercialPackages", tvod);
    }

    /** Whether details.json lists the content id as needing the parental PIN. */
    static boolean pcBlocked(BackendServer s, String contentId) throws IOException, JSONException {
        return data(s).getJSONArray("pcBlocked").toString().contains(JSONObject.quote(contentId));
    }

    /** The favourite titles, as "type/id". */
    @SuppressWarnings("unchecked")
    static synchronized List<String> favourites(BackendServer server) {
        return (List<String>) server.state.computeIfAbsent("details.favourites", k -> new ArrayList<String>());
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
