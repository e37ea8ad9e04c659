/*
 * Stand-in server on loopback for the outside services that can't be had here: the Twitter API
 * (user and list timelines), the video feed, the news feed and the ad server. It answers from the
 * data files in stubs/data and serves the pictures they name from stubs/data/images. The tests
 * and the start command run it in-process; main runs it alone.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServer {
    public static final int PORT = 8089;
    private static final DateTimeFormatter TWEET_TIME =
            DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
    private static final String NOT_FOUND =
            "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}";

    private final HttpServer server;
    private final File data;
    private final AtomicInteger adsServed = new AtomicInteger();

    private interface Route {
        void answer(HttpExchange ex, Map<String, String> query) throws IOException, JSONException;
    }

    private StandInServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        route("/1.1/statuses/user_timeline.json", this::userTimeline);
        route("/1.1/lists/statuses.json", this::listTimeline);
        route("/feeds/api/users/", this::channelVideos);
        route("/feeds/api/videos", this::searchVideos);
        route("/news", this::news);
        route("/vserv/ad", this::advert);
        route("/images/", this::image);
        server.start();
    }

    /** Starts the server on 127.0.0.1:PORT, answering from the files in data. */
    public static StandInServer start(File data) throws IOException {
        return new StandInServer(data);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/data"));
        System.out.println("stand-in server on http://localhost:" + PORT + "/");
    }

    private void route(String path, Route route) {
        server.createContext(path, ex -> {
            try {
                route.answer(ex, query(ex));
            } catch (JSONException e) {
                send(ex, 500, "{\"error\":\"" + e.getMessage() + "\"}");
            } finally {
                ex.close();
            }
        });
    }

    /**
     * A user's tweets with an id of at most max_id (all without it), newest first, cut at count;
     * an unknown user gets the error answer.
     */
    private void userTimeline(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
        JSONObject users = json("tweets.json").getJSONObject("users");
        String name = q.get("screen_name");
        if (name == null || !users.has(name)) {
            send(ex, 404, NOT_FOUND);
            return;
        }
        send(ex, 200, timeline(users, new JSONArray().put(name), q).toString());
    }

    /** The tweets of a list's members, keyed "owner/slug", as a user's are. */
    private void listTimeline(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
        JSONObject lists = json("tweets.json").getJSONObject("lists");
        String key = q.get("owner_screen_name") + "/" + q.get("slug");
        if (!lists.has(key)) {
            send(ex, 404, NOT_FOUND);
            return;
        }
        JSONObject users = json("tweets.json").getJSONObject("users");
        send(ex, 200, timeline(users, lists.getJSONArray(key), q).toString());
    }

    private static JSONArray timeline(JSONObject users, JSONArray names, Map<String, String> q)
            throws JSONException {
        List<JSONObject> tweets = new ArrayList<>();
        long maxId = Long.parseLong(q.getOrDefault("max_id", Long.toString(Long.MAX_VALUE)));
        for (int i = 0; i < names.length(); i++) {
            String name = names.getString(i);
            JSONObject user = users.getJSONObject(name);
            JSONObject author = new JSONObject().put("name", user.getString("name"))
                    .put("screen_name", name).put("profile_image_url", user.getString("profile_image_url"));
            JSONArray own = user.getJSONArray("tweets");
            for (int j = 0; j < own.length(); j++) {
                // include_rts is never read here, so retweets are kept whatever it says; Twitter's
                // timelines leave them out when it is false.
                if (own.getJSONObject(j).getLong("id") <= maxId) {
                    tweets.add(new JSONObject(own.getJSONObject(j).toString()).put("user", author));
                }
            }
        }
        tweets.sort(Comparator.comparing((JSONObject t) ->
                OffsetDateTime.parse(t.optString("created_at"), TWEET_TIME)).reversed());
        // count has no upper bound here, while Twitter's user timeline gives at most 200 tweets a
        // request.
        int count = Integer.parseInt(q.getOrDefault("count", "20"));
        return new JSONArray(tweets.subList(0, Math.min(count, tweets.size())));
    }

    /** /feeds/api/users/<channel>/uploads: the channel's videos, paged; none gives 404. */
    private void channelVideos(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        String channel = parts.length > 4 ? parts[4] : "";
        JSONArray found = new JSONArray();
        JSONArray videos = json("videos.json").getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            if (channel.equals(videos.getJSONObject(i).getString("channel"))) {
                found.put(videos.getJSONObject(i));
            }
        }
        sendVideos(ex, found, q);
    }

    /** /feeds/api/videos?q=: the videos whose title or description hold every word of q, paged. */
    private void searchVideos(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
        sendVideos(ex, matching(json("videos.json").getJSONArray("videos"), q.get("q")), q);
    }

    /** max-results of the found videos from the 1-based start-index; past the end, none. */
    private static void sendVideos(HttpExchange ex, JSONArray found, Map<String, String> q)
            throws IOException, JSONException {
        if (found.length() == 0) {
            send(ex, 404, "{\"error\":{\"code\":404,\"message\":\"No videos found\"}}");
            return;
        }
        JSONArray page = page(found, Integer.parseInt(q.getOrDefault("start-index", "1")),
                Integer.parseInt(q.getOrDefault("max-results", "25")));
        send(ex, 200, new JSONObject().put("apiVersion", "2.1").put("data", new JSONObject()
                .put("totalItems", found.length()).put("items", page)).toString());
    }

    /** /news?q=&start=&num=: the items matching q, num of them from the 1-based start. */
    private void news(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
        JSONArray found = matching(json("news.json").getJSONArray("items"), q.get("q"));
        int start = Integer.parseInt(q.getOrDefault("start", "1"));
        int num = Integer.parseInt(q.getOrDefault("num", "8"));
        send(ex, 200, new JSONObject().put("results", page(found, start, num)).toString());
    }

    /** count items of found from the 1-based start; none past its end. */
    private static JSONArray page(JSONArray found, int start, int count) throws JSONException {
        JSONArray page = new JSONArray();
        for (int i = start - 1; i < Math.min(found.length(), start - 1 + count); i++) {
            page.put(found.get(i));
        }
        return page;
    }

    private static JSONArray matching(JSONArray items, String query) throws JSONException {
        JSONArray found = new JSONArray();
        if (query == null) {
            return found;
        }
        String[] words = query.toLowerCase(Locale.ENGLISH).split("\\s+");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String text = (item.getString("title") + " " + item.getString("description"))
                    .toLowerCase(Locale.ENGLISH);
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                found.put(item);
            }
        }
        return found;
    }

    /** The ad server's answer: the adverts of ads.json in turn. */
    private void advert(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
        JSONArray ads = json("ads.json").getJSONArray("ads");
        send(ex, 200, ads.getJSONObject(adsServed.getAndIncrement() % ads.length()).toString());
    }

    private void image(HttpExchange ex, Map<String, String> q) throws IOException {
        File file = new File(new File(data, "images"), new File(ex.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            send(ex, 404, "not found");
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        // Untyped, so that URL.getContent gives a stream on the JVM as it does on Android.
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject json(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(new File(data, name).toPath()),
                StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
