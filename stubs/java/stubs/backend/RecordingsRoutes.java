/*
 * Part of the back-end stand-in (see BackendServer): the recordings lists. Stands in for the
 * set-top-box PVR list (GET mediaroom recording URL: recordingDefinitions, with filter_status
 * matched against each definition's recordings) and the cloud PVR lists (GET
 * TRAY/USER/RECORDING/EVENT|SERIES: the containers from index "from" to "to", and the total).
 * The lists start from stubs/data/recordings.json and are kept in memory under state
 * "recordings", so a test or another route can change them.
 */
package stubs.backend;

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
        server.route("/avs/TRAY/USER/RECORDING/", (request, s) -> json(() -> {
            if (!request.method.equals("GET")) return null;
            JSONArray all = recordings(s).getJSONObject("cloud")
                    .optJSONArray(request.path.substring("/avs/TRAY/USER/RECORDING/".length()));
            if (all == null) all = new JSONArray();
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

    private static BackendServer.Response ok(JSONObject resultObj) {
        return BackendServer.Response.json("{\"resultCode\":\"OK\",\"resultObj\":" + resultObj + ",\"errorDescription\":\"\",\"message\":\"\"}");
    }
}
