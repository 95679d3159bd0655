/*
 * Part of the back-end stand-in (see BackendServer): the recordings lists. Stands in for the
 * set-top-box PVR list (GET mediaroom recording URL: recordingDefinitions, with filter_status
 * matched against each definition's recordings) and the cloud PVR lists (GET
 * TRAY/USER/RECORDING/EVENT|SERIES: the containers from index "from" to "to", and the total, of those
 * within the level asked, Routes.withinPcLevel).
 * POST on the mediaroom recording URL adds a scheduled recording, DELETE deletes or cancels
 * recordings in the list. POST on content/recordings/EVENT schedules the guide's program at
 * channelId and programStartTime as a cloud recording (with the program's uaid, uaType and programId), or, with one cloud recording scheduled at
 * an overlapping time already (one recording at a time), answers the conflict error "400-5009".
 * DELETE on content/recordings/EVENT removes the cloud recordings whose contentId is a recordId
 * sent (all of them for an empty list) and answers those deleted; PUT on it sets a cloud recording's
 * isAutoDeletionEnabled, startDeltaTime and recordingStartTime (when sent). POST on
 * content/recordings/SERIES schedules, under a new recordingSeriesId, a SERIES container and, as
 * EVENT recordings, the guide's programs of seriesId on channelId starting within the next day;
 * DELETE on it removes the series named by seriesIds with their episodes (the recorded ones kept
 * when isKeepRecordingsEnabled) and answers them.
 * The lists start from stubs/data/recordings.json and are kept in memory under state
 * "recordings", so a test or another route can change them.
 */
package stubs.backend;

import static stubs.backend.BackendServer.Response.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

final class RecordingsRoutes {
    private RecordingsRoutes() {}

