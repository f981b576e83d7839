/*
 * Stands in for the app's outside servers: the YouTube Data API v3, the search suggestion
 * endpoint, the app config and IP country servers, and the watch page and extractor server of
 * MP4Parser's third source. Binds an ephemeral port on the loopback address only.
 */
package com.lorlalio.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One HTTP server over a catalogue JSON (format in catalogue.json beside this file):
 * {"ipCountry": "US", "appConfig": {...}, "videos": [{"id", "title", "channel", "channelId",
 * "description", "published", "duration", "views", "likes", "dislikes", "region", "category",
 * "stream", "related": [ids]}]}. "{base}" anywhere in it becomes the server's base URL.
 * start sets the system properties that point the app here; stop clears them and frees the port.
 */
public class StandInServers implements HttpHandler {

    private static final String[] PROPERTIES = {"youtube.api.root", "youtube.suggest.url", "appconfig.url",
            "appconfig.ip.url"};
    private static final Pattern SOURCE = Pattern.compile("<source src=\"([^\"]*)\"");

    private final HttpServer server;
    private final String base;
    private final Catalogue catalogue;

    private StandInServers(String catalogueJson) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        catalogue = new Gson().fromJson(catalogueJson.replace("{base}", base), Catalogue.class);
        server.createContext("/", this);
        server.start();
    }

    /** Starts a server over the catalogue and points the app's settings at it. */
    public static StandInServers start(String catalogueJson) throws IOException {
        StandInServers servers = new StandInServers(catalogueJson);
        String[] values = {servers.base, servers.base + "complete/search", servers.base + "appconfig",
                servers.base + "ip"};
        for (int i = 0; i < PROPERTIES.length; i++) {
            System.setProperty(PROPERTIES[i], values[i]);
        }
        return servers;
    }

    /** The catalogue.json beside this class, read from the class path. */
    public static String defaultCatalogue() throws IOException {
        try (InputStream in = StandInServers.class.getResourceAsStream("catalogue.json")) {
            return readAll(in);
        }
    }

    /** "http://HOST:PORT/" of the running server. */
    public String getBase() {
        return base;
    }

    /** Stops the server, freeing its port, and clears the settings so the app's defaults apply. */
    public void stop() {
        server.stop(0);
        for (String property : PROPERTIES) {
            System.clearProperty(property);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        try {
            if (path.equals("/youtube/v3/videos")) {
                send(exchange, HttpURLConnection.HTTP_OK, "application/json", listVideos(query).toString());
            } else if (path.equals("/youtube/v3/search")) {
                send(exchange, HttpURLConnection.HTTP_OK, "application/json", search(query).toString());
            } else if (path.equals("/complete/search")) {
                send(exchange, HttpURLConnection.HTTP_OK, "text/javascript", "window.google.ac.h(" + suggest(query.get("q")) + ")");
            } else if (path.equals("/appconfig") && catalogue.appConfig != null) {
                send(exchange, HttpURLConnection.HTTP_OK, "application/json", catalogue.appConfig.toString());
            } else if (path.equals("/ip") && catalogue.ipCountry != null) {
                send(exchange, HttpURLConnection.HTTP_OK, "text/plain", catalogue.ipCountry);
            } else if (path.equals("/watch") && find(query.get("v")) != null && find(query.get("v")).stream != null) {
                String src = find(query.get("v")).stream.replace("&", "&amp;").replace("\"", "&quot;");
                send(exchange, HttpURLConnection.HTTP_OK, "text/html", "<html><body><video><source src=\"" + src
                        + "\" type=\"video/mp4\"></video></body></html>");
            } else if (path.equals("/extract") && exchange.getRequestMethod().equals("POST")) {
                String html = parseForm(readAll(exchange.getRequestBody())).get("html");
                Matcher matcher = SOURCE.matcher(html == null ? "" : html);
                JsonObject reply = new JsonObject();
                if (matcher.find()) {
                    reply.addProperty("url", matcher.group(1).replace("&quot;", "\"").replace("&amp;", "&"));
                }
                send(exchange, HttpURLConnection.HTTP_OK, "application/json", reply.toString());
            } else {
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "");
            }
        } catch (RuntimeException e) {
            send(exchange, HttpURLConnection.HTTP_BAD_REQUEST, "text/plain", String.valueOf(e));
        }
    }

    /** videos.list by ids, or the mostPopular chart filtered by region and category. */
    private JsonObject listVideos(Map<String, String> query) {
        List<Video> found = new ArrayList<>();
        if (query.get("id") != null) {
            for (String id : query.get("id").split(",")) {
                if (find(id.trim()) != null) {
                    found.add(find(id.trim()));
                }
            }
        } else {
            for (Video video : catalogue.videos) {
                if (matches(video.region, query.get("regionCode")) && matches(video.category, query.get("videoCategoryId"))) {
                    found.add(video);
                }
            }
        }
        JsonObject page = page("youtube#videoListResponse", found, query);
        for (JsonElement item : page.getAsJsonArray("items")) {
            Video video = find(item.getAsJsonObject().get("id").getAsString());
            JsonObject details = new JsonObject();
            details.addProperty("duration", video.duration);
            JsonObject statistics = new JsonObject();
            statistics.addProperty("viewCount", String.valueOf(video.views));
            statistics.addProperty("likeCount", String.valueOf(video.likes));
            statistics.addProperty("dislikeCount", String.valueOf(video.dislikes));
            item.getAsJsonObject().addProperty("kind", "youtube#video");
            item.getAsJsonObject().add("contentDetails", details);
            item.getAsJsonObject().add("statistics", statistics);
        }
        return page;
    }

    /** search.list by related video id, or by query words all found in title or description. */
    private JsonObject search(Map<String, String> query) {
        List<Video> found = new ArrayList<>();
        Video source = find(query.get("relatedToVideoId"));
        String[] words = query.get("q") == null ? new String[0] : query.get("q").toLowerCase(Locale.ROOT).split("\\s+");
        // Matches keep catalogue order, with none of the relevance ranking YouTube's search
        // applies.
        for (Video video : catalogue.videos) {
            String text = (video.title + " " + video.description).toLowerCase(Locale.ROOT);
            boolean match = true;
            if (query.get("relatedToVideoId") != null) {
                match = source != null && (source.related != null ? source.related.contains(video.id) : video != source);
            }
            for (String word : words) {
                match &= text.contains(word);
            }
            if (match) {
                found.add(video);
            }
        }
        JsonObject page = page("youtube#searchListResponse", found, query);
        for (JsonElement item : page.getAsJsonArray("items")) {
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", item.getAsJsonObject().get("id").getAsString());
            item.getAsJsonObject().addProperty("kind", "youtube#searchResult");
            item.getAsJsonObject().add("id", id);
        }
        return page;
    }

    /**
     * Cuts one page at pageToken (an offset) of maxResults items with id and snippet; maxResults
     * defaults to 5, or to every video asked for by id, as the API does.
     */
    private JsonObject page(String kind, List<Video> found, Map<String, String> query) {
        // pageToken is read as a plain item offset, and nextPageToken below is the end index as
        // text, whereas the YouTube Data API hands out opaque tokens; a token that is not a number
        // makes parseInt throw, which handle answers with 400.
        int start = query.get("pageToken") == null ? 0 : Integer.parseInt(query.get("pageToken"));
        int size = query.get("maxResults") != null ? Integer.parseInt(query.get("maxResults"))
                : query.get("id") != null ? found.size() : 5;
        int end = Math.min(found.size(), start + size);
        JsonObject page = new JsonObject();
        page.addProperty("kind", kind);
        JsonArray items = new JsonArray();
        for (Video video : found.subList(Math.min(start, end), end)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", video.id);
            item.add("snippet", snippet(video));
            items.add(item);
        }
        page.add("items", items);
        if (end < found.size()) {
            page.addProperty("nextPageToken", String.valueOf(end));
        }
        JsonObject info = new JsonObject();
        info.addProperty("totalResults", found.size());
        info.addProperty("resultsPerPage", size);
        page.add("pageInfo", info);
        return page;
    }

    private JsonObject snippet(Video video) {
        JsonObject snippet = new JsonObject();
        snippet.addProperty("publishedAt", video.published);
        snippet.addProperty("channelId", video.channelId);
        snippet.addProperty("title", video.title);
        snippet.addProperty("description", video.description);
        snippet.addProperty("channelTitle", video.channel);
        JsonObject thumbnails = new JsonObject();
        String[] names = {"default", "medium", "high"};
        for (String name : names) {
            JsonObject thumbnail = new JsonObject();
            // These thumbnail URLs point back at this server, which has no route for them and
            // answers 404, so no image loads, unlike YouTube's image host.
            thumbnail.addProperty("url", base + "vi/" + video.id + "/" + name + ".jpg");
            thumbnails.add(name, thumbnail);
        }
        snippet.add("thumbnails", thumbnails);
        return snippet;
    }

    /** ["q", [["suggestion", 0], ...], {}]: catalogue titles and title words starting with q. */
    private String suggest(String q) {
        String prefix = q == null ? "" : q.toLowerCase(Locale.ROOT);
        Set<String> found = new LinkedHashSet<>();
        for (Video video : catalogue.videos) {
            if (video.title.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                found.add(video.title);
            }
            for (String word : video.title.split("\\s+")) {
                if (word.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                    found.add(word.toLowerCase(Locale.ROOT));
                }
            }
        }
        JsonArray suggestions = new JsonArray();
        for (String suggestion : found) {
            JsonArray entry = new JsonArray();
            entry.add(suggestion);
            entry.add(0);
            suggestions.add(entry);
        }
        JsonArray reply = new JsonArray();
        reply.add(q);
        reply.add(suggestions);
        reply.add(new JsonObject());
        return reply.toString();
    }

    private Video find(String id) {
        for (Video video : catalogue.videos) {
            if (video.id.equals(id)) {
                return video;
            }
        }
        return null;
    }

    /** A field the catalogue leaves out, or a parameter the request leaves out or empty, filters nothing. */
    private static boolean matches(String value, String wanted) {
        return value == null || wanted == null || wanted.isEmpty() || value.equalsIgnoreCase(wanted);
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                fields.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The catalogue file as Gson reads it. */
    private static class Catalogue {
        String ipCountry;
        JsonObject appConfig;
        List<Video> videos = new ArrayList<>();
    }

    private static class Video {
        String id;
        String title;
        String channel;
        String channelId;
        String description;
        String published;
        String duration;
        long views;
        long likes;
        long dislikes;
        String region;
        String category;
        String stream;
        List<String> related;
    }
}
