// Stand-in for the app's own backend: the endpoints the jobs use (paths and answer shapes read from
// BaseService, IApiService and the module services), answered from an in-memory store that the
// requests fill. Endpoints that only read the server's own settings answer with the plainest valid
// value; payments answer unpaid.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Api {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String OK = "000000";
    private static final long DAY = 24 * 3600_000L;
    /** The server's matching settings: fast matches a day; on the now screen, free ones a day, then charged ones at a price in coins. */
    private static final int MATCHES_A_DAY = 10, NOW_FREE = 1, NOW_CHARGED = 3, NOW_PRICE = 10;
    /** The seats of a group chat room (GroupChatRoomInfo.Seat.SEAT_NUMBER_1 to 5). */
    private static final int SEATS = 5;
    /** Answer shapes: empty body, the value itself, BasePageBean, BaseBean, BaseBean of BasePagerListBean. */
    private static final int VOID = 0, RAW = 1, PAGE = 2, BEAN = 3, PAGER = 4;

    private interface H {
        Object on(Req q);
    }

    private static final class Route {
        String method;
        Pattern pattern;
        List<String> names = new ArrayList<>();
        int shape;
        boolean open;
        H h;
    }

    static final class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, List<String>> query;
        final JsonElement body;
        JsonObject me;
        String sid;

        Req(Map<String, List<String>> query, JsonElement body) {
            this.query = query;
            this.body = body;
        }

        String p(String k) {
            return p.get(k);
        }

        String q(String k) {
            List<String> v = query.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        long qi(String k) {
            try {
                return Long.parseLong(q(k));
            } catch (RuntimeException e) {
                return 0;
            }
        }

        JsonObject b() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String bs(String k) {
            return s(b(), k);
        }

        String uid() {
            return s(me, "id");
        }
    }

    private final LocalServer mServer;
    private final List<Route> mRoutes = new ArrayList<>();
    private final Map<String, List<JsonObject>> mDb = new HashMap<>();
    private final Map<String, String> mSessions = new HashMap<>();
    private final Map<String, PublicKey> mKeys = new HashMap<>();
    private final Map<String, String> mPasswords = new HashMap<>();
    private final Map<String, Object[]> mCodes = new HashMap<>();
    private final byte[] mSecret = new byte[32];
    private final SecureRandom mRandom = new SecureRandom();
    private long mLastTime;
    private int mNextId = 1000;

    Api(LocalServer server, String catalogues) {
        mServer = server;
        mRandom.nextBytes(mSecret);
        // The server's own content (catalogues.json): each catalogue is a kind of record in the store.
        JsonParser.parseString(catalogues).getAsJsonObject().entrySet()
                .forEach(c -> c.getValue().getAsJsonArray().forEach(e -> all(c.getKey()).add(e.getAsJsonObject())));
        settings();
        account();
        users();
        home();
        wishes();
        treeHole();
        community();
        messages();
        scripts();
        groupChat();
        healer();
        orders();
        // The version check (BaseService.loadVersion, on its own host): /{versionCode}, answered with the newest
        // stored version (kind "version") above it, else no update (status 0). Last, as it matches any one-segment path.
        pub("GET /{code}", RAW, q -> {
            if (!q.p("code").matches("\\d+")) throw new Fail(404, "100404", "接口不存在");
            long asked = Long.parseLong(q.p("code"));
            return where("version", v -> n(v, "code") > asked).stream().max(Comparator.comparingLong(v -> n(v, "code")))
                    .map(v -> o("status", n(v, "status"), "code", n(v, "code"), "version", s(v, "version"), "changes", v.get("changes")))
                    .orElse(o("status", 0, "code", 0, "version", "", "changes", List.of()));
        });
    }

    // ---------------------------------------------------------------- routing

    private void on(String route, int shape, H h) {
        add(route, shape, false, h);
    }

    private void pub(String route, int shape, H h) {
        add(route, shape, true, h);
    }

    private void add(String route, int shape, boolean open, H h) {
        Route r = new Route();
        String[] mp = route.split(" ");
        r.method = mp[0];
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(mp[1]);
        StringBuilder re = new StringBuilder();
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(mp[1].substring(last, m.start()))).append("([^/]+)");
            r.names.add(m.group(1));
            last = m.end();
        }
        r.pattern = Pattern.compile(re.append(Pattern.quote(mp[1].substring(last))).toString());
        r.shape = shape;
        r.open = open;
        r.h = h;
        mRoutes.add(r);
    }

    Object[] call(String method, String path, Map<String, List<String>> query, Map<String, String> headers, String raw) {
        for (Route r : mRoutes) {
            Matcher m = r.pattern.matcher(path);
            if (!r.method.equals(method) || !m.matches()) continue;
            try {
                JsonElement body;
                try {
                    body = raw.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(raw);
                } catch (RuntimeException e) {
                    throw fail("请求格式错误");
                }
                Req q = new Req(query, body);
                for (int i = 0; i < r.names.size(); i++) {
                    q.p.put(r.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
                }
                q.sid = headers.getOrDefault("cookie", "").replaceAll("(?:.*;\\s*)?sid=([^;]*).*", "$1");
                q.me = first("user", u -> eq(u, "id", mSessions.get(q.sid)));
                if (q.me == null && !r.open) throw new Fail(401, "401", "登录已失效，请重新登录");
                if (q.me != null && (method.equals("POST") || method.equals("PUT"))
                        && !signed(q.me, headers.get("nonce"), headers.get("signature"), raw)) {
                    throw new Fail(402, "402", "请求签名校验失败");
                }
                return wrap(r.shape, q, r.h.on(q));
            } catch (Fail f) {
                if (r.shape >= BEAN && f.status == 400) {
                    return LocalServer.json(200, o("code", f.code, "msg", f.getMessage()));
                }
                return error(f.status, f.code, f.getMessage());
            } catch (RuntimeException e) {
                return error(500, "500", "服务器错误: " + e);
            }
        }
        return error(404, "100404", "接口不存在: " + method + " " + path);
    }

    private static Object[] error(int status, String code, String msg) {
        return LocalServer.json(status, o("code", code, "msg", msg, "message", msg, "error", msg));
    }

    private Object[] wrap(int shape, Req q, Object res) {
        switch (shape) {
            case VOID:
                return LocalServer.json(200, null);
            case RAW:
                return LocalServer.json(200, res);
            case PAGE:
                return LocalServer.json(200, page(q, (List<?>) res));
            case BEAN:
                return LocalServer.json(200, o("code", OK, "msg", "成功", "data", res));
            default:
                JsonObject pg = page(q, (List<?>) res);
                return LocalServer.json(200, o("code", OK, "msg", "成功", "data", o("count", pg.get("total"),
                        "page", pg.get("pageNum"), "size", pg.get("pageSize"), "countSize", pg.get("pages"), "list", pg.get("data"))));
        }
    }

    /** BasePageBean of one page of the list; page numbers start at 1. */
    private JsonObject page(Req q, List<?> all) {
        JsonObject b = q.b();
        int page = firstPositive(q.qi("pageNum"), n(b, "pageNum"), n(b, "page"), 1);
        int size = firstPositive(q.qi("pageSize"), n(b, "pageSize"), n(b, "size"), n(b, "pagerSize"), 10);
        int from = Math.min(all.size(), (page - 1) * size);
        List<?> data = all.subList(from, Math.min(all.size(), from + size));
        return o("data", data, "pageNum", page, "pageSize", size, "total", all.size(), "pages", (all.size() + size - 1) / size);
    }

    private static int firstPositive(long... v) {
        for (long x : v) if (x > 0) return (int) x;
        return 1;
    }

    // ---------------------------------------------------------------- store and JSON helpers

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return j;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static long n(JsonObject o, String k) {
        try {
            return o.get(k).getAsLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String k) {
        try {
            return o.get(k).getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean eq(JsonObject o, String k, String v) {
        return v != null && v.equals(s(o, k));
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static Fail fail(String msg) {
        return new Fail(400, "100001", msg);
    }

    private long now() {
        return mLastTime = Math.max(System.currentTimeMillis(), mLastTime + 1);
    }

    private List<JsonObject> all(String kind) {
        return mDb.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** Stores a record (newest first) with an id and a createTime. */
    private JsonObject add(String kind, JsonObject r) {
        if (s(r, "id") == null) r.addProperty("id", String.valueOf(++mNextId));
        r.addProperty("createTime", now());
        all(kind).add(0, r);
        return r;
    }

    private List<JsonObject> where(String kind, Predicate<JsonObject> p) {
        return all(kind).stream().filter(p).collect(Collectors.toList());
    }

    private JsonObject first(String kind, Predicate<JsonObject> p) {
        return all(kind).stream().filter(p).findFirst().orElse(null);
    }

    private JsonObject get(String kind, String id) {
        JsonObject r = first(kind, x -> eq(x, "id", id));
        if (r == null) throw fail("内容不存在或已删除");
        return r;
    }

    private int count(String kind, Predicate<JsonObject> p) {
        return (int) all(kind).stream().filter(p).count();
    }

    private void remove(String kind, Predicate<JsonObject> p) {
        all(kind).removeIf(p);
    }

    private static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** Copies the posted fields that are present into a record. */
    private static JsonObject take(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            JsonElement e = from.get(k);
            if (e != null && !e.isJsonNull()) to.add(k, e.deepCopy());
        }
        return to;
    }

    private static void own(JsonObject r, String field, Req q) {
        if (!eq(r, field, q.uid())) throw fail("无权操作");
    }

    private static List<String> strings(JsonElement e) {
        List<String> l = new ArrayList<>();
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> l.add(x.isJsonNull() ? null : x.getAsString()));
        return l;
    }

    private boolean today(JsonObject r) {
        return n(r, "createTime") / DAY == System.currentTimeMillis() / DAY;
    }

    // ---------------------------------------------------------------- users, codes, keys

    String lastCode(String mobile) {
        Object[] c = mCodes.get(mobile);
        return c == null ? null : (String) c[0];
    }

    boolean userExists(String id) {
        return first("user", u -> eq(u, "id", id)) != null;
    }

    private JsonObject user(String id) {
        JsonObject u = first("user", x -> eq(x, "id", id));
        if (u == null) throw fail("用户不存在");
        return u;
    }

    private JsonObject byMobile(String mobile) {
        return first("user", u -> eq(u, "mobile", mobile));
    }

    private static String mobile(String m) {
        if (m == null || !m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return m;
    }

    /** A code is good for 5 minutes; it is used up by the step that acts on it. */
    private void checkCode(String mobile, String code, boolean use) {
        Object[] c = mCodes.get(mobile);
        if (c == null || System.currentTimeMillis() - (long) c[1] > 5 * 60_000L) throw fail("验证码已失效，请重新获取");
        if (!c[0].equals(code)) throw fail("验证码错误");
        if (use) mCodes.remove(mobile);
    }

    private JsonObject newUser(String mobile) {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            KeyPair kp = g.generateKeyPair();
            JsonObject u = add("user", o("mobile", mobile, "isRegistered", 0, "nature", 2, "sex", 0, "tags", List.of(), "roleIds", List.of(),
                    "privateKey", Base64.getEncoder().encodeToString(kp.getPrivate().getEncoded())));
            String id = s(u, "id");
            // The user signature here is an HMAC-SHA256 of the user id, keyed by a secret drawn
            // afresh each time this server starts. Tencent Cloud's signing library makes a
            // different UserSig: a compressed, encoded ticket that carries the SDKAppID, the user
            // id, the issue time and the expiry along with its HMAC. So this value only passes
            // checks made against this server's own secret.
            u.addProperty("tcCloudUserSig", hmac("HmacSHA256", id));
            // Each user calls from a TRTC room of his own (UserInfoBean.imRoomId).
            u.addProperty("imRoomId", Integer.parseInt(id));
            mKeys.put(id, kp.getPublic());
            return u;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject login(JsonObject u) {
        String sid = hex(mRandom.nextLong()) + hex(mRandom.nextLong());
        mSessions.put(sid, s(u, "id"));
        u.addProperty("sid", sid);
        u.addProperty("loginTimestamp", now());
        JsonObject r = self(u);
        // Until he registers, the user's id stays out of the answer: the app takes a session without an id
        // for a user who is registering (UserInfoHelp.isLogin), and /api/register hands back the whole user.
        if (n(u, "isRegistered") != 1) r.remove("id");
        return r;
    }

    /** The user as the user sees himself (UserInfoBean). */
    private JsonObject self(JsonObject u) {
        JsonObject r = copy(u);
        r.addProperty("hasPassword", mPasswords.containsKey(s(u, "id")));
        // A time, not a count: the screens count the days since it (DateUtils.getLeaveDayCount).
        r.addProperty("registrationDays", String.valueOf(n(u, "createTime")));
        r.addProperty("dynamicCount", String.valueOf(count("dynamic", d -> eq(d, "uid", s(u, "id")))));
        return r;
    }

    /** The user as another sees him (UserInfoBean): no mobile, session, key, signature or real-name details. */
    private JsonObject pub(JsonObject u, String viewer) {
        JsonObject r = self(u);
        for (String k : new String[]{"mobile", "sid", "privateKey", "tcCloudUserSig", "loginTimestamp", "topDynamic", "authentication"}) r.remove(k);
        String id = s(u, "id");
        // isFollow: he follows the viewer (UserInfoBean's field comment); hasFollow: the viewer follows him.
        r.addProperty("isFollow", follows(id, viewer));
        r.addProperty("hasFollow", follows(viewer, id));
        r.addProperty("friend", follows(viewer, id) && follows(id, viewer));
        r.addProperty("hasBlock", first("black", b -> eq(b, "uid", viewer) && eq(b, "blackId", id)) != null);
        return r;
    }

    /** One user in a list (UserBaseBean, BlackListBean, MatchingNowBean, FastMatchingBean...). */
    private JsonObject card(String uid, String viewer) {
        JsonObject u = user(uid);
        int content = count("dynamic", d -> eq(d, "uid", uid));
        return take(u, o("id", uid, "uid", uid, "userId", uid, "nickName", s(u, "nickname"), "userName", s(u, "nickname"),
                "userHead", s(u, "header"), "userCreateTime", n(u, "createTime"), "countContent", content, "dynamicCount", content,
                "registrationDays", n(u, "createTime"),
                "isFollow", follows(viewer, uid), "hasFollow", follows(viewer, uid), "friend", follows(viewer, uid) && follows(uid, viewer)),
                "nickname", "header", "sex", "birthday", "signature", "tags", "roleIds", "backgroundImg", "userStatusId", "nature");
    }

    /** Adds the author's name and head to a record. */
    private JsonObject author(JsonObject r, String uid) {
        JsonObject u = first("user", x -> eq(x, "id", uid));
        return u == null ? r : take(u, r, "nickname", "header", "sex", "birthday", "roleIds", "userStatusId");
    }

    private boolean follows(String a, String b) {
        return first("follow", f -> eq(f, "uid", a) && eq(f, "followId", b)) != null;
    }

    private boolean blocked(String a, String b) {
        return first("black", x -> eq(x, "uid", a) && eq(x, "blackId", b) || eq(x, "uid", b) && eq(x, "blackId", a)) != null;
    }

    /** Registered users other than the viewer that neither side has blacklisted, optionally of one sex. */
    private List<JsonObject> others(Req q, long sex) {
        return where("user", u -> n(u, "isRegistered") == 1 && !eq(u, "id", q.uid()) && !blocked(q.uid(), s(u, "id"))
                && (sex <= 0 || n(u, "sex") == sex));
    }

    private void notify(String to, String from, int type, JsonObject about) {
        if (to == null || to.equals(from)) return;
        add("notify", author(take(about, o("to", to, "uid", from, "senderUid", from, "type", type, "beReview", false),
                "cid", "contentUid", "ctype", "messageType", "likeType", "text", "resource", "rtype", "commentText", "commentRtype", "count"), from));
    }

    private boolean signed(JsonObject me, String nonce, String signature, String body) {
        PublicKey key = mKeys.get(s(me, "id"));
        if (key == null || empty(nonce) || empty(signature)) return false;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, key);
            String plain = new String(c.doFinal(Base64.getDecoder().decode(nonce)), StandardCharsets.UTF_8);
            String uuid = s(JsonParser.parseString(plain).getAsJsonObject(), "uuid");
            String md5 = new String(c.doFinal(Base64.getDecoder().decode(signature)), StandardCharsets.UTF_8);
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest((body + "_" + uuid).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return uuid != null && md5.equalsIgnoreCase(sb.toString());
        } catch (Exception e) {
            return false;
        }
    }

    private String hmac(String alg, String text) {
        try {
            Mac mac = Mac.getInstance(alg);
            mac.init(new SecretKeySpec(mSecret, alg));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(long v) {
        return String.format("%016x", v);
    }

    /** Upload token in the Qiniu form access-key:sign:policy, good for 8 days. */
    private String uploadToken() {
        String policy = Base64.getUrlEncoder().encodeToString(GSON.toJson(o("scope", "app",
                "deadline", System.currentTimeMillis() / 1000 + 8 * 24 * 3600)).getBytes(StandardCharsets.UTF_8));
        // This token follows Qiniu's access-key:sign:policy layout. Its access key is "local",
        // though, and it is signed with this server's per-run HMAC-SHA1 secret rather than a Qiniu
        // account's secret key. Only validUploadToken in this class accepts it, and only until the
        // server restarts, because restarting draws a new secret.
        return "local:" + hmac("HmacSHA1", policy) + ":" + policy;
    }

    boolean validUploadToken(String token) {
        String[] t = token == null ? new String[0] : token.trim().split(":");
        if (t.length != 3 || !t[1].equals(hmac("HmacSHA1", t[2]))) return false;
        try {
            JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8)).getAsJsonObject();
            return n(policy, "deadline") > System.currentTimeMillis() / 1000;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The user that a game token from duyu_login names, or null. */
    JsonObject gameUser(String token) {
        String[] t = token == null ? new String[0] : token.split(":");
        return t.length == 2 && t[1].equals(hmac("HmacSHA256", "game:" + t[0])) ? first("user", u -> eq(u, "id", t[0])) : null;
    }

    /** The questions of a quiz game (GroupPlay's gameType), from the catalogue file. */
    List<JsonObject> gameQuestions(int gameType) {
        return where("gameQuestions", g -> n(g, "gameType") == gameType);
    }

    JsonObject addMusic(String uid, String name, String key) {
        return author(add("music", o("uid", uid, "musicName", name, "resource", key, "hasAddMyRoom", false)), uid);
    }

    // ---------------------------------------------------------------- the server's own settings

    /** For tests: the server's stored versions become these. */
    void setVersions(JsonObject... versions) {
        all("version").clear();
        for (JsonObject v : versions) add("version", v);
    }

    private void settings() {
        H version = q -> o("status", 0, "code", 0, "version", "", "changes", List.of());
        pub("GET /admin_api/admin/versionCode/getVersion/{code}", RAW, version);
        pub("GET /emulator_config.json", RAW, q -> o("checkLevel", 0));
        pub("GET /todo_share_self_config", RAW, q -> o());
        pub("GET /api/startup_page/findStartupPage", RAW, q -> null);
        pub("POST /api/prohibited_words/list", RAW, q -> o("version", "", "updateTime", 0, "data", ""));
        pub("GET /api/invitation/hasInvitationConfig", RAW, q -> o("hasOpenInvitationUrl", false));
        // The rooms' game server (GameServer) and a token of the user that it checks.
        on("GET /api/group_chat_room_game/duyu_login", RAW, q -> o("imUrl", mServer.gameUrl, "accountSecToken", q.uid() + ":" + hmac("HmacSHA256", "game:" + q.uid())));
        pub("GET /api/matching_template_type/one", RAW, q -> all("matchingTemplateType").stream().findFirst().orElse(null));
        // Catalogues that no screen asks for answer empty: the home config's update times (0) hold back the home
        // backgrounds and user roles, and nothing calls the tag-type and matching-template list models.
        pub("POST /api/matching_template/list", RAW, q -> List.of());
        for (String path : new String[]{"/api/home_background_config", "/api/user_role", "/api/tags/tagTypes",
                "/api/tags/tagTypes/{tagType}", "/api/matching_template_type"}) {
            pub("GET " + path, RAW, q -> List.of());
        }
        pub("GET /api/banner", RAW, q -> all("banner"));
        pub("GET /api/bulletin_board", RAW, q -> all("bulletinBoard"));
        pub("GET /api/wish_text_template", RAW, q -> all("wishText"));
        pub("GET /api/wish_wall/wall_template", RAW, q -> all("wallTemplate"));
        pub("GET /api/user_status/findAll", RAW, q -> all("userStatus"));
        pub("GET /api/tags/all", RAW, q -> all("tag"));
        pub("GET /api/user/default_heads", RAW, q -> all("defaultHead"));
        pub("GET /api/user/head_models", RAW, q -> all("headModel"));
        pub("GET /api/user/head_all_models", RAW, q -> all("headModel"));
        pub("GET /api/user/head_backgrounds", RAW, q -> all("headBackground").stream().map(b -> s(b, "color")).collect(Collectors.toList()));
        // A group chat room is created in one of the server's room types: one plain type.
        pub("GET /api/group_chat_type/{isCreate}", RAW, q -> List.of(o("id", "1", "type", 0, "title", "聊天", "typeResource", "")));
        // A wish is published on one of the server's backgrounds: one plain background.
        pub("GET /api/wish_background", RAW, q -> List.of(o("id", "1", "resourceType", 0, "resource", "")));
        on("GET /api/user/background_images", PAGE, q -> all("officialBackground"));
        on("GET /api/upload_token", RAW, q -> o("token", uploadToken(), "keyPrefix", ""));
        on("POST /api/heartbeat", VOID, q -> null);
        on("POST /api/push_record/{pushType}", VOID, q -> null);
        on("GET /api/check_status", VOID, q -> null);
        on("GET /api/check_violation", VOID, q -> null);
        on("GET /api/assistant", RAW, q -> o());
        on("POST /payment/share/addShare", BEAN, q -> s(add("share", o("uid", q.uid(), "type", n(q.b(), "type"))), "id"));
        // The catalogue a new service picks from (catalogues.json): its covers, prices and durations.
        on("GET /payment/healerBusiness/putaway_Info", BEAN, q -> o("businessIcons", all("businessIcon"), "prices", all("businessPrice"),
                "duration", all("businessDuration")));
        on("GET /payment/welfare/get_welfare", BEAN, q -> o("donateCount", where("donation", d -> eq(d, "uid", q.uid())).stream()
                .map(d -> s(d, "welfareId")).distinct().count(), "welfareProjectList", all("welfare")));
        on("POST /payment/priceConfig/query", PAGER, q -> all("priceConfig"));
        on("POST /wishwall/wishTemplate/query", PAGER, q -> all("wishTemplate"));
        on("POST /wishwall/specialWishTemplate/query", PAGER, q -> all("wishPlusTemplate"));
    }

    // ---------------------------------------------------------------- login, registration, profile, settings

    private void account() {
        pub("GET /api/validate_code/{mobile}", VOID, q -> {
            String code = String.format("%06d", mRandom.nextInt(1_000_000));
            mCodes.put(mobile(q.p("mobile")), new Object[]{code, System.currentTimeMillis()});
            System.out.println("[local server] code for " + q.p("mobile") + ": " + code);
            return null;
        });
        pub("POST /api/login_by_code", RAW, q -> {
            String m = mobile(q.bs("mobile"));
            checkCode(m, q.bs("captcha"), true);
            JsonObject u = byMobile(m);
            return login(u == null ? newUser(m) : u);
        });
        pub("POST /api/login", RAW, q -> {
            JsonObject u = byMobile(q.bs("mobile"));
            if (u == null || empty(q.bs("password")) || !hmac("HmacSHA256", q.bs("password")).equals(mPasswords.get(s(u, "id")))) {
                throw fail("账号或密码错误");
            }
            return login(u);
        });
        pub("POST /api/check_verification_code", RAW, q -> {
            checkCode(q.bs("mobile"), q.bs("verificationCode"), false);
            return o("uuid", hex(mRandom.nextLong()));
        });
        pub("POST /api/resetPassword", VOID, q -> {
            JsonObject u = byMobile(q.bs("mobile"));
            if (u == null) throw fail("账号不存在");
            checkCode(q.bs("mobile"), q.bs("verificationCode"), true);
            return password(u, q.bs("password"));
        });
        on("POST /api/updatePassword", VOID, q -> {
            String old = mPasswords.get(q.uid());
            if (old != null && !old.equals(hmac("HmacSHA256", String.valueOf(q.bs("oldPassword"))))) throw fail("原密码错误");
            return password(q.me, q.bs("password"));
        });
        on("POST /api/login_out", VOID, q -> mSessions.remove(q.sid));
        on("POST /api/close_account", VOID, q -> {
            mSessions.values().removeIf(q.uid()::equals);
            remove("user", u -> u == q.me);
            return null;
        });
        on("GET /api/user/by_tokenId", RAW, q -> self(q.me));
        on("GET /api/get_privateKey", RAW, q -> o("privateKey", s(q.me, "privateKey")));
        on("GET /api/user/sig", RAW, q -> o("sig", s(q.me, "tcCloudUserSig")));
        on("POST /api/register", RAW, q -> {
            if (empty(q.bs("nickname"))) throw fail("昵称不能为空");
            take(q.b(), q.me, "nickname", "sex", "birthday", "header", "headJson", "signature", "tags");
            q.me.addProperty("isRegistered", 1);
            com.tencent.imsdk.v2.LocalIMService.setServerProfile(q.uid(), s(q.me, "nickname"), s(q.me, "header"));
            return self(q.me);
        });
        on("PUT /api/user", RAW, q -> {
            JsonObject b = q.b();
            if (b.has("nickname") && empty(q.bs("nickname"))) throw fail("昵称不能为空");
            if (!empty(q.bs("mobile"))) bindMobile(q, q.bs("mobile"), q.bs("captcha"));
            take(b, q.me, "nickname", "header", "headJson", "birthday");
            if (b.has("birthday")) q.me.addProperty("isUpdateBirthday", true);
            com.tencent.imsdk.v2.LocalIMService.setServerProfile(q.uid(), s(q.me, "nickname"), s(q.me, "header"));
            return "成功";
        });
        on("PUT /api/signature", VOID, q -> take(o("signature", q.q("signature")), q.me, "signature"));
        on("PUT /api/user/background_images", VOID, q -> take(o("backgroundImg", q.bs("key")), q.me, "backgroundImg"));
        on("PUT /api/user/tags", RAW, q -> {
            List<String> tags = q.query.getOrDefault("tags", List.of());
            q.me.add("tags", GSON.toJsonTree(tags));
            return tags;
        });
        on("PUT /api/mobile/{mobile}", VOID, q -> {
            bindMobile(q, q.q("mobile") != null ? q.q("mobile") : q.p("mobile"), q.q("captcha"));
            return null;
        });
        on("PUT /api/userStatus/{id}", VOID, q -> take(o("userStatusId", q.p("id")), q.me, "userStatusId"));
        on("DELETE /api/delUserStatus", VOID, q -> q.me.remove("userStatusId"));
        on("POST /api/user_status/findUserStatus", RAW, q -> strings(q.body).stream()
                .map(id -> o("uid", id, "userStatusId", s(first("user", u -> eq(u, "id", id)), "userStatusId"))).collect(Collectors.toList()));
        on("GET /api/privacy", RAW, q -> where("privacy", p -> eq(p, "uid", q.uid())));
        on("GET /api/privacy/download_personal_info/{captcha}", RAW, q -> {
            checkCode(s(q.me, "mobile"), q.p("captcha"), true);
            return o();
        });
        on("GET /api/privacy/{enable}/{type}", RAW, q -> {
            remove("privacy", p -> eq(p, "uid", q.uid()) && eq(p, "type", q.p("type")));
            return add("privacy", o("uid", q.uid(), "nickName", s(q.me, "nickname"), "type", Integer.parseInt(q.p("type")),
                    "personalization", Boolean.parseBoolean(q.p("enable"))));
        });
        on("POST /api/user_feedback", VOID, q -> {
            if (empty(q.bs("content"))) throw fail("反馈内容不能为空");
            return add("feedback", take(q.b(), o("uid", q.uid()), "content", "mobile", "resources"));
        });
        on("POST /api/user_report", VOID, q -> {
            if (empty(q.bs("beReportUserId")) && empty(q.bs("dynamicId"))) throw fail("举报对象不能为空");
            return add("report", take(q.b(), o("uid", q.uid()), "beReportUserId", "dynamicId", "dynamicContent", "reportContent",
                    "reportContentType", "reportImgUrls", "reportType", "rtype"));
        });
        on("GET /api/selectMyDiary", RAW, q -> {
            JsonObject cure = cureCount(q.uid());
            return take(cure, o("registrationDays", n(q.me, "createTime"),
                    "receiveLikeNum", count("like", l -> eq(l, "owner", q.uid())), "contentNum", count("dynamic", d -> eq(d, "uid", q.uid())),
                    "nickname", s(q.me, "nickname"), "roleIds", q.me.get("roleIds")), "ccureSum", "ccurePersonSum", "ucureSum", "ucurePersonSum");
        });
    }

    private Object password(JsonObject u, String password) {
        if (password == null || password.length() < 6) throw fail("密码不能少于6位");
        mPasswords.put(s(u, "id"), hmac("HmacSHA256", password));
        return null;
    }

    private void bindMobile(Req q, String mobile, String code) {
        mobile(mobile);
        JsonObject other = byMobile(mobile);
        if (other != null && other != q.me) throw fail("该手机号已被绑定");
        checkCode(mobile, code, true);
        q.me.addProperty("mobile", mobile);
    }

    // ---------------------------------------------------------------- users, follows, fans, friends, blacklists, looks

    private void users() {
        on("GET /api/users", RAW, q -> others(q, 0).stream().map(u -> pub(u, q.uid())).collect(Collectors.toList()));
        on("GET /api/user_by_id", RAW, q -> pub(user(q.q("userId")), q.uid()));
        on("GET /api/users/{id}/show", RAW, q -> {
            String id = q.p("id");
            JsonObject u = user(id), r = card(id, q.uid());
            if (!id.equals(q.uid())) {
                JsonObject peep = first("peep", p -> eq(p, "uid", q.uid()) && eq(p, "peepId", id));
                if (peep == null) peep = add("peep", o("uid", q.uid(), "peepId", id, "peepNum", 0));
                peep.addProperty("peepNum", n(peep, "peepNum") + 1);
                peep.addProperty("updateTime", now());
            }
            take(u, r, "status", "illegalNickname", "createTime");
            r.add("userDynamicStateTop", GSON.toJsonTree(s(u, "topDynamic") == null ? List.of() : List.of(s(u, "topDynamic"))));
            r.addProperty("hasPassword", mPasswords.containsKey(id));
            r.addProperty("countFans", count("follow", f -> eq(f, "followId", id)));
            r.addProperty("countFollowee", count("follow", f -> eq(f, "uid", id)));
            r.addProperty("countFriend", count("follow", f -> eq(f, "uid", id) && follows(s(f, "followId"), id)));
            r.addProperty("countPeep", count("peep", p -> eq(p, "peepId", id)));
            r.addProperty("countNewPeep", count("peep", p -> eq(p, "peepId", id) && today(p)));
            r.addProperty("punctualNum", count("punctual", p -> eq(p, "uid", id)));
            r.addProperty("appointNum", count("wishMsg", m -> eq(m, "senderUid", id)));
            r.addProperty("healerCoin", balance(id));
            r.addProperty("orderCount", count("order", x -> eq(x, "userId", id) || eq(x, "businessUserId", id)));
            r.addProperty("hasOpenStore", first("service", x -> eq(x, "userId", id)) != null);
            return r;
        });
        on("GET /api/friends/{uid}", RAW, q -> o("type", 2, "chatUserId", q.p("uid"), "friend", follows(q.uid(), q.p("uid")) && follows(q.p("uid"), q.uid())));
        on("POST /api/follow/{id}", RAW, q -> {
            String id = s(user(q.p("id")), "id");
            if (id.equals(q.uid())) throw fail("不能关注自己");
            if (!follows(q.uid(), id)) {
                add("follow", o("uid", q.uid(), "followId", id));
                notify(id, q.uid(), 2, o());
            }
            return o("type", 2, "chatUserId", id, "friend", follows(id, q.uid()));
        });
        on("DELETE /api/follow/{id}", VOID, q -> {
            remove("follow", f -> eq(f, "uid", q.uid()) && eq(f, "followId", q.p("id")));
            return null;
        });
        on("GET /api/user_follow/follow/{uid}", RAW, q -> follows(q.p("uid"), q.uid()));
        on("GET /api/user_follow", RAW, q -> where("follow", f -> eq(f, "uid", q.uid())));
        on("GET /api/user_like", RAW, q -> where("like", l -> eq(l, "uid", q.uid())).stream()
                .map(l -> o("uid", q.uid(), "cid", s(l, "cid"), "rid", s(l, "rid"), "type", n(l, "likeType"), "aid", s(l, "owner")))
                .collect(Collectors.toList()));
        on("GET /api/follows", PAGE, q -> where("follow", f -> eq(f, "uid", q.uid())).stream()
                .map(f -> card(s(f, "followId"), q.uid())).collect(Collectors.toList()));
        on("GET /api/fans", PAGE, q -> where("follow", f -> eq(f, "followId", q.uid())).stream()
                .map(f -> card(s(f, "uid"), q.uid())).collect(Collectors.toList()));
        on("GET /api/friends", PAGE, q -> where("follow", f -> eq(f, "uid", q.uid()) && follows(s(f, "followId"), q.uid())).stream()
                .map(f -> card(s(f, "followId"), q.uid())).collect(Collectors.toList()));
        on("GET /api/peepers", PAGE, q -> where("peep", p -> eq(p, "peepId", q.uid())).stream()
                .sorted(Comparator.comparingLong(p -> -n(p, "updateTime")))
                .map(p -> take(p, card(s(p, "uid"), q.uid()), "peepNum", "updateTime")).collect(Collectors.toList()));
        on("GET /api/blacklists", PAGE, q -> where("black", b -> eq(b, "uid", q.uid())).stream()
                .map(b -> card(s(b, "blackId"), q.uid())).collect(Collectors.toList()));
        on("POST /api/blacklists/{id}", VOID, q -> {
            String id = s(user(q.p("id")), "id");
            if (id.equals(q.uid())) throw fail("不能拉黑自己");
            if (first("black", b -> eq(b, "uid", q.uid()) && eq(b, "blackId", id)) == null) add("black", o("uid", q.uid(), "blackId", id));
            remove("follow", f -> eq(f, "uid", q.uid()) && eq(f, "followId", id) || eq(f, "uid", id) && eq(f, "followId", q.uid()));
            return null;
        });
        on("DELETE /api/blacklists/{id}", VOID, q -> {
            remove("black", b -> eq(b, "uid", q.uid()) && eq(b, "blackId", q.p("id")));
            return null;
        });
        // Caring (the healer wall): once a day toward each user.
        on("GET /api/cure/selectUserRemain", RAW, q -> o("residueRemain", count("cure", c -> eq(c, "uid", q.uid())
                && eq(c, "cid", q.q("cid")) && today(c)) > 0 ? 0 : 1, "residueRemainTotal", 1));
        on("POST /api/cure/addCure", VOID, q -> {
            String cid = s(user(q.bs("cid")), "id");
            if (cid.equals(q.uid())) throw fail("不能关心自己");
            if (count("cure", c -> eq(c, "uid", q.uid()) && eq(c, "cid", cid) && today(c)) > 0) throw fail("今天已经关心过TA了");
            return add("cure", o("uid", q.uid(), "cid", cid, "cureNum", Math.max(1, n(q.b(), "cureNum"))));
        });
        on("GET /api/cure/selectCureStatistics", RAW, q -> cureCount(q.q("uid") == null ? q.uid() : q.q("uid")));
        on("GET /api/cure/selectCureByCid", PAGE, q -> where("cure", c -> eq(c, "cid", q.uid())).stream().map(this::wall).collect(Collectors.toList()));
        on("GET /api/cure/selectCureByUid", PAGE, q -> where("cure", c -> eq(c, "uid", q.uid())).stream().map(this::wall).collect(Collectors.toList()));
    }

    private JsonObject cureCount(String uid) {
        List<JsonObject> got = where("cure", c -> eq(c, "cid", uid)), gave = where("cure", c -> eq(c, "uid", uid));
        return o("ccureSum", got.stream().mapToLong(c -> n(c, "cureNum")).sum(), "ccurePersonSum", got.stream().map(c -> s(c, "uid")).distinct().count(),
                "ucureSum", gave.stream().mapToLong(c -> n(c, "cureNum")).sum(), "ucurePersonSum", gave.stream().map(c -> s(c, "cid")).distinct().count(),
                "updateTime", got.isEmpty() ? 0 : n(got.get(0), "createTime"), "unreadNum", 0);
    }

    private JsonObject wall(JsonObject c) {
        JsonObject u = user(s(c, "uid")), t = user(s(c, "cid"));
        return o("uid", s(c, "uid"), "cid", s(c, "cid"), "cureNum", n(c, "cureNum"), "updateTime", n(c, "createTime"),
                "uuserName", s(u, "nickname"), "uheadPortrait", s(u, "header"), "uroleIds", u.get("roleIds"), "uuserStatusId", s(u, "userStatusId"),
                "cuserName", s(t, "nickname"), "cheadPortrait", s(t, "header"), "croleIds", t.get("roleIds"), "cuserStatusId", s(t, "userStatusId"));
    }

    // ---------------------------------------------------------------- home cards and matching

    private JsonObject homeCard(JsonObject u, Req q) {
        String uid = s(u, "id");
        JsonObject r = card(uid, q.uid());
        r.add("userInfoVO", pub(u, q.uid()));
        r.addProperty("recommendId", uid);
        r.add("dynamics", GSON.toJsonTree(where("dynamic", d -> eq(d, "uid", uid) && n(d, "visibleType") == 0).stream().limit(3)
                .map(d -> take(d, new JsonObject(), "id", "uid", "resources", "rtype", "text", "width", "height", "duration", "anon"))
                .collect(Collectors.toList())));
        r.addProperty("punctualNum", count("punctual", p -> eq(p, "uid", uid)));
        r.addProperty("appointNum", count("wishMsg", m -> eq(m, "senderUid", uid)));
        return r;
    }

    /** Fast matches left today (none made before login). */
    private int matchesLeft(String uid) {
        return Math.max(0, MATCHES_A_DAY - count("fastMatch", f -> eq(f, "uid", uid) && today(f)));
    }

    private void home() {
        on("GET /api/pageList", PAGE, q -> others(q, q.qi("sex")).stream().map(u -> homeCard(u, q)).collect(Collectors.toList()));
        on("GET /api/card/{uid}", RAW, q -> homeCard(user(q.p("uid")), q));
        on("POST /recommend/personMatch/queryCommendUserList/{userId}", RAW, q -> others(q, n(q.b(), "sex")).stream()
                .filter(u -> first("cardRead", c -> eq(c, "uid", q.uid()) && eq(c, "recommendId", s(u, "id"))) == null)
                .map(u -> homeCard(u, q)).collect(Collectors.toList()));
        on("GET /recommend/personMatch/markRead/{id}/{userId}", BEAN, q -> {
            add("cardRead", o("uid", q.uid(), "recommendId", q.p("id")));
            return null;
        });
        on("GET /recommend/fastMatch/getUserMatchScore/{userId}/{toUserId}", BEAN, q -> {
            JsonObject r = pub(user(q.p("toUserId")), q.uid());
            Set<String> mine = new LinkedHashSet<>(strings(q.me.get("tags"))), theirs = new LinkedHashSet<>(strings(r.get("tags")));
            Set<String> all = new LinkedHashSet<>(mine);
            all.addAll(theirs);
            mine.retainAll(theirs);
            r.addProperty("score", mine.size());
            r.addProperty("totalScore", all.size());
            r.addProperty("topic", mine.isEmpty() ? "" : mine.iterator().next());
            return r;
        });
        on("POST /api/matching", RAW, q -> {
            List<JsonObject> l = others(q, n(q.b(), "matchingSex"));
            if (l.isEmpty()) throw fail("暂时没有可以匹配的人，请稍后再试");
            take(q.b(), q.me, "matchingPurpose");
            JsonObject u = l.get(0);
            return take(u, o("id", s(u, "id"), "matchingPurpose", q.bs("matchingPurpose"), "matchingSex", n(q.b(), "matchingSex")), "header", "nickname", "tags");
        });
        on("DELETE /api/matching/cancel", VOID, q -> null);
        on("POST /recommend/fastMatch/getCommendUser/{userId}", BEAN, q -> {
            List<JsonObject> l = others(q, n(q.b(), "sex"));
            if (l.isEmpty()) throw fail("暂时没有可以匹配的人，请稍后再试");
            add("fastMatch", o("uid", q.uid(), "toUserId", s(l.get(0), "id")));
            return card(s(l.get(0), "id"), q.uid());
        });
        on("GET /recommend/fastMatch/getTodayMatchTimes/{userId}", BEAN, q -> matchesLeft(q.uid()));
        H batch = q -> others(q, n(q.b(), "userSex")).stream().map(u -> take(card(s(u, "id"), q.uid()), o("matchTime", now()), "userId", "userName", "userHead"))
                .collect(Collectors.toList());
        on("POST /recommend/batchPersonMatch/queryPerson", BEAN, batch);
        on("POST /recommend/batchPersonMatch/getMatchPerson", BEAN, batch);
        // The now screen's counts for today; the free ones come back at the next day (matchTime).
        on("GET /recommend/batchPersonMatch/getCurrentFreeTimes/{userId}", BEAN, q -> {
            List<JsonObject> made = where("nowMatch", m -> eq(m, "uid", q.uid()) && today(m));
            long free = made.stream().filter(m -> n(m, "coin") == 0).count();
            return o("freeTimes", Math.max(0, NOW_FREE - free), "maxChargeNum", Math.max(0, NOW_CHARGED - (made.size() - free)),
                    "wishChargeCoin", NOW_PRICE, "matchTime", (System.currentTimeMillis() / DAY + 1) * DAY);
        });
        // A now match made: free (coin 0) or charged.
        on("POST /payment/star/confirmCharge", BEAN, q -> {
            long coin = n(q.b(), "coin");
            if (coin > 0) spend(q, 12, coin, "立即解锁", null);
            add("nowMatch", o("uid", q.uid(), "coin", coin));
            return null;
        });
        // The server's home settings: group chat open all day, in the room list; cure shares at 10 cures; no updates of its own.
        pub("GET /api/home_page_config", RAW, q -> o("groupConfigVO", o("groupId", "", "startTime", 0, "endTime", 0),
                "matchingConfigVO", o("matchingCount", matchesLeft(q.uid())), "wishWallConfigVO", o("wishWallCount", count("wish", w -> n(w, "status") == 0)),
                "cureConfigVo", o("initiativeCureNum", 10, "passivityCureNum", 10), "updateRoleTimeVo", o("updateRoleTime", 0),
                "updateHomePageTimeVo", o("updateHomePageTime", 0), "updateUserStatusVo", o("updateUserStatusTime", 0)));
    }

    // ---------------------------------------------------------------- wishes

    private JsonObject wish(JsonObject w, Req q) {
        JsonObject r = author(copy(w), s(w, "uid"));
        r.addProperty("wishId", s(w, "id"));
        r.addProperty("userId", s(w, "uid"));
        r.addProperty("isAttention", follows(q.uid(), s(w, "uid")) ? 1 : 0);
        r.add("appointmentHeaders", GSON.toJsonTree(where("wishMsg", m -> eq(m, "wishId", s(w, "id")) && n(m, "reservationStatus") == 1)
                .stream().map(m -> s(first("user", u -> eq(u, "id", s(m, "senderUid"))), "header")).collect(Collectors.toList())));
        return r;
    }

    /**
     * A wish message as its viewer sees it (MsgWishContentBean): type 1 to the applicant, 2 to the publisher;
     * nickname and senderUid name the other side (the one the row's chat opens). An application (reservationMessageType 1)
     * at the wish's appointment time; the rows tell of agreement, so the applicant's is listed once the publisher has
     * agreed (to be confirmed: reservationStatus 0), the publisher's once the applicant has confirmed (reservationStatus 1).
     */
    private JsonObject wishMsg(JsonObject m, String viewer) {
        JsonObject r = copy(m);
        boolean applicant = eq(m, "senderUid", viewer);
        r.addProperty("messageType", applicant ? 1 : 2);
        if (applicant) {
            r.addProperty("senderUid", s(m, "uid"));
            r.addProperty("nickname", s(first("user", u -> eq(u, "id", s(m, "uid"))), "nickname"));
        }
        return r;
    }

    private JsonObject agreed(Req q, String who) {
        // The volunteer screen's agree names the message, or the wish and the applicant (uid).
        JsonObject m = q.bs("wishLeaveMessageId") == null && q.bs("id") == null
                ? first("wishMsg", x -> eq(x, "wishId", q.bs("wishId")) && eq(x, "senderUid", q.bs("uid")))
                : get("wishMsg", q.bs("wishLeaveMessageId") != null ? q.bs("wishLeaveMessageId") : q.bs("id"));
        if (m == null) throw fail("内容不存在或已删除");
        own(m, who, q);
        return m;
    }

    private JsonObject openWish(String uid) {
        return first("wish", w -> eq(w, "uid", uid) && n(w, "status") == 0);
    }

    private JsonObject addWish(Req q) {
        if (empty(q.bs("wishContent")) && empty(q.bs("resource"))) throw fail("心愿内容不能为空");
        return add("wish", take(q.b(), o("uid", q.uid(), "status", 0, "wishStatus", 0), "wishContent", "wishType", "resource", "rtype",
                "duration", "appointWishResource", "appointmentTime", "backgroundResource", "selectBackgroundResource", "backgroundImg",
                "contentType", "templateId", "templateType"));
    }

    private void wishes() {
        on("POST /api/wish_wall", RAW, q -> wish(addWish(q), q));
        on("GET /api/wish_wall", PAGE, q -> where("wish", w -> n(w, "status") == 0 && (q.qi("wishType") <= 0 || n(w, "wishType") == q.qi("wishType"))
                && !blocked(q.uid(), s(w, "uid"))).stream().map(w -> wish(w, q)).collect(Collectors.toList()));
        on("GET /api/wish_wall/my_wall", RAW, q -> openWish(q.uid()) == null ? null : wish(openWish(q.uid()), q));
        on("PUT /api/wish_wall", VOID, q -> {
            where("wish", w -> eq(w, "uid", q.uid())).forEach(w -> w.addProperty("status", 1));
            return null;
        });
        on("POST /api/wish_wall/wishLeaveMessage", VOID, q -> {
            JsonObject w = get("wish", q.bs("wishId"));
            if (eq(w, "uid", q.uid())) throw fail("不能预约自己的心愿");
            if (n(w, "status") != 0) throw fail("心愿已关闭");
            JsonObject m = add("wishMsg", take(q.b(), o("wishId", s(w, "id"), "wishContent", s(w, "wishContent"), "senderUid", q.uid(),
                    "nickname", s(q.me, "nickname"), "uid", s(w, "uid"), "reservationStatus", 0, "reservationMessageType", 1,
                    "reservationTime", n(w, "appointmentTime"), "agreed", false), "text", "resource", "rtype", "duration"));
            m.addProperty("wishLeaveMessageId", s(m, "id"));
            // The publisher hears of it by IM, from the applicant: a wish message (V2WishMessage, type 10).
            JsonObject im = o("type", 10, "isFilterMessage", true, "sex", n(q.me, "sex"), "roleIds", q.me.get("roleIds"),
                    "wishType", n(w, "wishType"), "rType", n(m, "rtype"), "path", s(m, "resource"), "text", s(m, "text"),
                    "duration", n(m, "duration"), "wishLeaveMessageId", s(m, "id"), "wishBean", wish(w, q), "wishId", s(w, "id"));
            com.tencent.imsdk.v2.LocalIMService.sendServerMessage(q.uid(), s(w, "uid"), GSON.toJson(im).getBytes(StandardCharsets.UTF_8));
            return null;
        });
        on("GET /api/reservation_message", PAGE, q -> where("wishMsg", m -> eq(m, "uid", q.uid()) && n(m, "reservationStatus") == 1
                || eq(m, "senderUid", q.uid()) && bool(m, "agreed")).stream().map(m -> wishMsg(m, q.uid())).collect(Collectors.toList()));
        // The publisher agrees on the volunteer screen (reservation_agree, with the time); the applicant then
        // confirms from his wish messages (applicant_agree), and his confirmation is the status.
        on("POST /api/reservation_message/reservation_agree", VOID, q -> {
            JsonObject m = agreed(q, "uid");
            if (n(q.b(), "reservationTime") > 0) m.addProperty("reservationTime", n(q.b(), "reservationTime"));
            m.addProperty("agreed", true);
            notify(s(m, "senderUid"), q.uid(), 3, o("cid", s(m, "wishId"), "text", s(m, "wishContent")));
            return null;
        });
        on("POST /api/reservation_message/applicant_agree", VOID, q -> {
            JsonObject m = agreed(q, "senderUid");
            m.addProperty("reservationStatus", 1);
            notify(s(m, "uid"), q.uid(), 3, o("cid", s(m, "wishId"), "text", s(m, "wishContent")));
            return null;
        });
        on("GET /api/wish_wall/punctual", VOID, q -> add("punctual", o("uid", q.uid(), "wishId", s(get("wish", q.q("wishId")), "id"))));
        on("GET /api/wish_wall/immediatelyWishCheck", VOID, q -> null);
        on("GET /api/wish_wall/appointWishCheck", VOID, q -> null);
        on("POST /wishwall/wish/publish", BEAN, q -> s(addWish(q), "id"));
        on("GET /wishwall/wish/getWishPublishCount", BEAN, q -> count("wish", w -> eq(w, "uid", q.uid()) && today(w)));
        on("POST /wishwall/wish/query", PAGER, q -> where("wish", w -> eq(w, "uid", empty(q.bs("userId")) ? q.uid() : q.bs("userId")))
                .stream().map(w -> wish(w, q)).collect(Collectors.toList()));
        on("GET /wishwall/wish/delete/{wishId}", BEAN, q -> {
            own(get("wish", q.p("wishId")), "uid", q);
            remove("wish", w -> eq(w, "id", q.p("wishId")));
            return null;
        });
        on("GET /wishwall/wish/close/{id}", BEAN, q -> {
            JsonObject w = get("wish", q.p("id"));
            own(w, "uid", q);
            w.addProperty("status", 1);
            return null;
        });
        on("GET /wishwall/wish/getUserCurrentWish/{userId}", BEAN, q -> openWish(q.p("userId")) == null ? null : wish(openWish(q.p("userId")), q));
        on("POST /recommend/wishMatch/query", PAGE, q -> where("wish", w -> n(w, "status") == 0 && !eq(w, "uid", q.uid()) && !blocked(q.uid(), s(w, "uid"))
                && (n(q.b(), "wishType") <= 0 || n(w, "wishType") == n(q.b(), "wishType"))
                && (n(q.b(), "sex") <= 0 || n(user(s(w, "uid")), "sex") == n(q.b(), "sex"))).stream().map(w -> wish(w, q)).collect(Collectors.toList()));
        on("POST /wishwall/wish/wishMatch", BEAN, q -> {
            JsonObject w = get("wish", q.bs("wishId"));
            if (eq(w, "uid", q.uid())) throw fail("不能匹配自己的心愿");
            add("wishMatch", o("uid", q.uid(), "wishId", s(w, "id")));
            return null;
        });
        on("GET /recommend/wishMatch/markMatched/{userId}/{wishId}", VOID, q -> null);
        // A wish plus template is paid with the user's coins; the trade's id goes with the wish. Short: 409, on which the app shows the balance.
        on("POST /payment/star/templatePay", BEAN, q -> {
            JsonObject t = first("wishPlusTemplate", x -> eq(x, "id", q.bs("templateId")));
            if (t == null) throw fail("模板不存在");
            if (balance(q.uid()) < n(t, "healerCoin")) throw new Fail(409, "409", "治愈星不足");
            return s(add("trade", o("userId", q.uid(), "coin", -n(t, "healerCoin"), "type", 11, "desc", "心愿模板")), "id");
        });
    }

    // ---------------------------------------------------------------- tree hole

    private JsonObject hole(JsonObject h, Req q) {
        JsonObject r = copy(h);
        r.addProperty("my", eq(h, "tuid", q.uid()));
        r.addProperty("countNum", count("holeComment", c -> eq(c, "tid", s(h, "id"))));
        return r;
    }

    private JsonObject thc(JsonObject c, Req q) {
        JsonObject r = copy(c);
        List<JsonObject> replies = where("holeComment", x -> eq(x, "parentCid", s(c, "id")));
        r.addProperty("repliesCount", replies.size());
        r.add("treeHoleReplayCommentVO", GSON.toJsonTree(replies.stream().sorted(Comparator.comparingLong(x -> n(x, "createTime")))
                .limit(2).collect(Collectors.toList())));
        return r;
    }

    private void treeHole() {
        on("POST /api/treeHole", RAW, q -> {
            if (empty(q.bs("text"))) throw fail("树洞内容不能为空");
            return hole(add("hole", o("text", q.bs("text"), "tuid", q.uid())), q);
        });
        on("GET /api/treeHole", RAW, q -> hole(get("hole", q.q("id")), q));
        on("GET /api/treeHole/pageList", PAGE, q -> all("hole").stream().map(h -> hole(h, q)).collect(Collectors.toList()));
        on("DELETE /api/treeHole/{id}", VOID, q -> {
            own(get("hole", q.p("id")), "tuid", q);
            remove("hole", h -> eq(h, "id", q.p("id")));
            remove("holeComment", c -> eq(c, "tid", q.p("id")));
            return null;
        });
        on("POST /api/treeHole/comment", RAW, q -> {
            JsonObject h = get("hole", q.bs("tid"));
            if (empty(q.bs("text"))) throw fail("留言内容不能为空");
            JsonObject c = add("holeComment", o("tid", s(h, "id"), "text", q.bs("text"), "tuid", q.uid(), "type", 1,
                    "roleType", eq(h, "tuid", q.uid()) ? 1 : 0));
            if (!eq(h, "tuid", q.uid())) {
                add("holeMsg", o("to", s(h, "tuid"), "type", 0, "tid", s(h, "id"), "content", s(h, "text"), "parentCid", s(c, "id"),
                        "parentCommentContent", q.bs("text")));
            }
            return thc(c, q);
        });
        on("GET /api/treeHole/comment/{tid}", PAGE, q -> where("holeComment", c -> eq(c, "tid", q.p("tid")) && s(c, "parentCid") == null)
                .stream().map(c -> thc(c, q)).collect(Collectors.toList()));
        on("POST /api/treeHole/replies/comment", RAW, q -> {
            JsonObject parent = get("holeComment", q.bs("parentCid"));
            if (empty(q.bs("text"))) throw fail("回复内容不能为空");
            JsonObject h = get("hole", s(parent, "tid"));
            JsonObject r = add("holeComment", o("tid", s(h, "id"), "parentCid", s(parent, "id"), "replyId", q.bs("id"), "text", q.bs("text"),
                    "tuid", q.uid(), "type", n(q.b(), "type"), "roleType", eq(h, "tuid", q.uid()) ? 1 : 0));
            JsonObject replied = q.bs("id") == null ? parent : first("holeComment", x -> eq(x, "id", q.bs("id")));
            String to = s(replied == null ? parent : replied, "tuid");
            if (!q.uid().equals(to)) {
                add("holeMsg", o("to", to, "type", 1, "tid", s(h, "id"), "content", s(h, "text"), "parentCid", s(parent, "id"),
                        "replayCid", s(r, "id"), "parentCommentContent", s(parent, "text"), "replayCommentContent", q.bs("text")));
            }
            return copy(r);
        });
        on("GET /api/treeHole/replies/comment/{cid}", PAGE, q -> where("holeComment", c -> eq(c, "parentCid", q.p("cid"))).stream()
                .sorted(Comparator.comparingLong(c -> n(c, "createTime"))).collect(Collectors.toList()));
        on("DELETE /api/treeHole/comment/{id}", VOID, q -> {
            own(get("holeComment", q.p("id")), "tuid", q);
            remove("holeComment", c -> eq(c, "id", q.p("id")) || eq(c, "parentCid", q.p("id")));
            return null;
        });
        on("GET /api/treeHole/message", PAGE, q -> where("holeMsg", m -> eq(m, "to", q.uid())));
        on("GET /api/treeHole/message/{mid}", RAW, q -> {
            JsonObject m = get("holeMsg", q.p("mid"));
            own(m, "to", q);
            return thc(get("holeComment", s(m, "parentCid")), q);
        });
        on("GET /api/treeHole/send_message/{tid}", VOID, q -> get("hole", q.p("tid")));
        on("GET /api/treeHole/comment/send_message/{id}", VOID, q -> get("holeComment", q.p("id")));
    }

    // ---------------------------------------------------------------- community: dynamics, comments, likes, topics, notifications

    private boolean visible(JsonObject d, Req q) {
        return (n(d, "visibleType") == 0 || eq(d, "uid", q.uid())) && !blocked(q.uid(), s(d, "uid"));
    }

    private void likes(JsonObject r, String id, String on, Req q) {
        List<JsonObject> l = where("like", x -> eq(x, on, id) && (on.equals("rid") || s(x, "rid") == null));
        r.addProperty("like", l.stream().filter(x -> n(x, "likeType") == 1).count());
        r.addProperty("okLike", l.stream().filter(x -> n(x, "likeType") == 2).count());
        r.addProperty("hugLike", l.stream().filter(x -> n(x, "likeType") == 3).count());
        JsonObject mine = l.stream().filter(x -> eq(x, "uid", q.uid())).findFirst().orElse(null);
        r.addProperty("hasLike", mine != null);
        r.addProperty("likeType", mine == null ? 0 : n(mine, "likeType"));
    }

    private JsonObject dyn(JsonObject d, Req q) {
        String id = s(d, "id"), uid = s(d, "uid");
        JsonObject r = author(copy(d), uid);
        likes(r, id, "cid", q);
        r.addProperty("comment", count("comment", c -> eq(c, "cid", id)));
        r.addProperty("self", uid.equals(q.uid()));
        r.addProperty("hasFollow", follows(q.uid(), uid));
        r.addProperty("isMyTop", id.equals(s(first("user", u -> eq(u, "id", uid)), "topDynamic")));
        // The star rank (DonateRankBean): each giver of stars to the post with the stars summed, most first.
        Map<String, Long> given = new java.util.LinkedHashMap<>();
        where("trade", t -> eq(t, "feedsId", id) && n(t, "type") == 3 && n(t, "coin") < 0).forEach(t -> given.merge(s(t, "userId"), -n(t, "coin"), Long::sum));
        r.add("donateRanks", GSON.toJsonTree(given.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .map(e -> author(o("userId", e.getKey(), "donateHealerCoin", e.getValue()), e.getKey())).collect(Collectors.toList())));
        r.add("topicsName", GSON.toJsonTree(strings(d.get("topics")).stream().map(t -> s(first("topic", x -> eq(x, "topicId", t)), "topicName"))
                .filter(t -> t != null).collect(Collectors.toList())));
        return r;
    }

    private JsonObject cmt(JsonObject c, Req q) {
        JsonObject r = author(copy(c), s(c, "uid"));
        likes(r, s(c, "id"), "rid", q);
        List<JsonObject> replies = where("comment", x -> eq(x, "parentId", s(c, "id")));
        r.addProperty("comment", replies.size());
        r.addProperty("self", eq(c, "uid", q.uid()));
        r.addProperty("hasFollow", follows(q.uid(), s(c, "uid")));
        if (s(c, "parentId") == null) {
            r.add("contentCommentFirstTwoReply", GSON.toJsonTree(replies.stream().sorted(Comparator.comparingLong(x -> n(x, "createTime")))
                    .limit(2).map(x -> cmt(x, q)).collect(Collectors.toList())));
        }
        return r;
    }

    private JsonObject addComment(Req q, JsonObject d, JsonObject parent, JsonObject replied) {
        if (empty(q.bs("text")) && strings(q.b().get("resources")).isEmpty()) throw fail("评论内容不能为空");
        JsonObject c = add("comment", take(q.b(), o("cid", s(d, "id"), "uid", q.uid(), "contentUid", s(d, "uid"),
                "parentId", parent == null ? null : s(parent, "id"),
                "authorNickname", replied == null ? null : s(user(s(replied, "uid")), "nickname")), "text", "resources", "rtype", "anon"));
        JsonObject about = aboutPost(d, "ctype", parent == null ? 0 : 2, "commentText", q.bs("text"), "commentRtype", n(q.b(), "rtype"));
        notify(s(replied != null ? replied : parent != null ? parent : d, "uid"), q.uid(), 0, about);
        return cmt(c, q);
    }

    /** A notification about a post (none for a give without one): the post's fields that the row reads, then the given ones. */
    private JsonObject aboutPost(JsonObject d, Object... more) {
        JsonObject about = o("cid", s(d, "id"), "contentUid", s(d, "uid"), "text", s(d, "text"), "rtype", n(d, "rtype"),
                "resource", d == null ? null : strings(d.get("resources")).stream().findFirst().orElse(null));
        o(more).entrySet().forEach(e -> about.add(e.getKey(), e.getValue()));
        return about;
    }

    private void like(Req q, String on, JsonObject target) {
        int type = Integer.parseInt(q.p("likeType"));
        if (type < 1 || type > 3) throw fail("点赞类型错误");
        remove("like", l -> eq(l, "uid", q.uid()) && eq(l, on, s(target, "id")));
        add("like", o("uid", q.uid(), on, s(target, "id"), "cid", s(target, "cid") != null && on.equals("rid") ? s(target, "cid") : s(target, "id"),
                "likeType", type, "owner", s(target, "uid")));
        JsonObject d = first("dynamic", x -> eq(x, "id", on.equals("rid") ? s(target, "cid") : s(target, "id")));
        notify(s(target, "uid"), q.uid(), 0, o("cid", s(d, "id"), "contentUid", s(d, "uid"), "ctype", on.equals("rid") ? 1 : 0,
                "messageType", 1, "likeType", type, "text", s(d, "text"),
                "rtype", n(d, "rtype"), "commentText", on.equals("rid") ? s(target, "text") : null));
    }

    private List<JsonObject> feed(Req q, Predicate<JsonObject> p) {
        return where("dynamic", d -> visible(d, q) && p.test(d)).stream().map(d -> dyn(d, q)).collect(Collectors.toList());
    }

    private JsonObject topic(String id, Req q) {
        JsonObject known = first("topic", t -> eq(t, "topicId", id));
        return take(known == null ? o() : known, o("topicId", id, "hasFollow", first("topicFollow", t -> eq(t, "uid", q.uid()) && eq(t, "topicId", id)) != null,
                "dynamicCount", count("dynamic", d -> strings(d.get("topics")).contains(id))), "topicName", "description", "resources");
    }

    /** One card of each kind that the server holds (RecommendContentPoolVO): an open room (1), a topic (2), another user's open wish (3). */
    private List<JsonObject> recommendCards(Req q) {
        List<JsonObject> cards = new ArrayList<>();
        JsonObject room = first("room", r -> !blocked(q.uid(), s(r, "uid")));
        if (room != null) {
            JsonObject r = roomBean(room);
            cards.add(take(r, o("type", 1, "skipId", s(r, "id"), "contentText", s(r, "groupName"), "popularity", n(r, "popularity")),
                    "uid", "header", "nickname", "typeResource"));
        }
        all("topic").stream().findFirst().ifPresent(t -> cards.add(o("type", 2, "skipId", s(t, "topicId"), "contentText", "#" + s(t, "topicName") + "#",
                "resource", s(t, "resources"), "popularity", n(topic(s(t, "topicId"), q), "dynamicCount"))));
        JsonObject wish = first("wish", w -> n(w, "status") == 0 && !eq(w, "uid", q.uid()) && !blocked(q.uid(), s(w, "uid")));
        if (wish != null) {
            // A wish without a content type is a text chat (1), as the home tab reads it.
            cards.add(take(author(copy(wish), s(wish, "uid")), o("type", 3, "skipId", s(wish, "id"), "contentText", s(wish, "wishContent"),
                    "contentType", Math.max(1, n(wish, "contentType"))), "uid", "header", "nickname"));
        }
        return cards;
    }

    private JsonObject counts(Req q) {
        int[] c = new int[4];
        where("notify", x -> eq(x, "to", q.uid()) && !bool(x, "beReview"))
                .forEach(x -> c[(int) n(x, "type")]++);
        return o("contentUnread", c[0], "giftUnread", c[1], "followUnread", c[2], "reservationUnread", c[3]);
    }

    private void community() {
        on("POST /api/contents/release", RAW, q -> {
            if (empty(q.bs("text")) && strings(q.b().get("resources")).isEmpty()) throw fail("动态内容不能为空");
            return dyn(add("dynamic", take(q.b(), o("uid", q.uid(), "status", 0, "forward", 0, "visibleType", 0), "text", "resources", "rtype",
                    "visibleType", "anon", "location", "lid", "width", "height", "tags", "topics", "duration")), q);
        });
        on("GET /api/contents/v8", PAGE, q -> {
            List<JsonObject> l = feed(q, d -> q.qi("type") != 2 || follows(q.uid(), s(d, "uid")));
            // The recommend tab (type 3) carries the recommend cards on its posts from the third on (the app shows each
            // card before its post).
            List<JsonObject> cards = q.qi("type") == 3 ? recommendCards(q) : List.of();
            for (int i = 0; i < Math.min(l.size() - 2, cards.size()); i++) l.get(i + 2).add("recommendContentPoolVO", cards.get(i));
            return l;
        });
        on("GET /api/contents/v7", RAW, q -> {
            long anchor = q.qi("anchorTimestamp");
            boolean pull = Boolean.parseBoolean(q.q("pull"));
            return feed(q, d -> (q.q("uid") == null || eq(d, "uid", q.q("uid")))
                    && (q.q("topicId") == null || strings(d.get("topics")).contains(q.q("topicId")))
                    && (q.qi("type") != 2 || follows(q.uid(), s(d, "uid")))
                    && (anchor <= 0 || (pull ? n(d, "createTime") > anchor : n(d, "createTime") < anchor)))
                    .stream().limit(10).collect(Collectors.toList());
        });
        on("GET /api/contents/topContent", RAW, q -> null);
        on("GET /api/contents/getUserTop", RAW, q -> {
            String top = s(user(q.q("uid") == null ? q.uid() : q.q("uid")), "topDynamic");
            JsonObject d = first("dynamic", x -> eq(x, "id", top));
            return d == null || !visible(d, q) ? null : dyn(d, q);
        });
        on("POST /api/contents/setMyDynamicStateTop", VOID, q -> {
            JsonObject d = get("dynamic", q.bs("cid"));
            own(d, "uid", q);
            return take(o("topDynamic", s(d, "id")), q.me, "topDynamic");
        });
        on("DELETE /api/contents/delMyDynamicStateTop", VOID, q -> q.me.remove("topDynamic"));
        on("GET /api/contents/selectMyDynamicState", PAGE, q -> feed(q, d -> eq(d, "uid", q.q("uid") == null ? q.uid() : q.q("uid"))));
        on("GET /api/contents/newest/{uid}", RAW, q -> feed(q, d -> eq(d, "uid", q.p("uid"))).stream().findFirst().orElse(null));
        on("GET /api/contents/replies/{id}", RAW, q -> {
            JsonObject c = get("comment", q.p("id")), d = get("dynamic", s(c, "cid"));
            JsonObject parent = s(c, "parentId") == null ? null : first("comment", x -> eq(x, "id", s(c, "parentId")));
            JsonObject r = o("comment", cmt(c, q), "parentComment", parent == null ? null : cmt(parent, q), "contentUid", s(d, "uid"),
                    "contentText", s(d, "text"), "resources", d.get("resources"), "selfContent", eq(d, "uid", q.uid()), "cid", s(d, "id"), "rtype", n(d, "rtype"));
            likes(r, s(d, "id"), "cid", q);
            return r;
        });
        on("GET /api/contents/{cid}/comments", PAGE, q -> where("comment", c -> eq(c, "cid", q.p("cid")) && s(c, "parentId") == null)
                .stream().map(c -> cmt(c, q)).collect(Collectors.toList()));
        on("GET /api/contents/replies/{cid}/comments", PAGE, q -> where("comment", c -> eq(c, "parentId", q.p("cid"))).stream()
                .sorted(Comparator.comparingLong(c -> n(c, "createTime"))).map(c -> cmt(c, q)).collect(Collectors.toList()));
        on("GET /api/contents/{id}", RAW, q -> {
            JsonObject d = get("dynamic", q.p("id"));
            if (!visible(d, q)) throw fail("内容不存在或已删除");
            JsonObject r = dyn(d, q);
            JsonObject c = q.q("commentId") == null ? null : first("comment", x -> eq(x, "id", q.q("commentId")));
            if (c != null) r.add("contentComment", cmt(c, q));
            return r;
        });
        on("DELETE /api/contents/{id}", VOID, q -> {
            own(get("dynamic", q.p("id")), "uid", q);
            remove("dynamic", d -> eq(d, "id", q.p("id")));
            remove("comment", c -> eq(c, "cid", q.p("id")));
            remove("like", l -> eq(l, "cid", q.p("id")));
            return null;
        });
        on("PUT /api/contents/content_open/{cid}/{visibleType}", VOID, q -> {
            JsonObject d = get("dynamic", q.p("cid"));
            own(d, "uid", q);
            d.addProperty("visibleType", Integer.parseInt(q.p("visibleType")));
            return null;
        });
        on("POST /api/contents/forward/{cid}", VOID, q -> {
            JsonObject d = get("dynamic", q.p("cid"));
            d.addProperty("forward", n(d, "forward") + 1);
            return null;
        });
        on("POST /api/contents/like/replies/{cid}/{likeType}", VOID, q -> {
            like(q, "rid", get("comment", q.p("cid")));
            return null;
        });
        on("DELETE /api/contents/like/replies/{cid}", VOID, q -> {
            remove("like", l -> eq(l, "uid", q.uid()) && eq(l, "rid", q.p("cid")));
            return null;
        });
        on("POST /api/contents/like/{cid}/{likeType}", VOID, q -> {
            like(q, "cid", get("dynamic", q.p("cid")));
            return null;
        });
        on("DELETE /api/contents/like/{cid}/{likeType}", VOID, q -> {
            remove("like", l -> eq(l, "uid", q.uid()) && eq(l, "cid", q.p("cid")) && s(l, "rid") == null);
            return null;
        });
        on("POST /api/contents/{cid}/comment", RAW, q -> addComment(q, get("dynamic", q.p("cid")), null, null));
        on("POST /api/contents/replies/{rid}/comment", RAW, q -> {
            JsonObject parent = get("comment", q.p("rid"));
            return addComment(q, get("dynamic", s(parent, "cid")), parent, null);
        });
        on("POST /api/contents/replies/{parentId}/{id}/comment", RAW, q -> {
            JsonObject parent = get("comment", q.p("parentId")), replied = get("comment", q.p("id"));
            return addComment(q, get("dynamic", s(parent, "cid")), parent, replied);
        });
        H delComment = q -> {
            JsonObject c = get("comment", q.p("id")), d = get("dynamic", s(c, "cid"));
            if (!eq(c, "uid", q.uid()) && !eq(d, "uid", q.uid())) throw fail("无权操作");
            remove("comment", x -> eq(x, "id", q.p("id")) || eq(x, "parentId", q.p("id")));
            return null;
        };
        on("DELETE /api/contents/{cid}/comments/{id}", VOID, delComment);
        on("DELETE /api/contents/{cid}/comments/{parentId}/{id}", VOID, delComment);
        // Topics and their types are the server's own (catalogues.json).
        on("GET /api/topic", RAW, q -> where("topicFollow", t -> eq(t, "uid", q.uid())).stream().map(t -> topic(s(t, "topicId"), q)).collect(Collectors.toList()));
        on("GET /api/topic/follow/{topicId}", RAW, q -> topic(q.p("topicId"), q));
        on("GET /api/topic/type", RAW, q -> where("topicType", t -> true).stream().sorted(Comparator.comparing(t -> s(t, "id")))
                .map(t -> o("id", s(t, "id"), "name", s(t, "name"), "resource", s(t, "resource"))).collect(Collectors.toList()));
        on("GET /api/topic/hot", RAW, q -> where("topicType", t -> true).stream().sorted(Comparator.comparing(t -> s(t, "id")))
                .map(t -> o("typeName", s(t, "name"), "value", where("topic", x -> eq(x, "typeId", s(t, "id"))))).collect(Collectors.toList()));
        on("GET /api/topic/recommend", RAW, q -> all("topic").stream().map(t -> topic(s(t, "topicId"), q)).collect(Collectors.toList()));
        // "all" is the app's own entry for the hottest topics: every topic, most used first.
        on("GET /api/topic/{typeId}", RAW, q -> where("topic", t -> q.p("typeId").equals("all") || eq(t, "typeId", q.p("typeId"))).stream()
                .sorted(Comparator.comparingLong(t -> -n(topic(s(t, "topicId"), q), "dynamicCount"))).collect(Collectors.toList()));
        on("POST /api/topic/follow/{topicId}", VOID, q -> {
            if (first("topicFollow", t -> eq(t, "uid", q.uid()) && eq(t, "topicId", q.p("topicId"))) == null) {
                add("topicFollow", o("uid", q.uid(), "topicId", q.p("topicId")));
            }
            return null;
        });
        on("DELETE /api/topic/cancel_follow/{topicId}", VOID, q -> {
            remove("topicFollow", t -> eq(t, "uid", q.uid()) && eq(t, "topicId", q.p("topicId")));
            return null;
        });
        // Notifications: 0 likes and comments, 1 gifts, 2 follows, 3 wish messages.
        H list = q -> {
            List<JsonObject> l = where("notify", x -> eq(x, "to", q.uid()) && n(x, "type") == q.qi("type"));
            JsonObject r = page(q, l);
            counts(q).entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
            return r;
        };
        on("GET /api/notifies", RAW, list);
        on("GET /api/notifies/v2", RAW, list);
        H clean = q -> {
            where("notify", x -> eq(x, "to", q.uid()) && n(x, "type") == q.qi("type")).forEach(x -> x.addProperty("beReview", true));
            return null;
        };
        on("POST /api/notifies/clean", VOID, clean);
        on("POST /api/notifies/clean/v2", VOID, clean);
        on("POST /api/notifies/be_review", VOID, q -> {
            List<String> ids = strings(q.b().get("ids"));
            where("notify", x -> eq(x, "to", q.uid()) && ids.contains(s(x, "id"))).forEach(x -> x.addProperty("beReview", true));
            return null;
        });
        on("POST /api/notifies/all_be_review", VOID, q -> {
            where("notify", x -> eq(x, "to", q.uid())).forEach(x -> x.addProperty("beReview", true));
            return null;
        });
        on("GET /api/notifies/count_unread", RAW, q -> o("countUnread", counts(q).entrySet().stream().mapToLong(e -> e.getValue().getAsLong()).sum()));
    }

    // ---------------------------------------------------------------- conversations, chat levels, emoji

    private void messages() {
        on("GET /api/sessions", RAW, q -> where("session", x -> eq(x, "owner", q.uid())));
        on("POST /api/sessions/record", VOID, q -> {
            if (!q.body.isJsonArray()) throw fail("请求格式错误");
            for (JsonElement e : q.body.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                remove("session", x -> eq(x, "owner", q.uid()) && eq(x, "sessionId", s(c, "sessionId")));
                all("session").add(0, take(c, o("owner", q.uid()), c.keySet().toArray(new String[0])));
            }
            return null;
        });
        on("POST /recommend/chatLevel/addChatLevel", VOID, q -> {
            JsonObject b = q.b();
            remove("chatLevel", x -> eq(x, "userId", s(b, "userId")) && eq(x, "toUserId", s(b, "toUserId")));
            return add("chatLevel", take(b, o("totalChatTimes", n(b, "userChatTimes") + n(b, "toUserChatTimes"), "level", 0, "updateTime", now()),
                    "userId", "toUserId", "userChatTimes", "toUserChatTimes"));
        });
        on("POST /recommend/chatLevel/queryChatLevel", PAGE, q -> where("chatLevel", x -> eq(x, "userId", q.bs("userId"))
                && (q.bs("toUserId") == null || eq(x, "toUserId", q.bs("toUserId")))));
        on("GET /api/emoji", RAW, q -> where("emoji", e -> eq(e, "uid", q.uid())));
        on("POST /api/emoji/add", RAW, q -> {
            List<String> res = strings(q.b().get("resource"));
            if (res.isEmpty()) throw fail("表情不能为空");
            String id = null;
            for (String r : res) id = s(add("emoji", o("uid", q.uid(), "resource", r)), "id");
            return o("id", id);
        });
        on("POST /api/emoji/del", RAW, q -> {
            List<String> ids = strings(q.b().get("ids"));
            remove("emoji", e -> eq(e, "uid", q.uid()) && ids.contains(s(e, "id")));
            return null;
        });
    }

    // ---------------------------------------------------------------- scripts: the catalogue's scenarios, played by two users

    /** The records of the scenarios between two users (status 5 to invite, 6 invited, 1 started). */
    private List<JsonObject> pairRecords(String a, String b) {
        return where("scenarioRecord", r -> eq(r, "uid", a) && eq(r, "receiveId", b) || eq(r, "uid", b) && eq(r, "receiveId", a));
    }

    private JsonObject scenarioRecord(Req q, String ssrId) {
        JsonObject r = get("scenarioRecord", ssrId);
        if (!eq(r, "uid", q.uid()) && !eq(r, "receiveId", q.uid())) throw fail("剧本不存在");
        return r;
    }

    private JsonObject scenario(JsonObject r) {
        return first("scenario", x -> eq(x, "sid", s(r, "sid")));
    }

    /** A record as the first screen lists it (ScripFirstBean): uid is the inviter. */
    private JsonObject scripFirst(JsonObject r) {
        JsonObject u = user(s(r, "uid")), v = user(s(r, "receiveId"));
        return o("uid", s(u, "id"), "header", s(u, "header"), "sex", n(u, "sex"), "receiveId", s(v, "id"), "receiveHeader", s(v, "header"),
                "receiveSex", n(v, "sex"), "scenarioStatus", n(r, "scenarioStatus"), "scenarioSectionName", s(scenario(r), "scenarioName"),
                "scenarioSectionRecordId", s(r, "id"), "createTime", n(r, "createTime"), "scenarioUpdateTime", n(r, "scenarioUpdateTime"));
    }

    /** One user's days of a started script so far, one more each day, each group holding that user's tasks. */
    private List<JsonObject> scriptDays(JsonObject r, String uid) {
        JsonObject sc = scenario(r);
        long shown = n(r, "scenarioStatus") == 1 ? (System.currentTimeMillis() - n(r, "startTime")) / DAY + 1 : 0;
        List<JsonObject> days = new ArrayList<>();
        for (JsonElement e : sc.getAsJsonArray("scenarioVos")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            if (n(d, "day") > shown) continue;
            for (JsonElement g : d.getAsJsonArray("taskVOS")) {
                JsonArray mine = new JsonArray();
                for (JsonElement t : g.getAsJsonObject().getAsJsonArray("secretTask")) {
                    mine.add(first("scenarioTask", x -> eq(x, "ssrId", s(r, "id")) && eq(x, "uid", uid) && eq(x, "taskId", s(t.getAsJsonObject(), "id"))));
                }
                g.getAsJsonObject().add("secretTask", mine);
            }
            d.addProperty("ssrId", s(r, "id"));
            d.addProperty("srId", s(r, "id"));
            // The user's side: 1 the inviter, 0 the one who replies.
            d.addProperty("role", eq(r, "uid", uid) ? 1 : 0);
            d.addProperty("uid", uid);
            d.addProperty("createTime", n(r, "startTime") + (n(d, "day") - 1) * DAY);
            days.add(take(sc, d, "sid", "scenarioName"));
        }
        return days;
    }

    /** A record as the total screen and the chat read it (ScriptTotalBean): each side's days and how many tasks each has done. */
    private JsonObject scriptTotal(JsonObject r) {
        JsonObject b = scripFirst(r);
        b.addProperty("daySum", n(scenario(r), "daySum"));
        b.add("scenarioVos", GSON.toJsonTree(scriptDays(r, s(r, "uid"))));
        b.add("receiveScenarioVos", GSON.toJsonTree(scriptDays(r, s(r, "receiveId"))));
        String[][] sides = {{"uid", "taskNum", "accomplishNum"}, {"receiveId", "receiveNum", "receiveAccomplishNum"}};
        for (String[] side : sides) {
            List<JsonObject> tasks = where("scenarioTask", t -> eq(t, "ssrId", s(r, "id")) && eq(t, "uid", s(r, side[0])));
            b.addProperty(side[1], tasks.size());
            b.addProperty(side[2], tasks.stream().filter(t -> bool(t, "taskAccomplish")).count());
        }
        return b;
    }

    /** Starts a script for its two users, each with his own copy of every task. */
    private Object startScenario(JsonObject r) {
        r.addProperty("scenarioStatus", 1);
        r.addProperty("startTime", now());
        r.addProperty("scenarioUpdateTime", now());
        for (JsonElement d : scenario(r).getAsJsonArray("scenarioVos")) {
            for (JsonElement g : d.getAsJsonObject().getAsJsonArray("taskVOS")) {
                for (JsonElement t : g.getAsJsonObject().getAsJsonArray("secretTask")) {
                    for (String uid : List.of(s(r, "uid"), s(r, "receiveId"))) {
                        add("scenarioTask", take(t.getAsJsonObject(), o("ssrId", s(r, "id"), "uid", uid, "taskId", s(t.getAsJsonObject(), "id"),
                                "checkStatus", 1, "taskAccomplish", false), "taskType", "rtype", "serialNum", "taskContent"));
                    }
                }
            }
        }
        return null;
    }

    private void scripts() {
        // Opening the scripts with a user: a record of each scenario for the two, once.
        on("GET /api/scenario/initialize_scenario", VOID, q -> {
            String other = s(user(q.q("receiveId")), "id");
            for (JsonObject sc : all("scenario")) {
                if (pairRecords(q.uid(), other).stream().noneMatch(r -> eq(r, "sid", s(sc, "sid")))) {
                    add("scenarioRecord", o("sid", s(sc, "sid"), "uid", q.uid(), "receiveId", other, "scenarioStatus", 5, "scenarioUpdateTime", now()));
                }
            }
            return null;
        });
        on("GET /api/scenario/find_scenario_record", RAW, q -> pairRecords(q.uid(), q.q("receiveId")).stream().map(this::scripFirst).collect(Collectors.toList()));
        on("PUT /api/scenario/send_scenario_invite/{ssrId}", VOID, q -> {
            JsonObject r = scenarioRecord(q, q.p("ssrId"));
            if (n(r, "scenarioStatus") != 5) throw fail("剧本已邀请");
            r.addProperty("receiveId", eq(r, "uid", q.uid()) ? s(r, "receiveId") : s(r, "uid"));
            r.addProperty("uid", q.uid());
            r.addProperty("scenarioStatus", 6);
            r.addProperty("scenarioUpdateTime", now());
            return null;
        });
        // The invited user accepts: the script starts.
        on("PUT /api/scenario/receive_scenario_invite/{ssrId}", VOID, q -> {
            JsonObject r = scenarioRecord(q, q.p("ssrId"));
            if (n(r, "scenarioStatus") != 6 || !eq(r, "receiveId", q.uid())) throw fail("剧本邀请已失效");
            return startScenario(r);
        });
        // The script that the chat level offers both users: the first of the two to ask waits (type 1); when the
        // other has asked already, the catalogue's first script starts for the two (type 2), the first asker inviting.
        on("PUT /api/scenario/level_scenario/{receiveId}", RAW, q -> {
            String other = s(user(q.p("receiveId")), "id");
            if (first("levelAsk", a -> eq(a, "uid", other) && eq(a, "receiveId", q.uid())) == null) {
                if (first("levelAsk", a -> eq(a, "uid", q.uid()) && eq(a, "receiveId", other)) == null) add("levelAsk", o("uid", q.uid(), "receiveId", other));
                return o("type", 1);
            }
            remove("levelAsk", a -> eq(a, "uid", other) && eq(a, "receiveId", q.uid()));
            String sid = s(all("scenario").get(0), "sid");
            JsonObject r = pairRecords(q.uid(), other).stream().filter(x -> eq(x, "sid", sid) && n(x, "scenarioStatus") != 1).findFirst()
                    .orElseGet(() -> add("scenarioRecord", o("sid", sid)));
            r.addProperty("uid", other);
            r.addProperty("receiveId", q.uid());
            startScenario(r);
            return o("type", 2);
        });
        on("GET /api/scenario/find_scenario", RAW, q -> scriptTotal(scenarioRecord(q, q.q("ssrId"))));
        on("GET /api/scenario/find_underway_scenario", RAW, q -> pairRecords(q.uid(), q.q("receiveId")).stream()
                .filter(r -> n(r, "scenarioStatus") == 1).findFirst().map(this::scriptTotal).orElse(null));
        // A private task's reply (text, voice, images or video): the task is recorded.
        on("POST /api/scenario/accomplish_secret_task", VOID, q -> {
            JsonObject t = get("scenarioTask", q.bs("trId"));
            own(t, "uid", q);
            take(q.b(), t, "aloneTaskMessage", "resource", "rtype", "duration", "width", "height");
            t.addProperty("checkStatus", 0);
            t.addProperty("taskAccomplish", true);
            t.addProperty("createTime", now());
            return null;
        });
        // A shared task: the user agrees that it is done.
        on("PUT /api/scenario/interaction_task_accomplish/{trId}", VOID, q -> {
            JsonObject t = get("scenarioTask", q.p("trId"));
            own(t, "uid", q);
            t.addProperty("taskAccomplish", true);
            return null;
        });
        on("GET /api/scenario/find_task", RAW, q -> {
            JsonObject t = get("scenarioTask", q.q("trId"));
            scenarioRecord(q, s(t, "ssrId"));
            return take(user(s(t, "uid")), copy(t), "nickname", "header", "userStatusId", "roleIds");
        });
        // The other side's task groups over the days so far.
        on("GET /api/scenario/find_scenario_section_end", RAW, q -> {
            JsonObject r = scenarioRecord(q, q.q("ssrId"));
            List<JsonElement> groups = new ArrayList<>();
            scriptDays(r, eq(r, "uid", q.uid()) ? s(r, "receiveId") : s(r, "uid")).forEach(d -> d.getAsJsonArray("taskVOS").forEach(groups::add));
            return groups;
        });
    }

    // ---------------------------------------------------------------- group chat rooms and their songs

    private JsonObject seat(String groupId, String uid, long seatNumber) {
        JsonObject room = first("room", r -> eq(r, "id", groupId));
        return take(user(uid), o("groupId", groupId, "uid", uid, "seatNumber", seatNumber, "isGroupOwner", eq(room, "uid", uid),
                "hasSeat", seatNumber > 0), "header", "nickname", "sex");
    }

    private long seatOf(String groupId, String uid) {
        JsonObject st = first("seat", x -> eq(x, "groupId", groupId) && eq(x, "uid", uid));
        return st == null ? 0 : n(st, "seatNumber");
    }

    private JsonObject roomBean(JsonObject r) {
        JsonObject b = author(copy(r), s(r, "uid"));
        b.addProperty("groupId", s(r, "id"));
        b.addProperty("faceUrl", s(b, "header"));
        b.addProperty("popularity", count("audience", a -> eq(a, "groupId", s(r, "id"))));
        return b;
    }

    /** A member leaves a room: his audience and seat rows go. Also the IM cloud's callback after he quits the room's group. */
    void memberExit(String groupId, String uid) {
        remove("audience", a -> eq(a, "groupId", groupId) && eq(a, "uid", uid));
        remove("seat", st -> eq(st, "groupId", groupId) && eq(st, "uid", uid));
    }

    private void groupChat() {
        // Creating a room asks for the real-name check first: on this answer the list shows RealNameDialog.
        on("GET /api/group_chat_room/isCreate", VOID, q -> {
            if (!bool(q.me, "realName")) throw fail("请先完成实名认证");
            if (first("room", r -> eq(r, "uid", q.uid())) != null) throw fail("你已经创建了群聊房");
            return null;
        });
        // The real-name check: identity can't be checked here; the name and number are kept on the user, who is marked verified.
        on("GET /api/authentication", VOID, q -> {
            q.me.add("authentication", o("realName", q.q("realName"), "idNumber", q.q("idNumber")));
            q.me.addProperty("realName", true);
            return null;
        });
        on("POST /api/group_chat_room/create", RAW, q -> {
            if (empty(q.bs("groupName"))) throw fail("群聊房名称不能为空");
            if (first("room", r -> eq(r, "uid", q.uid())) != null) throw fail("你已经创建了群聊房");
            JsonObject r = add("room", take(q.b(), o("uid", q.uid(), "status", 0, "gameType", 0, "groupType", 0), "groupName",
                    "typeResource", "drawableRes", "groupContentType"));
            remove("audience", a -> eq(a, "uid", q.uid()));
            add("audience", o("groupId", s(r, "id"), "uid", q.uid()));
            // The owner holds the first seat (the room screen reads the first seat as the owner's).
            remove("seat", st -> eq(st, "uid", q.uid()));
            add("seat", o("groupId", s(r, "id"), "uid", q.uid(), "seatNumber", 1));
            // The room's chat is an IM group of the same id, made through the IM cloud's server API.
            com.tencent.imsdk.v2.LocalIMService.createServerGroup(s(r, "id"), q.uid(), q.bs("groupName"));
            return o("groupId", s(r, "id"));
        });
        on("POST /api/group_chat_room", RAW, q -> where("room", r -> (empty(q.bs("roomTypeId")) || eq(r, "groupContentType", q.bs("roomTypeId")))
                && !blocked(q.uid(), s(r, "uid"))).stream().map(this::roomBean).collect(Collectors.toList()));
        on("POST /group_chat_room/join/{groupId}", VOID, q -> {
            String id = s(get("room", q.p("groupId")), "id");
            remove("audience", a -> eq(a, "uid", q.uid()));
            remove("seat", st -> eq(st, "uid", q.uid()) && !eq(st, "groupId", id));
            return add("audience", o("groupId", id, "uid", q.uid()));
        });
        on("POST /api/group_chat_room/getRoomInfo/{groupId}", RAW, q -> {
            JsonObject r = roomBean(get("room", q.p("groupId")));
            String id = s(r, "id");
            r.addProperty("userCount", count("audience", a -> eq(a, "groupId", id)));
            r.addProperty("hasFollow", first("roomFollow", f -> eq(f, "groupId", id) && eq(f, "uid", q.uid())) != null);
            r.addProperty("homeownersGameType", n(r, "gameType"));
            // Every seat in seat order (the room screen takes position i for seat i + 1, the first the owner's);
            // a free seat has no uid.
            r.add("seat", GSON.toJsonTree(IntStream.rangeClosed(1, SEATS).mapToObj(k -> {
                JsonObject st = first("seat", x -> eq(x, "groupId", id) && n(x, "seatNumber") == k);
                return st == null ? o("groupId", id, "seatNumber", k) : seat(id, s(st, "uid"), k);
            }).collect(Collectors.toList())));
            r.add("userInfoVOList", GSON.toJsonTree(where("audience", a -> eq(a, "groupId", id)).stream()
                    .map(a -> seat(id, s(a, "uid"), seatOf(id, s(a, "uid")))).collect(Collectors.toList())));
            return r;
        });
        on("POST /api/group_chat_room/up/{groupId}/{seatNumber}/{uid}", RAW, q -> {
            String id = s(get("room", q.p("groupId")), "id"), uid = s(user(q.p("uid")), "id");
            int asked = Integer.parseInt(q.p("seatNumber"));
            // Seat 0 asks for any seat: the first that no one else holds (none free: the owner's, which is taken).
            int number = asked > 0 ? asked : IntStream.rangeClosed(1, SEATS).filter(k -> first("seat", st -> eq(st, "groupId", id)
                    && n(st, "seatNumber") == k && !eq(st, "uid", uid)) == null).findFirst().orElse(1);
            JsonObject taken = first("seat", st -> eq(st, "groupId", id) && n(st, "seatNumber") == number);
            if (taken != null && !eq(taken, "uid", uid)) throw fail("该麦位已有人");
            remove("seat", st -> eq(st, "uid", uid));
            add("seat", o("groupId", id, "uid", uid, "seatNumber", number));
            return seat(id, uid, number);
        });
        on("POST /api/group_chat_room/down/{groupId}/{seatNumber}/{uid}", RAW, q -> {
            remove("seat", st -> eq(st, "groupId", q.p("groupId")) && eq(st, "uid", q.p("uid")));
            return seat(q.p("groupId"), q.p("uid"), 0);
        });
        on("POST /api/group_chat_room/getUser/{groupId}/{uid}", RAW, q -> seat(q.p("groupId"), q.p("uid"), seatOf(q.p("groupId"), q.p("uid"))));
        on("GET /api/group_chat_room", PAGE, q -> where("audience", a -> eq(a, "groupId", q.q("groupId"))).stream()
                .map(a -> seat(q.q("groupId"), s(a, "uid"), seatOf(q.q("groupId"), s(a, "uid")))).collect(Collectors.toList()));
        on("POST /api/group_chat_room/follow/{groupId}", VOID, q -> {
            String id = s(get("room", q.p("groupId")), "id");
            return first("roomFollow", f -> eq(f, "groupId", id) && eq(f, "uid", q.uid())) != null ? null : add("roomFollow", o("groupId", id, "uid", q.uid()));
        });
        on("DELETE /api/group_chat_room/follow/{groupId}", VOID, q -> {
            remove("roomFollow", f -> eq(f, "groupId", q.p("groupId")) && eq(f, "uid", q.uid()));
            return null;
        });
        on("DELETE /api/group_chat_room/delete/{groupId}/{uid}", VOID, q -> {
            JsonObject r = get("room", q.p("groupId"));
            if (!q.uid().equals(q.p("uid")) && !eq(r, "uid", q.uid())) throw fail("无权操作");
            memberExit(q.p("groupId"), q.p("uid"));
            return null;
        });
        on("GET /api/group_chat_room/connection", RAW, q -> {
            JsonObject a = first("audience", x -> eq(x, "uid", q.uid()));
            if (a == null) return null;
            String id = s(a, "groupId");
            return o("groupId", id, "isHomeowners", eq(first("room", r -> eq(r, "id", id)), "uid", q.uid()), "isInSeat", seatOf(id, q.uid()) > 0);
        });
        on("DELETE /api/group_chat_room/destroy/{groupId}", VOID, q -> {
            own(get("room", q.p("groupId")), "uid", q);
            for (String kind : new String[]{"audience", "seat", "roomFollow"}) remove(kind, x -> eq(x, "groupId", q.p("groupId")));
            remove("room", r -> eq(r, "id", q.p("groupId")));
            return null;
        });
        on("PUT /api/group_chat_room/{type}", VOID, q -> {
            JsonObject r = first("room", x -> eq(x, "uid", q.uid()));
            if (r == null) throw fail("你还没有创建群聊房");
            r.addProperty("gameType", Integer.parseInt(q.p("type")));
            return null;
        });
        on("GET /api/group_chat_room_music/getMusicUpUrl", RAW, q -> o("musicUpUrl", mServer.base + "music/" + q.uid()));
        on("POST /api/group_chat_room_music/RoomMusicPage", PAGE, q -> where("music", m -> eq(m, "uid", q.uid())
                && (n(q.b(), "type") != 1 || bool(m, "hasAddMyRoom"))).stream().map(m -> author(copy(m), q.uid())).collect(Collectors.toList()));
        on("PUT /api/group_chat_room_music/{id}", VOID, q -> {
            JsonObject m = get("music", q.p("id"));
            own(m, "uid", q);
            m.addProperty("hasAddMyRoom", true);
            return null;
        });
        on("DELETE /api/group_chat_room_music/{id}", VOID, q -> {
            own(get("music", q.p("id")), "uid", q);
            remove("music", m -> eq(m, "id", q.p("id")));
            return null;
        });
    }

    // ---------------------------------------------------------------- healer stars, wallet, healer tree

    /**
     * Coins held: the sum of the user's trades (top-ups stay unpaid; only a test credits coins, through LocalServer).
     * A trade's type is the record screen's: 3 stars given to a post, 5 a give to a user, 6 daily watering, 7 a trade
     * titled by its desc, 11 wish plus templates, 12 now-screen times unlocked.
     */
    private long balance(String uid) {
        return where("trade", t -> eq(t, "userId", uid)).stream().mapToLong(t -> n(t, "coin")).sum();
    }

    void credit(String uid, long coin) {
        add("trade", o("userId", s(user(uid), "id"), "coin", coin, "type", 7, "desc", "充值"));
    }

    private JsonObject spend(Req q, int type, long coin, String desc, String toUserId) {
        if (coin <= 0) throw fail("数量错误");
        if (balance(q.uid()) < coin) throw new Fail(406, "406", "传币余额不足");
        return add("trade", o("userId", q.uid(), "coin", -coin, "type", type, "desc", desc, "toUserId", toUserId));
    }

    private JsonObject tree(String uid) {
        JsonObject u = user(uid);
        long waters = count("water", w -> eq(w, "uid", uid));
        return take(u, o("userId", uid, "nickName", s(u, "nickname"), "healerCoin", balance(uid), "waterTimes", waters, "waterTreeTimes", waters,
                "treeLevel", waters / 7 + 1, "healerTreeLevel", waters / 7 + 1, "updateLevelTimes", 7 - waters % 7, "updateTimes", 7 - waters % 7,
                "todayShareCount", count("share", x -> eq(x, "uid", uid) && today(x))), "header", "sex");
    }

    private void healer() {
        on("GET /payment/wallet/get/{userId}", BEAN, q -> o("healerCoin", balance(q.uid()), "freezeCoin", 0, "platformChargeCoin", balance(q.uid()), "platformTradeCoin", 0));
        on("POST /payment/star/giveStar", BEAN, q -> {
            String to = s(user(q.bs("toUserId")), "id");
            if (to.equals(q.uid())) throw fail("不能赠送给自己");
            JsonObject d = first("dynamic", x -> eq(x, "id", q.bs("feedsId")));
            int type = d == null ? 5 : 3;
            spend(q, type, n(q.b(), "healerCoin"), "赠送", to).addProperty("feedsId", s(d, "id"));
            add("trade", o("userId", to, "coin", n(q.b(), "healerCoin"), "type", type, "desc", "收到", "toUserId", q.uid(), "feedsId", s(d, "id")));
            notify(to, q.uid(), 1, aboutPost(d, "count", n(q.b(), "healerCoin")));
            return null;
        });
        H pay = q -> {
            throw new Fail(400, "100020", "未支付");
        };
        on("POST /payment/wx/unifiedorder", BEAN, pay);
        on("POST /payment/alipay/pay", BEAN, pay);
        on("POST /payment/head_icons", BEAN, q -> {
            long price = 0;
            if (q.body.isJsonArray()) for (JsonElement e : q.body.getAsJsonArray()) price += n(e.getAsJsonObject(), "price");
            if (price > 0) spend(q, 7, price, "购买头像", null);
            return null;
        });
        on("POST /payment/healerTreeLevel/getHealerTree", BEAN, q -> tree(empty(q.bs("userId")) ? q.uid() : q.bs("userId")));
        on("GET /payment/healerTreeLevel/checkWatering", BEAN, q -> tree(q.uid()));
        on("POST /payment/healerTreeLevel/waterTree", BEAN, q -> {
            if (count("water", w -> eq(w, "uid", q.uid()) && today(w)) > 0) throw fail("今天已经浇过水了");
            add("water", o("uid", q.uid()));
            add("trade", o("userId", q.uid(), "coin", 0, "type", 6, "desc", "每日浇水"));
            return tree(q.uid());
        });
        on("POST /payment/trade/query", PAGER, q -> where("trade", t -> eq(t, "userId", empty(q.bs("userId")) ? q.uid() : q.bs("userId"))).stream()
                .map(t -> {
                    // The record screen reads the amount with its side: checkType 1 received (+), 2 spent (-).
                    JsonObject r = copy(t);
                    r.addProperty("checkType", n(t, "coin") < 0 ? 2 : 1);
                    r.addProperty("coin", Math.abs(n(t, "coin")));
                    JsonObject u = user(s(t, "userId")), other = s(t, "toUserId") == null ? null : first("user", x -> eq(x, "id", s(t, "toUserId")));
                    r.addProperty("userName", s(u, "nickname"));
                    r.addProperty("userHeader", s(u, "header"));
                    r.addProperty("toUserName", s(other, "nickname"));
                    r.addProperty("toUserHeader", s(other, "header"));
                    return r;
                }).collect(Collectors.toList()));
        on("POST /payment/welfare/donate_welfare", BEAN, q -> {
            JsonObject w = first("welfare", x -> eq(x, "id", q.bs("welfareId")));
            if (w == null) throw fail("公益项目不存在");
            spend(q, 7, n(w, "healerCoin"), "公益捐赠", null);
            return s(add("donation", o("uid", q.uid(), "welfareId", s(w, "id"), "healerCoin", n(w, "healerCoin"))), "id");
        });
        // The projects that the user has donated to, each with the user's sum.
        on("GET /payment/welfare/find_aid_history_count", BEAN, q -> all("welfare").stream().map(w -> take(w, o("welfareId", s(w, "id"),
                "healerCoin", where("donation", d -> eq(d, "uid", q.uid()) && eq(d, "welfareId", s(w, "id"))).stream().mapToLong(d -> n(d, "healerCoin")).sum()),
                "img", "name", "desc")).filter(w -> n(w, "healerCoin") > 0).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- variety shop (services) and orders

    /** Order status: 1 unpaid, 2 paid, 3 taken, 4 in service, 5 served, 6 confirmed, 7 rated, 8 cancelled, 9 refunded. */
    private JsonObject service(JsonObject b, JsonObject to) {
        take(b, to, "coverImgId", "coverUrl", "custom", "desc", "name", "isTop");
        List<JsonObject> prices = new ArrayList<>(), durations = new ArrayList<>();
        JsonArray list = b.has("priceList") && b.get("priceList").isJsonArray() ? b.getAsJsonArray("priceList") : new JsonArray();
        for (JsonElement e : list) {
            JsonObject p = e.getAsJsonObject();
            prices.add(take(p, o("id", String.valueOf(++mNextId)), "price", "priceCompany"));
            durations.add(take(p, o("id", String.valueOf(++mNextId)), "duration", "durationCompany"));
        }
        if (prices.isEmpty()) throw fail("请设置服务价格");
        if (empty(s(to, "name"))) throw fail("服务名称不能为空");
        JsonObject min = prices.stream().min(Comparator.comparingLong(p -> n(p, "price"))).get();
        to.add("prices", GSON.toJsonTree(prices));
        to.add("duration", GSON.toJsonTree(durations));
        to.addProperty("minPrice", n(min, "price"));
        to.addProperty("minPriceCompany", s(min, "priceCompany"));
        return to;
    }

    private JsonObject serviceBean(JsonObject s) {
        JsonObject r = copy(s);
        String id = s(s, "id");
        r.addProperty("storeId", s(s, "userId"));
        r.addProperty("serviceTimes", count("order", x -> eq(x, "businessId", id) && n(x, "status") >= 6 && n(x, "status") <= 7));
        r.addProperty("serviceOrderCount", count("order", x -> eq(x, "businessId", id)));
        List<JsonObject> rates = where("orderComment", c -> eq(c, "businessId", id));
        r.addProperty("score", rates.isEmpty() ? 0 : rates.stream().mapToLong(c -> n(c, "score")).average().orElse(0));
        return r;
    }

    private List<JsonObject> services(String uid) {
        return where("service", x -> eq(x, "userId", uid)).stream().sorted(Comparator.comparingLong(x -> -n(x, "isTop")))
                .map(this::serviceBean).collect(Collectors.toList());
    }

    private JsonObject order(Req q, String id, String who, int from, int to) {
        JsonObject o = get("order", id);
        if (!eq(o, who, q.uid())) throw fail("无权操作");
        if (n(o, "status") == 1 && from > 1) throw fail("订单未支付");
        if (n(o, "status") != from) throw fail("订单状态不正确");
        o.addProperty("status", to);
        return orderBean(o, q.uid());
    }

    /** A paid order's coins go back to its customer, from the shop. */
    private JsonObject giveBack(JsonObject r) {
        add("trade", o("userId", s(r, "userId"), "coin", n(r, "coin"), "type", 7, "desc", "订单退款", "toUserId", s(r, "businessUserId")));
        return r;
    }

    /** An order as its viewer sees it: nickname and header name the other side (the shop sees the customer). */
    private JsonObject orderBean(JsonObject o, String viewer) {
        JsonObject r = author(copy(o), s(o, eq(o, "businessUserId", viewer) ? "userId" : "businessUserId"));
        r.addProperty("hasOrderComment", first("orderComment", c -> eq(c, "orderId", s(o, "id"))) != null);
        return r;
    }

    private void orders() {
        on("GET /payment/store/user/{uid}", BEAN, q -> {
            JsonObject u = user(q.p("uid"));
            // Opening a shop is applied for on the web: here every user's shop is approved (status 1) and open (storeStatus 0).
            return o("id", s(u, "id"), "userId", s(u, "id"), "name", s(u, "nickname"), "status", 1, "storeStatus", 0, "skillTags", List.of());
        });
        on("GET /payment/order/check_identity", BEAN, q -> o("orderType", first("service", x -> eq(x, "userId", q.uid())) != null ? 1 : 2));
        on("POST /payment/healerBusiness/add", BEAN, q -> serviceBean(add("service", service(q.b(), o("userId", q.uid(), "status", 1, "isTop", 0)))));
        on("PUT /payment/healerBusiness", BEAN, q -> {
            JsonObject s = get("service", q.bs("id"));
            own(s, "userId", q);
            service(q.b(), s);
            return services(q.uid());
        });
        on("GET /payment/healerBusiness/details/{id}", BEAN, q -> serviceBean(get("service", q.p("id"))));
        on("GET /payment/healerBusiness/chat_room/{uid}", BEAN, q -> services(q.p("uid")).stream().filter(x -> n(x, "status") == 1).collect(Collectors.toList()));
        on("POST /payment/healerBusiness/comment", PAGER, q -> where("orderComment", c -> eq(c, "businessId", q.bs("businessId"))).stream()
                .map(c -> bool(c, "anon") ? copy(c) : author(copy(c), s(c, "userId"))).collect(Collectors.toList()));
        on("GET /payment/healerBusiness/top/{id}", VOID, q -> {
            JsonObject s = get("service", q.p("id"));
            own(s, "userId", q);
            where("service", x -> eq(x, "userId", q.uid())).forEach(x -> x.addProperty("isTop", 0));
            s.addProperty("isTop", 1);
            return null;
        });
        on("DELETE /payment/healerBusiness/cancelTop", VOID, q -> {
            where("service", x -> eq(x, "userId", q.uid())).forEach(x -> x.addProperty("isTop", 0));
            return null;
        });
        on("PUT /payment/healerBusiness/start/{id}", VOID, q -> {
            JsonObject s = get("service", q.p("id"));
            own(s, "userId", q);
            s.addProperty("status", 1);
            return null;
        });
        on("PUT /payment/healerBusiness/stop/{id}", VOID, q -> {
            JsonObject s = get("service", q.p("id"));
            own(s, "userId", q);
            s.addProperty("status", 4);
            return null;
        });
        on("GET /payment/healerBusiness/{id}", BEAN, q -> services(q.p("id")));
        on("DELETE /payment/healerBusiness/{id}", VOID, q -> {
            own(get("service", q.p("id")), "userId", q);
            remove("service", x -> eq(x, "id", q.p("id")));
            return null;
        });
        on("POST /payment/order", BEAN, q -> {
            JsonObject s = get("service", q.bs("healerBusinessId"));
            if (eq(s, "userId", q.uid())) throw fail("不能购买自己的服务");
            if (n(s, "status") != 1) throw fail("该服务已停止接单");
            JsonObject o = add("order", take(q.b(), o("userId", q.uid(), "businessUserId", s(s, "userId"), "storeId", s(s, "userId"),
                    "businessId", s(s, "id"), "businessName", s(s, "name"), "desc", s(s, "desc"), "status", 1, "coin", n(q.b(), "price"),
                    "orderNo", String.valueOf(now())), "duration", "durationCompany", "priceCompany"));
            return orderBean(o, q.uid());
        });
        on("POST /payment/order/page", PAGER, q -> where("order", x -> eq(x, n(q.b(), "type") == 1 ? "businessUserId" : "userId", q.uid())
                && (q.b().get("status") == null || q.b().get("status").isJsonNull() || n(x, "status") == n(q.b(), "status")))
                .stream().map(x -> orderBean(x, q.uid())).collect(Collectors.toList()));
        on("GET /payment/order/{id}", BEAN, q -> {
            JsonObject o = get("order", q.p("id"));
            if (!eq(o, "userId", q.uid()) && !eq(o, "businessUserId", q.uid())) throw fail("无权查看");
            JsonObject r = orderBean(o, q.uid());
            r.addProperty("business", eq(o, "businessUserId", q.uid()));
            return r;
        });
        on("PUT /payment/order/confirmPayment/{id}", BEAN, q -> {
            JsonObject o = get("order", q.p("id"));
            if (n(o, "status") == 1 && eq(o, "userId", q.uid())) spend(q, 7, n(o, "coin"), "订单支付", s(o, "businessUserId"));
            return order(q, s(o, "id"), "userId", 1, 2);
        });
        // The customer cancels while unpaid or untaken (1, 2), the shop while untaken or unstarted (2, 3); paid (2, 3), the coins go back.
        on("PUT /payment/order/cancelOrder/{id}", BEAN, q -> {
            JsonObject o = get("order", q.p("id"));
            boolean shop = eq(o, "businessUserId", q.uid());
            int edge = shop ? 3 : 1, from = n(o, "status") == edge ? edge : 2;
            JsonObject r = order(q, s(o, "id"), shop ? "businessUserId" : "userId", from, 8);
            return from > 1 ? giveBack(r) : r;
        });
        on("PUT /payment/order/orderReceiving/{id}", BEAN, q -> order(q, q.p("id"), "businessUserId", 2, 3));
        on("PUT /payment/order/startService/{id}", BEAN, q -> order(q, q.p("id"), "businessUserId", 3, 4));
        on("PUT /payment/order/endService/{id}", BEAN, q -> order(q, q.p("id"), "businessUserId", 4, 5));
        on("PUT /payment/order/affirm/{id}", BEAN, q -> order(q, q.p("id"), "userId", 5, 6));
        on("PUT /payment/order/refund/{id}", BEAN, q -> giveBack(order(q, q.p("id"), "businessUserId", 4, 9)));
        on("POST /payment/order/order_comment", BEAN, q -> {
            JsonObject o = get("order", q.bs("orderId"));
            if (empty(q.bs("content"))) throw fail("评价内容不能为空");
            JsonObject r = order(q, s(o, "id"), "userId", 6, 7);
            add("orderComment", take(q.b(), o("userId", q.uid(), "businessId", s(o, "businessId")), "orderId", "content", "score", "anon"));
            return r;
        });
        on("POST /payment/complaint", VOID, q -> {
            JsonObject o = first("order", x -> eq(x, "orderNo", q.bs("orderNo")));
            if (o == null) throw fail("订单不存在");
            if (empty(q.bs("desc"))) throw fail("请填写申诉说明");
            return add("complaint", take(q.b(), o("uid", q.uid()), "orderNo", "desc", "photoList", "type"));
        });
    }
}
