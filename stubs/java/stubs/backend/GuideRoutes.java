/*
 * Part of the back-end stand-in (see BackendServer): the live channel line-up, the EPG and the
 * favourite channels. Stands in for GET page/live/channels (the channels of stubs/data/guide.json),
 * GET page/epg (each channel with the programs airing between filter_startTime and filter_endTime;
 * a channel's "schedule" repeats back to back from midnight UTC; a slot's "uaId", "uaType" and "seriesId" go in its programs' metadata,
 * with an airing's programId and its extendedMetadata.epg.mediaroom channel, program and series ids; layout CONTENT_ITEM), the airings of a slot's uaId
 * (GET TRAY/SEARCH/PROGRAM by filter_uaId or query, for the next 7 days; a slot's title is the details of its "uaType/uaId"), and the LIVE favourites: GET
 * TRAY/USER/FAVORITES?filter_contentTypes=LIVE, POST and DELETE content/userdata/favorites/LIVE/{id}.
 * A channel marked "timeshift" is one whose live stream can be paused (its metadata's isTimeshift).
 * A channel's "channelType" goes in its metadata ("PPV VAR": a pay-per-view channel).
 * Adding past "favouriteLimit" answers the error "500-1009". Favourite ids are kept in memory under
 * state "guide.favourites".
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
            for (int i = 0; i < all.length(); i++) out.put(channel(all.getJSONObject(i)));
            return ok(new JSONObject().put("containers", out));
        }));
        server.route("/avs/page/epg", (request, s) -> json(() -> {
            long start = Long.parseLong(request.query.get("filter_startTime"));
            long end = Long.parseLong(request.query.get("filter_endTime"));
            String ids = "," + request.query.getOrDefault("filter_channelIds", "") + ",";
            JSONArray out = new JSONArray();
            JSONArray all = guide(s).getJSONArray("channels");
            for (int i = 0; i < all.length(); i++) {
                JSONObject c = all.getJSONObject(i);
                if (ids.length() > 2 && !ids.contains("," + c.getInt("id") + ",")) continue;
                out.put(channel(c).put("containers", programs(c, start, end)));
            }
            return ok(new JSONObject().put("containers", out));
        }));
        server.route("/avs/TRAY/SEARCH/PROGRAM", (request, s) -> json(() -> {
            String uaId = request.query.getOrDefault("filter_uaId", "");
            if (uaId.isEmpty()) uaId = request.query.getOrDefault("query", "");
            JSONArray found = airings(s, uaId, System.currentTimeMillis(), 7);
            return ok(new JSONObject().put("containers", found).put("total", found.length()));
        }));
        server.route("/avs/TRAY/USER/FAVORITES", (request, s) -> json(() -> {
            if (!request.query.getOrDefault("filter_contentTypes", "").contains("LIVE")) return null;
            JSONArray out = new JSONArray();
            JSONArray all = guide(s).getJSONArray("channels");
            List<Integer> favourites = favourites(s);
            for (int i = 0; i < all.length(); i++) {
                if (favourites.contains(all.getJSONObject(i).getInt("id"))) out.put(channel(all.getJSONObject(i)));
            }
            return ok(new JSONObject().put("containers", out).put("total", out.length()));
        }));
        server.route(FAVOURITE, (request, s) -> json(() -> {
            Integer id = Integer.valueOf(request.path.substring(FAVOURITE.length()));
            List<Integer> favourites = favourites(s);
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

    /** A channel container (layout CHANNEL_ITEM): id, name, whether it may be recorded or paused, and its one region's channel number. */
    private static JSONObject channel(JSONObject c) throws JSONException {
        JSONObject metadata = new JSONObject().put("channelId", c.getInt("id"))
                .put("channelName", c.getString("name")).put("title", c.getString("name"))
                .put("contentId", String.valueOf(c.getInt("id"))).put("contentType", "LIVE")
                .put("isRecordable", c.optBoolean("recordable"));
        metadata.put("isTimeshift", c.optBoolean("timeshift"));
        if (c.has("channelType")) metadata.put("channelType", c.getString("channelType"));
        JSONArray regions = new JSONArray().put(new JSONObject().put("regionId", 1)
                .put("regionalChannelNumber", c.getInt("number")).put("isDefault", true));
        return new JSONObject().put("id", String.valueOf(c.getInt("id"))).put("layout", "CHANNEL_ITEM").put("metadata", metadata).put("regions", regions);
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
                        .put("isRecordable", c.optBoolean("recordable"));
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

    @SuppressWarnings("unchecked")
    private static List<Integer> favourites(BackendServer server) {
        return (List<Integer>) server.state.computeIfAbsent("guide.favourites", k -> new ArrayList<Integer>());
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
