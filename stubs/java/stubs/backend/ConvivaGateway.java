/*
 * Part of the back-end stand-in (see BackendServer): the Conviva gateway, which can't be had here.
 * The registry's Conviva SDK posts its sessions' heartbeats (JSON) to {gateway}/0/wsg, and only over
 * https, so the gateway is an HTTPS server on the loopback beside the stand-in, with the CDN's
 * certificate (PlaybackRoutes.tls). The start points the app's gateway URL (the
 * tvx.convivaGatewayUrl setting; the default, conviva_gateway_url in res/values/settings.xml, names
 * port 8089) at address(). Each heartbeat is kept, in order, under state "conviva.heartbeats", its
 * request among the stand-in's received ones, and is answered as taken: its sequence number and
 * client id back, with no error.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConvivaGateway {
    private ConvivaGateway() {}

    /** The gateway's address for the stand-in, started on first use. */
    public static synchronized String address(BackendServer server) {
        HttpsServer https = (HttpsServer) server.state.get("conviva.gateway");
        if (https == null) {
            try {
                https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(PlaybackRoutes.tls()));
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            https.createContext("/conviva/0/wsg", exchange -> {
                server.received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
                String answer;
                try {
                    JSONObject heartbeat = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    heartbeats(server).add(heartbeat);
                    answer = new JSONObject().put("err", "ok").put("seq", heartbeat.opt("seq")).put("clid", heartbeat.opt("clid")).toString();
                } catch (JSONException e) {
                    answer = "{\"err\":\"bad heartbeat\"}";
                }
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            https.start();
            server.state.put("conviva.gateway", https);
        }
        return "https://127.0.0.1:" + https.getAddress().getPort() + "/conviva";
    }

    /** The heartbeats received so far. */
    @SuppressWarnings("unchecked")
    static List<JSONObject> heartbeats(BackendServer server) {
        return (List<JSONObject>) server.state.computeIfAbsent("conviva.heartbeats", k -> new CopyOnWriteArrayList<JSONObject>());
    }
}
