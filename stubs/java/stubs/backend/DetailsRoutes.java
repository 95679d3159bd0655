/*
 * Part of the back-end stand-in (see BackendServer): the content details calls. Stands in for the
 * details page (GET /avs/page/details/{type}/{id}, and /avs/page/PAGE/DETAILS/{type}/{id} that a
 * home item's first action asks for: one content_detail row when the title is known, by its key
 * or by its metadata contentType or uaType and contentId, or is a guide program's uaType and uaId; for an episode of a SEASON title, one whose
 * retrieveItems uri is its series' content detail), the content detail (GET /avs/content/detail/{type}/{id}/{season}, a season's
 * episodes keyed "SEASON/{series}/{season}",
 * also as the page /avs/page/content/detail/...; a guide program's title from GuideRoutes), the user data (GET
 * /avs/content/userdata/{type}/{id}/...: none for a series; for a season (SEASON/{series}/{season}) each episode's uaid, entitlement
 * (hasTechPackage for a signed-in caller), bookmark and guide airing on now or, signed in, last ended, by that airing's contentId and contentType; for one title its entitlement, a MASTER asset of the title's
 * id with the rights the caller's account has to the title's "packages" (watch when its packageList names one or a purchase granted one, else buy with the
 * TVOD ones and its subscriptions) and the TRAILER asset details.json names for it under "trailers", parental-PIN blocked when the title's rating (its metadata
 * pcLevel in details.json, or the guide's) is above the caller's level while the parental PIN is on, and the caller's profile's bookmark
 * BookmarkRoutes keeps for "type/id"), the on-demand search (GET TRAY/SEARCH/VOD by filter_uaId, else by filter_genres and
 * filter_contentSubTypes; a title's airings are the guide's, GuideRoutes) and the purchase
 * (POST TRAY/USER/PURCHASES, or .../PURCHASES/{type}), which is refused unless the body's pin is the account's
 * purchase PIN (ProfileRoutes), and as unpaid unless a test sets state "purchases.paid"; GET TRAY/USER/PURCHASES/{type} lists the packages the granted
 * purchases took (commercialPackages). Favourite titles (not channels): GET TRAY/USER/FAVORITES without LIVE, POST and
 * DELETE content/userdata/favorites/{type}/{id}, kept per profile (ProfileRoutes.kept) under state "details.favourites" as "type/id".
 * Trays and searches leave out what is rated above the level asked (Routes.withinPcLevel).
 * A title that details.json "recommendations" names recommends those titles: its details page has a recommendation row,
 * answered by GET /avs/page/TRAY/RECOMMENDATION/{type}/{id}.
 * Search by person (GET TRAY/SEARCH): a query naming an actor or director (any case) of a title of
 * filter_uaGroupType finds those titles; other queries are left to the routes after this one (HomeRoutes, which
 * searches titles and programs by title through titled).
 * The titles come from stubs/data/details.json; purchases are kept under state "purchases".
 */
package stubs.backend;

