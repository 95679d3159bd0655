/*
 * Part of the back-end stand-in (see BackendServer): the live channel line-up, the EPG and the
 * favourite channels. Stands in for GET page/live/channels (the channels of stubs/data/guide.json, with their rating "pcLevel"; with
 * filter_technicalPackages, those that guide.json "packages" puts in one of the asked package ids),
 * GET page/epg (each channel with the programs airing between filter_startTime and filter_endTime;
 * a channel's "schedule" repeats back to back from midnight UTC; a slot's "uaId", "uaType", "seriesId" and rating "pcLevel" go in its programs' metadata,
 * with an airing's programId and its extendedMetadata.epg.mediaroom channel, program and series ids; layout CONTENT_ITEM), the airings of a slot's uaId
 * (GET TRAY/SEARCH/PROGRAM by filter_uaId, from the one that started last, or by query, from now, for 7 days; a slot's title is the details of its "uaType/uaId"), and the LIVE favourites: GET
 * TRAY/USER/FAVORITES?filter_contentTypes=LIVE, POST and DELETE content/userdata/favorites/LIVE/{id}.
 * A channel marked "timeshift" is one whose live stream can be paused (its metadata's isTimeshift).
 * A channel's "channelType" goes in its metadata ("PPV VAR": a pay-per-view channel).
 * Adding past "favouriteLimit" answers the error "500-1009". Favourite ids are kept in memory per profile
 * (ProfileRoutes.kept) under state "guide.favourites". Trays and searches leave out what is rated above
 * the level asked (Routes.withinPcLevel).
 */
package stubs.backend;

