package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend, which is not part of this project: the JDK's HTTP server, on
 * this machine only, answering the requests of com.syritra.rapbeat.api.RPC from catalog.json
 * beside this file, and serving artwork (artwork.png, a plain placeholder) and streams
 * (stream.wav, a short tone). The access token is new at every start; the lists ask for it as
 * "token" and the streams as "client_id", and refuse any other value with 401. In maintenance the
 * config says is_on_maintain 1. A track that its playlist names under no_stream comes without a
 * stream_url, as one that can't be streamed.
 * Alone: java -cp target/classes:GSON_JAR backend.StubBackend [port] [--maintain]
 */
public class StubBackend implements HttpHandler {
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final JsonObject catalog;
    private final byte[] artwork;
    private final byte[] stream;
    private final boolean maintain;
    private final String token = UUID.randomUUID().toString();

    public StubBackend(int port, boolean maintain) throws IOException {
        this.maintain = maintain;
        catalog = GSON.fromJson(new String(resource("catalog.json"), StandardCharsets.UTF_8), JsonObject.class);
        artwork = resource("artwork.png");
        stream = resource("stream.wav");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 && !args[0].startsWith("--") ? Integer.parseInt(args[0]) : 8080;
        StubBackend backend = new StubBackend(port, Arrays.asList(args).contains("--maintain"));
        backend.start();
        System.out.println("Stand-in backend at " + backend.getUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        // Links point back at this server, by the address that the client used.
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        if (path.equals("/config")) {
            JsonObject config = catalog.getAsJsonObject("config").deepCopy();
            config.addProperty("access_token", token);
            config.addProperty("is_on_maintain", maintain ? 1 : 0);
            sendJson(exchange, config);
        } else if (path.startsWith("/artwork/")) {
            send(exchange, 200, "image/png", artwork);
        } else if (path.startsWith("/stream/")) {
            if (token.equals(query.get("client_id"))) {
                send(exchange, 200, "audio/wav", stream);
            } else {
                refuse(exchange);
            }
        } else if (!token.equals(query.get("token"))) {
            refuse(exchange);
        } else if (path.equals("/playlists")) {
            sendJson(exchange, playlists(base));
        } else if (path.equals("/tracks")) {
            sendJson(exchange, tracks(base, Integer.parseInt(query.get("playlist_id")),
                    Integer.parseInt(query.get("offset")), Integer.parseInt(query.get("limit"))));
        } else if (path.equals("/search")) {
            sendJson(exchange, search(base, query.get("q")));
        } else {
            send(exchange, 404, "application/json", "{\"message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonArray playlists(String base) {
        JsonArray result = new JsonArray();
        for (JsonElement element : catalog.getAsJsonArray("playlists")) {
            JsonObject playlist = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", playlist.get("id"));
            item.add("name", playlist.get("name"));
            item.addProperty("thumbnail", base + "artwork/playlist-" + playlist.get("id").getAsInt() + ".png");
            item.add("is_featured", playlist.get("is_featured"));
            item.add("app_id", catalog.getAsJsonObject("config").get("id"));
            result.add(item);
        }
        return result;
    }

    private JsonArray tracks(String base, int playlistId, int offset, int limit) {
        JsonArray result = new JsonArray();
        for (JsonElement element : catalog.getAsJsonArray("playlists")) {
            JsonObject playlist = element.getAsJsonObject();
            if (playlist.get("id").getAsInt() == playlistId) {
                JsonArray titles = playlist.getAsJsonArray("tracks");
                for (int i = offset; i < Math.min(offset + limit, titles.size()); i++) {
                    result.add(track(base, playlist, i));
                }
            }
        }
        return result;
    }

    private JsonArray search(String base, String keyword) {
        JsonArray result = new JsonArray();
        String wanted = keyword.toLowerCase(Locale.ROOT);
        for (JsonElement element : catalog.getAsJsonArray("playlists")) {
            JsonObject playlist = element.getAsJsonObject();
            JsonArray titles = playlist.getAsJsonArray("tracks");
            for (int i = 0; i < titles.size(); i++) {
                if (titles.get(i).getAsString().toLowerCase(Locale.ROOT).contains(wanted)) {
                    result.add(track(base, playlist, i));
                }
            }
        }
        return result;
    }

    private static JsonObject track(String base, JsonObject playlist, int index) {
        int playlistId = playlist.get("id").getAsInt();
        int id = playlistId * 100 + index + 1;
        JsonObject track = new JsonObject();
        track.addProperty("id", id);
        track.addProperty("playlist_id", playlistId);
        track.add("title", playlist.getAsJsonArray("tracks").get(index));
        if (!playlist.has("no_stream") || !playlist.getAsJsonArray("no_stream").contains(track.get("title"))) {
            track.addProperty("stream_url", base + "stream/" + id);
        }
        track.addProperty("artwork_url", base + "artwork/" + id + ".png");
        track.addProperty("playback_count", id * 37 % 1000);
        return track;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void refuse(HttpExchange exchange) throws IOException {
        send(exchange, 401, "application/json", "{\"message\":\"Unauthorized\"}".getBytes(StandardCharsets.UTF_8));
    }

    private static void sendJson(HttpExchange exchange, JsonElement body) throws IOException {
        send(exchange, 200, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = StubBackend.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }
}
