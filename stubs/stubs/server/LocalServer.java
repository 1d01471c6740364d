// Stand-in for the app's own backend (the API host behind RetrofitManger and the module services,
// the Qiniu upload host and the CDN that HealerConfigManger.getQiNiuUrlHost names): a small HTTP/1.1
// server on a free localhost port that keeps everything in memory. Api holds the endpoints; the
// server's own content (heads, backgrounds, statuses, tags, prices, templates, topics, banners and notices, scripts) is
// catalogues.json.
// Plain sockets rather than com.sun.net.httpserver: that one always writes a reason phrase ("200 OK"),
// and BaseObserver toasts Response.message() on every success, so the reason phrase must stay empty.
package stubs.server;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public final class LocalServer {

    private static LocalServer sInstance;

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:41234/ */
    final String base;
    final Api api;
    /** The group rooms' game server (GameServer), handed out by /api/group_chat_room_game/duyu_login. */
    final String gameUrl;
    /** Files stored by uploads, by key: [0] content type, [1] bytes. */
    final Map<String, Object[]> files = new HashMap<>();
    private final ServerSocket mSocket;
    private final ExecutorService mPool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "local-server");
        t.setDaemon(true);
        return t;
    });
    private final AtomicLong mReqId = new AtomicLong();

    private LocalServer() throws IOException {
        mSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        base = "http://127.0.0.1:" + mSocket.getLocalPort() + "/";
        String catalogues;
        try (InputStream in = LocalServer.class.getResourceAsStream("catalogues.json")) {
            catalogues = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        api = new Api(this, catalogues);
        gameUrl = new GameServer(api, base + "cdn/").begin(mSocket.getInetAddress().getHostAddress());
        // The emoji that the app's download_emoji.json offers and the images that the catalogues name:
        // the server's own files, small placeholder images here.
        List<String> images = new ArrayList<>(List.of("download_emoji_1.png", "download_emoji_2.png"));
        for (Matcher m = Pattern.compile("\"([^\"]+\\.png)\"").matcher(catalogues); m.find(); ) images.add(m.group(1));
        for (String name : images) {
            files.put(name, new Object[]{"image/png", placeholderPng(name.hashCode())});
        }
        // The songs of the song quiz (the game questions of type 1): their notes as short audio files.
        for (JsonObject song : api.gameQuestions(1)) {
            files.put(Api.s(song, "question"), new Object[]{"audio/wav", melody(song.getAsJsonArray("notes"))});
        }
        mPool.execute(this::accept);
    }

    private static byte[] placeholderPng(int rgb) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 48 * 48; i++) image.setRGB(i % 48, i / 48, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Sine notes (Hz) of a quarter second each, as 8 kHz WAV audio. */
    private static byte[] melody(com.google.gson.JsonArray notes) throws IOException {
        byte[] pcm = new byte[notes.size() * 2000];
        for (int i = 0; i < pcm.length; i++) pcm[i] = (byte) (60 * Math.sin(2 * Math.PI * notes.get(i / 2000).getAsDouble() * i / 8000));
        javax.sound.sampled.AudioFormat format = new javax.sound.sampled.AudioFormat(8000, 8, 1, true, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.sound.sampled.AudioSystem.write(new javax.sound.sampled.AudioInputStream(new java.io.ByteArrayInputStream(pcm), format, pcm.length),
                javax.sound.sampled.AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }

    /** Starts the server once per process and returns its base URL. */
    public static synchronized String start() {
        if (sInstance == null) {
            try {
                sInstance = new LocalServer();
            } catch (IOException e) {
                throw new IllegalStateException("local server did not start", e);
            }
            System.out.println("[local server] " + sInstance.base);
        }
        return sInstance.base;
    }

    /** The code last sent to a mobile by /api/validate_code (what the SMS would carry), or null. */
    public static synchronized String lastCode(String mobile) {
        return sInstance == null ? null : sInstance.api.lastCode(mobile);
    }

    /** For tests only: credits a user's coins, as a paid top-up would (the stand-in's top-ups stay unpaid). */
    public static synchronized void creditCoins(String uid, long coins) {
        synchronized (sInstance.api) {
            sInstance.api.credit(uid, coins);
        }
    }

    /** For tests only: the app versions that the server has stored (as its admin publishes them), in place of those before. */
    public static synchronized void setVersions(JsonObject... versions) {
        synchronized (sInstance.api) {
            sInstance.api.setVersions(versions);
        }
    }

    /**
     * The IM cloud's callback to the app's backend after a member quits a group (Group.CallbackAfterMemberExit):
     * the room of that id drops him. Nothing when no server runs in this process.
     */
    public static synchronized void imMemberExit(String groupId, String uid) {
        if (sInstance == null) return;
        synchronized (sInstance.api) {
            sInstance.api.memberExit(groupId, uid);
        }
    }

    private void accept() {
        while (true) {
            try {
                Socket s = mSocket.accept();
                mPool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(60_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            for (String line; (line = readLine(in)) != null; ) {
                if (line.isEmpty()) continue;
                String[] rl = line.split(" ");
                if (rl.length != 3 || !rl[2].startsWith("HTTP/")) return; // not HTTP (e.g. a TLS hello)
                Map<String, String> h = new HashMap<>();
                for (String l; (l = readLine(in)) != null && !l.isEmpty(); ) {
                    int i = l.indexOf(':');
                    if (i > 0) h.put(l.substring(0, i).trim().toLowerCase(Locale.ROOT), l.substring(i + 1).trim());
                }
                Object[] r = handle(rl[0], rl[1], h, readBody(in, h));
                byte[] body = (byte[]) r[2];
                out.write(("HTTP/1.1 " + r[0] + " \r\nContent-Type: " + r[1] + "\r\nContent-Length: " + body.length
                        + "\r\nX-Reqid: " + mReqId.incrementAndGet() + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(body);
                out.flush();
                if ("close".equalsIgnoreCase(h.get("connection"))) return;
            }
        } catch (IOException | RuntimeException ignored) {
            // connection ends
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') b.write(c);
        }
        return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
    }

    private static byte[] readBody(InputStream in, Map<String, String> h) throws IOException {
        if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                b.write(in.readNBytes(n));
            }
            while (!readLine(in).isEmpty()) ;
            return b.toByteArray();
        }
        String len = h.get("content-length");
        return len == null ? new byte[0] : in.readNBytes(Integer.parseInt(len));
    }

    /** Returns {status, content type, body bytes}. */
    private Object[] handle(String method, String target, Map<String, String> h, byte[] body) {
        int qi = target.indexOf('?');
        String path = (qi < 0 ? target : target.substring(0, qi)).replaceAll("/{2,}", "/");
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (qi >= 0) {
            for (String kv : target.substring(qi + 1).split("&")) {
                if (kv.isEmpty()) continue;
                int e = kv.indexOf('=');
                query.computeIfAbsent(decode(e < 0 ? kv : kv.substring(0, e)), k -> new ArrayList<>())
                        .add(e < 0 ? "" : decode(kv.substring(e + 1)));
            }
        }
        String type = h.getOrDefault("content-type", "");
        synchronized (api) {
            if ("POST".equals(method) && "/".equals(path) && type.startsWith("multipart/form-data")) {
                return upload(multipart(type, body));
            }
            if ("GET".equals(method) && path.startsWith("/cdn/")) {
                Object[] f = files.get(decode(path.substring(5)));
                if (f == null && path.endsWith("_thumbnail")) {
                    f = files.get(decode(path.substring(5, path.length() - "_thumbnail".length())));
                }
                return f == null ? json(404, Api.o("error", "file not found")) : new Object[]{200, f[0], f[1]};
            }
            if ("GET".equals(method) && "/v2/query".equals(path)) {
                // The Qiniu SDK asks this for a bucket's upload hosts: this server.
                String host = base.substring("http://".length(), base.length() - 1);
                JsonObject hosts = Api.o("main", List.of(host), "backup", List.of());
                return json(200, Api.o("ttl", 86400, "up", Api.o("acc", hosts, "src", hosts, "old_acc", hosts, "old_src", hosts)));
            }
            if (path.startsWith("/music/")) {
                return music(method, decode(path.substring(7)), type, body);
            }
            if ("GET".equals(method) && path.matches("/(law_page|share_page|help_page|shop_page|invite_page|image_page|script_page)(/.*)?")) {
                // The web pages (agreements, help, share pages) carry no content here.
                return new Object[]{200, "text/html; charset=utf-8", "<!DOCTYPE html><html><body></body></html>".getBytes(StandardCharsets.UTF_8)};
            }
            return api.call(method, path, query, h, new String(body, StandardCharsets.UTF_8));
        }
    }

    static Object[] json(int status, Object json) {
        return new Object[]{status, "application/json; charset=utf-8",
                json == null ? new byte[0] : Api.GSON.toJson(json).getBytes(StandardCharsets.UTF_8)};
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Parts of a multipart/form-data body by name: [0] file name or null, [1] content type, [2] bytes. */
    private static Map<String, Object[]> multipart(String type, byte[] body) {
        Map<String, Object[]> parts = new HashMap<>();
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            String file = head.contains("filename=\"") ? head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") : null;
            String ctype = head.matches("(?si).*content-type:.*") ? head.replaceAll("(?si).*content-type:\\s*([^\\r\\n]+).*", "$1") : "application/octet-stream";
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2); // part ends with CRLF
            parts.put(name, new Object[]{file, ctype, data});
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String text(Map<String, Object[]> parts, String name) {
        Object[] p = parts.get(name);
        return p == null ? null : new String((byte[]) p[2], StandardCharsets.UTF_8);
    }

    /** The Qiniu form upload: fields token, key, crc32 and the part "file". */
    private Object[] upload(Map<String, Object[]> parts) {
        if (!api.validUploadToken(text(parts, "token"))) {
            return json(401, Api.o("error", "bad token"));
        }
        Object[] file = parts.get("file");
        if (file == null) return json(400, Api.o("error", "file is empty"));
        byte[] data = (byte[]) file[2];
        CRC32 crc = new CRC32();
        crc.update(data);
        String sent = text(parts, "crc32");
        if (sent != null && !sent.isEmpty() && Long.parseLong(sent.trim()) != crc.getValue()) {
            return json(406, Api.o("error", "crc32 not match"));
        }
        String key = text(parts, "key");
        if (key == null || key.isEmpty()) key = Long.toHexString(crc.getValue());
        files.put(key, new Object[]{file[1], data});
        return json(200, Api.o("key", key, "hash", Long.toHexString(crc.getValue())));
    }

    /**
     * "Transfer songs": the page that /api/group_chat_room_music/getMusicUpUrl names for a user; a
     * browser posts audio files to it and each becomes one of that user's songs.
     */
    private Object[] music(String method, String uid, String type, byte[] body) {
        if (!api.userExists(uid)) return json(404, Api.o("error", "no such user"));
        if ("POST".equals(method) && type.startsWith("multipart/form-data")) {
            Object[] file = multipart(type, body).get("file");
            if (file == null || ((byte[]) file[2]).length == 0) return json(400, Api.o("error", "file is empty"));
            String key = "music_" + uid + "_" + System.nanoTime() + "_" + file[0];
            files.put(key, new Object[]{file[1], file[2]});
            return json(200, api.addMusic(uid, String.valueOf(file[0]), key));
        }
        String form = "<!DOCTYPE html><html><body><form method=\"post\" enctype=\"multipart/form-data\">"
                + "<input type=\"file\" name=\"file\" accept=\"audio/*\"><button>upload</button></form></body></html>";
        return new Object[]{200, "text/html; charset=utf-8", form.getBytes(StandardCharsets.UTF_8)};
    }
}
