/*
 * Part of the back-end stand-in (see BackendServer): the live channel line-up, the EPG and the
 * favourite channels. Stands in for GET page/live/channels (the channels of stubs/data/guide.json),
 * GET page/epg (each channel with the programs airing between filter_startTime and filter_endTime;
 * a channel's "schedule" repeats back to back from midnight UTC; a slot's "seriesId" goes in its programs' metadata), and the LIVE favourites: GET
 * TRAY/USER/FAVORITES?filter_contentTypes=LIVE, POST and DELETE content/userdata/favorites/LIVE/{id}.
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

    /** A channel container (layout CHANNEL_ITEM): id, name, whether it may be recorded, and its one region's channel number. */
    private static JSONObject channel(JSONObject c) throws JSONException {
        JSONObject metadata = new JSONObject().put("channelId", c.getInt("id"))
                .put("channelName", c.getString("name")).put("title", c.getString("name"))
                .put("contentId", String.valueOf(c.getInt("id"))).put("contentType", "LIVE")
                .put("isRecordable", c.optBoolean("recordable"));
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
                JSONObject metadata = new JSONObject().put("contentId", contentId).put("contentType", "PROGRAM")
                        .put("title", slot.getString("title")).put("channelId", c.getInt("id"))
                        .put("channelName", c.getString("name")).put("airingStartTime", at).put("airingEndTime", until)
                        .put("duration", slot.getLong("minutes") * 60);
                if (slot.has("seriesId")) metadata.put("seriesId", slot.getInt("seriesId"));
                out.put(new JSONObject().put("id", contentId).put("metadata", metadata));
            }
            at = until;
        }
        return out;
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
