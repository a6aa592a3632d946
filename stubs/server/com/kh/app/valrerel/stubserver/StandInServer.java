/*
 * Stand-in server. It stands in for three outside services the app talks to, none of which a run
 * or test may reach: the app's own server (POST form functions under /api/), SoundCloud's API
 * v1 `tracks` (host api.soundcloud.com) and
 * YouTube's retired `get_video_info` (host www.youtube.com), plus the image and audio files the
 * data points at (/media/NAME: a solid PNG or one second of silent WAV, made in code).
 * The answers are computed from standin-data.json and the request: paging by limit/offset, lookup
 * by key, search, stored song requests, growing view and download counts.
 * It listens on the build's standin.port; the app reaches /api/ through its base URL (build
 * setting app.server.url, on that port); the fixed outside hosts reach it through the JVM's HTTP
 * proxy setting (useAsProxy), so requests are told apart by Host and path.
 */
package com.kh.app.valrerel.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class StandInServer {

    private static final int PORT = Integer.parseInt(System.getProperty("standin.port")); // the build's standin.port
    /** System property key under which the running server is kept, so every class loader of this
     * JVM (each Robolectric sandbox has its own) finds and shares it. */
    private static final String RUNNING = "stand-in server on " + PORT;
    private static StandInServer shared;

    private HttpServer server;
    private final JSONObject data;
    /** Song rows (see songs_cols in the data file); stored requests are added at the start. */
    private final List<JSONArray> songs = new ArrayList<>();
    private final Map<String, Integer> downloads = new HashMap<>();
    private final Set<String> videoIds = new HashSet<>();

    private StandInServer() {
        try (InputStream in = StandInServer.class.getResourceAsStream("standin-data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray rows = data.getJSONArray("songs");
            for (int i = 0; i < rows.length(); i++) {
                songs.add(rows.getJSONArray(i));
                videoIds.add(rows.getJSONArray(i).getString(6));
            }
            JSONObject lists = data.getJSONObject("videos");
            for (Iterator<String> it = lists.keys(); it.hasNext(); ) {
                String name = it.next();
                for (int i = 0; i < lists.getJSONArray(name).length(); i++) {
                    videoIds.add(lists.getJSONArray(name).getJSONArray(i).getString(0));
                }
            }
            JSONArray channels = data.getJSONArray("channels");
            for (int i = 0; i < channels.length(); i++) {
                videoIds.add(channels.getJSONArray(i).getString(2));
            }
            videoIds.remove("");
        } catch (Exception e) {
            throw new IllegalStateException("standin-data.json unreadable", e);
        }
    }

    /** The server on standin.port (the app's base URL), started once per JVM, with the proxy
     * pointed at it. Started again (with fresh data) after stop(). */
    public static synchronized StandInServer shared() {
        HttpServer running = (HttpServer) System.getProperties().get(RUNNING);
        if (shared == null || shared.server != running) {
            shared = new StandInServer();
            if (running != null) {
                shared.server = running; // served by another class loader's instance
            } else {
                shared.start();
            }
        }
        return shared.useAsProxy();
    }

    private void start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on " + PORT, e);
        }
        server.createContext("/", this::handle);
        server.start();
        System.getProperties().put(RUNNING, server);
    }

    public void stop() {
        System.getProperties().remove(RUNNING, server);
        server.stop(0);
    }

    /** Base URL of the app-server functions, http://127.0.0.1:<standin.port>/api/ */
    public String url() {
        return base() + "api/";
    }

    /** Sends plain-http requests for outside hosts (www.youtube.com, api.soundcloud.com) here;
     * loopback stays direct (default http.nonProxyHosts). */
    private StandInServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(PORT));
        return this;
    }

    private String base() {
        return "http://127.0.0.1:" + PORT + "/";
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            // Through the proxy the request line holds an absolute URI; directly, the Host header
            // names the host.
            String host = ex.getRequestURI().getHost();
            if (host == null) {
                host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":.*", "");
            }
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            if (host.endsWith("youtube.com") && path.equals("/get_video_info")) {
                send(ex, 200, "application/x-www-form-urlencoded", videoInfo(p.get("video_id")));
            } else if (host.endsWith("soundcloud.com") && path.equals("/tracks")) {
                if (!System.getProperty("app.consumer.key").equals(p.get("client_id"))) { // the build's key
                    send(ex, 401, "application/json", "{\"errors\":[{\"error_message\":\"401 - Unauthorized\"}]}");
                } else {
                    send(ex, 200, "application/json", tracks(p).toString());
                }
            } else if (path.startsWith("/media/")) {
                String name = path.substring(7);
                // Every name under /media/ gets a 200 answer with made-up bytes: a name ending in
                // .png gets a solid 64x64 image, and any other name gets the same one-second
                // silent 8-bit WAV. This includes the .mp3 song and radio paths, the SoundCloud
                // stream_url and the .mp4 video streams, so a player receives silence in WAV form,
                // never real audio or video. The Content-Type is guessed from the name alone, so
                // it can name a format the WAV body is not, and a name it cannot guess gets
                // application/octet-stream.
                byte[] body = name.endsWith(".png") ? png(name) : wav();
                String type = URLConnection.guessContentTypeFromName(name);
                send(ex, 200, type == null ? "application/octet-stream" : type, body);
            } else if (path.startsWith("/api/")) {
                Object answer = api(path.substring(5), p);
                if (answer == null) {
                    send(ex, 404, "text/plain", "no such function");
                } else {
                    send(ex, 200, "application/json", answer.toString());
                }
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    /** The app server's functions; null for an unknown name. */
    private Object api(String name, Map<String, String> p) throws Exception {
        String key = p.get("key");
        switch (name) {
            case "listkhmernewmusic": return page(songsOf("new"), p);
            case "listkhmermusicpopular": return page(songsOf("popular"), p);
            case "listkhmeroldmusic": return page(songsOf("old"), p);
            case "listkhmerremixmusic": return page(songsOf("remix"), p);
            case "listkhmerweddingmusic": return page(songsOf("wedding"), p);
            case "listkhmer_requested_music": return page(songsOf("requested"), p);
            case "listmusicalbumbyid": return songsWhere(5, key);
            case "listsingerbyid": {
                JSONArray singer = row("singers", key);
                return songsWhere(3, singer == null ? null : singer.getString(1));
            }
            case "searchmusic": {
                String q = lower(p.get("search"));
                JSONArray out = new JSONArray();
                for (JSONArray r : songs) {
                    if (!q.isEmpty() && (lower(r.getString(2)).contains(q) || lower(r.getString(3)).contains(q))) {
                        out.put(song(r));
                    }
                }
                return out;
            }
            case "requestsong": {
                String title = p.get("music_title");
                boolean ok = title != null && !title.trim().isEmpty();
                if (ok) {
                    songs.add(0, new JSONArray().put(1001 + songs.size()).put("requested").put(title)
                            .put(p.containsKey("singer_name") ? p.get("singer_name") : "").put("3:00")
                            .put(0).put("").put(0));
                }
                return new JSONObject().put("isSuccess", ok);
            }
            case "updateview": {
                for (JSONArray r : songs) {
                    if (r.getString(0).equals(p.get("viewCount"))) {
                        r.put(7, r.getInt(7) + 1);
                        return "{\"status\":1,\"music_view\":" + r.getInt(7) + "}";
                    }
                }
                return "{\"status\":0}";
            }
            case "updatedownload": {
                String id = p.get("song_id");
                downloads.put(id, downloads.getOrDefault(id, 0) + 1);
                return new JSONObject().put("status", 1).put("download", downloads.get(id));
            }
            case "listsinger": return page(rows("singers", "singer_name", "imageAvatar", "singer"), p);
            case "listproduction": return page(rows("productions", "production_name", "production_image", "production"), p);
            case "listalbum": return page(albums(null), p);
            case "listalbumbyid": return albums(key);
            case "listallkhmerradio": {
                JSONArray out = new JSONArray();
                JSONArray radios = data.getJSONArray("radios");
                for (int i = 0; i < radios.length(); i++) {
                    JSONArray r = radios.getJSONArray(i);
                    out.put(new JSONObject().put("id", r.getString(0)).put("kh_title", r.getString(1))
                            .put("en_title", r.getString(2)).put("avatar", media("radio" + r.get(0) + ".png"))
                            .put("radio_url", media("radio" + r.get(0) + ".mp3")));
                }
                return page(out, p);
            }
            case "listchannel": {
                JSONArray out = new JSONArray();
                JSONArray channels = data.getJSONArray("channels");
                for (int i = 0; i < channels.length(); i++) {
                    JSONArray r = channels.getJSONArray(i);
                    String url = r.getString(2).startsWith("media:") ? media(r.getString(2).substring(6)) : r.getString(2);
                    out.put(new JSONObject().put("id", r.getString(0)).put("channel_name", r.getString(1))
                            .put("channel_url", url).put("channel_image", media("channel" + r.get(0) + ".png")));
                }
                return page(out, p);
            }
            case "get_list_video_channel_title": {
                JSONArray out = new JSONArray();
                JSONArray titles = data.getJSONArray("channel_titles");
                for (int i = 0; i < titles.length(); i++) {
                    JSONArray r = titles.getJSONArray(i);
                    out.put(new JSONObject().put("title", r.getString(0)).put("en_title", r.getString(1))
                            .put("status", r.getInt(2)));
                }
                return out;
            }
            case "search_youtube_data": {
                String q = lower(p.get("keyword"));
                JSONArray hits = new JSONArray();
                JSONObject lists = data.getJSONObject("videos");
                for (Iterator<String> it = lists.keys(); it.hasNext(); ) {
                    JSONArray rows = lists.getJSONArray(it.next());
                    for (int i = 0; i < rows.length(); i++) {
                        if (!q.isEmpty() && lower(rows.getJSONArray(i).getString(1)).contains(q)) {
                            hits.put(rows.getJSONArray(i));
                        }
                    }
                }
                return videos(hits);
            }
            default:
                if (data.getJSONObject("switches").has(name)) {
                    // -Dstandin.<name>=0 (any class loader, any time) overrides the data's value.
                    String status = System.getProperty("standin." + name, data.getJSONObject("switches").getString(name));
                    return new JSONObject().put("status", Integer.parseInt(status));
                }
                if (data.getJSONObject("videos").has(name)) {
                    return videos(data.getJSONObject("videos").getJSONArray(name));
                }
                return null;
        }
    }

    private JSONArray songsOf(String category) throws Exception {
        return songsWhere(1, category);
    }

    /** Songs whose column col equals value (ignoring case). */
    private JSONArray songsWhere(int col, String value) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONArray r : songs) {
            if (r.getString(col).equalsIgnoreCase(String.valueOf(value))) {
                out.put(song(r));
            }
        }
        return out;
    }

    private JSONObject song(JSONArray r) throws Exception {
        String id = r.getString(0);
        return new JSONObject().put("id", id).put("music_title", r.getString(2)).put("albums", r.getString(3))
                .put("music_duration", r.getString(4)).put("music_path", media("song" + id + ".mp3"))
                .put("image_thumb", media("song" + id + ".png")).put("image_album", media("album" + r.get(5) + ".png"))
                .put("album_id", r.getString(5)).put("video_id", r.getString(6)).put("music_type", 0)
                .put("music_view", r.getString(7));
    }

    /** Rows [id, name] of a data list as {id, nameKey, imageKey}. */
    private JSONArray rows(String list, String nameKey, String imageKey, String image) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray rows = data.getJSONArray(list);
        for (int i = 0; i < rows.length(); i++) {
            JSONArray r = rows.getJSONArray(i);
            out.put(new JSONObject().put("id", r.getString(0)).put(nameKey, r.getString(1))
                    .put(imageKey, media(image + r.get(0) + ".png")));
        }
        return out;
    }

    private JSONArray row(String list, String id) throws Exception {
        JSONArray rows = data.getJSONArray(list);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONArray(i).getString(0).equals(id)) {
                return rows.getJSONArray(i);
            }
        }
        return null;
    }

    /** All albums, or those of one production. */
    private JSONArray albums(String production) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray rows = data.getJSONArray("albums");
        for (int i = 0; i < rows.length(); i++) {
            JSONArray r = rows.getJSONArray(i);
            if (production == null || r.getString(2).equals(production)) {
                out.put(new JSONObject().put("id", r.getString(0)).put("title_album", r.getString(1))
                        .put("images_album", media("album" + r.get(0) + ".png")));
            }
        }
        return out;
    }

    /** Rows [videoId, title] in YouTube's search-result shape. */
    private JSONObject videos(JSONArray rows) throws Exception {
        JSONArray items = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            String id = rows.getJSONArray(i).getString(0);
            items.put(new JSONObject().put("id", new JSONObject().put("kind", "youtube#video").put("videoId", id))
                    .put("snippet", new JSONObject().put("title", rows.getJSONArray(i).getString(1))
                            .put("thumbnails", new JSONObject().put("medium", new JSONObject().put("url", media("v_" + id + ".png"))))));
        }
        return new JSONObject().put("result", new JSONObject().put("data", items));
    }

    private JSONArray tracks(Map<String, String> p) throws Exception {
        String q = lower(p.get("q"));
        JSONArray out = new JSONArray();
        JSONArray rows = data.getJSONArray("tracks");
        for (int i = 0; i < rows.length(); i++) {
            JSONArray r = rows.getJSONArray(i);
            if (lower(r.getString(1)).contains(q)) {
                out.put(new JSONObject().put("id", r.getInt(0)).put("title", r.getString(1))
                        .put("user", new JSONObject().put("username", r.getString(2))).put("duration", r.getInt(3))
                        .put("streamable", r.getBoolean(4)).put("artwork_url", media("sc" + r.get(0) + ".png"))
                        .put("stream_url", media("sc" + r.get(0) + ".mp3")));
            }
        }
        return page(out, p);
    }

    /** get_video_info's URL-encoded answer: two streams (hd720, medium) for a known id. */
    private String videoInfo(String id) throws Exception {
        if (!videoIds.contains(id)) {
            return "status=fail&errorcode=150&reason=" + enc("This video is unavailable.");
        }
        // Both stream entries, hd720 tagged itag=22 and medium tagged itag=18, point at the same
        // v_<id>.mp4 media name and differ only in that query. The /media/ handler reads only the
        // path, so both formats return identical silent WAV bytes, unlike a real stream map, where
        // each quality points at its own encoded stream.
        String map = "url=" + enc(media("v_" + id + ".mp4") + "?itag=22") + "&quality=hd720&type=" + enc("video/mp4")
                + ",url=" + enc(media("v_" + id + ".mp4") + "?itag=18") + "&quality=medium&type=" + enc("video/mp4");
        return "status=ok&token=" + enc("tok-" + id) + "&title=" + enc(id) + "&url_encoded_fmt_stream_map=" + enc(map);
    }

    private static JSONArray page(JSONArray all, Map<String, String> p) {
        int offset = p.containsKey("offset") ? Integer.parseInt(p.get("offset")) : 0;
        int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : all.length();
        JSONArray out = new JSONArray();
        for (int i = Math.max(offset, 0); i < all.length() && i < offset + limit; i++) {
            out.put(all.opt(i));
        }
        return out;
    }

    private String media(String name) {
        return base() + "media/" + name;
    }

    /** Query string and form body fields. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : (ex.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            String[] kv = part.split("=", 2);
            if (kv.length == 2) {
                p.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return p;
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** A 64x64 PNG of one colour taken from the name, so different images differ. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** One second of silence: 8 kHz, 8-bit, mono PCM WAV. */
    private static byte[] wav() {
        int n = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) 0x80);
        }
        return b.array();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
