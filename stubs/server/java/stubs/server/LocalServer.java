// Stand-in for the app's backend (and for the SMS gateway, the STS credential server and OSS bucket, the Baidu place-search web API and the feedback page).
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * An in-memory HTTP server on 127.0.0.1, seeded from local-server-seed.json (class path).
 * Envelope: status 1 ok, 11098 logged out, else msg. The caller is known by the "token" parameter.
 * Relations are kept as keys "kind:a:b" in db.rel: follow, flike/ffav/hist (films), vlike/vfav, cfav, clike.
 */
public final class LocalServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Charset UTF8 = StandardCharsets.UTF_8, LATIN1 = StandardCharsets.ISO_8859_1;
    private static final Set<Integer> CHANNELS = Set.of(1, 2, 161, 162);
    private final HttpServer http;
    private final String base;
    private final JsonObject db;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Random random = new Random();
    private int seq = 1000;

    private record Code(String code, long until) {}

    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private LocalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        try (InputStream in = LocalServer.class.getResourceAsStream("/local-server-seed.json")) {
            db = JsonParser.parseString(new String(in.readAllBytes(), UTF8).replace("{base}", base)).getAsJsonObject();
        }
        http.createContext("/", this::handle);
        http.start();
    }

    public static LocalServer start(int port) throws IOException {
        return new LocalServer(port);
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last "sent" to this phone and not used yet, or null. */
    public synchronized String sentCode(String mobile) {
        Code c = codes.get(mobile);
        return c == null ? null : c.code;
    }

    /** The release step of the backend: version.php then offers this version of the app. */
    public synchronized void publishVersion(int server, int force) {
        db.getAsJsonObject("version").addProperty("server", server);
        db.getAsJsonObject("version").addProperty("force", force);
    }

    /** A copy of the whole state (users, tokens, films, videos, comments, compilations, reports, rel, ...). */
    public synchronized JsonObject snapshot() {
        return db.deepCopy();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    // ---- transport ----

    private final class Req {
        final Map<String, String> p = new HashMap<>();
        final List<String> uploads = new ArrayList<>();
        final HttpExchange ex;
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            String q = ex.getRequestURI().getRawQuery(), ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (q != null) form(q.replace("+", "%2B"));
            body = ex.getRequestBody().readAllBytes();
            String boundary = find(ct, "boundary=\"?([^\";]+)");
            if (ct.startsWith("multipart/") && boundary != null) multipart(new String(body, LATIN1), boundary);
            else if (ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, UTF8));
        }

        void form(String s) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }

        /** Parts with a filename are stored files, named parts are fields, a part without a name is a url-encoded form. */
        void multipart(String s, String boundary) {
            for (String part : s.split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), name = find(head, "[; ]name=\"([^\"]*)\""), file = find(head, "filename=\"([^\"]*)\"");
                byte[] data = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(LATIN1);
                if (file != null) uploads.add(store(file, data));
                else if (name != null) p.put(name, new String(data, UTF8));
                else form(new String(data, UTF8));
            }
        }

        /** The value of the first given name that has one; "null" counts as absent. */
        String s(String... names) {
            for (String n : names) {
                String v = p.get(n);
                if (v != null && !v.isEmpty() && !v.equals("null")) return v;
            }
            return "";
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(s(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String uid() {
            JsonElement u = db.getAsJsonObject("tokens").get(s("token"));
            return u == null ? null : u.getAsString();
        }

        String need() {
            String u = uid();
            if (u == null) throw new Fail(11098, "登录失效,请重新登录");
            return u;
        }

        /** page from 1 (<= 0 counts as 1); size <= 0 means everything. */
        <T> List<T> page(List<T> all, int def) {
            int size = i("size", def), page = Math.max(1, i("page", 1));
            if (size <= 0) return all;
            int from = (int) Math.min(all.size(), (long) (page - 1) * size);
            return all.subList(from, Math.min(all.size(), from + size));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, UTF8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String find(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private String store(String name, byte[] data) {
        String path = "/files/" + (++seq) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, data);
        return base + path;
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String path = ex.getRequestURI().getPath(), ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        Object res;
        try {
            synchronized (this) {
                res = route(new Req(ex), ex.getRequestMethod(), path);
            }
            if (res == null) {
                code = 404;
                res = err(0, "not found");
            }
        } catch (Fail f) {
            res = err(f.status, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            res = err(0, String.valueOf(e));
        }
        byte[] out = res instanceof byte[] b ? b : GSON.toJson((JsonElement) res).getBytes(UTF8);
        ex.getResponseHeaders().set("Content-Type", !(res instanceof byte[]) ? "application/json; charset=utf-8" : switch (ext) {
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "mp4" -> "video/mp4";
            case "html", "php" -> "text/html; charset=utf-8";
            default -> "application/octet-stream";
        });
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    // ---- state ----

    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    private static JsonObject err(int status, String msg) {
        return obj("status", status, "msg", msg);
    }

    private static JsonObject ok(Object... kv) {
        return put(err(1, "ok"), kv);
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject byId(String table, String key, String id) {
        for (JsonObject o : rows(table)) if (str(o, key).equals(id)) return o;
        return null;
    }

    private JsonObject get(String table, String key, String id) {
        JsonObject o = byId(table, key, id);
        if (o == null) throw new Fail(0, "内容不存在");
        return o;
    }

    private JsonObject own(String table, String id, String me) {
        JsonObject o = get(table, "id", id);
        if (!str(o, "userid").equals(me)) throw new Fail(0, "无权操作");
        return o;
    }

    private JsonObject insert(String table, JsonObject o) {
        db.getAsJsonArray(table).add(o);
        return o;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String k) {
        try {
            return Integer.parseInt(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Adds delta to a counter; videos and comments keep theirs as strings. */
    private static void add(JsonObject o, String k, int delta, boolean asString) {
        int v = Math.max(0, num(o, k) + delta);
        put(o, k, asString ? String.valueOf(v) : v);
    }

    /** Newest first: later entries first, then by createtime (stable). */
    private static List<JsonObject> newest(List<JsonObject> l) {
        Collections.reverse(l);
        l.sort((a, b) -> str(b, "createtime").compareTo(str(a, "createtime")));
        return l;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private boolean has(String rel) {
        return db.getAsJsonObject("rel").has(rel);
    }

    private int flag(String rel) {
        return has(rel) ? 1 : 0;
    }

    /** Sets or clears a relation; true when that changed it. Setting it again makes it the newest. */
    private boolean set(String rel, boolean on) {
        JsonObject r = db.getAsJsonObject("rel");
        boolean had = r.remove(rel) != null;
        if (on) r.addProperty(rel, 1);
        return had != on;
    }

    /** The middle parts of the relations between prefix and suffix, newest first. */
    private List<String> rels(String prefix, String suffix) {
        List<String> l = new ArrayList<>();
        for (String k : db.getAsJsonObject("rel").keySet()) {
            String mid = k.startsWith(prefix) && k.endsWith(suffix) ? k.substring(prefix.length(), Math.max(prefix.length(), k.length() - suffix.length())) : "";
            if (!mid.isEmpty() && !mid.contains(":")) l.add(0, mid);
        }
        return l;
    }

    private JsonObject newUser(String mobile) {
        return insert("users", obj("userid", String.valueOf(++seq), "mobile", mobile, "password", "", "nickname", "", "pic", "",
                "sign", "", "gender", "0", "birthday", ""));
    }

    private JsonObject uOut(JsonObject u) {
        JsonObject o = put(u.deepCopy(), "userId", str(u, "userid"), "is_pass", str(u, "password").isEmpty() ? 0 : 1);
        o.remove("password");
        return o;
    }

    private JsonObject fOut(JsonObject f, String me) {
        String id = str(f, "cinema_id"), url = f.has("cinema_url") ? str(f, "cinema_url") : base + "/play/" + id + ".html";
        List<JsonObject> eps = new ArrayList<>();
        for (int i = 1; i <= Math.max(1, num(f, "cur_episode")); i++) eps.add(obj("play_url", url + "?ep=" + i, "prio", String.valueOf(i)));
        return put(f.deepCopy(), "like", flag("flike:" + me + ":" + id), "fav", flag("ffav:" + me + ":" + id), "cinema_url", url, "play_urls", eps);
    }

    private List<JsonObject> fOut(List<JsonObject> l, String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : l) out.add(fOut(f, me));
        return out;
    }

    private static boolean hasValue(JsonObject o, String k, String v) {
        return v.isEmpty() || Arrays.asList(str(o, k).split("[,，/]")).contains(v);
    }

    /** Films of a channel (any other value: all), clips (type 999) left out. */
    private List<JsonObject> films(int cat) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : rows("films")) if (num(f, "type") != 999 && (!CHANNELS.contains(cat) || num(f, "type") == cat)) l.add(f);
        return l;
    }

    private boolean visible(JsonObject v, String me) {
        String owner = str(v, "userid");
        int vt = num(v, "view_type");
        return owner.equals(me) || num(v, "status") == 1 && (vt == 2 || vt == 1 && has("follow:" + me + ":" + owner));
    }

    private List<JsonObject> videosOf(String compilation) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : rows("videos")) if (str(v, "belong").equals(compilation)) l.add(v);
        return l;
    }

    private JsonObject vOut(JsonObject v, String me) {
        JsonObject u = byId("users", "userid", str(v, "userid")), c = byId("compilations", "id", str(v, "belong"));
        String id = str(v, "id"), owner = str(v, "userid");
        int comments = 0, videos = 0;
        for (JsonObject m : rows("comments")) if (str(m, "video_id").equals(id)) comments++;
        for (JsonObject w : rows("videos")) if (str(w, "userid").equals(owner) && num(w, "type") == 0 && num(w, "status") == 1) videos++;
        JsonObject o = put(v.deepCopy(), "nickname", str(u, "nickname"), "pic", str(u, "pic"), "likes", String.valueOf(num(v, "likes")),
                "views", String.valueOf(num(v, "views")), "is_like", flag("vlike:" + me + ":" + id), "is_fav", flag("vfav:" + me + ":" + id),
                "is_fans", flag("follow:" + me + ":" + owner), "is_ticket", 0, "comments_num", comments, "video_num", String.valueOf(videos),
                "fans_num", String.valueOf(rels("follow:", ":" + owner).size()), "belong", c == null ? 0 : Long.parseLong(str(c, "id")));
        if (c != null) put(o, "con_title", str(c, "con_title"), "com_num", videosOf(str(c, "id")).size(), "is_com_fav", flag("cfav:" + me + ":" + str(c, "id")));
        return o;
    }

    /** A compilation as a VideoEntity row (profile, creations and favourites). */
    private JsonObject comRow(JsonObject c, String me) {
        String id = str(c, "id");
        List<JsonObject> vs = videosOf(id);
        JsonObject first = vs.isEmpty() ? null : vs.get(0);
        int views = 0;
        for (JsonObject v : vs) views += num(v, "views");
        return obj("id", id, "belong", Long.parseLong(id), "compilationid", id, "userid", str(c, "userid"), "con_title", str(c, "con_title"),
                "con_pic", str(c, "con_pic"), "con_desc", str(c, "con_desc"), "cover", str(c, "con_pic").isEmpty() ? str(first, "cover") : str(c, "con_pic"),
                "play_url", str(first, "play_url"), "nums", vs.size(), "views", String.valueOf(views), "createtime", str(c, "createtime"),
                "is_com_fav", flag("cfav:" + me + ":" + id), "video_info", first == null ? null : vOut(first, me));
    }

    /** type 0 videos and posts, 1 videos, 2 small videos, 3 compilations, 4 posts, 12 videos of both sizes. */
    private List<JsonObject> items(String uid, int type, String me) {
        List<JsonObject> l = new ArrayList<>();
        if (type == 3) {
            for (JsonObject c : newest(rows("compilations"))) if (str(c, "userid").equals(uid)) l.add(comRow(c, me));
            return l;
        }
        for (JsonObject v : newest(rows("videos"))) {
            int vt = num(v, "type");
            boolean small = num(v, "small") == 1;
            if (str(v, "userid").equals(uid) && visible(v, me) && switch (type) {
                case 1 -> vt == 0 && !small;
                case 2 -> vt == 0 && small;
                case 4, 12 -> vt == (type == 4 ? 4 : 0);
                default -> true;
            }) l.add(vOut(v, me));
        }
        return l;
    }

    /** A comment with its author; a root also gets the count of its replies and their first page (10) as child, of which the app shows 3. */
    private JsonObject cmOut(JsonObject c, String me, boolean root) {
        String id = str(c, "id");
        List<JsonObject> replies = root ? replies(id) : List.of(), child = new ArrayList<>();
        for (JsonObject k : replies.subList(0, Math.min(10, replies.size()))) child.add(cmOut(k, me, false));
        JsonObject u = byId("users", "userid", str(c, "userid"));
        return put(c.deepCopy(), "nickname", str(u, "nickname"), "pic", str(u, "pic"), "likes", String.valueOf(num(c, "likes")),
                "is_like", String.valueOf(flag("clike:" + me + ":" + id)), "rep_nickname", str(byId("users", "userid", str(c, "rep_userid")), "nickname"),
                "count", replies.size(), "child", child);
    }

    private List<JsonObject> replies(String root) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : rows("comments")) if (str(c, "p_id").equals(root)) l.add(c);
        return l;
    }

    private void checkCode(String mobile, String code, boolean use) {
        Code c = codes.get(mobile);
        if (c == null || !c.code.equals(code) || System.currentTimeMillis() > c.until) throw new Fail(0, "验证码错误或已过期");
        if (use) codes.remove(mobile);
    }

    /** A solid-colour RGB PNG. */
    private static byte[] png(int rgb, int w, int h) throws IOException {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + w * 3);
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(LATIN1));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(LATIN1));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static long metres(double lat1, double lng1, JsonObject p) {
        double lat2 = p.get("lat").getAsDouble(), dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(p.get("lng").getAsDouble() - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    // ---- endpoints ----

    private Object route(Req r, String method, String path) throws Exception {
        String me = r.uid();
        switch (path) {
            // account
            case "/sendverify.php": {
                String mobile = r.s("mobile", "phone"), code = String.format("%04d", random.nextInt(10000));
                if (!mobile.matches("1\\d{10}")) throw new Fail(0, "手机号格式不正确");
                codes.put(mobile, new Code(code, System.currentTimeMillis() + 5 * 60_000));
                // Unlike a real SMS gateway, which delivers the code to the phone, this stub only
                // prints the code to standard output and keeps it for sentCode; nothing is sent.
                System.out.println("[LocalServer] SMS to " + mobile + " (type " + r.s("type") + "): code " + code);
                return ok();
            }
            case "/check_verify.php":
                checkCode(r.s("mobile", "phone"), r.s("code"), false);
                return ok();
            case "/login.php": {
                String mobile = r.s("mobile", "phone");
                JsonObject u = byId("users", "mobile", mobile);
                if (r.i("type", 0) == 1) {
                    checkCode(mobile, r.s("code"), true);
                    if (u == null) u = newUser(mobile);
                } else if (r.i("type", 0) != 2) {
                    throw new Fail(0, "登录方式错误");
                } else if (u == null || str(u, "password").isEmpty() || !str(u, "password").equals(r.s("password", "pwd"))) {
                    throw new Fail(0, "账号或密码错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                db.getAsJsonObject("tokens").addProperty(token, str(u, "userid"));
                return ok("token", token, "userinfo", uOut(u));
            }
            case "/changepwd.php": {
                String mobile = r.s("mobile", "phone"), pwd = r.s("password", "pwd");
                if (pwd.isEmpty() || !pwd.equals(r.s("repassword", "password2", "pwd2"))) throw new Fail(0, "两次密码不一致");
                checkCode(mobile, r.s("code"), true);
                JsonObject u = byId("users", "mobile", mobile);
                put(u == null ? newUser(mobile) : u, "password", pwd);
                return ok();
            }
            case "/upload_pic.php":
                r.need();
                if (r.uploads.isEmpty()) throw new Fail(0, "请选择图片");
                return ok("file_name", r.uploads.get(0));
            case "/set_userinfo.php": {
                JsonObject u = get("users", "userid", r.need());
                for (String k : new String[]{"nickname", "sign", "gender", "birthday", "pic"}) {
                    if (r.p.get(k) != null && !r.p.get(k).equals("null")) put(u, k, r.p.get(k));
                }
                return ok();
            }
            // film/TV catalogue
            case "/list.php": {
                String card = r.s("card_type");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject f : films(r.i("category_type", r.i("type", 0)))) {
                    if (hasValue(f, "cinema_type", r.s("cinema_type")) && hasValue(f, "cinema_nation", r.s("cinema_nation"))
                            && hasValue(f, "cinema_year", r.s("cinema_year")) && (!card.equals("7") || num(f, "banner") == 1)) l.add(f);
                }
                if (card.equals("2") || card.equals("5")) l.sort((a, b) -> num(b, "views") - num(a, "views"));
                if (card.equals("6")) l.sort((a, b) -> (str(b, "cinema_year") + str(b, "update_time")).compareTo(str(a, "cinema_year") + str(a, "update_time")));
                return ok("list", fOut(r.page(l, 20), me));
            }
            case "/search.php": {
                int cat = r.i("category_type", r.i("type", 0));
                String kw = r.s("keyword", "keywords", "name").toLowerCase(Locale.ROOT);
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject f : rows("films")) {
                    String text = (str(f, "cinema_name") + "|" + str(f, "actors") + "|" + str(f, "director")).toLowerCase(Locale.ROOT);
                    if ((!CHANNELS.contains(cat) || num(f, "type") == cat) && text.contains(kw)) l.add(f);
                }
                return ok("list", fOut(r.page(l, 20), me));
            }
            case "/hot_search.php": {
                List<JsonObject> l = films(r.i("category_type", r.i("type", 0)));
                l.sort((a, b) -> num(b, "views") - num(a, "views"));
                return ok("list", fOut(l.subList(0, Math.min(10, l.size())), me));
            }
            case "/dy_type.php", "/dsj_type.php", "/zy_type.php", "/dm_type.php", "/all_type.php":
                return ok("data", db.getAsJsonObject("channels").get(switch (path) {
                    case "/dy_type.php" -> "1";
                    case "/dsj_type.php" -> "2";
                    case "/zy_type.php" -> "161";
                    case "/dm_type.php" -> "162";
                    default -> "0";
                }));
            case "/detail.php": {
                JsonObject f = get("films", "cinema_id", r.s("cinema_id", "id"));
                add(f, "views", 1, false);
                if (me != null) set("hist:" + me + ":" + str(f, "cinema_id"), true);
                List<JsonObject> cast = new ArrayList<>();
                for (JsonObject s : rows("stars")) {
                    if (s.getAsJsonArray("cinema_ids").contains(f.get("cinema_id"))) cast.add(obj("actor_name", str(s, "actor_name"), "actor_pic", str(s, "actor_pic"), "actor_des", str(s, "actor_des")));
                }
                return ok("detail", put(fOut(f, me), "yanyuan", cast));
            }
            case "/related.php", "/xldy.php", "/jcph.php", "/zy_list.php": {
                JsonObject f = get("films", "cinema_id", r.s("cinema_id", "id"));
                String id = str(f, "cinema_id"), series = str(f, "series");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject g : rows("films")) {
                    boolean self = str(g, "cinema_id").equals(id), same = !series.isEmpty() && str(g, "series").equals(series);
                    if (switch (path) {
                        case "/related.php" -> !self && num(g, "type") == num(f, "type");
                        case "/xldy.php" -> !self && same;
                        case "/jcph.php" -> str(g, "of").equals(id);
                        default -> self || same;
                    }) l.add(g);
                }
                if (path.equals("/related.php")) return ok("list", fOut(l.subList(0, Math.min(6, l.size())), me));
                if (path.equals("/jcph.php")) return ok("list", fOut(r.page(l, 5), me));
                if (path.equals("/xldy.php")) return ok("list", fOut(l, me));
                Map<String, List<JsonObject>> years = new TreeMap<>(Comparator.reverseOrder());
                for (JsonObject g : l) years.computeIfAbsent(str(g, "cinema_year"), k -> new ArrayList<>()).add(fOut(g, me));
                List<JsonObject> tabs = new ArrayList<>();
                years.forEach((year, data) -> tabs.add(obj("name", year, "data", data)));
                return ok("list", tabs);
            }
            case "/add_like.php", "/del_like.php": {
                boolean on = path.startsWith("/add");
                JsonObject f = get("films", "cinema_id", r.s("cinema_id", "id"));
                if (set("flike:" + r.need() + ":" + str(f, "cinema_id"), on)) add(f, "likes", on ? 1 : -1, false);
                return ok();
            }
            case "/add_fav.php", "/del_fav.php", "/del_history.php": {
                String uid = r.need();
                for (String id : r.s("cinema_id", "cinema_ids", "ids", "id").split(",")) {
                    if (id.isBlank()) continue;
                    if (path.startsWith("/add")) get("films", "cinema_id", id.trim());
                    set((path.equals("/del_history.php") ? "hist:" : "ffav:") + uid + ":" + id.trim(), path.startsWith("/add"));
                }
                return ok();
            }
            case "/get_fav_list.php", "/view_history.php": {
                List<JsonObject> l = new ArrayList<>();
                for (String id : rels((path.startsWith("/get_fav") ? "ffav:" : "hist:") + r.need() + ":", "")) {
                    JsonObject f = byId("films", "cinema_id", id);
                    if (f != null) l.add(f);
                }
                return ok("list", fOut(r.page(l, 20), me));
            }
            case "/superstar.php": {
                int cat = r.i("category_type", r.i("type", 0));
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject s : rows("stars")) {
                    List<JsonObject> fs = new ArrayList<>();
                    for (JsonElement id : s.getAsJsonArray("cinema_ids")) {
                        JsonObject f = byId("films", "cinema_id", id.getAsString());
                        if (f != null && (!CHANNELS.contains(cat) || num(f, "type") == cat)) fs.add(fOut(f, me));
                    }
                    if (!fs.isEmpty()) l.add(obj("actor_name", str(s, "actor_name"), "actor_pic", str(s, "actor_pic"), "actor_des", str(s, "actor_des"), "cinema", fs));
                }
                return ok("list", l);
            }
            case "/adver.php": {
                int pos = r.i("position", r.i("num", 0));
                JsonObject ad = null;
                for (JsonObject a : rows("ads")) if (num(a, "position") == pos || ad == null && num(a, "position") == 0) ad = a;
                return ok("list", ad == null ? JsonNull.INSTANCE : ad);
            }
            case "/version.php": {
                JsonObject o = ok();
                db.getAsJsonObject("version").entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
                return o;
            }
            case "/pagelink.php": {
                JsonElement link = db.getAsJsonObject("pagelinks").get(r.s("id"));
                if (link == null) throw new Fail(0, "页面不存在");
                return ok("link", link);
            }
            // short videos and comments
            case "/video_type.php":
                return ok("list", db.get("video_types"));
            case "/video_list.php", "/video_related.php": {
                JsonObject of = path.equals("/video_related.php") ? get("videos", "id", r.s("video_id", "id")) : null;
                int cat = of != null ? -1 : r.i("type", -1);
                if (cat != -1 && rows("video_types").stream().noneMatch(c -> num(c, "id") == cat)) throw new Fail(0, "分类不存在");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject v : newest(rows("videos"))) {
                    if (num(v, "type") == 0 && num(v, "status") == 1 && num(v, "view_type") == 2 && (cat == -1 || num(v, "cat") == cat)
                            && (of == null || !str(v, "id").equals(str(of, "id")))) l.add(vOut(v, me));
                }
                // related: the same category first
                if (of != null) l.sort(Comparator.comparingInt(v -> num(v, "cat") == num(of, "cat") ? 0 : 1));
                return ok("list", r.page(l, of == null ? 20 : 10));
            }
            case "/video_detail.php": {
                JsonObject v = get("videos", "id", r.s("video_id", "id"));
                if (!visible(v, me)) throw new Fail(0, "内容不存在");
                add(v, "views", 1, true);
                return ok("detail", vOut(v, me));
            }
            case "/video_compilation.php": {
                JsonObject c = get("compilations", "id", str(get("videos", "id", r.s("video_id", "id")), "belong"));
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject v : videosOf(str(c, "id"))) if (visible(v, me)) l.add(vOut(v, me));
                return ok("list", l, "com_info", obj("con_title", str(c, "con_title")));
            }
            case "/video_fav.php", "/compilation_fav.php", "/video_like.php": {
                String uid = r.need(), kind = path.equals("/compilation_fav.php") ? "cfav" : path.equals("/video_fav.php") ? "vfav" : "vlike";
                JsonObject o = kind.equals("cfav") ? get("compilations", "id", r.s("compilation_id", "compilationid", "belong", "id"))
                        : get("videos", "id", r.s("video_id", "id"));
                boolean on = r.i(kind.equals("vlike") ? "like" : "fav", r.i("type", 1)) == 1;
                if (set(kind + ":" + uid + ":" + str(o, "id"), on) && kind.equals("vlike")) add(o, "likes", on ? 1 : -1, true);
                return ok();
            }
            case "/follow.php": {
                String uid = r.need(), target = str(get("users", "userid", r.s("userid", "follow_userid", "id")), "userid");
                if (target.equals(uid)) throw new Fail(0, "不能关注自己");
                set("follow:" + uid + ":" + target, r.i("follow", r.i("type", 1)) == 1);
                return ok();
            }
            case "/comment_list.php", "/comment_reply_list.php": {
                boolean roots = path.equals("/comment_list.php");
                List<JsonObject> l = new ArrayList<>(), out = new ArrayList<>();
                for (JsonObject c : roots ? newest(rows("comments")) : replies(r.s("comment_id", "p_id", "id"))) {
                    if (!roots || str(c, "video_id").equals(r.s("video_id", "id")) && (str(c, "p_id").isEmpty() || str(c, "p_id").equals("0"))) l.add(c);
                }
                for (JsonObject c : r.page(l, roots ? 20 : 10)) out.add(cmOut(c, me, roots));
                return ok("list", out);
            }
            case "/comment_like.php": {
                JsonObject c = get("comments", "id", r.s("comment_id", "id"));
                boolean on = r.i("like", r.i("type", 1)) == 1;
                if (set("clike:" + r.need() + ":" + str(c, "id"), on)) add(c, "likes", on ? 1 : -1, true);
                return ok();
            }
            case "/add_comment.php": {
                String uid = r.need(), text = r.s("comment", "content"), pid = r.s("p_id"), rep = r.s("rep_userid");
                JsonObject v = get("videos", "id", r.s("video_id", "id"));
                if (text.isBlank()) throw new Fail(0, "请输入评论内容");
                if (!pid.isEmpty() && !pid.equals("0")) {
                    String parent = str(get("comments", "id", pid), "p_id");
                    if (!parent.isEmpty() && !parent.equals("0")) pid = parent;
                }
                JsonObject c = insert("comments", obj("id", String.valueOf(++seq), "video_id", str(v, "id"), "p_id", pid.isEmpty() ? "0" : pid,
                        "userid", uid, "comment", text, "createtime", now(), "likes", "0", "rep_userid", rep.equals("0") ? "" : rep));
                JsonObject o = ok();
                cmOut(c, uid, true).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
                return o;
            }
            // users and creations
            case "/user_home.php": {
                String uid = r.s("userid", "user_id").isEmpty() ? r.need() : r.s("userid", "user_id");
                JsonObject u = get("users", "userid", uid);
                int videos = 0, tickets = 0;
                for (JsonObject v : rows("videos")) {
                    if (!str(v, "userid").equals(uid)) continue;
                    tickets += num(v, "video_tickets_num");
                    if (num(v, "type") == 0 && num(v, "status") == 1) videos++;
                }
                return ok("is_fans", flag("follow:" + me + ":" + uid), "fans_num", rels("follow:", ":" + uid).size(),
                        "follow_num", rels("follow:" + uid + ":", "").size(), "ticket_num", tickets, "video_num", videos,
                        "user_info", uOut(u), "list", r.page(items(uid, r.i("type", 0), me), 20));
            }
            case "/my_videos.php": {
                String uid = r.need();
                int type = r.i("type", 12), status = r.i("status", -1), view = r.i("view_type", -1);
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : items(uid, type, uid)) {
                    if (type == 3 || (status == -1 || num(o, "status") == status) && (view == -1 || num(o, "view_type") == view)) l.add(o);
                }
                return ok("list", r.page(l, 20));
            }
            case "/follow_list.php": {
                String uid = r.s("userid", "user_id").isEmpty() ? r.need() : r.s("userid", "user_id");
                List<JsonObject> l = new ArrayList<>();
                for (String id : r.i("type", 1) == 2 ? rels("follow:", ":" + uid) : rels("follow:" + uid + ":", "")) {
                    JsonObject u = byId("users", "userid", id);
                    if (u != null) l.add(obj("userid", id, "nickname", str(u, "nickname"), "fans_num", rels("follow:", ":" + id).size(),
                            "follow_pic", str(u, "pic"), "is_fri", 2 * flag("follow:" + me + ":" + id) + flag("follow:" + id + ":" + me)));
                }
                return ok("list", r.page(l, 20));
            }
            case "/video_fav_list.php": {
                String uid = r.need();
                int type = r.i("type", 1);
                List<JsonObject> l = new ArrayList<>();
                for (String id : rels((type == 3 ? "cfav:" : "vfav:") + uid + ":", "")) {
                    JsonObject o = byId(type == 3 ? "compilations" : "videos", "id", id);
                    if (o != null && type == 3) l.add(comRow(o, uid));
                    else if (o != null && num(o, "type") == 0 && (num(o, "small") == 1) == (type == 2) && visible(o, uid)) l.add(put(vOut(o, uid), "videoid", id));
                }
                return ok("list", r.page(l, 20));
            }
            case "/upload_video.php": {
                String uid = r.need(), id = String.valueOf(++seq), url = r.s("url", "context_url", "play_url"), belong = r.s("belong");
                int type = r.i("type", 0), status = 0;
                if (type == 4 ? r.uploads.isEmpty() && r.s("video_title").isEmpty() : url.isEmpty()) throw new Fail(0, type == 4 ? "请输入内容或选择图片" : "请先上传视频");
                // review rules of the data file: the first word found in the title gives the status ("" matches any)
                for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("upload_status").entrySet()) {
                    if (r.s("video_title", "title").contains(e.getKey())) {
                        status = e.getValue().getAsInt();
                        break;
                    }
                }
                insert("videos", obj("id", id, "userid", uid, "type", type, "cat", 0, "small", 0, "video_title", r.s("video_title", "title"),
                        "video_desc", r.s("video_desc"), "video_time", "0", "views", "0", "likes", "0", "video_tickets_num", "0", "createtime", now(),
                        "pic_url", String.join(",", r.uploads), "play_url", url, "cover", type == 4 ? (r.uploads.isEmpty() ? "" : r.uploads.get(0)) : base + "/img/cover" + id + "_90a4ae.png",
                        "status", status, "view_type", r.i("view_type", 2), "address", r.s("address"), "coordinate", r.s("coordinate"),
                        "call_userid", r.s("call_userid"), "belong", byId("compilations", "id", belong) == null ? 0 : Long.parseLong(belong)));
                return ok("id", id);
            }
            case "/video_status.php": {
                JsonObject v = own("videos", r.s("video_id", "id"), r.need());
                int status = r.i("status", -1);
                if (status == 999) {
                    db.getAsJsonArray("videos").remove(v);
                    for (JsonObject c : rows("comments")) if (str(c, "video_id").equals(str(v, "id"))) db.getAsJsonArray("comments").remove(c);
                } else if (status >= 0 && status <= 2) {
                    put(v, "view_type", status);
                } else {
                    throw new Fail(0, "参数错误");
                }
                return ok();
            }
            case "/compilation_list.php": {
                String uid = r.need();
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : newest(rows("compilations"))) {
                    if (str(c, "userid").equals(uid)) l.add(obj("id", str(c, "id"), "con_title", str(c, "con_title"), "con_pic", str(c, "con_pic"), "video_num", videosOf(str(c, "id")).size()));
                }
                return ok("list", l);
            }
            case "/add_compilation.php", "/edit_compilation.php": {
                String uid = r.need(), title = r.s("con_title", "title");
                if (title.isBlank()) throw new Fail(0, "请输入合集名称");
                if (path.startsWith("/edit")) put(own("compilations", r.s("compilation_id", "belong", "id"), uid), "con_title", title);
                else insert("compilations", obj("id", String.valueOf(++seq), "userid", uid, "con_title", title, "con_pic", r.s("con_pic"), "con_desc", r.s("con_desc"), "createtime", now()));
                return ok();
            }
            case "/del_compilation.php": {
                JsonObject c = own("compilations", r.s("compilation_id", "belong", "id"), r.need());
                for (JsonObject v : videosOf(str(c, "id"))) {
                    if (r.i("is_remove", 0) == 1) db.getAsJsonArray("videos").remove(v);
                    else put(v, "belong", 0);
                }
                db.getAsJsonArray("compilations").remove(c);
                return ok();
            }
            case "/report_type.php":
                return ok("list", db.get("report_types"));
            case "/report.php": {
                String uid = r.need();
                if (r.s("cid").isEmpty()) throw new Fail(0, "请选择举报原因");
                insert("reports", obj("id", String.valueOf(++seq), "userid", uid, "mobile", r.s("mobile"), "content", r.s("content"),
                        "video_id", str(get("videos", "id", r.s("video_id", "id")), "id"), "cid", r.s("cid"), "pics", String.join(",", r.uploads), "createtime", now()));
                return ok();
            }
            // Baidu map web service (raw replies, status 0 = ok)
            case "/reverse_geocoding/v3/", "/reverse_geocoding/v3", "/place/v2/search": {
                // The Baidu web service rejects a request without a valid ak key with a non-zero
                // status, but this stub never reads ak and always answers with status 0. It
                // filters its seeded pois by a plain substring match of the query against name
                // plus address, and sorts them by straight-line distance from the given location.
                String[] at = (r.s("location").isEmpty() ? "0,0" : r.s("location")).split(",");
                double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
                List<JsonObject> l = new ArrayList<>(), out = new ArrayList<>();
                for (JsonObject p : rows("pois")) if ((str(p, "name") + str(p, "addr")).contains(r.s("query", "keyword"))) l.add(p);
                l.sort(Comparator.comparingLong(p -> metres(lat, lng, p)));
                if (path.startsWith("/place")) {
                    int size = r.i("page_size", 10), from = Math.min(l.size(), Math.max(0, r.i("page_num", 0)) * size);
                    for (JsonObject p : l.subList(from, Math.min(l.size(), from + size))) {
                        out.add(obj("name", str(p, "name"), "address", str(p, "addr"), "location", obj("lat", p.get("lat"), "lng", p.get("lng"))));
                    }
                    return obj("status", 0, "total", l.size(), "results", out);
                }
                for (JsonObject p : l) {
                    out.add(obj("name", str(p, "name"), "addr", str(p, "addr"), "distance", String.valueOf(metres(lat, lng, p)), "point", obj("x", p.get("lng"), "y", p.get("lat"))));
                }
                // Baidu reverse geocoding builds formatted_address for the queried point itself;
                // this stub instead copies the address of the nearest seeded poi, or gives an
                // empty string when no poi matched.
                return obj("status", 0, "result", obj("formatted_address", l.isEmpty() ? "" : str(l.get(0), "addr"), "pois", out));
            }
            // feedback page (opened in the app's WebView): a form that posts the text back here, where it is kept
            case "/tool/suggestion.php": {
                boolean sent = method.equals("POST") && !r.s("content").isEmpty();
                if (sent) insert("feedback", obj("id", String.valueOf(++seq), "content", r.s("content"), "createtime", now()));
                return ("<html><body>" + (sent ? "<p>感谢您的反馈</p>" : "") + "<form method=\"post\" action=\"suggestion.php\">"
                        + "<textarea name=\"content\"></textarea><button type=\"submit\">提交</button></form></body></html>").getBytes(UTF8);
            }
            // STS credential server (read by the OSS SDK's auth-server provider)
            case "/sts-server/sts.php": {
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                // A real STS credential server hands out fresh temporary credentials from the
                // cloud STS service on each call. This stub returns the same fixed key id, secret
                // and token every time, with an Expiration always one hour from now in UTC.
                return obj("StatusCode", 200, "AccessKeyId", "STS.local", "AccessKeySecret", "local-secret", "SecurityToken", "local-token",
                        "Expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000)));
            }
            default:
        }
        // OSS bucket (path style: PUT /<bucket>/<key>) and the stored or generated files served back
        if (method.equals("PUT")) {
            files.put(path, r.body);
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(r.body)) md5.append(String.format("%02X", b));
            r.ex.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
            r.ex.getResponseHeaders().set("x-oss-request-id", String.valueOf(++seq));
            return new byte[0];
        }
        if (files.containsKey(path)) return files.get(path);
        String colour = find(path, "^/img/.*_([0-9a-fA-F]{6})\\.png$");
        if (colour != null) return png(Integer.parseInt(colour, 16), 64, 64);
        if (path.endsWith(".apk")) return ("update package " + path).repeat(2000).getBytes(UTF8);
        if (path.endsWith(".html")) return ("<html><body><h3>" + path.substring(path.lastIndexOf('/') + 1) + "</h3></body></html>").getBytes(UTF8);
        return null;
    }
}
