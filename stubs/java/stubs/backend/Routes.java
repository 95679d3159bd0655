/*
 * Part of the back-end stand-in (see BackendServer): the one place where each part of the app
 * registers its routes. Order matters: the first route whose prefix matches and that answers wins.
 * Also the parental level filter that every tray, search and recordings answer goes through.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

final class Routes {
    private Routes() {}

    static void register(BackendServer server) {
        OptikRoutes.register(server);
        GuideSoapRoutes.register(server);
        ProfileRoutes.register(server);
        SdkRoutes.register(server);
        RecordingsRoutes.register(server);
        RecordingEditRoutes.register(server);
        BookmarkRoutes.register(server);
        DetailsRoutes.register(server);
        GuideRoutes.register(server);
        HomeRoutes.register(server);
        PlaybackRoutes.register(server);
    }

    /**
     * The items of a tray, search or recordings answer at the level the app asks: filter_pcLevel leaves out
     * the items rated (metadata pcLevel) above it (the app leaves it out for no limit, as for a main account),
     * filter_excludePcLevels (a kid profile's) those of the ratings it lists.
     */
    static JSONArray withinPcLevel(BackendServer.Request request, JSONArray containers) throws JSONException {
        int level = Integer.parseInt(request.query.getOrDefault("filter_pcLevel", "0"));
        List<String> excluded = Arrays.asList(request.query.getOrDefault("filter_excludePcLevels", "").split(","));
        JSONArray out = new JSONArray();
        for (int i = 0; i < containers.length(); i++) {
            JSONObject metadata = containers.getJSONObject(i).optJSONObject("metadata");
            int rating = metadata == null ? 0 : metadata.optInt("pcLevel");
            if ((level <= 0 || rating <= level) && !excluded.contains(String.valueOf(rating))) out.put(containers.get(i));
        }
        return out;
    }
}