import static stubs.backend.BackendServer.Response.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DetailsRoutes {
    private DetailsRoutes() {}

    private static final String FAVOURITE = "/avs/content/userdata/favorites/";
    private static final String RECOMMENDATION = "/avs/page/TRAY/RECOMMENDATION/";

    static void register(BackendServer server) {
        for (String page : new String[] {"/avs/page/details/", "/avs/page/PAGE/DETAILS/"}) {
            server.route(page, (request, s) -> json(() -> {
                String typeAndId = request.path.substring(page.length());
                // an episode's details are its series' (the guide's slot of an episode is no title of its own)
                String series = seriesOf(s, typeAndId.substring(typeAndId.indexOf('/') + 1));
                JSONObject content = series == null ? find(s, typeAndId) : null;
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
            List<String> favourites = favourites(s, request);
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
            for (String key : new ArrayList<>(favourites(s, request))) {
                JSONObject content = data(s).getJSONObject("content").optJSONObject(key);
                if (content != null) out.put(content);
            }
            out = Routes.withinPcLevel(request, out);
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
                JSONObject userData = new JSONObject().put("entitlement", new JSONObject().put("isPCBlocked", pcBlocked(s, request, parts[1])).put("assets", assets));
                JSONObject bookmark = BookmarkRoutes.bookmarks(s, request).get(parts[0] + "/" + parts[1]);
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
            found = Routes.withinPcLevel(request, found);
            return person ? ok(new JSONObject().put("containers", found).put("total", found.length())) : null;
        }));
        server.route("/avs/TRAY/SEARCH/VOD", (request, s) -> json(() -> request.query.containsKey("filter_uaId") ? byUaId(s, "onDemand", request) : byGenre(s, request)));
        server.route(RECOMMENDATION, (request, s) -> json(() -> {
            JSONArray keys = recommended(s, find(s, request.path.substring(RECOMMENDATION.length())));
            JSONArray out = new JSONArray();
            for (int i = 0; keys != null && i < keys.length(); i++) out.put(data(s).getJSONObject("content").getJSONObject(keys.getString(i)));
            out = Routes.withinPcLevel(request, out);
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
            purchases(s).add(body.put("grantedAt", System.currentTimeMillis()).toString());
            return ok(new JSONObject().put("purchaseDetails", new JSONObject().put("commercialPackageId", body.getString("commercialPackageId"))));
        }));
        server.route("/avs/TRAY/USER/PURCHASES", (request, s) -> json(() -> {
            if (!request.method.equals("GET")) return null;
            JSONArray out = new JSONArray();
            for (List<JSONObject> offers : purchased(s, request.path.substring(request.path.lastIndexOf('/') + 1)).values()) offers.forEach(out::put);
            return ok(new JSONObject().put("commercialPackages", out));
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

    /**
     * The search by title: details.json's titles (not its seasons) of the group type (a title's uaType) whose title holds
     * the query (any case), then the guide's programs of that group (a MOVIE slot's is MOVIE, another's TVSHOW) that are
     * neither such a title nor an episode of one, each program once, as GuideRoutes.title gives it.
     */
    static JSONArray titled(BackendServer s, String query, String groupType) throws IOException, JSONException {
        JSONObject all = data(s).getJSONObject("content");
        JSONArray found = new JSONArray();
        for (java.util.Iterator<String> keys = all.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject metadata = all.getJSONObject(key).getJSONObject("metadata");
            if (!key.startsWith("SEASON/") && metadata.getString("title").toLowerCase().contains(query.toLowerCase())
                    && (groupType.isEmpty() || groupType.equals(metadata.optString("uaType")))) found.put(all.getJSONObject(key));
        }
        List<String> programs = new ArrayList<>();
        JSONArray channels = GuideRoutes.guide(s).getJSONArray("channels");
        for (int i = 0; i < channels.length(); i++) {
            JSONArray schedule = channels.getJSONObject(i).getJSONArray("schedule");
            for (int j = 0; j < schedule.length(); j++) {
                JSONObject slot = schedule.getJSONObject(j);
                String typeAndId = slot.getString("uaType") + "/" + slot.getString("uaId");
                String group = slot.getString("uaType").equals("MOVIE") ? "MOVIE" : "TVSHOW";
                if (programs.contains(typeAndId) || all.has(typeAndId) || seriesOf(s, slot.getString("uaId")) != null
                        || !slot.getString("title").toLowerCase().contains(query.toLowerCase()) || !(groupType.isEmpty() || groupType.equals(group))) continue;
                programs.add(typeAndId);
                found.put(GuideRoutes.title(s, typeAndId));
            }
        }
        return found;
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
        out = Routes.withinPcLevel(request, out);
        return ok(new JSONObject().put("containers", out).put("total", out.length()));
    }

    private static BackendServer.Response byUaId(BackendServer s, String list, BackendServer.Request request) throws IOException, JSONException {
        JSONArray items = data(s).getJSONObject(list).optJSONArray(request.query.getOrDefault("filter_uaId", ""));
        if (items == null) items = new JSONArray();
        items = Routes.withinPcLevel(request, items);
        return ok(new JSONObject().put("containers", items).put("total", items.length()));
    }

    /**
     * An episode's part of its season's user data: its uaid, its entitlement (the tech package for a signed-in
     * caller), its bookmark and its guide airing that started last (GuideRoutes.lastStarted) while it is on, or, for a
     * signed-in caller, once it has ended: that airing's contentId and contentType with its times (else the episode's own ids).
     */
    private static JSONObject episodeUserData(BackendServer s, BackendServer.Request request, JSONObject episode) throws IOException, JSONException {
        String id = episode.getString("contentId"), type = episode.getString("contentType"), uaid = episode.getString("uaid");
        JSONObject metadata = new JSONObject().put("uaid", uaid).put("contentId", id).put("contentType", type);
        JSONObject bookmark = BookmarkRoutes.bookmarks(s, request).get(type + "/" + id);
        if (bookmark != null) metadata.put("bookmarks", new JSONArray().put(bookmark));
        long now = System.currentTimeMillis();
        JSONObject airing = GuideRoutes.lastStarted(s, uaid, now);
        // the airing on now, for any caller; else the last ended one, a look-back one, which comes with the tech package: a signed-in caller's
        if (airing != null && (airing.getJSONObject("metadata").getLong("airingEndTime") > now || ProfileRoutes.session(request, s) != null)) {
            JSONObject aired = airing.getJSONObject("metadata");
            // the app takes these ids for the airing's, the one its Restart looks for among the episode's showtimes
            metadata.put("contentId", aired.getString("contentId")).put("contentType", aired.getString("contentType"))
                    .put("airingStartTime", aired.getLong("airingStartTime")).put("airingEndTime", aired.getLong("airingEndTime"));
        }
        return new JSONObject().put("metadata", metadata).put("entitlement", new JSONObject().put("hasTechPackage", ProfileRoutes.session(request, s) != null));
    }

    /**
     * A title's MASTER asset rights as the caller's account has them: "watch" with the first of the title's
     * packages (details.json "packages") that the account's packageList names or a granted purchase took (a granted
     * rental, a name with "-48h-", with its rentalEndDate), else "buy" with its TVOD and Subscription packages; none
     * without a session or packages.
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
            JSONObject granted = null;
            for (String purchase : new ArrayList<>(purchases(s))) {
                if (offer.optString("id").equals(new JSONObject(purchase).optString("commercialPackageId"))) granted = new JSONObject(purchase);
            }
            if (held || granted != null) {
                asset.put("rights", "watch").put("commercialPackages", new JSONArray().put(offer));
                // a granted rental ends 48 hours after it was granted (seconds)
                if (granted != null && offer.getString("name").contains("-48h-")) asset.put("rentalEndDate", granted.getLong("grantedAt") / 1000 + 48 * 3600);
                return;
            }
            if ("TVOD".equals(offer.optString("type")) || "Subscription".equals(offer.optString("type"))) tvod.put(offer);
        }
        if (tvod.length() > 0) asset.put("rights", "buy").put("commercialPackages", tvod);
    }

    /**
     * The packages (details.json "packages") that the granted purchases took, by the uaid of the title each is offered for;
     * of the given type only (TVOD, SVOD, ...), all for ALL or none named.
     */
    static Map<String, List<JSONObject>> purchased(BackendServer s, String type) throws IOException, JSONException {
        Set<String> ids = new HashSet<>();
        for (String purchase : new ArrayList<>(purchases(s))) ids.add(new JSONObject(purchase).optString("commercialPackageId"));
        JSONObject packages = data(s).getJSONObject("packages");
        Map<String, List<JSONObject>> out = new LinkedHashMap<>();
        for (java.util.Iterator<String> uaids = packages.keys(); uaids.hasNext(); ) {
            String uaid = uaids.next();
            JSONArray offers = packages.getJSONArray(uaid);
            for (int i = 0; i < offers.length(); i++) {
                JSONObject offer = offers.getJSONObject(i);
                boolean typed = type.equals("ALL") || type.equals("PURCHASES") || type.equalsIgnoreCase(offer.optString("type"));
                if (typed && ids.contains(offer.optString("id"))) out.computeIfAbsent(uaid, k -> new ArrayList<>()).add(offer);
            }
        }
        return out;
    }

    /** Whether the content is rated above the caller's profile's level while the family's parental PIN is on (ProfileRoutes.pcLevel). */
    static boolean pcBlocked(BackendServer s, BackendServer.Request request, String contentId) throws IOException, JSONException {
        Integer level = ProfileRoutes.pcLevel(request, s);
        if (level == null) return false;
        int rating = rating(data(s), contentId);
        return (rating < 0 ? GuideRoutes.rating(s, contentId) : rating) > level;
    }

    /** The metadata pcLevel (0 when unrated) of the item of details.json whose contentId is the one given, or -1 when none is. */
    private static int rating(Object json, String contentId) throws JSONException {
        if (json instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                int rating = rating(((JSONArray) json).get(i), contentId);
                if (rating >= 0) return rating;
            }
        } else if (json instanceof JSONObject) {
            JSONObject metadata = ((JSONObject) json).optJSONObject("metadata");
            if (metadata != null && contentId.equals(metadata.optString("contentId"))) return metadata.optInt("pcLevel");
            for (java.util.Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                int rating = rating(((JSONObject) json).get(keys.next()), contentId);
                if (rating >= 0) return rating;
            }
        }
        return -1;
    }

    /** The caller's profile's favourite titles, as "type/id". */
    @SuppressWarnings("unchecked")
    static synchronized List<String> favourites(BackendServer server, BackendServer.Request request) {
        return (List<String>) server.state.computeIfAbsent(ProfileRoutes.kept(request, server, "details.favourites"), k -> new ArrayList<String>());
    }

    /** The purchases granted so far (their request bodies). */
    @SuppressWarnings("unchecked")
    static synchronized List<String> purchases(BackendServer server) {
        return (List<String>) server.state.computeIfAbsent("purchases", k -> new ArrayList<String>());
    }

    static synchronized JSONObject data(BackendServer server) throws IOException, JSONException {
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
