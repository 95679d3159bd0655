/*
 * Stand-in for the app's back end (config.json, strings, identity server, session and content
 * services), which can't be had here. A small HTTP server on this machine's loopback: each part of
 * the app registers its routes in Routes; answers are built from the data files under stubs/data,
 * with "{base}" replaced by this server's own address, and state is kept in memory.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendServer {

    /** One request as a route sees it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String path, Map<String, String> query, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** The form fields of an application/x-www-form-urlencoded body. */
        public Map<String, String> form() {
            return parse(body);
        }
    }

    /** One answer: status, headers, body. */
    public static final class Response {
        public int status = 200;
        public final Map<String, List<String>> headers = new LinkedHashMap<>();
        public String body = "";

        public Response header(String name, String value) {
            headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            return this;
        }

        public static Response of(int status, String contentType, String body) {
            Response r = new Response();
            r.status = status;
            r.body = body;
            return r.header("Content-Type", contentType);
        }

        public static Response json(String body) {
            return of(200, "application/json", body);
        }

        /** The back end's OK envelope around a result object. */
        public static Response ok(Object resultObj) {
            return json("{\"resultCode\":\"OK\",\"resultObj\":" + resultObj + ",\"errorDescription\":\"\",\"message\":\"\"}");
        }
    }

    public interface Route {
        /** Answers the request, or returns null to let a later route answer. */
        Response handle(Request request, BackendServer server) throws IOException;
    }

    private final HttpServer http;
    private final List<String> prefixes = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    /** Every request received, in order: "METHOD path?query"; tests read it while the server adds to it. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** State the routes keep between requests. */
    public final Map<String, Object> state = new ConcurrentHashMap<>();

    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        Routes.register(this);
    }

    public void route(String pathPrefix, Route route) {
        prefixes.add(pathPrefix);
        routes.add(route);
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** A data file of stubs/data, with {base} replaced by this server's address. */
    public String data(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/stubs/" + name)) {
            if (in == null) throw new IOException("no stub data " + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base());
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        received.add(exchange.getRequestMethod() + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        Request request = new Request(exchange.getRequestMethod(), path, parse(rawQuery),
                exchange.getRequestHeaders(), body.toString(StandardCharsets.UTF_8));
        Response response = null;
        for (int i = 0; i < routes.size() && response == null; i++) {
            if (path.startsWith(prefixes.get(i))) response = routes.get(i).handle(request, this);
        }
        if (response == null) response = Response.of(404, "text/plain", "not found");
        byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().putAll(response.headers);
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> out = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return out;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Runs the stand-in alone: `java stubs.backend.BackendServer [port]`. */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
        System.out.println("stand-in back end at " + server.base());
    }
}