    static void register(BackendServer server) {
        server.route("/avs/mediaroom/recording", (request, s) -> json(() -> {
            if (!request.method.equals("GET")) return null;
            String status = request.query.getOrDefault("filter_status", "");
            JSONArray out = new JSONArray();
            JSONArray all = recordings(s).getJSONArray("mediaroom");
            for (int i = 0; i < all.length(); i++) {
                JSONObject definition = all.getJSONObject(i);
                if (status.isEmpty() || definition.getJSONArray("recordings").toString().contains("\"status\":\"" + status + "\"")) {
                    out.put(definition);
                }
            }
            return ok(new JSONObject().put("recordingDefinitions", out));
        }));
        // Delete or cancel: the whole definition named by recordingdefinitionGuid, else the
        // recordings named by recordingGuid. A cancelled recording stays with status Cancelled.
        server.route("/avs/mediaroom/recording", (request, s) -> json(() -> {
            if (!request.method.equals("DELETE")) return null;
            JSONObject body = new JSONObject(request.body);
            String definitionId = body.optString("recordingdefinitionGuid", "");
            boolean cancel = body.optString("action", "delete").equals("cancel");
            JSONArray named = body.optJSONArray("recordings");
            String guids = named == null ? "" : named.toString();
            synchronized (RecordingsRoutes.class) {
                JSONArray all = recordings(s).getJSONArray("mediaroom");
                for (int i = all.length() - 1; i >= 0; i--) {
                    JSONObject definition = all.getJSONObject(i);
                    boolean whole = !definitionId.isEmpty() && definitionId.equals(definition.optString("recordingDefinitionId"));
                    JSONArray recs = definition.getJSONArray("recordings");
                    for (int j = recs.length() - 1; j >= 0; j--) {
                        JSONObject rec = recs.getJSONObject(j);
                        if (!whole && !guids.contains("\"recordingGuid\":\"" + rec.optString("recordGUID") + "\"")) continue;
                        if (cancel) rec.put("status", "Cancelled");
                        else recs.remove(j);
                    }
                    if (recs.length() == 0) all.remove(i);
                }
            }
            return ok(new JSONObject());
        }));
        // Add: a new active definition with one scheduled recording of the program sent.
        server.route("/avs/mediaroom/recording", (request, s) -> json(() -> {
            if (!request.method.equals("POST")) return null;
            JSONObject body = new JSONObject(request.body);
            synchronized (RecordingsRoutes.class) {
                JSONArray all = recordings(s).getJSONArray("mediaroom");
                int n = (Integer) s.state.merge("recordingIds", 1, (a, b) -> (Integer) a + (Integer) b);
                JSONObject recording = new JSONObject()
                        .put("recordGUID", "rec-added-" + n)
                        .put("title", body.optString("title"))
                        .put("programId", body.optLong("programId"))
                        .put("programStartTime", body.optLong("programStartTime"))
                        .put("channelId", body.optInt("channelId"))
                        .put("duration", body.optLong("duration"))
                        .put("status", "Scheduled");
                all.put(new JSONObject()
                        .put("recordingDefinitionId", "def-added-" + n)
                        .put("channelId", body.optString("channelId"))
                        .put("channelNumber", body.optInt("channelNumber"))
                        .put("title", body.optString("title"))
                        .put("utcStartTime", body.optLong("programStartTime"))
                        .put("recordingType", body.optString("recordingType"))
                        .put("recordingDefinitionStatus", "Active")
                        .put("isAutoDeletionEnabled", body.optBoolean("isAutoDeletionEnabled"))
                        .put("recordings", new JSONArray().put(recording)));
            }
            return ok(new JSONObject());
        }));
        server.route("/avs/content/recordings/EVENT", (request, s) -> json(() -> {
            if (!request.method.equals("POST")) return null;
            JSONObject body = new JSONObject(request.body);
            int channelId = body.optInt("channelId");
            long start = body.optLong("programStartTime");
            JSONObject program = null;
            JSONArray channels = GuideRoutes.guide(s).getJSONArray("channels");
            for (int i = 0; i < channels.length(); i++) {
                if (channels.getJSONObject(i).getInt("id") != channelId) continue;
                JSONArray programs = GuideRoutes.programs(channels.getJSONObject(i), start, start + 1);
                if (programs.length() > 0) program = programs.getJSONObject(0).getJSONObject("metadata");
            }
            if (program == null || program.getLong("airingStartTime") != start) {
                return BackendServer.Response.json("{\"resultCode\":\"KO\",\"resultObj\":{},\"errorDescription\":\"400-5001\",\"message\":\"no such program\"}");
            }
            long end = program.getLong("airingEndTime");
            synchronized (RecordingsRoutes.class) {
                JSONArray all = recordings(s).getJSONObject("cloud").getJSONArray("EVENT");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject other = all.getJSONObject(i).getJSONObject("metadata");
                    long otherStart = other.getLong("recordingStartTime");
                    if (otherStart > System.currentTimeMillis() && otherStart < end && start < otherStart + other.getLong("stopDeltaTime")) {
                        return BackendServer.Response.json("{\"resultCode\":\"KO\",\"resultObj\":{},\"errorDescription\":\"400-5009\",\"message\":\"conflict\"}");
                    }
                }
                int n = (Integer) s.state.merge("recordingIds", 1, (a, b) -> (Integer) a + (Integer) b);
                String contentId = String.valueOf(9100 + n);
                JSONObject recording = new JSONObject().put("id", contentId)
                        .put("metadata", new JSONObject().put("contentId", contentId).put("title", program.getString("title"))
                                .put("contentType", "PROGRAM").put("channelId", channelId).put("duration", (end - start) / 1000)
                                .put("programStartTime", start).put("recordingStartTime", start).put("stopDeltaTime", end - start)
                                .put("uaid", program.getString("uaid")).put("uaType", program.getString("uaType")).put("programId", program.getString("programId"))
                                .put("isAutoDeletionEnabled", body.optBoolean("isAutoDeletionEnabled")))
                        .put("channel", new JSONObject().put("channelId", channelId))
                        .put("assets", new JSONArray().put(new JSONObject().put("assetId", "a-" + contentId)
                                .put("assetType", "MASTER").put("status", "ScheduleSuccess")));
                all.put(recording);
                return ok(new JSONObject().put("containers", new JSONArray().put(recording)));
            }
        }));
        server.route("/avs/content/recordings/EVENT", (request, s) -> json(() -> {
            if (!request.method.equals("DELETE")) return null;
            JSONArray items = new JSONArray(request.body);
            java.util.Set<Long> ids = new java.util.HashSet<>();
            for (int i = 0; i < items.length(); i++) ids.add(items.getJSONObject(i).optLong("recordId"));
            JSONArray deleted = new JSONArray();
            synchronized (RecordingsRoutes.class) {
                JSONArray all = recordings(s).getJSONObject("cloud").getJSONArray("EVENT");
                for (int i = all.length() - 1; i >= 0; i--) {
                    JSONObject metadata = all.getJSONObject(i).getJSONObject("metadata");
                    if (items.length() > 0 && !ids.contains(metadata.optLong("contentId"))) continue;
                    deleted.put(new JSONObject().put("recordId", metadata.optLong("contentId"))
                            .put("startDeltaTime", metadata.optLong("startDeltaTime")));
                    all.remove(i);
                }
            }
            return ok(new JSONObject().put("deletedRecordingList", deleted));
        }));
        server.route("/avs/content/recordings/EVENT", (request, s) -> json(() -> {
            if (!request.method.equals("PUT")) return null;
            JSONObject body = new JSONObject(request.body);
            synchronized (RecordingsRoutes.class) {
                JSONArray all = recordings(s).getJSONObject("cloud").getJSONArray("EVENT");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject metadata = all.getJSONObject(i).getJSONObject("metadata");
                    if (metadata.optLong("contentId") != body.optLong("recordId", -1)) continue;
                    metadata.put("isAutoDeletionEnabled", body.optBoolean("isAutoDeletionEnabled"))
                            .put("startDeltaTime", body.optLong("startDeltaTime"));
                    if (body.has("recordingStartTime")) metadata.put("recordingStartTime", body.getLong("recordingStartTime"));
                    return ok(new JSONObject());
                }
            }
            return BackendServer.Response.json("{\"resultCode\":\"KO\",\"resultObj\":{},\"errorDescription\":\"400-5001\",\"message\":\"no such recording\"}");
        }));
        server.route("/avs/content/recordings/SERIES", (request, s) -> json(() -> {
            if (!request.method.equals("POST")) return null;
            JSONObject body = new JSONObject(request.body);
            int seriesId = body.optInt("seriesId");
            int channelId = body.optInt("channelId");
            long now = System.currentTimeMillis();
            synchronized (RecordingsRoutes.class) {
                int n = (Integer) s.state.merge("recordingIds", 1, (a, b) -> (Integer) a + (Integer) b);
                JSONArray episodes = new JSONArray();
                JSONArray channels = GuideRoutes.guide(s).getJSONArray("channels");
                for (int i = 0; i < channels.length(); i++) {
                    JSONObject channel = channels.getJSONObject(i);
                    if (channelId > 0 && channel.getInt("id") != channelId) continue;
                    JSONArray programs = GuideRoutes.programs(channel, now, now + 86_400_000L);
                    for (int j = 0; j < programs.length(); j++) {
                        JSONObject program = programs.getJSONObject(j).getJSONObject("metadata");
                        long start = program.getLong("airingStartTime");
                        if (program.optInt("seriesId") != seriesId || start <= now) continue;
                        long end = program.getLong("airingEndTime");
                        String contentId = String.valueOf(9100 + n * 100 + episodes.length());
                        episodes.put(new JSONObject().put("id", contentId)
                                .put("metadata", new JSONObject().put("contentId", contentId).put("title", program.getString("title"))
                                        .put("contentType", "PROGRAM").put("channelId", channel.getInt("id")).put("duration", (end - start) / 1000)
                                        .put("programStartTime", start).put("recordingStartTime", start).put("stopDeltaTime", end - start)
                                        .put("uaid", program.getString("uaid")).put("uaType", program.getString("uaType")).put("programId", program.getString("programId"))
                                        .put("seriesId", seriesId).put("programSeriesId", seriesId).put("recordingSeriesId", n)
                                        .put("episodeScope", body.optString("episodeScope")).put("isAutoDeletionEnabled", body.optBoolean("isAutoDeletionEnabled")))
                                .put("channel", new JSONObject().put("channelId", channel.getInt("id")))
                                .put("assets", new JSONArray().put(new JSONObject().put("assetId", "a-" + contentId)
                                        .put("assetType", "MASTER").put("status", "ScheduleSuccess"))));
                    }
                }
                if (episodes.length() == 0) {
                    return BackendServer.Response.json("{\"resultCode\":\"KO\",\"resultObj\":{},\"errorDescription\":\"400-5001\",\"message\":\"no such series\"}");
                }
                JSONObject first = episodes.getJSONObject(0).getJSONObject("metadata");
                JSONObject series = new JSONObject().put("id", "s-" + n)
                        .put("metadata", new JSONObject().put("title", first.getString("title")).put("contentType", "SERIES")
                                .put("seriesId", seriesId).put("programSeriesId", seriesId).put("recordingSeriesId", n)
                                .put("channelId", first.getInt("channelId")).put("episodeScope", body.optString("episodeScope"))
                                .put("isAutoDeletionEnabled", body.optBoolean("isAutoDeletionEnabled")))
                        .put("channel", new JSONObject().put("channelId", first.getInt("channelId")));
                JSONObject cloud = recordings(s).getJSONObject("cloud");
                cloud.getJSONArray("SERIES").put(series);
                for (int i = 0; i < episodes.length(); i++) cloud.getJSONArray("EVENT").put(episodes.get(i));
                return ok(new JSONObject().put("containers", new JSONArray().put(new JSONObject(series.toString()).put("containers", episodes))));
            }
        }));
        server.route("/avs/content/recordings/SERIES", (request, s) -> json(() -> {
            if (!request.method.equals("DELETE")) return null;
            JSONObject body = new JSONObject(request.body);
            String named = body.optJSONArray("seriesIds") == null ? "[]" : body.getJSONArray("seriesIds").toString();
            boolean keep = body.optBoolean("isKeepRecordingsEnabled");
            JSONArray deleted = new JSONArray();
            synchronized (RecordingsRoutes.class) {
                JSONObject cloud = recordings(s).getJSONObject("cloud");
                JSONArray all = cloud.getJSONArray("SERIES");
                for (int i = all.length() - 1; i >= 0; i--) {
                    int id = all.getJSONObject(i).getJSONObject("metadata").optInt("recordingSeriesId");
                    if (!named.contains("\"" + id + "\"")) continue;
                    all.remove(i);
                    JSONArray recordIds = new JSONArray();
                    JSONArray events = cloud.getJSONArray("EVENT");
                    for (int j = events.length() - 1; j >= 0; j--) {
                        JSONObject metadata = events.getJSONObject(j).getJSONObject("metadata");
                        if (metadata.optInt("recordingSeriesId") != id) continue;
                        if (keep && metadata.getLong("recordingStartTime") <= System.currentTimeMillis()) continue;
                        recordIds.put(metadata.getLong("contentId"));
                        events.remove(j);
                    }
                    deleted.put(new JSONObject().put("seriesId", id).put("recordIds", recordIds));
                }
            }
            return ok(new JSONObject().put("deletedSeriesRecordings", deleted));
        }));
        server.route("/avs/TRAY/USER/RECORDING/", (request, s) -> json(() -> {
            if (!request.method.equals("GET")) return null;
            JSONArray all = recordings(s).getJSONObject("cloud")
                    .optJSONArray(request.path.substring("/avs/TRAY/USER/RECORDING/".length()));
            all = Routes.withinPcLevel(request, all == null ? new JSONArray() : all);
            int from = Integer.parseInt(request.query.getOrDefault("from", "0"));
            int to = Integer.parseInt(request.query.getOrDefault("to", String.valueOf(all.length() - 1)));
            JSONArray page = new JSONArray();
            for (int i = from; i <= to && i < all.length(); i++) page.put(all.get(i));
            return ok(new JSONObject().put("containers", page).put("total", all.length()));
        }));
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

    /** The in-memory lists: "mediaroom" (definitions) and "cloud" ("EVENT", "SERIES" containers). */
    static synchronized JSONObject recordings(BackendServer server) throws IOException, JSONException {
        JSONObject lists = (JSONObject) server.state.get("recordings");
        if (lists == null) {
            lists = new JSONObject(server.data("recordings.json"));
            server.state.put("recordings", lists);
        }
        return lists;
    }
}
