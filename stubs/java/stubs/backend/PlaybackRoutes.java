/*
 * Part of the back-end stand-in (see BackendServer): the Kotlin player's calls. Stands in for the
 * playback URL and token call (VIDEOURL; refused with a pcpin header other than the family's parental
 * PIN, ProfileRoutes, and without one for a title that DetailsRoutes marks parental-PIN blocked), the Widevine licence server (config widevine_url),
 * which refuses every licence, and the CDN, an HTTPS server on the loopback (the player refuses
 * plain http stream URLs) with the certificate of stubs/data/cdn.p12, which this JVM is made to
 * trust. The CDN serves each content a small static DASH manifest of one WebVTT text track, a
 * clear stream that plays without a video decoder.
 */
package stubs.backend;

import static stubs.backend.BackendServer.Response.ok;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

final class PlaybackRoutes {
    private PlaybackRoutes() {}

    static void register(BackendServer server) {
        server.route("/avs/content/", (request, s) -> {
            // .../content/{contentType}/{contentId}/VIDEOURL/{assetId}/...
            String[] parts = request.path.split("/");
            if (parts.length < 6 || !"VIDEOURL".equals(parts[5])) return null;
            try {
                // a parental PIN sent must be the family's; a title needing one plays only with it
                String pin = request.header("pcpin");
                if (pin != null ? !pin.equals(ProfileRoutes.pin(s, "parentalControlPin")) : DetailsRoutes.pcBlocked(s, request, parts[4])) {
                    return BackendServer.Response.json("{\"resultCode\":\"KO\",\"resultObj\":{},\"errorDescription\":\"403-10103\",\"message\":\"Wrong parental PIN\"}");
                }
                return ok(new JSONObject().put("src", cdn(s) + "/stream/" + parts[4] + "/manifest.mpd")
                        .put("token", UUID.randomUUID().toString()));
            } catch (JSONException | GeneralSecurityException e) {
                throw new IOException(e);
            }
        });
        server.route("/widevine", (request, s) -> BackendServer.Response.of(403, "text/plain", "no licence"));
    }

    /** The CDN's base address, started on first use. */
    private static synchronized String cdn(BackendServer server) throws IOException, GeneralSecurityException {
        HttpsServer https = (HttpsServer) server.state.get("playback.cdn");
        if (https == null) {
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            https.createContext("/stream/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                server.received.add("CDN GET " + path);
                String body = path.endsWith("/manifest.mpd") ? MANIFEST : path.endsWith("/text.vtt") ? VTT : null;
                byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", path.endsWith(".mpd") ? "application/dash+xml" : "text/vtt");
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            https.start();
            server.state.put("playback.cdn", https);
        }
        return "https://127.0.0.1:" + https.getAddress().getPort();
    }

    /** The TLS of the stand-in's HTTPS servers: the certificate of stubs/data/cdn.p12, which this JVM is made to trust. */
    static SSLContext tls() throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = "standin".toCharArray();
        try (InputStream in = PlaybackRoutes.class.getResourceAsStream("/stubs/cdn.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return tls;
    }

    private static final String MANIFEST = "<?xml version=\"1.0\"?>\n"
            + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT30S\""
            + " minBufferTime=\"PT1S\" profiles=\"urn:mpeg:dash:profile:isoff-on-demand:2011\">\n"
            + "<Period id=\"0\" start=\"PT0S\"><AdaptationSet id=\"0\" contentType=\"text\" mimeType=\"text/vtt\" lang=\"en\">\n"
            + "<Role schemeIdUri=\"urn:mpeg:dash:role:2011\" value=\"main\"/>\n"
            + "<Representation id=\"en\" bandwidth=\"256\"><BaseURL>text.vtt</BaseURL></Representation>\n"
            + "</AdaptationSet></Period></MPD>\n";

    private static final String VTT = "WEBVTT\n\n00:00.000 --> 00:10.000\nOne\n\n00:10.000 --> 00:30.000\nTwo\n";
}
