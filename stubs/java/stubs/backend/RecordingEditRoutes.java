/*
 * Part of the back-end stand-in (see BackendServer): the set-top-box PVR's recording update (PUT on
 * the mediaroom recording URL). The definition named by recordingDefinitionGUID, else the one
 * holding recordGUID, takes the channel and keep-until sent, and its recordings (or the one named
 * by recordGUID) the padding, episode scope and keep-until, in the in-memory lists of
 * RecordingsRoutes. The answer names no conflicts; the app reads the list again to see the change.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

final class RecordingEditRoutes {
    private RecordingEditRoutes() {}

    private static final String[] DEFINITION_SETTINGS = {"channelId", "channelNumber", "isAutoDeletionEnabled"};
    private static final String[] RECORDING_SETTINGS = {"postPadding", "episodeScope", "isAutoDeletionEnabled"};

    static void register(BackendServer server) {
        server.route("/avs/mediaroom/recording", (request, s) -> {
            if (!request.method.equals("PUT")) return null;
            try {
                JSONObject body = new JSONObject(request.body);
                String recordGuid = body.optString("recordGUID");
                synchronized (RecordingsRoutes.class) {
                    JSONObject definition = find(RecordingsRoutes.recordings(s).getJSONArray("mediaroom"),
                            body.optString("recordingDefinitionGUID"), recordGuid);
                    if (definition == null) {
                        return BackendServer.Response.json("{\"resultCode\":\"KO\",\"resultObj\":{},\"errorDescription\":\"no such recording\",\"message\":\"\"}");
                    }
                    for (String key : DEFINITION_SETTINGS) {
                        if (body.has(key)) definition.put(key, body.get(key));
                    }
                    JSONArray recordings = definition.getJSONArray("recordings");
                    for (int i = 0; i < recordings.length(); i++) {
                        JSONObject recording = recordings.getJSONObject(i);
                        if (!recordGuid.isEmpty() && !recordGuid.equals(recording.optString("recordGUID"))) continue;
                        for (String key : RECORDING_SETTINGS) {
                            if (body.has(key)) recording.put(key, body.get(key));
                        }
                    }
                }
                return BackendServer.Response.json("{\"resultCode\":\"OK\",\"resultObj\":{},\"errorDescription\":\"\",\"message\":\"\"}");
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
