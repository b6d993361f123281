/*
 * Builds the path and query for each backend call, runs the request on a shared cached thread pool
 * and hands the outcome to the listener on the main thread. request is the only method that speaks
 * HTTP: it opens the base address plus the path, reads the body only on status 200 and passes it
 * to the call's Parser, and it turns any other status or an IOException into a message. Most calls
 * parse with Gson straight into a model type, while search builds its SearchModel list field by
 * field. If a message was set the listener gets onError, otherwise onSuccess with the parsed
 * object.
 */
package com.syritra.rapbeat.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.syritra.rapbeat.app.AppConstant;
import com.syritra.rapbeat.model.ConfigModel;
import com.syritra.rapbeat.model.MusicModel;
import com.syritra.rapbeat.model.SearchModel;
import com.syritra.rapbeat.model.TrackModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Backend requests: each runs off the main thread and answers on it.
 */
public class RPC {
    /**
     * The backend's address; the system property "rapbeat.backend" may point it elsewhere.
     */
    private static final String DEFAULT_BACKEND = "http://localhost:8080/";

    /**
     * A cached pool reuses idle threads and starts new ones when all are busy, so concurrent
     * requests never wait behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * One Gson instance is shared by all worker threads, which Gson allows because it keeps no
     * per-call state.
     */
    private static final Gson GSON = new Gson();

    /**
     * Turns the body of a 200 response into the object given to onSuccess; it runs on the worker
     * thread.
     */
    private interface Parser {
        Object parse(Reader body);
    }

    public static void requestGetConfig(int appId, APIResponseListener listener) {
        // For appId 7 the path is config?app_id=7, and the body is read as a single ConfigModel.
        request("config?app_id=" + appId, parserOf(ConfigModel.class), listener);
    }

    public static void requestGetPlayList(int appId, String token, APIResponseListener listener) {
        // Only the token is URL-encoded, since appId is a number; the body is read as a list of
        // TrackModel.
        request("playlists?app_id=" + appId + "&token=" + encode(token),
                parserOf(new TypeToken<ArrayList<TrackModel>>() {}.getType()), listener);
    }

    /**
     * count is LIMIT_PAGE times the page, so the page asked for is the LIMIT_PAGE tracks that end at
     * count.
     */
    public static void requestGetMusic(int playlistId, int count, String token, APIResponseListener listener) {
        // With LIMIT_PAGE 10, a count of 20 gives offset=10&limit=10, which is tracks 10 to 19,
        // and a count of 10 gives offset 0.
        request("tracks?playlist_id=" + playlistId + "&offset=" + (count - AppConstant.LIMIT_PAGE)
                        + "&limit=" + AppConstant.LIMIT_PAGE + "&token=" + encode(token),
                parserOf(new TypeToken<ArrayList<MusicModel>>() {}.getType()), listener);
    }

    public static void requestGetSearch(String keyword, String token, APIResponseListener listener) {
        // stream_url is optional and becomes null when absent, but id, title, artwork_url and
        // playback_count are read without a check, so an item lacking one makes the parse throw.
        request("search?q=" + encode(keyword) + "&token=" + encode(token), new Parser() {
            @Override
            public Object parse(Reader body) {
                ArrayList<SearchModel> list = new ArrayList<>();
                for (JsonElement element : GSON.fromJson(body, JsonArray.class)) {
                    JsonObject item = element.getAsJsonObject();
                    list.add(new SearchModel(item.get("id").getAsInt(), item.get("title").getAsString(),
                            item.has("stream_url") ? item.get("stream_url").getAsString() : null,
                            item.get("artwork_url").getAsString(),
                            item.get("playback_count").getAsInt()));
                }
                return list;
            }
        }, listener);
    }

    private static Parser parserOf(final Type type) {
        return new Parser() {
            @Override
            public Object parse(Reader body) {
                return GSON.fromJson(body, type);
            }
        };
    }

    private static String encode(String value) {
        // Uri.encode percent-escapes characters outside the URL-safe set, so a space in a keyword
        // becomes %20 and an & cannot start a new parameter.
        return Uri.encode(value);
    }

    private static void request(final String path, final Parser parser, final APIResponseListener listener) {
        // Created on the calling thread but bound to the main looper, so the callbacks reach the
        // main thread whichever thread called request.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object results = null;
                String error = null;
                try {
                    // The property is read on every request, so a change applies to later calls;
                    // the base must end with "/" because the path is appended directly.
                    String base = System.getProperty("rapbeat.backend", DEFAULT_BACKEND);
                    HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
                    try {
                        // getResponseCode sends the request and waits for the status line, and
                        // IOExceptions thrown by it land in the catch below.
                        int status = connection.getResponseCode();
                        if (status == HttpURLConnection.HTTP_OK) {
                            // try-with-resources closes the body reader even if the parser throws.
                            try (Reader body = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                                results = parser.parse(body);
                            }
                        } else {
                            // A 404, for example, becomes "The server answered 404 Not Found".
                            error = "The server answered " + status + " " + connection.getResponseMessage();
                        }
                    } finally {
                        // Runs on both the success and the error-status path, so each request
                        // releases its connection.
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    error = "Could not reach the server: " + e.getMessage();
                }
                // Copied into final locals because the inner Runnable can only capture final
                // variables.
                final Object answer = results;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A set message takes precedence; otherwise onSuccess receives whatever
                        // the parser returned.
                        if (message != null) {
                            listener.onError(message);
                        } else {
                            listener.onSuccess(answer);
                        }
                    }
                });
            }
        });
    }
}