import static stubs.backend.BackendServer.Response.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class GuideRoutes {
    private GuideRoutes() {}

    private static final String FAVOURITE = "/avs/content/userdata/favorites/LIVE/";

    static void register(BackendServer server) {
        server.route("/avs/page/live/channels", (request, s) -> json(() -> {
            JSONArray out = new JSONArray();
            JSONArray all = guide(s).getJSONArray("channels");
            for (int i = 0; i < all.length(); i++) {
                if (inPackages(s, all.getJSONObject(i), request.query.getOrDefault("filter_technicalPackages", ""))) out.put(channel(all.getJSONObject(i)));
            }
            return ok(new JSONObject().put("containers", out));
        }));
        server.route("/avs/page/epg", (request, s) -> json(() -> {
            long start = Long.parseLong(request.query.get("filter_startTime"));
            long end = Long.parseLong(request.query.get("filter_endTime"));
            JSONArray out = new JSONArray();
            JSONArray all = guide(s).getJSONArray("channels");
            for (int i = 0; i < all.length(); i++) {
                JSONObject c = all.getJSONObject(i);
                if (asked(request, c)) out.put(channel(c).put("containers", programs(c, start, end)));
            }
            return ok(new JSONObject().put("containers", out));
        }));
        server.route("/avs/TRAY/SEARCH/PROGRAM", (request, s) -> json(() -> {
            String uaId = request.query.getOrDefault("filter_uaId", "");
            long from = System.currentTimeMillis();
            // a title's showtimes (by filter_uaId) start with its airing that started last: the one on now, or the last ended (a look-back one)
            JSONObject last = uaId.isEmpty() ? null : lastStarted(s, uaId, from);
            if (last != null) from = last.getJSONObject("metadata").getLong("airingStartTime");
            if (uaId.isEmpty()) uaId = request.query.getOrDefault("query", "");
            JSONArray found = Routes.withinPcLevel(request, airings(s, uaId, from, 7));
            return ok(new JSONObject().put("containers", found).put("total", found.length()));
        }));
        server.route("/avs/TRAY/USER/FAVORITES", (request, s) -> json(() -> {
            if (!request.query.getOrDefault("filter_contentTypes", "").contains("LIVE")) return null;
            JSONArray out = new JSONArray();
            JSONArray all = guide(s).getJSONArray("channels");
            List<Integer> favourites = favourites(s, request);
            for (int i = 0; i < all.length(); i++) {
                if (favourites.contains(all.getJSONObject(i).getInt("id"))) out.put(channel(all.getJSONObject(i)));
            }
            out = Routes.withinPcLevel(request, out);
            return ok(new JSONObject().put("containers", out).put("total", out.length()));
        }));
        server.route(FAVOURITE, (request, s) -> json(() -> {
            Integer id = Integer.valueOf(request.path.substring(FAVOURITE.length()));
            List<Integer> favourites = favourites(s, request);
            synchronized (favourites) {
                if (request.method.equals("POST")) {
                    if (favourites.size() >= guide(s).getInt("favouriteLimit")) {
                        return BackendServer.Response.json("{\"resultCode\":\"KO\",\"resultObj\":null,"
                                + "\"errorDescription\":\"500-1009\",\"message\":\"favourites limit reached\"}");
                    }
                    if (!favourites.contains(id)) favourites.add(id);
                } else if (request.method.equals("DELETE")) {
                    favourites.remove(id);
                } else {
                    return null;
                }
            }
            return ok(new JSONObject());
        }));
    }

    /** A channel container (layout CHANNEL_ITEM): id, name, whether it may be recorded or paused, its rating (pcLevel), and its one region's channel number. */
    private static JSONObject channel(JSONObject c) throws JSONException {
        JSONObject metadata = new JSONObject().put("channelId", c.getInt("id"))
                .put("channelName", c.getString("name")).put("title", c.getString("name"))
                .put("contentId", String.valueOf(c.getInt("id"))).put("contentType", "LIVE")
                .put("isRecordable", c.optBoolean("recordable")).put("pcLevel", c.optInt("pcLevel"));
        metadata.put("isTimeshift", c.optBoolean("timeshift"));
        if (c.has("channelType")) metadata.put("channelType", c.getString("channelType"));
        JSONArray regions = new JSONArray().put(new JSONObject().put("regionId", 1)
                .put("regionalChannelNumber", c.getInt("number")).put("isDefault", true));
        return new JSONObject().put("id", String.valueOf(c.getInt("id"))).put("layout", "CHANNEL_ITEM").put("metadata", metadata).put("regions", regions);
    }

    /** Whether the channel is in one of the asked packages (ids, comma-separated; none asked: any channel), as guide.json "packages" names the channel's. */
    private static boolean inPackages(BackendServer server, JSONObject c, String asked) throws IOException, JSONException {
        if (asked.isEmpty()) return true;
        JSONArray packages = guide(server).getJSONObject("packages").optJSONArray(String.valueOf(c.getInt("id")));
        for (int i = 0; packages != null && i < packages.length(); i++) {
            if (("," + asked + ",").contains("," + packages.getString(i) + ",")) return true;
        }
        return false;
    }

    /** The programs of the channel's repeating schedule that overlap [start, end). */
    static JSONArray programs(JSONObject c, long start, long end) throws JSONException {
        JSONArray schedule = c.getJSONArray("schedule");
        long cycle = 0;
        for (int i = 0; i < schedule.length(); i++) cycle += schedule.getJSONObject(i).getLong("minutes") * 60_000L;
        long dayStart = start - Math.floorMod(start, 86_400_000L);
        long at = dayStart + (start - dayStart) / cycle * cycle;
        JSONArray out = new JSONArray();
        for (int i = 0; at < end; i = (i + 1) % schedule.length()) {
            JSONObject slot = schedule.getJSONObject(i);
            long until = at + slot.getLong("minutes") * 60_000L;
            if (until > start) {
                String contentId = c.getInt("id") + "-" + at;
                String programId = String.valueOf(c.getInt("id") * 100_000_000L + at / 60_000L);
                JSONObject mediaroom = new JSONObject().put("channelId", String.valueOf(c.getInt("id"))).put("programId", programId);
                JSONObject metadata = new JSONObject().put("contentId", contentId).put("contentType", "PROGRAM")
                        .put("title", slot.getString("title")).put("channelId", c.getInt("id"))
                        .put("channelName", c.getString("name")).put("airingStartTime", at).put("airingEndTime", until)
                        .put("duration", slot.getLong("minutes") * 60).put("uaid", slot.getString("uaId"))
                        .put("uaType", slot.getString("uaType")).put("programId", programId)
                        .put("isRecordable", c.optBoolean("recordable")).put("pcLevel", slot.optInt("pcLevel"));
                if (slot.has("seriesId")) {
                    metadata.put("seriesId", slot.getInt("seriesId"));
                    mediaroom.put("seriesId", String.valueOf(slot.getInt("seriesId")));
                }
                metadata.put("extendedMetadata", new JSONObject().put("epg", new JSONObject().put("mediaroom", mediaroom)));
                JSONObject channel = new JSONObject().put("channelId", c.getInt("id")).put("channelName", c.getString("name"))
                        .put("regions", channel(c).getJSONArray("regions"));
                out.put(new JSONObject().put("id", contentId).put("layout", "CONTENT_ITEM").put("metadata", metadata).put("channel", channel));
            }
            at = until;
        }
        return out;
    }

    /** The airings of the guide's title uaId on air at start or later, within the given days, by start time. */
    static JSONArray airings(BackendServer server, String uaId, long start, int days) throws IOException, JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = guide(server).getJSONArray("channels");
        for (int i = 0; i < all.length(); i++) {
            JSONArray programs = programs(all.getJSONObject(i), start, start + days * 86_400_000L);
            for (int j = 0; j < programs.length(); j++) {
                if (programs.getJSONObject(j).getJSONObject("metadata").getString("uaid").equals(uaId)) found.add(programs.getJSONObject(j));
            }
        }
        found.sort((a, b) -> Long.compare(a.optJSONObject("metadata").optLong("airingStartTime"), b.optJSONObject("metadata").optLong("airingStartTime")));
        return new JSONArray(found);
    }

    /** The programs on air at filter_airingTime (now when it names no time), one a channel, of filter_channelIds when given. */
    static JSONArray onAir(BackendServer server, BackendServer.Request request) throws IOException, JSONException {
        String time = request.query.getOrDefault("filter_airingTime", "");
        long at = time.matches("\\d+") ? Long.parseLong(time) : System.currentTimeMillis();
        JSONArray out = new JSONArray();
        JSONArray all = guide(server).getJSONArray("channels");
        for (int i = 0; i < all.length(); i++) {
            JSONArray programs = asked(request, all.getJSONObject(i)) ? programs(all.getJSONObject(i), at, at + 1) : new JSONArray();
            if (programs.length() > 0) out.put(programs.get(0));
        }
        return out;
    }

    /** Whether the channel is one of filter_channelIds, or none are named. */
    private static boolean asked(BackendServer.Request request, JSONObject c) throws JSONException {
        String ids = "," + request.query.getOrDefault("filter_channelIds", "") + ",";
        return ids.length() == 2 || ids.contains("," + c.getInt("id") + ",");
    }

    /** The guide's airing of uaId that started last at the given time or before (within the day before), or null. */
    static JSONObject lastStarted(BackendServer server, String uaId, long at) throws IOException, JSONException {
        JSONObject last = null;
        JSONArray found = airings(server, uaId, at - 86_400_000L, 1);
        for (int i = 0; i < found.length(); i++) {
            if (found.getJSONObject(i).getJSONObject("metadata").getLong("airingStartTime") <= at) last = found.getJSONObject(i);
        }
        return last;
    }

    /** The guide's title "uaType/uaId" as a content item of its details, or null when no slot carries it. */
    static JSONObject title(BackendServer server, String typeAndId) throws IOException, JSONException {
        JSONArray all = guide(server).getJSONArray("channels");
        for (int i = 0; i < all.length(); i++) {
            JSONArray schedule = all.getJSONObject(i).getJSONArray("schedule");
            for (int j = 0; j < schedule.length(); j++) {
                JSONObject slot = schedule.getJSONObject(j);
                if (!typeAndId.equals(slot.getString("uaType") + "/" + slot.getString("uaId"))) continue;
                return new JSONObject().put("id", slot.getString("uaId")).put("layout", "CONTENT_ITEM")
                        .put("metadata", new JSONObject().put("contentId", slot.getString("uaId")).put("contentType", "PROGRAM")
                                .put("uaid", slot.getString("uaId")).put("uaType", slot.getString("uaType")).put("title", slot.getString("title")));
            }
        }
        return null;
    }

    /** The favourite channels, as the channel containers of the line-up, in its order. */
    static JSONArray favouriteChannels(BackendServer server, BackendServer.Request request) throws IOException, JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = guide(server).getJSONArray("channels");
        for (int i = 0; i < all.length(); i++) {
            if (favourites(server, request).contains(all.getJSONObject(i).getInt("id"))) out.put(channel(all.getJSONObject(i)));
        }
        return out;
    }

    /** The rating (pcLevel) of the guide's program of the given contentId ("{channel}-{start}", or any time within it); 0 for another id. */
    static int rating(BackendServer server, String contentId) throws IOException, JSONException {
        String[] ids = contentId.split("-");
        if (ids.length != 2 || !ids[1].matches("\\d+")) return 0;
        long at = Long.parseLong(ids[1]);
        JSONArray all = guide(server).getJSONArray("channels");
        for (int i = 0; i < all.length(); i++) {
            if (!ids[0].equals(String.valueOf(all.getJSONObject(i).getInt("id")))) continue;
            JSONArray programs = programs(all.getJSONObject(i), at, at + 1);
            return programs.length() == 0 ? 0 : programs.getJSONObject(0).getJSONObject("metadata").optInt("pcLevel");
        }
        return 0;
    }

    /** The caller's profile's favourite channel ids. */
    @SuppressWarnings("unchecked")
    private static List<Integer> favourites(BackendServer server, BackendServer.Request request) {
        return (List<Integer>) server.state.computeIfAbsent(ProfileRoutes.kept(request, server, "guide.favourites"), k -> new ArrayList<Integer>());
    }

    private interface JsonAnswer {
        BackendServer.Response get() throws IOException, JSONException;
    }

    private static BackendServer.Response json(JsonAnswer answer) throws IOException {
        try {
            return answer.get();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    static synchronized JSONObject guide(BackendServer server) throws IOException, JSONException {
        JSONObject guide = (JSONObject) server.state.get("guide");
        if (guide == null) {
            guide = new JSONObject(server.data("guide.json"));
            server.state.put("guide", guide);
        }
        return guide;
    }
}
