// Stands in for the app's servers: its backend/panel, an Xtream provider (player_api.php, M3U files) and TMDB.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * One HTTP server on 127.0.0.1 answering from a catalogue (see stubs/catalogue.json):
 * POST /device_info and /add_playlist (the backend/panel), /player_api.php (Xtream), the catalogue's
 * "files" (M3U playlists, pages and TMDB's images by path; images are kept in Base64), the stream paths
 * (headers only), TMDB's person/{id}/... and movie/{id}/... (the catalogue's "tmdb", by path, e.g.
 * "movie/11/credits") and the QR code image of /v1/create-qr-code/?data=... Each answer has the media
 * type of its content or its path's extension, and "{stubs.url}" in it becomes the server's address.
 */
public final class StubServer {
    public final JsonObject catalogue;
    public final HttpServer server;
    /**
     * Decoded device registrations and add_playlist payloads, in the order they came.
     */
    public final List<JsonObject> devices = new CopyOnWriteArrayList<>();
    public final List<JsonObject> playlists = new CopyOnWriteArrayList<>();

    public StubServer(JsonObject catalogue, int port) throws IOException {
        this.catalogue = catalogue;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StubServer.this.handle(exchange);
            }
        });
        server.start();
    }

    public static StubServer start(String cataloguePath, int port) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(cataloguePath)), StandardCharsets.UTF_8);
        return new StubServer(JsonParser.parseString(text).getAsJsonObject(), port);
    }

    /**
     * The base URL, also the value of the "stubs.url" property that ApiClient maps the fixed bases to.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Usage: StubServer catalogue.json [port]. Prints the URL and serves until the process ends.
     */
    public static void main(String[] args) throws IOException {
        StubServer stub = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(stub.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        String answer;
        String type = null;
        try {
            JsonObject files = catalogue.getAsJsonObject("files");
            if (path.equals("/player_api.php")) {
                answer = xtream(query(exchange.getRequestURI().getRawQuery())).toString();
            } else if (path.equals("/device_info")) {
                answer = registerDevice(decode(exchange)).toString();
            } else if (path.equals("/add_playlist")) {
                playlists.add(decode(exchange));
                answer = "{\"status\":\"success\"}";
            } else if (path.matches("/(person|movie)/[^/]+/[a-z_]+")) {
                JsonElement credits = catalogue.getAsJsonObject("tmdb").get(path.substring(1));
                if (credits == null) {
                    code = 404;
                    answer = "{\"success\":false,\"status_code\":34,\"status_message\":\"The resource you requested could not be found.\"}";
                } else answer = credits.toString();
            } else if (path.matches("/(live|movie|series|timeshift)/.+")) {
                long seconds = streamLength(path.split("/"));
                code = seconds == -2 ? 404 : 200;
                if (seconds >= 0) exchange.getResponseHeaders().set("X-Content-Duration", String.valueOf(seconds));
                answer = "";
            } else if (path.equals("/v1/create-qr-code/")) {
                answer = qrCode(query(exchange.getRequestURI().getRawQuery()));
                type = "image/png";
            } else if (files != null && files.has(path)) {
                answer = files.get(path).getAsString();
            } else {
                code = 404;
                answer = "Not found";
            }
        } catch (Exception e) {
            code = 500;
            answer = String.valueOf(e);
        }
        if (type == null) type = answer.startsWith("{") || answer.startsWith("[") ? "application/json; charset=utf-8"
                : answer.startsWith("<") ? "text/html; charset=utf-8" : code == 200 ? mediaType(path) : "text/plain; charset=utf-8";
        byte[] bytes = code == 200 && type.startsWith("image/") ? Base64.getDecoder().decode(answer)
                : answer.replace("{stubs.url}", url()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The media type of the path's extension; text for one without a known type.
     */
    private static String mediaType(String path) {
        String type = path.endsWith(".ts") ? "video/mp2t" : path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                : URLConnection.guessContentTypeFromName(path);
        return type == null ? "text/plain; charset=utf-8" : type;
    }

    /**
     * The QR code of the "data" parameter as a PNG in Base64, "size" (e.g. 100x100) pixels large.
     */
    private static String qrCode(Map<String, String> query) throws WriterException, IOException {
        String[] size = query.get("size").split("x");
        BitMatrix matrix = new QRCodeWriter().encode(query.get("data"), BarcodeFormat.QR_CODE,
                Integer.parseInt(size[0]), Integer.parseInt(size[1]));
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    /**
     * The body is {"data": Base64 of the JSON payload}, as com.bumptech.glide.e_2 builds it.
     */
    private static JsonObject decode(HttpExchange exchange) throws IOException {
        JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        byte[] payload = Base64.getDecoder().decode(body.get("data").getAsString());
        return JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Answers the catalogue's app info with a MAC address and device key that follow from the posted
     * device_id (the same device always gets the same pair), and the playlists added for this device
     * appended to its urlList. The paid flag is always false: this stand-in never activates a device.
     */
    private JsonObject registerDevice(JsonObject device) {
        devices.add(device);
        JsonObject appInfo = catalogue.getAsJsonObject("app_info").deepCopy();
        UUID hash = UUID.nameUUIDFromBytes(device.get("device_id").getAsString().getBytes(StandardCharsets.UTF_8));
        appInfo.addProperty("macAddress", String.format("%012x", hash.getMostSignificantBits() >>> 16)
                .replaceAll("(..)(?!$)", "$1:"));
        appInfo.addProperty("device_key", String.format("%06d", Math.floorMod(hash.getLeastSignificantBits(), 1000000L)));
        appInfo.addProperty("isPaid", false);
        if (!appInfo.has("urlList")) appInfo.add("urlList", new JsonArray());
        for (JsonObject playlist : playlists) {
            if (!playlist.get("device_id").equals(device.get("device_id"))) continue;
            JsonObject url = new JsonObject();
            url.addProperty("name", playlist.get("playlist_name").getAsString());
            url.addProperty("url", playlist.get("playlist_url").getAsString() + "/get.php?username="
                    + playlist.get("username").getAsString() + "&password="
                    + playlist.get("password").getAsString() + "&type=m3u_plus");
            appInfo.getAsJsonArray("urlList").add(url);
        }
        return appInfo;
    }

    /**
     * player_api.php: unknown credentials get {"user_info":{"auth":0}} for every action, as Xtream
     * answers them, and an account that is not active or has expired gets its login answer (with its
     * status) for every action; no action is the login.
     */
    private JsonElement xtream(Map<String, String> query) {
        JsonObject account = account(query.get("username"), query.get("password"));
        if (account == null) {
            JsonObject userInfo = new JsonObject();
            userInfo.addProperty("auth", 0);
            JsonObject answer = new JsonObject();
            answer.add("user_info", userInfo);
            return answer;
        }
        String action = query.getOrDefault("action", "");
        if (!active(account)) return login(account);
        switch (action) {
            case "":
                return login(account);
            case "get_live_categories":
            case "get_vod_categories":
            case "get_series_categories":
            case "get_live_streams":
            case "get_vod_streams":
            case "get_series":
                // the catalogue keys are the action names without "get_"
                return list(action.substring(4));
            case "get_vod_info":
                return entry("vod_info", query.get("vod_id"));
            case "get_series_info":
                return entry("series_info", query.get("series_id"));
            case "get_simple_data_table":
                return epg(query.get("stream_id"));
            default:
                return new JsonArray();
        }
    }

    private JsonObject account(String username, String password) {
        for (JsonElement element : catalogue.getAsJsonArray("accounts")) {
            JsonObject candidate = element.getAsJsonObject();
            if (candidate.get("username").getAsString().equals(username)
                    && candidate.get("password").getAsString().equals(password)) {
                return candidate;
            }
        }
        return null;
    }

    private static boolean active(JsonObject account) {
        return account.get("status").getAsString().equals("Active")
                && Long.parseLong(account.get("exp_date").getAsString()) * 1000 > System.currentTimeMillis();
    }

    /**
     * A stream path: /type/user/pass/id.ext, or /timeshift/user/pass/minutes/start/id.ts. Returns
     * -2 for an unknown, inactive or expired account or an unknown stream, -1 for a live one (no length), else its length in seconds:
     * the catalogue's "duration_secs" of a movie (vod_info) or an episode (series_info), a programme's minutes.
     */
    private long streamLength(String[] parts) {
        JsonObject account = parts.length < 5 ? null : account(parts[2], parts[3]);
        if (account == null || !active(account)) return -2;
        String last = parts[parts.length - 1];
        String id = last.contains(".") ? last.substring(0, last.lastIndexOf('.')) : last;
        switch (parts[1]) {
            case "live":
                return find(catalogue.getAsJsonArray("live_streams"), "stream_id", id) != null ? -1 : -2;
            case "timeshift":
                return find(catalogue.getAsJsonArray("live_streams"), "stream_id", id) != null
                        ? Long.parseLong(parts[4]) * 60 : -2;
            case "movie": {
                if (find(catalogue.getAsJsonArray("vod_streams"), "stream_id", id) == null) return -2;
                JsonElement info = entry("vod_info", id);
                return length(info.isJsonObject() ? info.getAsJsonObject().get("info") : null);
            }
            default: {
                JsonObject seriesInfo = catalogue.getAsJsonObject("series_info");
                for (String series : seriesInfo == null ? new java.util.HashSet<String>() : seriesInfo.keySet()) {
                    JsonElement episodes = seriesInfo.getAsJsonObject(series).get("episodes");
                    // "episodes" is an object of season arrays or an array of them
                    Iterable<JsonElement> seasons = episodes == null ? new JsonArray()
                            : episodes.isJsonObject() ? episodes.getAsJsonObject().asMap().values() : episodes.getAsJsonArray();
                    for (JsonElement season : seasons) {
                        JsonObject episode = find(season.getAsJsonArray(), "id", id);
                        if (episode != null) return length(episode.get("info"));
                    }
                }
                return -2;
            }
        }
    }

    private static long length(JsonElement info) {
        return info != null && info.isJsonObject() && info.getAsJsonObject().has("duration_secs")
                ? info.getAsJsonObject().get("duration_secs").getAsLong() : -1;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list == null ? new JsonArray() : list) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(key) && item.get(key).getAsString().equals(value)) return item;
        }
        return null;
    }

    private JsonObject login(JsonObject account) {
        JsonObject userInfo = account.deepCopy();
        userInfo.addProperty("auth", 1);
        JsonObject serverInfo = new JsonObject();
        serverInfo.addProperty("url", "127.0.0.1");
        serverInfo.addProperty("port", String.valueOf(server.getAddress().getPort()));
        serverInfo.addProperty("server_protocol", "http");
        serverInfo.addProperty("timezone", "UTC");
        serverInfo.addProperty("timestamp_now", System.currentTimeMillis() / 1000);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        serverInfo.addProperty("time_now", format.format(new Date()));
        JsonObject answer = new JsonObject();
        answer.add("user_info", userInfo);
        answer.add("server_info", serverInfo);
        return answer;
    }

    private JsonElement list(String key) {
        JsonArray list = catalogue.getAsJsonArray(key);
        return list == null ? new JsonArray() : list;
    }

    /**
     * An unknown id gets an empty array, as Xtream gives for it.
     */
    private JsonElement entry(String key, String id) {
        JsonObject map = catalogue.getAsJsonObject(key);
        JsonElement found = map == null || id == null ? null : map.get(id);
        return found == null ? new JsonArray() : found;
    }

    /**
     * The catalogue keeps plain titles and descriptions; the programme table sends them in Base64.
     */
    private JsonObject epg(String streamId) {
        JsonArray listings = new JsonArray();
        JsonObject epg = catalogue.getAsJsonObject("epg");
        if (epg != null && streamId != null && epg.has(streamId)) {
            for (JsonElement element : epg.getAsJsonArray(streamId)) {
                JsonObject listing = element.getAsJsonObject().deepCopy();
                for (String field : new String[]{"title", "description"}) {
                    if (listing.has(field)) listing.addProperty(field, Base64.getEncoder().encodeToString(
                            listing.get(field).getAsString().getBytes(StandardCharsets.UTF_8)));
                }
                listings.add(listing);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("epg_listings", listings);
        return answer;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }
}
