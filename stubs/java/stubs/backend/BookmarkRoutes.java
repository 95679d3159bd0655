/*
 * Part of the back-end stand-in (see BackendServer): the player's bookmarks. Stands in for adding a
 * bookmark (POST content/userdata/bookmarks/{type}/{id}), updating it (PUT .../{bookmarkSetId}/),
 * the stop-content bookmark (POST content/userdata/bookmark/{type}/{id}, a VOD or RECORDING body
 * carries a bookmark) and the user's bookmark list (GET TRAY/USER/BOOKMARK). Kept in memory per profile
 * (ProfileRoutes.kept) under state "bookmarks", one bookmark a content ("type/id"), which the title's user data carries (DetailsRoutes). Also watch next (GET
 * content/userdata/watchnext/{contentId}): the episode after it in its season of
 * stubs/data/details.json, with its master asset.
 */
package stubs.backend;

import static stubs.backend.BackendServer.Response.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class BookmarkRoutes {
    private BookmarkRoutes() {}

    /** The caller's profile's bookmarks, one a content, keyed "type/id" (DetailsRoutes hands them out with the title's user data). */
    @SuppressWarnings("unchecked")
    static Map<String, JSONObject> bookmarks(BackendServer server, BackendServer.Request request) {
        return (Map<String, JSONObject>) server.state.computeIfAbsent(ProfileRoutes.kept(request, server, "bookmarks"), k -> new ConcurrentHashMap<String, JSONObject>());
    }

    static void register(BackendServer server) {
        server.route("/avs/content/userdata/bookmark", (request, s) -> {
            // .../bookmark/{type}/{id} or .../bookmarks/{type}/{id}/{bookmarkSetId}/{bookmarkId}
            String[] parts = request.path.split("/");
            if (parts.length < 7 || request.method.equals("GET")) return null;
            try {
                JSONObject sent = new JSONObject(request.body).optJSONObject("bookmark");
                if (sent == null) return ok(new JSONObject());
                String key = parts[5] + "/" + parts[6];
                JSONObject bookmark = bookmarks(s, request).get(key);
                if (bookmark == null) {
                    bookmark = new JSONObject().put("bookmarkId", UUID.randomUUID().toString())
                            .put("bookmarkSet", new JSONObject().put("bookmarkSetId", UUID.randomUUID().toString())
                                    .put("contentId", parts[6]).put("contentType", parts[5]));
                }
                for (Iterator<String> fields = sent.keys(); fields.hasNext(); ) {
                    String field = fields.next();
                    if (!field.equals("bookmarkId")) bookmark.put(field, sent.get(field));
                }
                bookmarks(s, request).put(key, bookmark);
                return ok(new JSONObject().put("bookmark", bookmark));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.route("/avs/content/userdata/watchnext/", (request, s) -> {
            String contentId = request.path.substring(request.path.lastIndexOf('/') + 1);
            try {
                JSONObject content = new JSONObject(s.data("details.json")).getJSONObject("content");
                JSONArray next = new JSONArray();
                for (Iterator<String> keys = content.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    JSONArray episodes = key.startsWith("SEASON/") ? content.getJSONObject(key).getJSONArray("containers") : new JSONArray();
                    for (int i = 0; i + 1 < episodes.length(); i++) {
                        if (!contentId.equals(episodes.getJSONObject(i).getJSONObject("metadata").optString("contentId"))) continue;
                        JSONObject episode = new JSONObject(episodes.getJSONObject(i + 1).toString());
                        String id = episode.getJSONObject("metadata").getString("contentId");
                        next.put(episode.put("assets", new JSONArray().put(new JSONObject().put("assetId", id).put("assetType", "MASTER"))));
                    }
                }
                return ok(new JSONObject().put("containers", next));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.route("/avs/TRAY/USER/BOOKMARK", (request, s) -> {
            try {
                return ok(new JSONObject().put("bookmarks", new JSONArray(bookmarks(s, request).values())));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
    }
}
