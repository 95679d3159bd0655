/*
 * Part of the back-end stand-in (see BackendServer): the set-top-box PVR's recording update (PUT on
 * the mediaroom recording URL). The definition named by recordingDefinitionGUID, else the one
 * holding recordGUID, takes those of the settings sent (channel, padding, keep-until, scheduling,
 * episode scope) that it holds, in the in-memory lists of RecordingsRoutes; the answer carries it,
 * without conflicts.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

final class RecordingEditRoutes {
    private RecordingEditRoutes() {}

    private static final String[] SETTINGS = {"channelId", "channelNumber", "postPadding",
            "isAutoDeletionEnabled", "schedulingTime", "episodeScope"};

    static void register(BackendServer server) {
        server.route("/avs/mediaroom/recording", (request, s) -> {
            if (!request.method.equals("PUT")) return null;
            try {
                JSONObject body = new JSONObject(request.body);
                JSONObject result;
                synchronized (RecordingsRoutes.class) {
                    JSONObject definition = find(RecordingsRoutes.recordings(s).getJSONArray("mediaroom"),
                            body.optString("recordingDefinitionGUID"), body.optString("recordGUID"));
                    if (definition == null) {
                        return BackendServer.Response.json("{\"resultCode\":\"KO\",\"resultObj\":{},\"errorDescription\":\"no such recording\",\"message\":\"\"}");
                    }
                    for (String key : SETTINGS) {
                        if (body.has(key) && definition.has(key)) definition.put(key, body.get(key));
                    }
                    result = new JSONObject().put("updatedRecording", new JSONObject(definition.toString())).put("hasConflicts", false);
                }
                return BackendServer.Response.json("{\"resultCode\":\"OK\",\"resultObj\":" + result + ",\"errorDescription\":\"\",\"message\":\"\"}");
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
    }

    private static JSONObject find(JSONArray all, String definitionId, String recordGuid) throws JSONException {
        for (int i = 0; i < all.length(); i++) {
            JSONObject definition = all.getJSONObject(i);
            if (!definitionId.isEmpty() && definitionId.equals(definition.optString("recordingDefinitionId"))) return definition;
            if (!recordGuid.isEmpty() && definition.getJSONArray("recordings").toString().contains("\"recordGUID\":\"" + recordGuid + "\"")) return definition;
        }
        return null;
    }
}
