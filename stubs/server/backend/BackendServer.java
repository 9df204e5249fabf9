// Stand-in for the app's backend (the servers under the *.example hosts, which can't be had): a small
// working HTTP server on this machine with its own in-memory store, seeded at start from seed.json
// (beside this file, on the test class path). Test code only: stubs/server is a test source root.
// The app is pointed at it through the network layer's setting (system property xsb.server = url()).
//
// Wire format (the network core's, see CreateTaskFactory): an RT<T> is {"code":0,"message":..,
// "data":T}, any other declared type is the bare body. So an object answer is the envelope with the
// data's fields also at its top level (read either way), a list answer is the bare list, a text
// answer the envelope. A refused request has HTTP status 400 (bad input), 401 (no valid session)
// or 404 (unknown path, no such item) and {"code":status,"message":..}. Parameters are read alike
// from the query string, a form body or a JSON body. The session ({"id":..} in login answers)
// travels in the X-SESSION-ID header (or a session_id parameter). Routes match the END of the request path, so
// any host or base path in front (https://social.example/api/fusion/..., /api/...) is ignored;
// "*" in a route takes one path segment ("20-*" a segment after "20-"), in order, as arguments.
// Pictures named by the data ("@/pic/x.png" in the seed) are served as solid-colour PNGs.
// A request whose X-TENANT-ID is a tenant of the seed's "tenants" (the first tenant's are the rest of
// the seed) is answered from that tenant's own collections (channels, articles) and settings (config).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class BackendServer {
    /** An SMS code is good for this long, and for one login only. */
    static final long SMS_TTL_MS = 5 * 60_000L;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final String url;
    private final JsonObject db;                                   // collections from the seed
    private final Map<String, Integer> sessions = new HashMap<>(); // session -> user id (0 = anonymous)
    private final Map<String, Object[]> smsCodes = new HashMap<>(); // phone -> {code, expiry}
    private final Set<String> marks = new LinkedHashSet<>();        // follows, likes, favourites, reads
    private final Map<String, String> remarks = new HashMap<>();    // "me:user" -> remark
    private final Map<String, String> youngColumns = new HashMap<>(); // young news model -> saved column order
    private final Map<String, Integer> youngSearches = new HashMap<>(); // young search words -> times searched
    private final Map<String, Integer> youngDiggs = new HashMap<>(); // young content id -> diggs
    private final Map<String, Long> counters = new HashMap<>();     // task time, search counts
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();      // uploaded videos, served at /media/<name>
    private final List<Route> routes = new ArrayList<>();
    private int nextId = 90000;
    private JsonObject tenant;    // while a request is answered: the asking tenant's own (seed "tenants", by X-TENANT-ID), null for the first tenant's
    private String lastTenantId;  // the X-TENANT-ID of the last request that sent one

    private BackendServer(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        url = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort();
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("backend/seed.json is not on the class path");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\"@/", "\"" + url + "/");
            db = JsonParser.parseString(text).getAsJsonObject();
        }
        for (JsonElement f : db.getAsJsonArray("follows")) {
            marks.add("follow:" + f.getAsJsonArray().get(0).getAsInt() + ":" + f.getAsJsonArray().get(1).getAsInt());
        }
        for (JsonElement c : db.getAsJsonArray("list_cards")) {   // a card published "today" is dated an hour into the server's day
            if ("today".equals(str(c.getAsJsonObject(), "published_at"))) {
                c.getAsJsonObject().addProperty("published_at", java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).plusHours(1).toInstant().toEpochMilli());
            }
        }
        routes();
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts the server on the loopback interface; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT": the value of the app's xsb.server setting. */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The tenant (X-TENANT-ID) the last request that named one asked for; null if none did. */
    public synchronized String lastTenantId() {
        return lastTenantId;
    }

    /** The code last texted to a phone (what the SMS gateway would deliver); null if none. */
    public synchronized String smsCodeFor(String phone) {
        Object[] c = smsCodes.get(phone);
        return c == null ? null : (String) c[0];
    }

    /** README start command: java ... backend.BackendServer [port]; prints the url to set as xsb.server. */
    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in running at " + s.url() + "  (run the app with -Dxsb.server=" + s.url() + ")");
    }

    // ---- the requests the app's API interfaces declare -------------------------------------------

    private void routes() {
        // session, SMS, login
        on("POST", "zbtxz/init", r -> session(0));
        on("POST", "zbtxz/sms/send", r -> {
            String phone = need(r, "phone_number", "phone", "mobile");
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(phone, new Object[]{code, System.currentTimeMillis() + SMS_TTL_MS});
            System.out.println("[backend] SMS code for " + phone + ": " + code);
            return obj("registered", find("users", x -> phone.equals(str(x, "phone_number"))) != null);
        });
        on("POST", "zbtxz/sms/check", r -> {
            checkSms(r, false);
            return new JsonObject();
        });
        on("POST", "zbtxz/login/sms", r -> {
            String phone = checkSms(r, true);
            JsonObject u = find("users", x -> phone.equals(str(x, "phone_number")));
            if (u == null) {
                u = new JsonObject();
                u.addProperty("id", nextId++);
                u.addProperty("phone_number", phone);
                u.addProperty("nick_name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                u.addProperty("image_url", url + "/pic/user" + u.get("id").getAsString() + ".png");
                u.addProperty("ref_code", "A" + u.get("id").getAsString());
                u.addProperty("integral", 0);
                db.getAsJsonArray("users").add(u);
            }
            return login(u);
        });
        on("POST", "zbtxz/login/password", r -> {
            String phone = need(r, "phone_number", "phone", "mobile");
            JsonObject u = find("users", x -> phone.equals(str(x, "phone_number")));
            if (u == null || !need(r, "password").equals(str(u, "password"))) throw new Err(400, "账号或密码错误");
            return login(u);
        });
        on("POST", "zbtxz/login/oa", r -> {   // an office account: its name and password
            String name = need(r, "phone_number", "account");
            JsonObject u = find("users", x -> name.equals(str(x, "phone_number")) || name.equals(str(x, "oa_account")));
            if (u == null || !need(r, "password").equals(str(u, "password"))) throw new Err(400, "账号或密码错误");
            return login(u);
        });
        on("POST", "zbtxz/log_out", r -> {
            if ("true".equals(opt(r, "logout"))) {   // logout=true cancels the account: the user and its sessions go
                JsonObject u = me(r);
                db.getAsJsonArray("users").remove(u);
                sessions.values().removeIf(id -> id == uid(u));
            }
            sessions.remove(r.session);
            return session(0);
        });
        on("GET", "zbtxz/account/detail", r -> account(me(r)));
        // scan page, "?m=api&subm=zscollect&action=clienttake&pid=..": each scanned picture is kept for the
        // page's pid; the first four are answered "continue scanning", the fifth "come back tomorrow".
        Map<String, List<String>> scans = new HashMap<>();
        on("POST", "app", r -> {
            if (!"zscollect".equals(opt(r, "subm")) || !"clienttake".equals(opt(r, "action"))) throw new Err(404, "no such action");
            List<String> kept = scans.computeIfAbsent(need(r, "pid"), k -> new ArrayList<>());
            kept.add(need(r, "image"));
            JsonObject o = obj("result", true);
            o.addProperty("middle_content", kept.size() < 5 ? "已收集 " + kept.size() + " 张" : "今天已收集 5 张，明天再来");
            o.addProperty("button_content", kept.size() < 5 ? "继续扫描" : "明天再来");
            o.addProperty("button_action", kept.size() < 5 ? "continue" : "close");
            return o;
        });
        // bind phone, account merge: a signed-in user binds a number with its texted code; when another
        // account holds the number, both are answered and the user keeps one: the other is merged into it
        // (its points, comments and favourites move over) and removed, and the session is the kept account's.
        Map<Integer, Integer> mergeCandidates = new HashMap<>();   // user -> the account holding the number it bound
        on("POST", "zbtxz/phone/bind", r -> {
            JsonObject u = me(r);
            String phone = checkSms(r, true);
            JsonObject other = find("users", x -> phone.equals(str(x, "phone_number")) && uid(x) != uid(u));
            JsonObject o = new JsonObject();
            if (other == null) {
                u.addProperty("phone_number", phone);
            } else {
                mergeCandidates.put(uid(u), uid(other));
                o.add("candidate_account", accountInfo(other));
            }
            o.add("current_account", accountInfo(u));
            return o;
        });
        on("POST", "zbtxz/account/merge", r -> {
            JsonObject u = me(r);
            Integer other = mergeCandidates.get(uid(u));
            int keep = Integer.parseInt(need(r, "selected_account_id")), drop = Integer.parseInt(need(r, "unselected_account_id"));
            if (other == null || keep == drop || !Set.of(keep, drop).equals(Set.of(uid(u), other))) throw new Err(400, "没有可合并的账号");
            JsonObject kept = userById(keep), dropped = userById(drop);
            kept.addProperty("phone_number", str(userById(other), "phone_number"));
            kept.addProperty("integral", (kept.has("integral") ? kept.get("integral").getAsInt() : 0) + (dropped.has("integral") ? dropped.get("integral").getAsInt() : 0));
            for (JsonObject c : list("comments", c -> str(c, "account_id").equals(String.valueOf(drop)))) c.addProperty("account_id", keep);
            for (String m : new ArrayList<>(marks)) {
                if (m.startsWith("fav:") && m.endsWith(":" + drop)) { marks.remove(m); marks.add(m.substring(0, m.length() - String.valueOf(drop).length()) + keep); }
            }
            db.getAsJsonArray("users").remove(dropped);
            sessions.values().removeIf(id -> id == drop);
            mergeCandidates.remove(uid(u));
            return login(kept);
        });
        on("POST", "zbtxz/login/third_party", r -> {   // a platform account (type, uid) signs in with the phone it binds
            String phone = checkSms(r, true), key = "third_" + need(r, "type");
            String platformUid = need(r, "uid");
            JsonObject u = find("users", x -> platformUid.equals(str(x, key)));
            if (u == null) u = find("users", x -> phone.equals(str(x, "phone_number")));
            if (u == null) {
                u = new JsonObject();
                u.addProperty("id", nextId++);
                u.addProperty("phone_number", phone);
                u.addProperty("nick_name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                u.addProperty("integral", 0);
                db.getAsJsonArray("users").add(u);
            }
            u.addProperty(key, platformUid);
            return login(u);
        });
        on("POST", "users/fusion", r -> {
            JsonObject o = session(me(r).get("id").getAsInt());
            o.addProperty("token", o.getAsJsonObject("session").get("id").getAsString());
            return o;
        });

        // users, follows, fans, remarks, topics (social)
        on("GET", "users/follows/fans/20-*", r -> page(r, fans(uid(me(r))), 1));
        on("GET", "users/*/follows/fans/20-*", r -> page(r, fans(r.argInt(0)), 2));
        on("GET", "users/*/follows/20-*", r -> page(r, follows(r.argInt(0)), 2));
        on("GET", "users/follows/20-*", r -> page(r, follows(uid(me(r))), 1));
        on("GET", "users/follows", r -> users(follows(uid(me(r))), r));
        on("GET", "account/djh_follow_and_fans_num", r -> user(me(r), r));
        on("POST", "users/remarks", r -> {
            if (opt(r, "user_id", "cristalId", "id", "target") == null) return set(me(r), "nick_name", need(r, "nick")); // no target: one's own name
            int target = Integer.parseInt(need(r, "user_id", "cristalId", "id", "target"));
            remarks.put(uid(me(r)) + ":" + target, need(r, "remark", "content", "nick"));
            return user(userById(target), r);
        });
        on("GET", "users/remarks", r -> {   // the DJH remark list: {target: user id, nick: remark}
            String prefix = uid(me(r)) + ":";
            JsonArray a = new JsonArray();
            remarks.forEach((k, v) -> { if (k.startsWith(prefix)) { JsonObject o = obj("target", k.substring(prefix.length())); o.addProperty("nick", v); a.add(o); } });
            return a;
        });
        on("POST", "users/*/follows", r -> toggle("follow:" + uid(me(r)) + ":" + userById(r.argInt(0)).get("id"), true));
        on("DELETE", "users/*/follows", r -> toggle("follow:" + uid(me(r)) + ":" + r.argInt(0), false));
        on("GET", "users/*", r -> user(userById(r.argInt(0)), r));
        on("GET", "users", r -> user(me(r), r));
        on("GET", "sblog/topicals/follows", r -> {
            int me = uid(me(r));
            return list("topicals", t -> marks.contains("topical:" + str(t, "id") + ":" + me));
        });
        on("POST", "sblog/topicals/*/follow", r -> toggle("topical:" + byId("topicals", r.arg(0)).get("id").getAsString() + ":" + uid(me(r)), true));
        on("DELETE", "sblog/topicals/*/follow", r -> toggle("topical:" + r.arg(0) + ":" + uid(me(r)), false));

        // DJH columns (ColunmNewsListBean pages "<size>-<page>"): the dynamics of the users one follows, a user's works
        on("GET", "topics/dynamic/*", r -> { List<Integer> f = follows(uid(me(r))); return djhPage(r.arg(0), list("articles", a -> f.contains(a.get("account_id").getAsInt()))); });
        on("GET", "topics/users/*/works/*", r -> djhPage(r.arg(1), list("articles", a -> a.get("account_id").getAsInt() == r.argInt(0))));
        on("GET", "topics/users/works/*", r -> { int me = uid(me(r)); return djhPage(r.arg(0), list("articles", a -> a.get("account_id").getAsInt() == me)); });

        // DJH channel pages: the accounts' articles (tuitui), the circles' posts (zh, the community videos), the topics (ht)
        on("GET", "topics/tuitui/*", r -> djhPage(r.arg(0), list("articles", a -> true)));
        on("GET", "topics/zh/*", r -> {
            String[] sp = r.arg(0).split("-");
            int size = Integer.parseInt(sp[0]), page = Math.max(1, Integer.parseInt(sp[1]));
            JsonArray out = new JsonArray();
            list("videos", v -> true).stream().skip((page - 1L) * size).limit(size).forEach(v -> {
                JsonObject o = obj("id", v.get("id").getAsInt());
                o.addProperty("type", 73);
                o.addProperty("title", str(v, "thread_title"));
                o.addProperty("face", str(v, "cover"));
                o.add("intime", v.get("created_at"));
                out.add(o);
            });
            return out;
        });
        on("GET", "topics/ht/*", r -> {
            String[] sp = r.arg(0).split("-");
            int size = Integer.parseInt(sp[0]), page = Math.max(1, Integer.parseInt(sp[1]));
            JsonArray out = new JsonArray();
            list("topicals", t -> true).stream().skip((page - 1L) * size).limit(size).forEach(t -> {
                JsonObject o = obj("id", t.get("id").getAsInt());
                o.addProperty("title", "#" + str(t, "name") + "#");
                o.addProperty("face", str(t, "image_url"));
                out.add(o);
            });
            return out;
        });

        // DJH search ("keyword"): articles and works (all), works (the community videos), accounts by name
        on("GET", "search/all/*", r -> { String q = need(r, "keyword"); JsonArray a = djhPage("1000-1", list("articles", x -> str(x, "doc_title").contains(q))); a.addAll(djhVideos(q)); return page(a, r.arg(0)); });
        on("GET", "search/works/*", r -> page(djhVideos(need(r, "keyword")), r.arg(0)));
        on("GET", "search/users/*", r -> { String q = need(r, "keyword"); return djhUsers(list("users", u -> str(u, "nick_name").contains(q)), r, r.arg(0)); });

        // DJH rankings: popularity (most fans first), government accounts (ident 1, pages "<size>-<page>"), original articles
        on("GET", "topics/users/winners", r -> djhUsers(list("users", u -> true), r, "20-1"));
        on("GET", "topics/users/zwh/*", r -> djhUsers(list("users", u -> str(u, "ident").equals("1")), r, r.arg(0)));
        on("GET", "topics/original/*", r -> djhPage(r.arg(0), list("articles", a -> true)));
        // DJH subscribe-add: the accounts of a type (the types are in the seed's "config": 1 government, 0 the others)
        on("GET", "topics/types/*/users/*", r -> {
            boolean known = false;
            for (JsonElement t : db.getAsJsonObject("config").getAsJsonArray("topics/types")) known |= str(t.getAsJsonObject(), "id").equals(r.arg(0));
            if (!known) throw new Err(400, "类型不存在");
            return djhUsers(list("users", u -> str(u, "ident").equals(r.arg(0))), r, r.arg(1));
        });

        // DJH topics: the list (most read first, "title" narrows it, pages of 20) and a topic's posts
        on("GET", "sblog/topicals/20-*", r -> {
            String q = opt(r, "title");
            List<JsonObject> ts = list("topicals", t -> q == null || str(t, "name").contains(q)).stream().map(t -> {
                List<JsonObject> posts = list("articles", a -> str(t, "id").equals(str(a, "topical_id")));
                JsonObject o = obj("id", t.get("id").getAsInt());
                o.addProperty("title", str(t, "name"));
                o.addProperty("remark", str(t, "description"));
                o.addProperty("face", str(t, "image_url"));
                o.addProperty("partake", posts.size());
                o.addProperty("view", posts.stream().mapToInt(a -> a.get("read_count").getAsInt()).sum());
                return o;
            }).sorted(Comparator.comparingInt((JsonObject o) -> -o.get("view").getAsInt())).collect(Collectors.toList());
            JsonArray out = new JsonArray();
            ts.stream().skip((Math.max(1, r.argInt(0)) - 1) * 20L).limit(20).forEach(out::add);
            return out;
        });
        on("GET", "topics/topicals/*/*", r -> djhPage(r.arg(1), list("articles", a -> r.arg(0).equals(str(a, "topical_id")))));

        // channels, articles, detail, search, history, favourites, likes
        on("GET", "channel/list", r -> {
            JsonObject o = obj("app_nav", coll("channels"));
            if (db.has("under_floor")) o.add("under_floor", db.get("under_floor"));   // the news page's under-floor pictures
            return o;
        });
        on("GET", "article/list", r -> {
            if ("true".equals(opt(r, "isDiFangHao"))) return localNumberFollows(r);   // the 地方号 channel's 关注
            String ch = opt(r, "channel_id", "id", "code");
            JsonObject top = ch == null ? null : find("channels", c -> ch.equals(str(c, "id")) || ch.equals(str(c, "code")));
            JsonObject channel = top != null || ch == null ? top : find("sub_channels", c -> ch.equals(str(c, "id")));   // news list tab: or a second-level channel
            JsonObject local = ch == null ? null : find("users", u -> ch.equals(str(u, "related_channel_id")));   // a local account's own channel: its articles
            List<JsonObject> found = list("articles", a -> local != null ? str(local, "id").equals(str(a, "account_id")) : channel == null || str(channel, "id").equals(str(a, "channel_id")));
            List<JsonObject> cards = channel == null ? List.of() : list("list_cards", c -> str(channel, "id").equals(str(c, "channel_id")));   // the channel's card items, among its articles by time
            found.addAll(cards);
            found.sort(Comparator.comparingLong((JsonObject a) -> a.get("published_at").getAsLong()).reversed());
            String day = opt(r, "publish_date");   // the 24-hour feed asks for one day (yyyy-MM-dd, China time)
            if (day != null) found.removeIf(a -> !day.equals(chinaDay(a.get("published_at").getAsLong())));
            String after = r.params.remove("start");   // news list tab: the last shown item's sort_number (its publish time); the page goes on after it
            if (after != null && !after.isEmpty()) found.removeIf(a -> a.get("published_at").getAsLong() >= Long.parseLong(after));
            boolean listen = ch != null && find("listen_channels", c -> ch.equals(str(c, "channel_id"))) != null;   // a listen channel's articles carry the text to read aloud
            JsonObject o = pageOf(r, found.stream().map(a -> { JsonObject x = cards.contains(a) ? listCard(a, r) : article(a, r, false); x.add("sort_number", a.get("published_at")); if (listen) { x.addProperty("id_2", str(a, "id")); x.addProperty("audio_url", url + "/speech/" + str(a, "id")); } return x; }).collect(Collectors.toList()), "article_list");
            o.add("channel", channel);
            List<JsonObject> subs = channel == null ? List.of() : list("sub_channels", c -> str(channel, "id").equals(str(c, "parent_id")));
            if (!subs.isEmpty()) o.add("app_nav", GSON.toJsonTree(subs));   // news list tab: the channel's second-level tabs
            return o;
        });
        on("GET", "article/detail", r -> {
            JsonObject a = byId("articles", need(r, "id", "article_id", "channel_article_id"));
            a.addProperty("read_count", a.get("read_count").getAsInt() + 1);
            if (r.uid > 0) {
                String key = "read:" + a.get("id").getAsString() + ":" + r.uid;
                marks.remove(key);   // the newest read goes last
                marks.add(key);
            }
            JsonObject detail = obj("article", article(a, r, true));
            if (a.has("live_album")) detail.add("live_album", a.get("live_album"));   // a live article's streams
            return detail;
        });
        on("POST", "article/like", r -> likeArticle(r));
        on("GET", "place_number/attention_list", r -> {   // the accounts a local account (a user) follows, page start from 0
            int who = userById(Integer.parseInt(need(r, "place_number_id", "id"))).get("id").getAsInt();
            String st = opt(r, "start"), sz = opt(r, "size");
            int size = sz == null ? 20 : Integer.parseInt(sz), from = (st == null ? 0 : Integer.parseInt(st)) * size;
            JsonArray items = new JsonArray();
            follows(who).stream().skip(from).limit(size).forEach(id -> {
                JsonObject u = userById(id), o = obj("id", str(u, "id"));
                o.addProperty("nick_name", str(u, "nick_name"));
                o.addProperty("icon_url", str(u, "image_url"));
                items.add(o);
            });
            return obj("attention_account_list", items);
        });
        // local accounts: a local account is a user; following it and its pushes are marks of the signed-in user.
        // The recommended rows send place_number_id and attention=true/false, the account page sends id (a tap flips it),
        // the recommendations' 一键关注 sends the selected ids joined by commas (each is followed).
        on("POST", "place_number/attention", r -> {
            JsonObject out = null;
            for (String id : need(r, "place_number_id", "id").split(",")) {
                String key = "follow:" + uid(me(r)) + ":" + uid(userById(Integer.parseInt(id))), push = key.replace("follow:", "push:");
                String attention = opt(r, "attention");
                boolean on = attention == null ? want(r, key) : attention.equals("true") || attention.equals("1");
                if (!on) marks.remove(push);
                out = toggle(key, on);
            }
            return out;
        });
        on("POST", "place_number/push", r -> {
            String key = "push:" + uid(me(r)) + ":" + uid(userById(Integer.parseInt(need(r, "id"))));
            return toggle(key, want(r, key));
        });
        on("GET", "article/horizontal_list", r -> {   // the other articles of the article's channel, paged by sort_number
            JsonObject a = byId("articles", need(r, "article_id", "id"));
            List<JsonObject> same = list("articles", x -> str(x, "channel_id").equals(str(a, "channel_id")) && !str(x, "id").equals(str(a, "id")));
            same.sort(Comparator.comparingLong((JsonObject x) -> x.get("published_at").getAsLong()).reversed());
            String st = opt(r, "start"), sz = opt(r, "size");
            int from = st == null ? 0 : Integer.parseInt(st), size = sz == null ? 20 : Integer.parseInt(sz);
            JsonArray items = new JsonArray();
            for (int i = from; i < Math.min(same.size(), from + size); i++) {
                JsonObject x = same.get(i), o = obj("id", str(x, "id"));
                o.addProperty("sort_number", i + 1);
                o.addProperty("title", str(x, "doc_title"));
                if (x.has("list_pics") && x.getAsJsonArray("list_pics").size() > 0) o.addProperty("pic_url", x.getAsJsonArray("list_pics").get(0).getAsString());
                o.addProperty("url", url + "/article/" + str(x, "id"));
                items.add(o);
            }
            JsonObject o = obj("article_banner_list", items);
            o.addProperty("share_title", str(a, "doc_title"));
            o.addProperty("share_url", url + "/article/" + str(a, "id"));
            return o;
        });
        on("GET", "search/list", r -> {
            String q = need(r, "keyword", "key", "q");
            counters.merge("search:" + q, 1L, Long::sum);
            List<JsonObject> found = list("articles", a -> (str(a, "doc_title") + str(a, "summary") + str(a, "content")).contains(q));
            JsonObject o = pageOf(r, found.stream().map(a -> article(a, r, false)).collect(Collectors.toList()), "article_list");
            JsonArray services = new JsonArray();   // the services whose name holds the keyword, with it marked
            for (JsonObject x : list("services", x -> x.has("service_url") && str(x, "name").contains(q))) {
                JsonObject c = x.deepCopy();
                c.addProperty("highlight_name", str(x, "name").replace(q, "<font color='#D32F2F'>" + q + "</font>"));
                services.add(c);
            }
            o.add("web_link_list", services);
            return o;
        });
        on("GET", "search/suggestion", r -> {   // titles and hot words holding the typed text
            String q = need(r, "keyword", "key", "q");
            JsonArray out = new JsonArray();
            for (JsonElement w : db.getAsJsonArray("hot_words")) if (w.getAsString().contains(q)) out.add(w.getAsString());
            list("articles", a -> str(a, "doc_title").contains(q)).forEach(a -> out.add(str(a, "doc_title")));
            return obj("suggestions", out);
        });
        on("GET", "forum_post/search", r -> {   // forum posts whose title holds the keyword, as list items
            String q = need(r, "keyword", "key", "q");
            return pageOf(r, list("forum_posts", p -> str(p, "title").contains(q)).stream().map(p -> postItem(p, r)).collect(Collectors.toList()), "article_list");
        });
        on("GET", "hot_word/list", r -> {
            Map<String, Long> words = new LinkedHashMap<>();
            counters.forEach((k, v) -> { if (k.startsWith("search:")) words.put(k.substring(7), v); });
            for (JsonElement w : db.getAsJsonArray("hot_words")) words.putIfAbsent(w.getAsString(), 0L);
            JsonArray out = new JsonArray();
            JsonArray titles = new JsonArray();   // the same words for the title bar's search box
            words.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).forEach(e -> {
                out.add(obj("content", e.getKey()));
                titles.add(obj("title", e.getKey()));
            });
            JsonObject answer = obj("hot_word_list", out);
            answer.add("hot_article_list", titles);
            return answer;
        });
        on("GET", "article/history", r -> {
            int me = uid(me(r));
            List<JsonObject> read = new ArrayList<>();
            for (String m : marks) {
                String[] p = m.split(":");
                if (p[0].equals("read") && p[2].equals(String.valueOf(me))) read.add(0, article(byId("articles", p[1]), r, false));
            }
            return pageOf(r, read, "article_list");
        });
        on("GET", "users/history/20-*", r -> {
            int me = uid(me(r)), n = Math.max(1, r.argInt(0));
            List<String> ids = new ArrayList<>();
            for (String m : marks) if (m.startsWith("read:") && m.endsWith(":" + me)) ids.add(0, m.split(":")[1]);
            JsonArray a = new JsonArray();
            ids.stream().skip((n - 1) * 20L).limit(20).forEach(id -> a.add(article(byId("articles", id), r, false)));
            return a;
        });
        on("GET", "article/history/clear", r -> clear("read:", uid(me(r))));
        on("GET", "account/view_list", r -> {   // subscription (topical) posts read, newest first: {records: [{title, auditPassTime}]}
            int me = uid(me(r));
            List<JsonObject> read = new ArrayList<>();
            for (String m : marks) {
                String[] p = m.split(":");
                if (!p[0].equals("read") || !p[2].equals(String.valueOf(me))) continue;
                JsonObject a = byId("articles", p[1]);
                if (str(a, "topical_id").isEmpty()) continue;
                JsonObject o = obj("title", str(a, "doc_title"));
                o.addProperty("auditPassTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(a.get("published_at").getAsLong())));
                read.add(0, o);
            }
            return pageOf(r, read, "records");
        });
        on("POST", "favorite/collect", r -> {
            String id = byId("articles", need(r, "id", "article_id", "channel_article_id")).get("id").getAsString();
            String key = "fav:" + id + ":" + uid(me(r));
            return toggle(key, want(r, key));
        });
        on("GET", "favorite/collect_list", r -> {
            int me = uid(me(r));
            return pageOf(r, list("articles", a -> marks.contains("fav:" + str(a, "id") + ":" + me)).stream()
                    .map(a -> article(a, r, false)).collect(Collectors.toList()), "article_list");
        });
        on("GET", "favorite/collect/clear", r -> clear("fav:", uid(me(r))));

        // comments
        on("GET", "comment/list", r -> {
            String cid = need(r, "channel_article_id", "article_id", "id");   // an article's, or a community video's (id)
            JsonObject art = find("articles", x -> cid.equals(str(x, "id")));
            String aid = (art != null ? art : byId("videos", cid)).get("id").getAsString();
            List<JsonObject> cs = list("comments", c -> aid.equals(str(c, "channel_article_id")));
            String rel = opt(r, "video_rel_id");   // an album video's comments
            if (rel != null) cs.removeIf(c -> !rel.equals(str(c, "video_rel_id")));
            cs.sort(Comparator.comparingLong((JsonObject c) -> c.get("created_at").getAsLong()).reversed());
            int count = cs.size();
            // the comment page's order (sort_type 1: most liked, start the page) and cursor (latest: older than start's sort_number)
            String start = opt(r, "start"), sort = opt(r, "sort_type");
            if ("1".equals(sort)) {
                cs.sort(Comparator.comparingInt((JsonObject c) -> c.get("like_count").getAsInt()).reversed());
                if (start != null) r.params.put("current", r.params.remove("start"));
            } else if ("0".equals(sort) && start != null) {
                cs.removeIf(c -> c.get("created_at").getAsLong() >= Long.parseLong(start));
                r.params.remove("start");
            }
            JsonObject o = pageOf(r, cs.stream().map(c -> comment(c, r)).collect(Collectors.toList()), "comment_list");
            o.addProperty("comment_count", count);
            return o;
        });
        on("POST", "comment/create", r -> obj("comment", addComment(r, need(r, "channel_article_id", "article_id", "id"), opt(r, "parent_id"))));
        on("POST", "comments/70/*", r -> obj("comment", addComment(r, null, r.arg(0))));
        on("POST", "comment/like", r -> {
            JsonObject c = byId("comments", need(r, "comment_id", "id"));
            String key = "like:comment:" + c.get("id").getAsString() + ":" + uid(me(r));
            boolean on = want(r, key);
            if (on != marks.contains(key)) c.addProperty("like_count", c.get("like_count").getAsInt() + (on ? 1 : -1));
            return toggle(key, on);
        });
        on("POST", "comment/delete", r -> {
            JsonObject c = byId("comments", need(r, "comment_id", "id"));
            if (c.get("account_id").getAsInt() != uid(me(r))) throw new Err(400, "只能删除自己的评论");
            db.getAsJsonArray("comments").remove(c);
            return new JsonObject();
        });
        on("GET", "account_comment/comment_list", r -> {   // my comments, each with the title and picture of its article
            int me = uid(me(r));
            return pageOf(r, list("comments", c -> c.get("account_id").getAsInt() == me).stream().map(c -> {
                JsonObject o = comment(c, r), a = find("articles", x -> str(c, "channel_article_id").equals(str(x, "id")));
                o.addProperty("title", str(a, "doc_title"));
                if (a != null && a.has("list_pics") && a.getAsJsonArray("list_pics").size() > 0) o.addProperty("list_pic", a.getAsJsonArray("list_pics").get(0).getAsString());
                return o;
            }).collect(Collectors.toList()), "comment_list");
        });

        // notices: a reply to someone's comment tells its author
        on("GET", "notify/unread_list", r -> obj("notify_list", notices(r, true)));
        on("GET", "notify/unread_list_statistics", r -> obj("count", notices(r, true).size()));
        on("GET", "chuanbo/unread", r -> obj("count", notices(r, true).size()));
        on("GET", "chuanbo/chuanbo_list", r -> {   // the mine notice list: {chuanbo_list: {records}, has_more}, readed 1/0
            JsonObject p = pageOf(r, notices(r, false).stream().map(n -> { JsonObject o = n.deepCopy(); o.addProperty("readed", n.get("read").getAsBoolean() ? 1 : 0); return o; }).collect(Collectors.toList()), "records");
            JsonObject o = obj("chuanbo_list", p);
            o.add("has_more", p.get("has_more"));
            return o;
        });
        on("GET", "notify/detail", r -> noticeDetail(r));   // with its comments
        on("GET", "notify/preview", r -> notice(r));
        on("POST", "notify/read", r -> {
            notice(r).addProperty("read", true);
            return new JsonObject();
        });

        // community videos
        on("GET", "community_video/list", r -> {
            JsonObject o = pageOf(r, ranked(list("videos", v -> true).stream()   // sort_rank, the next page's start
                    .map(v -> video(v, r)).collect(Collectors.toList()), "sort_rank"), "forum_thread_list");
            o.add("publish_setting", db.getAsJsonObject("community_video_setting").get("publish_setting"));   // whether the square offers posting
            return o;
        });
        on("POST", "community_video/like", r -> {
            JsonObject v = byId("videos", need(r, "id", "thread_id"));
            String key = "like:video:" + v.get("id").getAsString() + ":" + uid(me(r));
            boolean on = want(r, key);
            if (on != marks.contains(key)) v.addProperty("like_count", v.get("like_count").getAsInt() + (on ? 1 : -1));
            toggle(key, on);
            return video(v, r);
        });

        // account: profile edits, invitations, tasks
        on("GET", "user_mumber/account_detail", r -> {   // with id: one page of that grade's benefits; else the account with its grades
            JsonObject u = me(r);
            List<JsonObject> grades = list("member_grades", g -> true);
            if (opt(r, "id") != null) {
                JsonObject g = byId("member_grades", opt(r, "id"));
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement b : g.getAsJsonArray("benefits")) { JsonObject o = b.getAsJsonObject().deepCopy(); o.addProperty("status", 0); items.add(o); }
                return pageOf(r, items, "mineVipGradeItemBeans");
            }
            int points = u.has("integral") ? u.get("integral").getAsInt() : 0, cur = 0;
            for (int i = 0; i < grades.size(); i++) if (grades.get(i).get("value").getAsInt() <= points) cur = i;
            JsonArray out = new JsonArray();
            for (int i = 0; i < grades.size(); i++) {
                JsonObject g = grades.get(i), next = grades.get(Math.min(i + 1, grades.size() - 1));
                JsonObject o = obj("id", str(g, "id"));
                o.addProperty("gradeName", str(g, "gradeName"));
                o.addProperty("img", str(g, "img"));
                o.addProperty("status", i < cur ? 0 : i == cur ? 1 : 2);
                o.addProperty("gradeValue", points);
                o.addProperty("nextGradeName", str(next, "gradeName"));
                o.addProperty("nextGradeValue", next.get("value").getAsInt());
                o.addProperty("needGrade", Math.max(0, (i > cur ? g : next).get("value").getAsInt() - points));
                out.add(o);
            }
            JsonObject o = account(u);
            o.add("mineVipGradeBeans", out);
            o.addProperty("currentGradeName", str(grades.get(cur), "gradeName"));
            o.addProperty("currentGradeValue", points);
            return o;
        });
        on("POST", "account/update_nick_name", r -> set(me(r), "nick_name", need(r, "nick_name", "nickname", "name")));
        on("POST", "account/update_portrait", r -> set(me(r), "image_url", opt(r, "portrait_id") == null ? need(r, "image_url", "portrait_url", "url")
                : str(java.util.stream.StreamSupport.stream(db.getAsJsonObject("config").getAsJsonObject("account/portrait_list").getAsJsonArray("portrait_list").spliterator(), false).map(JsonElement::getAsJsonObject)
                .filter(x -> str(x, "id").equals(opt(r, "portrait_id"))).findFirst().orElseThrow(() -> new Err(404, "头像不存在")), "image_url")));
        on("POST", "account/intro", r -> set(me(r), "autograph", need(r, "content", "intro")));
        on("POST", "user_mumber/update_address", r -> set(me(r), "address", GSON.toJson(r.params)));
        on("POST", "account/update_ref_code", r -> {
            JsonObject u = me(r);
            String code = need(r, "ref_code", "code");
            JsonObject inviter = find("users", x -> code.equalsIgnoreCase(str(x, "ref_code")));
            if (inviter == null || inviter == u) throw new Err(400, "邀请码无效");
            u.addProperty("ref_user_code", str(inviter, "ref_code"));
            u.addProperty("ref_user_nick_name", str(inviter, "nick_name"));
            u.addProperty("ref_time", System.currentTimeMillis());   // invite records
            JsonObject o = obj("ref_user_code", str(inviter, "ref_code"));
            o.addProperty("ref_user_nick_name", str(inviter, "nick_name"));
            return o;
        });
        on("GET", "account/my_inviter_list", r -> {
            String code = str(me(r), "ref_code");
            List<JsonObject> l = list("users", u -> code.equals(str(u, "ref_user_code"))).stream().map(u -> user(u, r)).collect(Collectors.toList());
            for (int i = 0; i < l.size(); i++) l.get(i).addProperty("sort_number", String.valueOf(i + 1)); // the next page starts after it
            return pageOf(r, l, "inviter_list");
        });
        on("POST", "user_mumber/doTask", r -> {
            JsonObject u = me(r);
            u.addProperty("integral", u.get("integral").getAsInt() + 1);
            return new JsonObject();
        });
        on("POST", "task/sync_do_task", r -> {
            String d = opt(r, "duration", "time");   // a sync without a duration counts one unit
            counters.merge("task:" + uid(me(r)) + ":" + need(r, "type", "task_type"), d == null ? 1L : Long.parseLong(d), Long::sum);
            return new JsonObject();
        });
        on("GET", "user_center/selectUserTaskTimeByType/*", r -> String.valueOf(counters.getOrDefault("task:" + uid(me(r)) + ":" + r.arg(0), 0L)));
        on("GET", "user_center/selectUserListenNewsInfo", r -> String.valueOf(counters.getOrDefault("task:" + uid(me(r)) + ":listen", 0L)));

        on("POST", "identify/user_code", r -> set(me(r), "user_code", need(r, "user_code", "code", "content")));
        on("GET", "api/userCode", r -> obj("user_code", str(userById(Integer.parseInt(need(r, "user_id"))), "user_code")));
        // real-name verification: a verification is opened for a name and ID number; it passes only after a face check, which no device here completes
        on("POST", "face_verify/init", r -> {
            JsonObject v = new JsonObject();
            v.addProperty("certify_id", UUID.randomUUID().toString().replace("-", ""));
            v.addProperty("user_id", uid(me(r)));
            v.addProperty("realname", need(r, "realname"));
            v.addProperty("idcard", need(r, "idcard"));
            v.addProperty("pass", false);
            coll("face_verifies").add(v);
            return obj("certify_id", v.get("certify_id"));
        });
        on("GET", "face_verify/describe", r -> {
            int me = uid(me(r));
            String id = need(r, "certifyId");
            JsonObject v = find("face_verifies", x -> id.equals(str(x, "certify_id")) && x.get("user_id").getAsInt() == me);
            if (v == null) throw new Err(404, "内容不存在");
            JsonObject o = v.deepCopy();
            o.remove("user_id");
            return o;
        });

        // points appeal: a member contests a points record; editing (id given) replaces the member's own appeal
        on("POST", "user_mumber/savePointAppealLog", r -> {
            int me = uid(me(r));
            String id = opt(r, "id");
            JsonObject a = id == null ? new JsonObject() : find("point_appeals", x -> id.equals(str(x, "id")) && x.get("user_id").getAsInt() == me);
            if (a == null) throw new Err(404, "内容不存在");
            if (id == null) {
                a.addProperty("id", String.valueOf(nextId++));
                a.addProperty("user_id", me);
                a.addProperty("created_at", System.currentTimeMillis());
                coll("point_appeals").add(a);
            }
            for (String k : new String[]{"user_int_log_id", "appeal_int", "title", "contact_information", "reason"}) a.addProperty(k, need(r, k));
            a.add("pic_list", r.body.has("pic_list") ? r.body.get("pic_list") : new JsonArray());
            return true;
        });

        // invite friends: how many members entered my invitation code, and my recall code
        on("GET", "account/invite_count", r -> {
            String code = str(me(r), "ref_code");
            JsonObject o = obj("invited_count", list("users", u -> code.equals(str(u, "ref_user_code"))).size());
            o.addProperty("wake_up_count", list("users", u -> code.equals(str(u, "back_ref_user_code"))).size());
            return o;
        });

        // invite records: the members who entered my code (or my recall code), newest first, 20 a page below start
        for (String[] k : new String[][]{{"account/invite_record", "ref_user_code", "ref_time", "invitees"}, {"account/wake_up_record", "back_ref_user_code", "back_ref_time", "wake_up_list"}}) {
            on("GET", k[0], r -> {
                String code = str(me(r), "ref_code");
                String start = opt(r, "start");
                List<JsonObject> l = list("users", u -> code.equals(str(u, k[1])) && (start == null || u.get(k[2]).getAsLong() < Long.parseLong(start)));
                l.sort(Comparator.comparingLong((JsonObject u) -> u.get(k[2]).getAsLong()).reversed());
                JsonArray a = new JsonArray();
                l.stream().limit(20).forEach(u -> {
                    JsonObject o = obj("nick_name", str(u, "nick_name"));
                    o.addProperty("phone_number", str(u, "phone_number"));
                    o.addProperty("invite_time", u.get(k[2]).getAsLong());
                    a.add(o);
                });
                JsonObject o = obj(k[3], a);
                o.addProperty("has_more", l.size() > 20);
                return o;
            });
        }

        // my appeals: my appeals of one status ("0" waiting until reviewed) by page of 20, one by id, and withdrawing a waiting one
        on("GET", "user_mumber/queryPointAppealLogByStatus", r -> {
            int me = uid(me(r));
            String status = need(r, "status");
            int page = Math.max(1, Integer.parseInt(need(r, "pageNo")));
            JsonArray a = new JsonArray();
            list("point_appeals", x -> x.get("user_id").getAsInt() == me && status.equals(x.has("status") ? str(x, "status") : "0"))
                    .stream().sorted(Comparator.comparingLong((JsonObject x) -> x.get("created_at").getAsLong()).reversed())
                    .skip((page - 1) * 20L).limit(20).forEach(a::add);
            return obj("records", a);
        });
        on("GET", "user_mumber/queryPointAppealLogById", r -> {
            int me = uid(me(r));
            String id = need(r, "id");
            JsonObject a = find("point_appeals", x -> id.equals(str(x, "id")) && x.get("user_id").getAsInt() == me);
            if (a == null) throw new Err(404, "内容不存在");
            JsonObject o = a.deepCopy();
            if (!o.has("status")) o.addProperty("status", "0");
            return o;
        });
        on("POST", "user_mumber/revokeAppeal", r -> {
            int me = uid(me(r));
            String id = need(r, "id");
            JsonObject a = find("point_appeals", x -> id.equals(str(x, "id")) && x.get("user_id").getAsInt() == me);
            if (a == null) throw new Err(404, "内容不存在");
            if (a.has("status") && !"0".equals(str(a, "status"))) throw new Err(400, "申诉已审核，不能撤回");
            coll("point_appeals").remove(a);
            return true;
        });

        // service page: the head pictures and the service tree (categories, sub-categories, services by parent_id), each level by sort_number
        on("GET", "service/list", r -> {
            JsonObject o = obj("banner_list", coll("service_banners"));
            o.add("service_list", serviceChildren(""));
            return o;
        });

        // things the app reports or submits: stored, and the submitter's own ones listed back
        for (String[] s : new String[][]{{"account/add_suggest", "suggests"}, {"account/add_revelation", "revelations"},
                {"account/mcn/add_revelation", "revelations"}, {"map/location/report", "locations"}, {"data_receive", "events"}}) {
            on("POST", s[0], r -> {
                JsonObject o = r.body.deepCopy();
                r.params.forEach(o::addProperty);
                o.addProperty("id", String.valueOf(nextId++));
                o.addProperty("account_id", r.uid);
                o.addProperty("created_at", System.currentTimeMillis());
                coll(s[1]).add(o);
                return obj("id", o.get("id").getAsString());
            });
        }
        on("GET", "account/mcn/revelation_list", r -> {   // newest first, as the tips list reads them
            int me = uid(me(r));
            List<JsonObject> mine = list("revelations", x -> x.get("account_id").getAsInt() == me).stream().map(x -> {
                JsonObject o = x.deepCopy();
                o.addProperty("postTime", x.get("created_at").getAsLong());
                JsonArray tags = new JsonArray();
                if (x.has("secondTagName")) tags.add(obj("secondTagName", str(x, "secondTagName")));
                o.add("tagList", tags);
                if (x.has("appendixMsg")) o.add("appendixMsg", JsonParser.parseString(str(x, "appendixMsg")));   // its pictures, sent as JSON text in the form
                return o;
            }).collect(Collectors.toList());
            java.util.Collections.reverse(mine);
            return pageOf(r, mine, "list");
        });
        on("POST", "account/mcn/delete", r -> {
            JsonObject x = byId("revelations", need(r, "id"));
            if (x.get("account_id").getAsInt() != uid(me(r))) throw new Err(400, "只能删除自己的内容");
            coll("revelations").remove(x);
            return new JsonObject();
        });

        // digital newspaper: one article of an edition
        on("GET", "newspaper/detail", r -> byId("newspapers", need(r, "id")));

        // news: report reasons (from the seed), reports stored with the reporter
        onRt("GET", "complain/type_list", r -> db.getAsJsonArray("complain_types"));
        on("POST", "complain/create", r -> {
            JsonObject o = new JsonObject();
            r.params.forEach(o::addProperty);
            if (o.get("complain_type") == null || o.get("related_id") == null) throw new Err(400, "举报内容不完整");
            o.addProperty("id", String.valueOf(nextId++));
            o.addProperty("account_id", uid(me(r)));
            coll("complaints").add(o);
            return "举报成功";
        });

        on("POST", "community_video/report", r -> {
            JsonObject o = new JsonObject();
            r.params.forEach(o::addProperty);
            if (o.get("reason") == null || o.get("target_id") == null) throw new Err(400, "举报内容不完整");
            o.addProperty("id", String.valueOf(nextId++));
            o.addProperty("account_id", uid(me(r)));
            coll("complaints").add(o);
            return obj("id", o.get("id").getAsString());
        });
        // forum (bbs): posts' likes, replies (a reply to a reply lists under it), reports
        on("GET", "bbs/api/post/listZan", r -> {
            JsonArray likes = byId("forum_posts", need(r, "id")).getAsJsonArray("likes");
            List<JsonObject> users = new ArrayList<>();
            for (int i = likes.size() - 1; i >= 0; i--) users.add(forumUser(userById(likes.get(i).getAsInt()), r));
            return pageOf(r, users, "records");
        });
        on("POST", "bbs/api/post/zan", r -> {
            JsonObject p = byId("forum_posts", need(r, "id", "postId"));
            JsonArray likes = p.getAsJsonArray("likes");
            JsonElement me = GSON.toJsonTree(uid(me(r)));
            boolean on = !likes.contains(me);
            if (on) likes.add(me); else likes.remove(me);
            p.addProperty("zanCount", likes.size());
            return obj("isZan", on ? 1 : 0);
        });
        on("GET", "bbs/api/reply/listReply", r -> {
            String id = need(r, "replyId", "id");
            byId("forum_replies", id);
            List<JsonObject> found = list("forum_replies", x -> id.equals(str(x, "replyId")));
            found.sort(Comparator.comparingLong((JsonObject x) -> x.get("createTime").getAsLong()).reversed());
            return pageOf(r, found.stream().map(x -> forumReply(x, r)).collect(Collectors.toList()), "records");
        });
        on("POST", "bbs/api/reply/add", r -> {
            int me = uid(me(r));
            String text = opt(r, "content");
            String imgs = opt(r, "replyImgs");
            if (text == null && imgs == null) throw new Err(400, "评论内容不能为空");
            String replyId = opt(r, "replyId");
            String postId = replyId != null ? str(byId("forum_replies", replyId), "postId") : byId("forum_posts", need(r, "postId")).get("id").getAsString();
            JsonObject x = new JsonObject();
            x.addProperty("id", String.valueOf(nextId++));
            x.addProperty("postId", postId);
            if (replyId != null) x.addProperty("replyId", replyId);
            String rel = opt(r, "relationReplyId");
            if (rel != null) x.addProperty("relationReplyId", byId("forum_replies", rel).get("id").getAsString());
            x.addProperty("userId", me);
            x.addProperty("content", text == null ? "" : text);
            if (imgs != null) x.addProperty("replyImgs", imgs);
            x.addProperty("createTime", System.currentTimeMillis());
            x.add("zans", new JsonArray());
            coll("forum_replies").add(x);
            return obj("replyCommentVO", forumReply(x, r));
        });
        on("POST", "bbs/api/reply/zan", r -> {
            JsonObject x = byId("forum_replies", need(r, "id"));
            JsonArray zans = x.getAsJsonArray("zans");
            JsonElement me = GSON.toJsonTree(uid(me(r)));
            boolean on = !zans.contains(me);
            if (on) zans.add(me); else zans.remove(me);
            return obj("isZan", on ? 1 : 0);
        });
        on("POST", "bbs/api/reply/delete", r -> {
            int me = uid(me(r));
            for (String id : need(r, "ids", "id", "comment_id").split(",")) {   // the mine replies tab sends comment_id
                JsonObject x = byId("forum_replies", id);
                if (x.get("userId").getAsInt() != me) throw new Err(400, "只能删除自己的评论");
                coll("forum_replies").remove(x);
            }
            return "删除成功";
        });
        for (String[] w : new String[][]{{"bbs/api/reply/whistle", "forum_replies"}, {"bbs/api/post/whistle", "forum_posts"}}) {
            on("POST", w[0], r -> {
                String type = need(r, "type");
                if (!type.matches("[1-5]")) throw new Err(400, "请选择举报理由");
                if (type.equals("5") && opt(r, "content") == null) throw new Err(400, "请填写其他补充说明");
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(nextId++));
                o.addProperty("target", w[1] + ":" + byId(w[1], need(r, "id")).get("id").getAsString());
                o.addProperty("type", type);
                o.addProperty("content", str(r.body, "content"));
                o.addProperty("account_id", uid(me(r)));
                coll("forum_reports").add(o);
                return "举报成功";
            });
        }

        // forum: points given to an author, and telling the author
        on("POST", "bbs/api/reward/author", r -> {
            JsonObject me = me(r);
            JsonObject to = userById(Integer.parseInt(need(r, "userId")));
            int n = Integer.parseInt(need(r, "integral"));
            if (to == me) throw new Err(400, "不能给自己赠送积分");
            if (n <= 0) throw new Err(400, "请输入正确的积分");
            if (me.get("integral").getAsInt() < n) throw new Err(400, "积分不足");
            me.addProperty("integral", me.get("integral").getAsInt() - n);
            to.addProperty("integral", to.get("integral").getAsInt() + n);
            JsonObject g = new JsonObject();
            g.addProperty("id", String.valueOf(nextId++));
            g.addProperty("from", uid(me));
            g.addProperty("to", uid(to));
            g.addProperty("integral", n);
            coll("forum_rewards").add(g);
            return obj("id", g.get("id").getAsString());
        });
        on("POST", "bbs/api/reward/notify", r -> {
            JsonObject g = byId("forum_rewards", need(r, "id"));
            if (g.get("from").getAsInt() != uid(me(r))) throw new Err(404, "内容不存在");
            JsonObject n = new JsonObject();
            n.addProperty("id", String.valueOf(nextId++));
            n.addProperty("account_id", g.get("to").getAsInt());
            n.addProperty("type", "reward");
            n.addProperty("content", "赠送了你" + g.get("integral").getAsInt() + "积分");
            n.addProperty("from_nick_name", str(me(r), "nick_name"));
            n.addProperty("created_at", System.currentTimeMillis());
            n.addProperty("read", false);
            coll("notices").add(n);
            return "已通知";
        });

        // forum circles: by category, and each circle's tags
        onRt("GET", "bbs/api/subject/categoryList", r -> db.getAsJsonArray("forum_categories"));
        onRt("GET", "bbs/api/subject/tagList", r -> {
            String id = need(r, "subjectId");
            JsonObject subject = null;
            for (JsonElement c : db.getAsJsonArray("forum_categories"))
                for (JsonElement x : c.getAsJsonObject().getAsJsonArray("subjects"))
                    if (id.equals(str(x.getAsJsonObject(), "id"))) subject = x.getAsJsonObject();
            if (subject == null) throw new Err(404, "圈子不存在");
            return list("forum_tags", t -> id.equals(str(t, "subjectId")));
        });

        // forum activity components (vote, PK): which ones a publisher may attach, the stored ones
        onRt("GET", "bbs/api/activity/component/list", r -> {
            me(r);
            return db.getAsJsonArray("forum_components");
        });
        on("GET", "bbs/api/activity/component/vote/getDefault", r -> {
            JsonObject vote = new JsonObject();
            vote.addProperty("type", 1);
            vote.addProperty("app_id", opt(r, "appId"));
            JsonArray options = new JsonArray();
            options.add(new JsonObject());
            options.add(new JsonObject());
            JsonArray questions = new JsonArray();
            questions.add(obj("options", options));
            vote.add("questions", questions);
            return obj("vote", vote);
        });
        on("POST", "bbs/api/activity/component/save", r -> {
            me(r);
            JsonObject c = r.body.deepCopy();
            if (str(c, "title").isBlank()) throw new Err(400, "请填写标题");
            JsonArray qs = c.has("questions") ? c.getAsJsonArray("questions") : new JsonArray();
            if (qs.size() == 0) throw new Err(400, "请至少添加一个问题");
            for (JsonElement q : qs) {
                JsonArray os = q.getAsJsonObject().has("options") ? q.getAsJsonObject().getAsJsonArray("options") : new JsonArray();
                if (str(q.getAsJsonObject(), "title").isBlank() || os.size() < 2) throw new Err(400, "每个问题需要标题和至少两个选项");
                for (JsonElement o : os) if (str(o.getAsJsonObject(), "name").isBlank()) throw new Err(400, "选项不能为空");
            }
            String id = str(c, "id");
            JsonObject old = id.isEmpty() ? null : find("forum_component_data", x -> id.equals(str(x, "id")));
            if (old != null) coll("forum_component_data").remove(old);
            if (old == null) c.addProperty("id", String.valueOf(nextId++));
            coll("forum_component_data").add(c);
            return c;
        });

        // family education (study platform): study page from the courses by category, credits, search, teachers
        on("GET", "family_edu/study_page", r -> studyPage(r));
        on("POST", "family_edu/token", r -> { String t = UUID.randomUUID().toString().replace("-", ""); marks.add("fe_token:" + t + ":" + uid(me(r))); return obj("token", t); });
        onRt("GET", "family_edu/credits", r -> { int me = uid(me(r)); return list("fe_credits", c -> c.get("user_id").getAsInt() == me).stream().map(c -> { JsonObject o = obj("id", str(c, "id")); o.addProperty("year", str(c, "year")); return o; }).collect(Collectors.toList()); });
        on("GET", "family_edu/credits/*", r -> { JsonObject c = byId("fe_credits", r.arg(0)); if (c.get("user_id").getAsInt() != uid(me(r))) throw new Err(404, "内容不存在"); JsonObject o = obj("credit", str(c, "credit")); o.addProperty("isWhiteList", str(c, "isWhiteList")); return o; });
        on("GET", "family_edu/course_sets/search", r -> courseSearch(r));
        on("GET", "family_edu/teachers/*", r -> byId("fe_teachers", r.arg(0)));
        on("GET", "family_edu/course_sets", r -> courseSets(r));
        on("GET", "family_edu/courses/*", r -> courseDetail(byId("fe_courses", r.arg(0)), r));
        onRt("GET", "family_edu/courses/*/tasks", r -> list("fe_tasks", t -> r.arg(0).equals(str(t, "course_id"))));
        on("POST", "family_edu/courses/*/members", r -> join(r, true));
        on("DELETE", "family_edu/courses/*/members", r -> join(r, false));
        on("GET", "family_edu/classrooms/*", r -> courseDetail(byId("fe_courses", r.arg(0)), r));
        on("GET", "family_edu/classrooms/*/courses", r -> { JsonObject c = byId("fe_courses", r.arg(0)); JsonArray a = new JsonArray(); if (c.has("courseIds")) for (JsonElement id : c.getAsJsonArray("courseIds")) a.add(byId("fe_courses", id.getAsString())); return obj("tasks", a); });
        on("POST", "family_edu/classrooms/*/members", r -> join(r, true));
        on("DELETE", "family_edu/classrooms/*/members", r -> join(r, false));
        on("POST", "family_edu/courses/*/reviews", r -> { int me = uid(me(r)); String id = byId("fe_courses", r.arg(0)).get("id").getAsString(); int rating = Integer.parseInt(need(r, "rating")); if (rating < 1 || rating > 5) throw new Err(400, "评分无效"); JsonObject o = obj("course_id", id); o.addProperty("user_id", me); o.addProperty("rating", rating); o.addProperty("content", Objects.requireNonNullElse(opt(r, "content"), "")); coll("fe_reviews").add(o); return new JsonObject(); });

        // IM: the account's IM identities (the IM setting itself is in "config")
        on("GET", "im/user_list", r -> { int me = uid(me(r)); return obj("list", list("im_roles", x -> x.get("user_id").getAsInt() == me)); });

        // young variant: a news model's columns, and the order a reader saved for them
        onRt("GET", "young/columns", r -> { String m = need(r, "modelid"); return youngColumns.containsKey(m) ? JsonParser.parseString(youngColumns.get(m)) : list("young_columns", c -> m.equals(str(c, "modelid"))); });
        onRt("POST", "young/columns/update", r -> { String m = need(r, "modelid"); JsonArray saved = new JsonArray(); for (JsonElement u : JsonParser.parseString(need(r, "columns")).getAsJsonArray()) { JsonObject c = find("young_columns", x -> m.equals(str(x, "modelid")) && str(x, "catid").equals(str(u.getAsJsonObject(), "catid"))); if (c != null) saved.add(c); } youngColumns.put(m, saved.toString()); return saved; });
        onRt("GET", "young/media/menu", r -> db.getAsJsonArray("young_media"));
        // a column's news, newest first, ten a page; later pages go on below the last id seen (maxId)
        onRt("GET", "young/news/list", r -> {
            String ch = need(r, "channelId");
            String maxId = opt(r, "maxId");
            int size = Integer.parseInt(Objects.requireNonNullElse(opt(r, "pageSize"), "10"));
            int page = Integer.parseInt(Objects.requireNonNullElse(opt(r, "page"), "1"));
            List<JsonObject> l = list("young_news", n -> ch.equals(str(n, "channelId")) && (maxId == null || n.get("contentid").getAsInt() < Integer.parseInt(maxId)));
            l.sort(Comparator.comparingInt((JsonObject n) -> -n.get("contentid").getAsInt()));
            int from = maxId == null ? (page - 1) * size : 0;
            JsonArray a = new JsonArray();
            for (JsonObject n : l.subList(Math.min(from, l.size()), Math.min(from + size, l.size()))) { JsonObject o = n.deepCopy(); o.remove("content"); a.add(o); }
            return a;
        });
        onRt("GET", "young/news/details", r -> { String id = need(r, "contentid"); JsonObject n = find("young_news", x -> id.equals(str(x, "contentid"))); if (n == null) throw new Err(404, "内容不存在"); youngRecord(r, id, "1".equals(opt(r, "isVideo")) ? 2 : 1); JsonObject o = youngCollected(r, n.deepCopy(), id, "1".equals(opt(r, "isVideo")) ? "2" : "1"); o.addProperty("diggNum", youngDiggs.getOrDefault(id, 0)); return o; });
        // news rows: a reader's report on, or share of (shareNum 1), a piece of content, kept with the others
        onRt("POST", "young/report", r -> { JsonObject o = new JsonObject(); r.params.forEach(o::addProperty); need(r, "id"); coll("young_reports").add(o); return o; });

        // the young reader's messages of one kind (push, comment, reply, system), newest first, ten a page;
        // pushes and system notices with uid 0 go to every reader, the rest only to their reader (the "uid" header)
        onRt("GET", "young/message/*", r -> {
            String kind = r.arg(0);
            int me = Integer.parseInt(Objects.requireNonNullElse(opt(r, "young_uid"), "0"));
            if (me == 0) throw new Err(401, "请先登录");
            List<JsonObject> l = list("young_messages", m -> kind.equals(str(m, "kind")) && (m.get("uid").getAsInt() == me || m.get("uid").getAsInt() == 0 && !kind.equals("comment") && !kind.equals("reply")));
            l.sort(Comparator.comparingInt((JsonObject m) -> -m.get("id").getAsInt()));
            JsonArray a = new JsonArray();
            l.forEach(a::add);
            return page(a, "10-" + Objects.requireNonNullElse(opt(r, "page"), "1"));
        });
        // young sign-in: an SMS code for a phone (the same codes as the main app's), then phone and code sign in
        // a new phone becomes a new user, answered as the young variant's LoginInfoEntity
        onRt("POST", "young/login/code", r -> {
            String phone = need(r, "phone");
            if (!phone.matches("1\\d{10}")) throw new Err(400, "手机号格式不正确");
            smsCodes.put(phone, new Object[]{String.format("%06d", random.nextInt(1_000_000)), System.currentTimeMillis() + SMS_TTL_MS});
            return new JsonObject();
        });
        onRt("POST", "young/login/phone", r -> {
            String phone = checkSms(r, true);
            JsonObject u = find("users", x -> phone.equals(str(x, "phone_number")));
            if (u == null) {
                u = new JsonObject();
                u.addProperty("id", nextId++);
                u.addProperty("phone_number", phone);
                u.addProperty("nick_name", "用户" + phone.substring(phone.length() - 4));
                db.getAsJsonArray("users").add(u);
            }
            JsonObject o = obj("uid", uid(u));
            o.addProperty("nickname", str(u, "nick_name"));
            o.addProperty("phone", phone);
            if (u.has("image_url")) o.addProperty("avatar", str(u, "image_url"));
            return o;
        });
        // a signed-in young reader's reading record (news 1, videos 2, specials 3), newest first, ten a page; cleared a kind at a time
        onRt("GET", "young/news/record", r -> {
            String type = need(r, "type");
            int me = youngMe(r);
            JsonArray a = new JsonArray();
            List<JsonObject> l = list("young_records", x -> x.get("uid").getAsInt() == me && type.equals(str(x, "type")));
            for (int i = l.size() - 1; i >= 0; i--) {
                String id = str(l.get(i), "contentid");
                JsonObject n = "3".equals(type) ? find("young_specials", x -> id.equals(str(x, "id"))) : find("young_news", x -> id.equals(str(x, "contentid")));
                if (n == null) continue;
                JsonObject o = n.deepCopy(); o.remove("content"); o.remove("items");
                if ("3".equals(type)) { o.addProperty("contentid", Integer.parseInt(id)); o.addProperty("type", 2); }
                a.add(o);
            }
            return page(a, Objects.requireNonNullElse(opt(r, "pageSize"), "10") + "-" + Objects.requireNonNullElse(opt(r, "page"), "1"));
        });
        onRt("POST", "young/news/record/clear", r -> { youngClearRecords(r); return new JsonObject(); });
        onRt("POST", "young/news/record/topic/clear", r -> { youngClearRecords(r); return new JsonObject(); });
        // news search: titles holding the words, newest first, ten a page (type 2: videos, else articles);
        // the hot searches are the words searched most, then the configured ones
        onRt("GET", "young/news/search", r -> {
            String words = need(r, "keyword");
            boolean videos = "2".equals(opt(r, "type"));
            youngSearches.merge(words, 1, Integer::sum);
            List<JsonObject> l = list("young_news", n -> str(n, "title").contains(words) && videos == !str(n, "videoUrl").isEmpty());
            l.sort(Comparator.comparingInt((JsonObject n) -> -n.get("contentid").getAsInt()));
            JsonArray a = new JsonArray();
            for (JsonObject n : l) { JsonObject o = n.deepCopy(); o.remove("content"); a.add(o); }
            return page(a, Objects.requireNonNullElse(opt(r, "pageSize"), "10") + "-" + Objects.requireNonNullElse(opt(r, "page"), "1"));
        });
        onRt("GET", "young/news/search/hots", r -> {
            JsonArray a = new JsonArray();
            youngSearches.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e -> a.add(e.getKey()));
            for (JsonElement w : db.getAsJsonObject("config").getAsJsonObject("young/config").getAsJsonArray("searchKeyWords")) if (!a.contains(w)) a.add(w);
            return a;
        });
        // a special with its sub columns and a page of its articles (those of the picked sub column, subId);
        // a reader's digg of a piece of content is counted
        onRt("GET", "young/news/special", r -> {
            JsonObject sp = byId("young_specials", need(r, "id"));
            String sub = opt(r, "subId");
            youngRecord(r, str(sp, "id"), 3);
            JsonObject o = sp.deepCopy();
            o.remove("items");
            JsonObject share = obj("title", str(sp, "title"));
            share.addProperty("content", str(sp, "summary"));
            o.add("shareEntity", share);
            o.add("diggEntity", obj("diggNum", youngDiggs.getOrDefault(str(sp, "id"), 0)));
            JsonArray a = new JsonArray();
            for (JsonElement e : sp.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                if (sub != null && !sub.equals(str(it, "subId"))) continue;
                JsonObject n = find("young_news", x -> str(x, "contentid").equals(str(it, "contentid")));
                if (n != null) { JsonObject c = n.deepCopy(); c.remove("content"); a.add(c); }
            }
            o.add("list", page(a, Objects.requireNonNullElse(opt(r, "pageSize"), "10") + "-" + Objects.requireNonNullElse(opt(r, "page"), "1")));
            return o;
        });
        // city posters whose titles hold the words, with whether the reader collected each; a reader's collection (kind, id)
        onRt("GET", "young/news/search/poster", r -> {
            String words = need(r, "keyword");
            int me = Integer.parseInt(Objects.requireNonNullElse(opt(r, "young_uid"), "0"));
            JsonArray a = new JsonArray();
            for (JsonObject p : list("young_posters", x -> str(x, "title").contains(words))) {
                JsonObject o = p.deepCopy();
                o.addProperty("iscollect", find("young_collections", c -> c.get("uid").getAsInt() == me && str(c, "type").equals("4") && str(c, "id").equals(str(p, "id"))) != null ? 1 : 0);
                a.add(o);
            }
            return page(a, Objects.requireNonNullElse(opt(r, "pageSize"), "10") + "-" + Objects.requireNonNullElse(opt(r, "page"), "1"));
        });
        onRt("POST", "young/collect", r -> {
            int me = youngMe(r);
            String id = need(r, "id"), type = need(r, "type");
            JsonArray cs = coll("young_collections");
            for (int i = cs.size() - 1; i >= 0; i--) { JsonObject c = cs.get(i).getAsJsonObject(); if (c.get("uid").getAsInt() == me && str(c, "type").equals(type) && str(c, "id").equals(id)) cs.remove(i); }
            if ("1".equals(need(r, "collect"))) { JsonObject c = obj("uid", me); c.addProperty("type", type); c.addProperty("id", id); cs.add(c); }
            return new JsonObject();
        });
        // a picture set: its title and pictures
        onRt("GET", "young/news/atlas", r -> byId("young_atlases", need(r, "id")));
        onRt("POST", "young/digg", r -> obj("diggNum", youngDiggs.merge(need(r, "id"), 1, Integer::sum)));
        // a young reader's feedback and news tips (kept for the editors), their nickname and picture
        onRt("POST", "young/feedback", r -> { JsonObject o = obj("uid", youngMe(r)); o.addProperty("content", need(r, "content")); o.addProperty("phone", Objects.requireNonNullElse(opt(r, "phone"), "")); coll("young_feedback").add(o); return new JsonObject(); });
        onRt("POST", "young/news/publish", r -> {
            JsonObject o = obj("uid", youngMe(r));
            for (String k : List.of("title", "detail", "type", "name", "phone", "address")) if (opt(r, k) != null) o.addProperty(k, opt(r, k));
            need(r, "title"); need(r, "detail");
            o.addProperty("files", r.files.size());
            coll("young_tips").add(o);
            return new JsonObject();
        });
        onRt("POST", "young/user/update", r -> {
            int me = youngMe(r);
            JsonObject u = find("users", x -> uid(x) == me);
            if (u == null) throw new Err(404, "用户不存在");
            u.addProperty("nick_name", need(r, "nickname"));
            byte[] pic = r.files.get("avatar");
            if (pic != null) { String name = "avatar_" + me + "_" + (nextId++); pictures.put(name, pic); u.addProperty("image_url", url + "/pic/" + name); }
            JsonObject o = obj("uid", me);
            o.addProperty("nickname", str(u, "nick_name"));
            if (u.has("phone_number")) o.addProperty("phone", str(u, "phone_number"));
            if (u.has("image_url")) o.addProperty("avatar", str(u, "image_url"));
            return o;
        });
        // the reader's collection of one type (1 news, 2 videos), last collected first, ten a page; cleared a type at a time
        onRt("GET", "young/news/collection", r -> {
            int me = youngMe(r);
            String type = need(r, "type");
            List<JsonObject> cs = list("young_collections", c -> c.get("uid").getAsInt() == me && type.equals(str(c, "type")));
            JsonArray a = new JsonArray();
            for (int i = cs.size() - 1; i >= 0; i--) {
                String id = str(cs.get(i), "id");
                JsonObject n = find("young_news", x -> id.equals(str(x, "contentid")));
                if (n != null) { JsonObject o = n.deepCopy(); o.remove("content"); a.add(o); }
            }
            return page(a, Objects.requireNonNullElse(opt(r, "pageSize"), "10") + "-" + Objects.requireNonNullElse(opt(r, "page"), "1"));
        });
        onRt("POST", "young/news/collection/clear", r -> {
            int me = youngMe(r);
            String type = need(r, "type");
            JsonArray cs = coll("young_collections");
            for (int i = cs.size() - 1; i >= 0; i--) { JsonObject c = cs.get(i).getAsJsonObject(); if (c.get("uid").getAsInt() == me && type.equals(str(c, "type"))) cs.remove(i); }
            return new JsonObject();
        });
        // a signed-in young reader's comment on an article, shown on its page
        onRt("POST", "young/news/comment", r -> {
            JsonObject c = obj("uid", youngMe(r));
            c.addProperty("contentid", need(r, "contentid"));
            c.addProperty("content", need(r, "content"));
            coll("young_comments").add(c);
            return new JsonObject();
        });
        // the leaders list, in the seed's order, ten a page
        onRt("GET", "young/news/leaders", r -> page(coll("young_leaders").deepCopy(), Objects.requireNonNullElse(opt(r, "pageSize"), "10") + "-" + Objects.requireNonNullElse(opt(r, "page"), "1")));
        // media pages: a kind's media accounts, TV and radio channels, a newspaper's editions (newest first), an edition's pages, an article
        onRt("GET", "young/media/list", r -> list("young_media_accounts", x -> need(r, "type").equals(str(x, "type"))));
        onRt("GET", "young/media/live", r -> list("young_lives", x -> need(r, "type").equals(str(x, "type"))));
        onRt("GET", "young/paper/editions", r -> {
            List<JsonObject> l = list("young_papers", x -> need(r, "channelId").equals(str(x, "channelId")));
            l.sort(Comparator.comparing((JsonObject x) -> str(x, "date")).reversed());
            return l.stream().map(x -> { JsonObject o = obj("id", x.get("id").getAsInt()); o.addProperty("date", str(x, "date")); return o; }).collect(Collectors.toList());
        });
        onRt("GET", "young/paper/catalog", r -> {
            JsonArray pages = byId("young_papers", need(r, "paperId")).getAsJsonArray("pages").deepCopy();
            for (JsonElement p : pages) for (JsonElement a : p.getAsJsonObject().getAsJsonArray("articles")) a.getAsJsonObject().remove("content");
            return pages;
        });
        onRt("GET", "young/paper/details", r -> {
            for (JsonElement p : byId("young_papers", need(r, "paperId")).getAsJsonArray("pages"))
                for (JsonElement a : p.getAsJsonObject().getAsJsonArray("articles"))
                    if (need(r, "contentid").equals(str(a.getAsJsonObject(), "contentid"))) { JsonObject o = a.getAsJsonObject().deepCopy(); o.addProperty("pageTitle", str(p.getAsJsonObject(), "title")); return o; }
            throw new Err(404, "内容不存在");
        });

        // news home: a user picks an area (subordinate unit or city): the user now belongs to it, and to no other area of its type
        on("POST", "local/area_choose", r -> {
            JsonObject area = byId("areas", need(r, "area_id"));
            JsonPrimitive me = new JsonPrimitive(r.uid);
            for (JsonObject a : list("areas", a -> str(a, "type").equals(str(area, "type")))) a.getAsJsonArray("users").remove(me);
            area.getAsJsonArray("users").add(me);
            return new JsonObject();
        });

        // news list tab core: the areas of a subordinate (type 2) or local (type 1) home; the own
        // area is the one named city_name, else the signed-in user's, else the first
        on("GET", "local/area_list", r -> {
            String type = opt(r, "type"), city = opt(r, "city_name");
            List<JsonObject> areas = list("areas", a -> str(a, "type").equals(type));
            JsonObject own = areas.stream().filter(a -> str(a, "name").equals(city)).findFirst()
                    .orElse(areas.stream().filter(a -> a.getAsJsonArray("users").contains(new com.google.gson.JsonPrimitive(r.uid))).findFirst()
                    .orElse(areas.isEmpty() ? null : areas.get(0)));
            if (own != null) areas.add(0, areas.remove(areas.indexOf(own)));   // the own area first: the page shows the first
            JsonObject o = obj("areas", areas);
            o.add("own_area", own);
            return o;
        });

        // news tab pages: the TV and the radio channels (seed "live_channels", kind tv or radio); a TV
        // channel's play address, its stream with a new token each time; AI picks: the articles the reader hasn't read
        onRt("GET", "live/tv_list", r -> list("live_channels", c -> "tv".equals(str(c, "kind"))));
        onRt("GET", "live/broadcast_list", r -> list("live_channels", c -> "radio".equals(str(c, "kind"))));
        on("GET", "live/play_url", r -> {
            String activityId = need(r, "activity_id");
            JsonObject c = find("live_channels", x -> activityId.equals(str(x, "activityId")));
            if (c == null) throw new Err(404, "频道不存在");
            return str(c, "stream") + "?token=" + UUID.randomUUID();
        });
        on("GET", "article/recommend", r -> obj("article_list", list("articles", a -> !marks.contains("read:" + str(a, "id") + ":" + r.uid))
                .stream().sorted(Comparator.comparingLong((JsonObject a) -> a.get("published_at").getAsLong()).reversed())
                .map(a -> article(a, r, false)).collect(Collectors.toList())));

        // main shell: a forgotten password set anew with the number's texted code; the ad
        // platform's request (ads are a service: its stand-in answers no ad)
        on("POST", "zbtxz/password/reset", r -> {
            String phone = checkSms(r, true);
            JsonObject u = find("users", x -> phone.equals(str(x, "phone_number")));
            if (u == null) throw new Err(400, "该手机号未注册");
            u.addProperty("password", need(r, "password"));
            return new JsonObject();
        });
        on("POST", "api/ads/request", r -> new JsonArray());

        // messages: the member's messages by kind (hot pushes, news, system; account_id 0: to all),
        // newest first, as {list: [{id, account_notice_dto}]}; deleting one hides it from the member
        on("GET", "push_notifies", r -> messages(r, "hot"));
        on("GET", "account_dynamic/dynamic_notice", r -> messages(r, need(r, "message_type")));
        on("POST", "account_dynamic/delete", r -> {
            int me = uid(me(r));
            JsonObject m = byId("messages", need(r, "id"));
            int to = m.get("account_id").getAsInt();
            if (to != 0 && to != me) throw new Err(404, "内容不存在");
            marks.add("msgdel:" + str(m, "id") + ":" + me);
            return new JsonObject();
        });
        // community messages: others collecting the member's forum posts, newest first
        on("GET", "bbs/api/post/collect", r -> {
            int me = uid(me(r));
            JsonObject post = byId("forum_posts", need(r, "id"));
            JsonObject c = find("forum_collects", x -> x.get("account_id").getAsInt() == me && str(post, "id").equals(str(x, "post_id")));
            if (c != null) coll("forum_collects").remove(c);
            else {
                c = obj("post_id", str(post, "id"));
                c.addProperty("id", String.valueOf(nextId++));
                c.addProperty("account_id", me);
                c.addProperty("created_at", System.currentTimeMillis());
                coll("forum_collects").add(c);
            }
            return obj("status", c != null && coll("forum_collects").contains(c) ? 1 : 0);
        });
        on("GET", "account_dynamic/thread_dynamic_list", r -> {
            int me = uid(me(r));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : list("forum_collects", x -> true)) {
                JsonObject post = find("forum_posts", x -> str(x, "id").equals(str(c, "post_id")));
                if (post == null || post.get("userId").getAsInt() != me) continue;
                JsonObject u = userById(c.get("account_id").getAsInt());
                JsonObject o = obj("id", str(c, "id"));
                o.addProperty("from_account_name", str(u, "nick_name"));
                o.addProperty("from_account_portrait", str(u, "image_url"));
                o.addProperty("created_at", c.get("created_at").getAsLong());
                o.addProperty("thread_content", str(post, "title"));
                o.addProperty("url", "/forum/detail?id=" + str(post, "id"));
                out.add(0, o);
            }
            return pageOf(r, out, "list");
        });
        // notice detail: comments on a notice (replies under their comment), liked per member
        on("POST", "notify/comment", r -> {
            int me = uid(me(r));
            JsonObject n = notice(r);
            JsonObject c = obj("id", String.valueOf(nextId++));
            c.addProperty("notify_id", str(n, "id"));
            c.addProperty("account_id", me);
            c.addProperty("content", need(r, "content"));
            if (opt(r, "parent_id") != null) c.addProperty("parent_id", byId("notice_comments", opt(r, "parent_id")).get("id").getAsString());
            c.addProperty("created_at", System.currentTimeMillis());
            coll("notice_comments").add(c);
            return obj("comment", noticeComment(c, r));
        });
        on("POST", "notify/del_comment", r -> {
            JsonObject c = byId("notice_comments", need(r, "comment_id"));
            if (c.get("account_id").getAsInt() != uid(me(r))) throw new Err(400, "只能删除自己的评论");
            coll("notice_comments").remove(c);
            return new JsonObject();
        });
        on("POST", "notify/like", r -> {
            JsonObject c = byId("notice_comments", need(r, "comment_id"));
            String key = "like:ncomment:" + str(c, "id") + ":" + uid(me(r));
            return toggle(key, want(r, key));
        });
        // my comments: forum replies and comments on self-media posts, newest first
        on("GET", "bbs/api/mine/listReply", r -> {
            int me = uid(me(r));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : list("forum_replies", y -> y.get("userId").getAsInt() == me)) out.add(0, mineForumReply(x));
            return pageOf(r, out, "records");
        });
        on("GET", "account/djh_comment_list", r -> {
            int me = uid(me(r));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : list("comments", x -> x.get("account_id").getAsInt() == me)) {
                JsonObject a = find("articles", x -> str(x, "id").equals(str(c, "channel_article_id")));
                if (a == null || str(a, "topical_id").isEmpty()) continue;
                JsonObject u = userById(me), o = obj("id", str(c, "id"));
                o.addProperty("content", str(c, "content"));
                o.addProperty("intime", c.get("created_at").getAsLong() / 1000);
                JsonObject user = obj("nick", str(u, "nick_name"));
                user.addProperty("face", str(u, "image_url"));
                o.add("user", user);
                JsonObject src = obj("id", str(a, "id"));
                src.addProperty("title", str(a, "doc_title"));
                src.addProperty("url", url + "/article/" + str(a, "id"));
                o.add("source", src);
                out.add(0, o);
            }
            return pageOf(r, out, "djh_comment_list");
        });
        // canteen: a card by the holder's phone; a payment code's access token lives 50 s;
        // a card's records only with a live token of that card
        on("POST", "canteen/token/device", r -> {
            me(r);
            return obj("token", UUID.randomUUID().toString().replace("-", ""));
        });
        on("GET", "canteen/user/info", r -> {
            String phone = need(r, "phone_number");
            if (!phone.equals(str(me(r), "phone_number"))) throw new Err(400, "只能查询本人的饭卡");
            JsonObject card = find("canteen_cards", x -> phone.equals(str(x, "phone_number")));
            if (card == null) throw new Err(404, "未开通饭卡");
            JsonObject o = card.deepCopy();
            o.remove("records");
            return o;
        });
        on("POST", "canteen/token/access", r -> {
            JsonObject card = canteenCard(r);
            need(r, "deviceToken");
            String token = UUID.randomUUID().toString().replace("-", "");
            counters.put("canteen:" + token + ":" + str(card, "accNum"), System.currentTimeMillis() + 50_000L);
            return obj("accessToken", token);
        });
        on("GET", "canteen/records", r -> {
            JsonObject card = canteenCard(r);
            Long until = counters.get("canteen:" + need(r, "accessToken") + ":" + str(card, "accNum"));
            if (until == null || until < System.currentTimeMillis()) throw new Err(401, "二维码已失效，请刷新");
            return obj("records", card.get("records"));
        });

        // read-only settings from the seed's "config"
        // ---- the DJH channel video feed (self-media videos are the seed's "videos", type 73), video
        // likes and comments, item counts, circles, the DJH account card, the consultation portal (wj/*)
        on("GET", "sblog/news/selfies/20-*", r -> page(djhFeed(list("videos", v -> true), r), "20-" + r.arg(0)));
        on("POST", "sblog/news/selfies/search", r -> {
            List<String> ids = new ArrayList<>();
            for (JsonElement e : r.body.has("ids") ? r.body.getAsJsonArray("ids") : new JsonArray()) ids.add(e.getAsString());
            return djhFeed(list("videos", v -> ids.contains(str(v, "id"))), r);
        });
        on("GET", "sblog/news/*", r -> djhFeed(List.of(byId("videos", r.arg(0))), r).get(0));
        on("POST", "stats", r -> {
            String id = need(r, "id");
            JsonObject v = find("videos", x -> id.equals(str(x, "id")));
            JsonObject o = new JsonObject();
            o.addProperty("likes", v == null ? 0 : v.get("like_count").getAsInt());
            o.addProperty("comments", list("video_comments", c -> id.equals(str(c, "video_id"))).size());
            o.addProperty("shares", 0);
            o.addProperty("views", 0);
            return o;
        });
        for (String m : new String[]{"GET", "DELETE"}) {
            on(m, "73/*/like", r -> {
                JsonObject v = byId("videos", r.arg(0));
                String key = "like:video:" + str(v, "id") + ":" + uid(me(r));
                boolean on = m.equals("GET");
                if (on != marks.contains(key)) v.addProperty("like_count", v.get("like_count").getAsInt() + (on ? 1 : -1));
                return toggle(key, on);
            });
        }
        on("GET", "73/*/comments/20-*", r -> {
            List<JsonObject> cs = list("video_comments", c -> r.arg(0).equals(str(c, "video_id")));
            cs.sort(Comparator.comparingLong((JsonObject c) -> -c.get("intime").getAsLong()));
            return page(GSON.toJsonTree(cs).getAsJsonArray(), "20-" + r.arg(1));
        });
        on("POST", "73/*/comments", r -> {
            JsonObject v = byId("videos", r.arg(0)), c = new JsonObject();
            c.addProperty("id", nextId++);
            c.addProperty("video_id", str(v, "id"));
            c.addProperty("content", need(r, "content"));
            c.addProperty("nick", str(me(r), "nick_name"));
            c.addProperty("intime", System.currentTimeMillis());
            coll("video_comments").add(c);
            v.addProperty("comment_count", v.get("comment_count").getAsInt() + 1);
            return c;
        });
        // the circle matrix: the caller's circles (group -2) and all circles (group 1); before "topics/circles/*"
        on("GET", "topics/circles/mine", r -> djhMyCircles(r));
        on("GET", "topics/circles/groups", r -> {
            JsonObject mine = obj("id", -2), all = obj("id", 1);
            mine.addProperty("title", "我的圈子");
            mine.add("circles", r.uid > 0 ? djhMyCircles(r) : new JsonArray());
            all.addProperty("title", "热门圈子");
            all.add("circles", GSON.toJsonTree(list("djh_circles", c -> true).stream().map(c -> djhCircle(c, r)).collect(Collectors.toList())));
            JsonArray out = new JsonArray();
            out.add(mine);
            out.add(all);
            return out;
        });
        on("GET", "topics/circles/*", r -> djhCircle(byId("djh_circles", r.arg(0)), r));
        on("GET", "topics/circles/list/20-*", r -> page(GSON.toJsonTree(list("djh_circles", c -> true).stream().map(c -> djhCircle(c, r)).collect(Collectors.toList())).getAsJsonArray(), "20-" + r.arg(0)));
        for (String m : new String[]{"POST", "DELETE"}) {
            on(m, "topics/circles/*/join", r -> {   // joining (POST) or leaving (DELETE) a circle
                JsonArray members = byId("djh_circles", r.arg(0)).getAsJsonArray("members");
                JsonPrimitive me = new JsonPrimitive(uid(me(r)));
                members.remove(me);
                if (m.equals("POST")) members.add(me);
                return obj("status", m.equals("POST") ? 1 : 0);
            });
        }
        on("GET", "topics/circles/*/active/*", r -> {
            JsonObject c = byId("djh_circles", r.arg(0));
            List<JsonObject> members = new ArrayList<>();
            for (JsonElement m : c.getAsJsonArray("members")) members.add(userById(m.getAsInt()));
            return djhUsers(members, r, r.arg(1));
        });
        on("GET", "topics/circles/*/*/20-*", r -> {   // a circle's posts, newest ("new") or most liked ("good") first
            String cid = byId("djh_circles", r.arg(0)).get("id").getAsString();
            List<JsonObject> vs = list("videos", v -> cid.equals(str(v, "circle_id")));
            vs.sort(Comparator.comparingLong((JsonObject v) -> -(r.arg(1).equals("good") ? v.get("like_count").getAsLong() : v.get("created_at").getAsLong())));
            JsonArray out = new JsonArray();
            for (JsonObject v : vs) {
                JsonObject o = obj("id", v.get("id").getAsInt());
                o.addProperty("type", 73);
                o.addProperty("title", str(v, "thread_title"));
                o.addProperty("face", str(v, "cover"));
                o.add("intime", v.get("created_at"));
                out.add(o);
            }
            return page(out, "20-" + r.arg(2));
        });
        on("GET", "topics/users/recommend/*", r -> {   // the DJH account card: the accounts with most fans
            List<JsonObject> us = list("users", u -> true);
            us.sort(Comparator.comparingInt((JsonObject u) -> -fans(uid(u)).size()));
            JsonArray out = new JsonArray();
            us.stream().limit(r.argInt(0)).forEach(u -> {
                JsonObject o = obj("id", uid(u));
                o.addProperty("name", str(u, "nick_name"));
                o.addProperty("logo", str(u, "image_url"));
                o.add("ident", u.get("ident"));
                out.add(o);
            });
            return out;
        });
        on("GET", "topics/recommend/news", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : list("articles", a -> a.has("account_id") && find("users", u -> str(u, "id").equals(str(a, "account_id"))) != null)) {
                JsonObject o = obj("id", a.get("id").getAsInt()), u = userById(a.get("account_id").getAsInt()), ou = obj("id", uid(u));
                o.addProperty("title", str(a, "doc_title"));
                ou.addProperty("name", str(u, "nick_name"));
                ou.addProperty("logo", str(u, "image_url"));
                o.add("user", ou);
                out.add(o);
            }
            return out;
        });
        // the consultation portal: its cities (cid) with their areas (aid), each area's suggestions and collections
        on("GET", "wj/top/count", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : list("wj_cities", c -> true)) {
                List<JsonObject> sug = list("wj_suggestions", x -> str(x, "cid").equals(str(c, "cid")));
                JsonObject o = obj("cid", c.get("cid").getAsInt());
                o.addProperty("jynum", sug.size());
                o.addProperty("jyhits", sug.stream().mapToInt(x -> x.get("hits").getAsInt()).sum());
                o.addProperty("rynum", list("wj_topics", x -> str(x, "cid").equals(str(c, "cid"))).size());
                out.add(o);
            }
            return out;
        });
        on("GET", "wj/city/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : list("wj_cities", c -> true)) {
                JsonObject o = c.deepCopy();
                JsonArray areas = new JsonArray();
                for (JsonElement a : c.getAsJsonArray("area")) { JsonObject x = a.getAsJsonObject().deepCopy(); x.add("cid", c.get("cid")); areas.add(x); }
                o.add("area", areas);
                out.add(o);
            }
            return out;
        });
        for (String kind : new String[]{"city", "area"}) {
            String key = kind.equals("city") ? "cid" : "aid";
            on("GET", "wj/jydata/" + kind + "/*", r -> GSON.toJsonTree(list("wj_suggestions", x -> r.arg(0).equals("0") || r.arg(0).equals(str(x, key)))));
            on("GET", "wj/zzzj/" + kind + "/*", r -> GSON.toJsonTree(list("wj_collections", x -> r.arg(0).equals("0") || r.arg(0).equals(str(x, key)))));
        }
        on("GET", "wj/qzryd/*", r -> GSON.toJsonTree(list("wj_topics", x -> r.arg(0).equals("0") || r.arg(0).equals(str(x, "cid")))));
        on("GET", "wj/zkzj/list/*", r -> page(coll("wj_experts"), "20-" + r.arg(0)));
        // the media uploader's files (MediaUploader: multipart "file"), kept and served at /pic/<name> (videos at /media/<name>)
        for (String kind : List.of("image", "video")) {
            on("POST", "upload/" + kind, r -> {
                byte[] file = r.files.get("file");
                if (file == null || file.length == 0) throw new Err(400, "没有文件");
                String id = String.valueOf(nextId++);
                String name = "upload_" + id + "_" + Objects.requireNonNullElse(r.params.get("file"), kind);
                (kind.equals("video") ? media : pictures).put(name, file);
                JsonObject o = obj("url", url + (kind.equals("video") ? "/media/" : "/pic/") + name);
                o.addProperty("id", id);
                o.addProperty("size", file.length);
                if (kind.equals("video")) coll("uploaded_videos").add(o);
                return o;
            });
        }
        // family education, the user's study profile (the study page stops asking once it is complete)
        on("GET", "family_edu/profile", r -> { JsonObject p = find("fe_profiles", x -> x.get("user_id").getAsInt() == uid(me(r))); return p == null ? new JsonObject() : p; });
        on("POST", "family_edu/profile", r -> {
            int me = uid(me(r));
            JsonObject p = obj("user_id", me);
            p.addProperty("truename", need(r, "truename"));
            p.addProperty("grade", need(r, "grade"));
            coll("fe_profiles").remove(find("fe_profiles", x -> x.get("user_id").getAsInt() == me));
            coll("fe_profiles").add(p);
            return p;
        });
        // the DJH user-info page (its own client, PUT with a JSON body): the name and the profile text
        on("PUT", "user/v4/nick", r -> set(me(r), "nick_name", need(r, "nick")));
        on("PUT", "user/v4/autograph", r -> set(me(r), "autograph", need(r, "autograph")));
        // forum post detail (each opening counts a view)
        on("POST", "bbs/api/post/detail", r -> {
            JsonObject stored = byId("forum_posts", need(r, "id"));
            stored.addProperty("viewCount", (stored.has("viewCount") ? stored.get("viewCount").getAsInt() : 0) + 1);
            JsonObject p = stored.deepCopy();
            JsonArray likes = p.getAsJsonArray("likes");
            p.remove("likes");
            p.addProperty("isZan", likes.contains(GSON.toJsonTree(r.uid)) ? 1 : 0);
            p.addProperty("viewCount", String.valueOf(stored.get("viewCount").getAsInt()));
            if (p.has("createTime")) p.addProperty("viewTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(p.get("createTime").getAsLong())));
            p.addProperty("shareLinkUrl", url + "/forum/detail?id=" + str(p, "id"));
            p.addProperty("zanNumCount", likes.size());
            p.addProperty("commentNum", String.valueOf(list("forum_replies", x -> str(p, "id").equals(str(x, "postId"))).size()));
            p.add("apiSimpleUserVO", forumUser(userById(p.get("userId").getAsInt()), r));
            return p;
        });
        // the circles a user may move posts into: those the user moderates (any kind of post)
        onRt("GET", "bbs/api/subject/permissionList", r -> {
            int me = uid(me(r));
            JsonObject mod = find("forum_moderators", m -> m.get("userId").getAsInt() == me);
            JsonArray out = new JsonArray();
            if (mod == null) return out;
            for (JsonElement c : db.getAsJsonArray("forum_categories"))
                for (JsonElement x : c.getAsJsonObject().getAsJsonArray("subjects"))
                    if (mod.getAsJsonArray("subjectIds").contains(x.getAsJsonObject().get("id"))) {
                        JsonObject o = obj("subjectId", str(x.getAsJsonObject(), "id"));
                        o.addProperty("subjectName", str(x.getAsJsonObject(), "name"));
                        out.add(o);
                    }
            return out;
        });
        // the newspaper's directory of a department (seed "newspaper_directories")
        onRt("GET", "newspaper/directory", r -> list("newspaper_directories", x -> need(r, "department_id").equals(str(x, "department_id"))));
        // a community video published by the signed-in user from a video uploaded through upload/video
        // the picker's upload route, which keeps it in "uploaded_videos", first in the list; its like through community_video/like
        on("POST", "community_video/submit", r -> {
            int me = uid(me(r));
            JsonObject up = find("uploaded_videos", x -> need(r, "video_id").equals(str(x, "id")));
            if (up == null) throw new Err(404, "视频不存在");
            JsonObject v = obj("id", String.valueOf(nextId++));
            v.addProperty("thread_title", need(r, "content"));
            v.addProperty("thread_content", need(r, "content"));
            v.addProperty("video_url", str(up, "url"));
            v.addProperty("cover", "");
            v.addProperty("account_id", me);
            if (opt(r, "location_name") != null) v.addProperty("location_name", opt(r, "location_name"));
            v.addProperty("created_at", System.currentTimeMillis());
            v.addProperty("like_count", 0);
            v.addProperty("comment_count", 0);
            v.addProperty("circle_id", opt(r, "forum_id"));
            JsonArray videos = new JsonArray();
            videos.add(v);
            videos.addAll(coll("videos"));
            db.add("videos", videos);
            return obj("publish_setting", 1);
        });
        // the tenant's listen-to-news channels (seed "listen_channels"); their articles' text at /speech/<id>
        on("GET", "listen_news/channel_list", r -> obj("listen_channel_list", db.getAsJsonArray("listen_channels")));
        // the DJH background music (groups, a page of 20, a keyword or group narrows it, the reader's
        // collection) and publishing a video (an upload signature for the signed-in reader, used once; the
        // video, its cover and its music go into the "videos" that the DJH feed and its circle list)
        on("GET", "topics/music/groups", r -> coll("djh_music_groups"));
        on("GET", "topics/music/list/20-*", r -> {
            String q = opt(r, "keyword"), g = opt(r, "group_id");
            return page(djhMusic(r, list("djh_music", m -> (q == null || str(m, "name").contains(q) || str(m, "singer").contains(q))
                    && (g == null || g.equals(str(m, "group_id"))))), "20-" + r.arg(0));
        });
        on("GET", "topics/music/fave/20-*", r -> {
            int me = uid(me(r));
            return page(djhMusic(r, list("djh_music", m -> marks.contains("music_fave:" + me + ":" + str(m, "id")))), "20-" + r.arg(0));
        });
        for (String m : new String[]{"POST", "DELETE"}) {
            on(m, "topics/music/*/fave", r -> toggle("music_fave:" + uid(me(r)) + ":" + str(byId("djh_music", r.arg(0)), "id"), m.equals("POST")));
        }
        on("GET", "topics/videos/signature", r -> {
            String sig = UUID.randomUUID().toString().replace("-", "");
            marks.add("video_signature:" + uid(me(r)) + ":" + sig);
            return obj("signature", sig);
        });
        on("POST", "topics/videos", r -> {
            int me = uid(me(r));
            if (!marks.remove("video_signature:" + me + ":" + need(r, "signature"))) throw new Err(403, "上传签名无效");
            String title = need(r, "title");
            byte[] video = r.files.get("video");
            if (video == null || video.length == 0) throw new Err(400, "缺少视频");
            JsonObject v = obj("id", String.valueOf(nextId++));
            v.addProperty("thread_title", title);
            v.addProperty("thread_content", "");
            media.put("u" + str(v, "id") + ".mp4", video);
            v.addProperty("video_url", url + "/media/u" + str(v, "id") + ".mp4");
            v.addProperty("video_size", video.length);
            if (r.files.containsKey("cover")) pictures.put("u" + str(v, "id") + ".png", r.files.get("cover"));
            v.addProperty("cover", r.files.containsKey("cover") ? url + "/pic/u" + str(v, "id") + ".png" : "");
            v.addProperty("account_id", me);
            v.addProperty("created_at", System.currentTimeMillis());
            v.addProperty("duration", Long.parseLong(Objects.requireNonNullElse(opt(r, "time"), "0")));
            v.addProperty("like_count", 0);
            v.addProperty("comment_count", 0);
            String music = opt(r, "music_id"), circle = opt(r, "circle_id");
            if (music != null && !music.equals("-1") && !music.equals("0")) v.addProperty("music_id", str(byId("djh_music", music), "id"));
            if (r.files.containsKey("music")) v.addProperty("music_size", r.files.get("music").length);
            if (circle != null && !circle.equals("0")) v.addProperty("circle_id", str(byId("djh_circles", circle), "id"));
            coll("videos").add(v);
            return djhFeed(List.of(v), r).get(0);
        });
        // the search page's filters: news types and times from the seed, channels from the channel list; forum plates
        on("GET", "search/conditions", r -> {
            JsonObject o = db.getAsJsonObject("search_conditions").deepCopy();
            JsonArray nav = new JsonArray();
            for (JsonObject c : list("channels", x -> true)) {
                JsonObject n = obj("desc", str(c, "name"));
                n.addProperty("nav_parameter", str(c, "id"));
                nav.add(n);
            }
            o.add("app_nav", nav);
            return o;
        });
        on("GET", "forum_post/search_conditions", r -> {
            JsonArray plates = new JsonArray();
            for (JsonObject c : list("forum_categories", x -> true)) {
                JsonObject n = obj("name", str(c, "name"));
                n.addProperty("key", str(c, "id"));
                plates.add(n);
            }
            return obj("category_ids", plates);
        });
        // a like of a community video's comment (type 2), or its removal
        on("POST", "community_video/comment/like", r -> {
            JsonObject c = byId("comments", need(r, "id"));
            String key = "like:comment:" + c.get("id").getAsString() + ":" + uid(me(r));
            boolean on = want(r, key);
            if (on != marks.contains(key)) c.addProperty("like_count", c.get("like_count").getAsInt() + (on ? 1 : -1));
            return toggle(key, on);
        });
        // the local-account list: the seed's classifications, and the accounts (users) of one, followed or not by the reader
        on("GET", "place_number/classifications", r -> obj("local_number_classfications", GSON.toJsonTree(list("local_number_classifications", x -> true))));
        onRt("GET", "place_number/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : byId("local_number_classifications", need(r, "classification_id")).getAsJsonArray("members")) {
                JsonObject u = userById(id.getAsInt()), o = obj("id", str(u, "id"));
                o.addProperty("name", str(u, "nick_name"));
                o.addProperty("url", str(u, "image_url"));
                o.addProperty("synopsis", str(u, "autograph"));
                o.addProperty("related_channel_id", str(u, "related_channel_id"));
                o.addProperty("attention", marks.contains("follow:" + r.uid + ":" + id.getAsInt()));
                out.add(o);
            }
            return out;
        });
        // short dramas (seed "short_dramas": each with its episodes' videos in order). The channel lists
        // each drama as its first episode (start, size); an episode is id "<drama>-<n>" (n from 1), its mlf_id the
        // drama; the reader (a signed-in user, else the session) follows a drama from any episode and keeps one
        // watch-history row a drama (the episode shown last, newest first); history_list type 1 is the followed
        Function<Req, String> sdWho = r -> r.uid > 0 ? "u" + r.uid : "s" + r.session;
        java.util.function.BiFunction<JsonObject, Integer, JsonObject> sdEpisode = (d, n) -> {
            JsonArray videos = d.getAsJsonArray("episodes");
            JsonObject o = obj("id", str(d, "id") + "-" + (n + 1));
            o.addProperty("id_2", str(o, "id"));
            o.addProperty("mlf_id", str(d, "id"));
            o.addProperty("channel_id", "short_drama");
            o.addProperty("doc_title", str(d, "doc_title") + " 第" + (n + 1) + "集");
            o.add("list_pics", d.get("list_pics"));
            o.add("video_url", videos.get(n));
            o.addProperty("video_pos", n);
            return o;
        };
        Function<String, JsonObject> sdDrama = id -> byId("short_dramas", id.contains("-") ? id.substring(0, id.lastIndexOf('-')) : id);
        onRt("GET", "short_drama/list", r -> {
            List<JsonObject> all = list("short_dramas", d -> true);
            int start = Integer.parseInt(Objects.requireNonNullElse(opt(r, "start"), "0"));
            int size = Integer.parseInt(Objects.requireNonNullElse(opt(r, "size"), "10"));
            JsonArray a = new JsonArray();
            all.stream().skip(start).limit(size).forEach(d -> a.add(sdEpisode.apply(d, 0)));
            return a;
        });
        onRt("GET", "short_drama/episodes", r -> {
            JsonObject d = sdDrama.apply(need(r, "id"));
            JsonArray a = new JsonArray();
            for (int n = 0; n < d.getAsJsonArray("episodes").size(); n++) a.add(sdEpisode.apply(d, n));
            return a;
        });
        on("GET", "short_drama/episode", r -> {
            String id = need(r, "id");
            JsonObject d = sdDrama.apply(id);
            int n = Integer.parseInt(id.substring(id.lastIndexOf('-') + 1)) - 1;
            if (n < 0 || n >= d.getAsJsonArray("episodes").size()) throw new Err(404, "内容不存在");
            JsonObject o = sdEpisode.apply(d, n);
            o.addProperty("collected", marks.contains("sd_fav:" + str(d, "id") + ":" + sdWho.apply(r)));
            return o;
        });
        on("POST", "short_drama/collect", r -> {
            String key = "sd_fav:" + str(sdDrama.apply(need(r, "id")), "id") + ":" + sdWho.apply(r);
            return toggle(key, want(r, key));
        });
        on("POST", "short_drama/history", r -> {
            JsonObject d = sdDrama.apply(need(r, "id"));
            int n = Integer.parseInt(need(r, "current_size"));
            if (n < 0 || n >= d.getAsJsonArray("episodes").size()) throw new Err(400, "没有这一集");
            JsonArray rows = coll("short_drama_history");
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject x = rows.get(i).getAsJsonObject();
                if (sdWho.apply(r).equals(str(x, "who")) && str(d, "id").equals(str(x, "drama"))) rows.remove(i);
            }
            JsonObject row = obj("who", sdWho.apply(r));
            row.addProperty("drama", str(d, "id"));
            row.addProperty("current_size", n);
            rows.add(row);
            return new JsonObject();
        });
        onRt("GET", "short_drama/history_list", r -> {
            String who = sdWho.apply(r);
            List<JsonObject> rows = list("short_drama_history", x -> who.equals(str(x, "who")));
            java.util.Collections.reverse(rows);
            List<JsonObject> found = "1".equals(opt(r, "type"))
                    ? list("short_dramas", d -> marks.contains("sd_fav:" + str(d, "id") + ":" + who)).stream().map(d -> {
                        JsonObject h = rows.stream().filter(x -> str(d, "id").equals(str(x, "drama"))).findFirst().orElse(null);
                        JsonObject x = obj("drama", str(d, "id"));
                        x.addProperty("current_size", h == null ? 0 : h.get("current_size").getAsInt());
                        return x;
                    }).collect(Collectors.toList())
                    : rows;
            int start = Integer.parseInt(Objects.requireNonNullElse(opt(r, "start"), "0"));
            int size = Integer.parseInt(Objects.requireNonNullElse(opt(r, "size"), "20"));
            JsonArray a = new JsonArray();
            found.stream().skip(start).limit(size).forEach(x -> {
                JsonObject d = byId("short_dramas", str(x, "drama"));
                JsonObject o = obj("channel_article_id", str(d, "id"));
                o.addProperty("doc_title", str(d, "doc_title"));
                o.add("list_pics", d.get("list_pics"));
                o.add("current_size", x.get("current_size"));
                o.addProperty("all_count", d.getAsJsonArray("episodes").size());
                a.add(o);
            });
            return a;
        });
        // attendance clock-in (the member's group in "attendance_groups": its place, radius and clock times;
        // a clock-in needs a photo that reads as an image (the face check's stand-in) and a position within the
        // radius, and is kept with its status; the history lists the member's clock-ins by day; a face photo is kept)
        on("GET", "attendance/clock/setting", r -> {
            JsonObject g = clockGroup(uid(me(r)));
            JsonObject o = obj("ok", g != null);
            if (g != null) { JsonObject loc = obj("lat", g.get("lat")); loc.add("lng", g.get("lng")); o.add("loc", loc); }
            return o;
        });
        on("POST", "attendance/face/check", r -> { faceImage(need(r, "pic")); return new JsonObject(); });
        on("POST", "attendance/face", r -> {
            JsonObject u = me(r);
            byte[] photo = r.files.get("photo");
            if (photo == null || photo.length == 0) throw new Err(400, "缺少照片");
            String name = "face_" + uid(u) + "_" + (nextId++);
            pictures.put(name, photo);
            u.addProperty("face_url", url + "/pic/" + name);
            return obj("face_url", str(u, "face_url"));
        });
        on("POST", "attendance/clock", r -> {
            int me = uid(me(r));
            JsonObject g = clockGroup(me);
            if (g == null) throw new Err(403, "您不在考勤组中");
            double lat = Double.parseDouble(need(r, "lat")), lng = Double.parseDouble(need(r, "lng"));
            double dLat = Math.toRadians(lat - g.get("lat").getAsDouble()), dLng = Math.toRadians(lng - g.get("lng").getAsDouble());
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(g.get("lat").getAsDouble() * Math.PI / 180) * Math.pow(Math.sin(dLng / 2), 2);
            if (2 * 6371000 * Math.asin(Math.sqrt(h)) > g.get("radius").getAsDouble()) throw new Err(400, "超出打卡范围了");
            faceImage(need(r, "pic"));
            java.time.LocalTime now = java.time.LocalTime.now();
            JsonArray rules = g.getAsJsonArray("clocks");
            JsonObject rule = rules.get(now.getHour() < 12 ? 0 : rules.size() - 1).getAsJsonObject();
            int cmp = now.compareTo(java.time.LocalTime.parse(str(rule, "time")));
            JsonObject c = obj("intime", System.currentTimeMillis() / 1000);
            c.add("clock", rule.deepCopy());
            c.addProperty("status", now.getHour() < 12 ? (cmp > 0 ? 1 : 0) : (cmp < 0 ? 2 : 0));
            c.addProperty("uid", me);
            coll("attendance_clocks").add(c);
            return c;
        });
        on("GET", "attendance/clock/history", r -> {
            int me = uid(me(r));
            JsonArray out = new JsonArray();
            String day = null;
            List<JsonObject> mine = list("attendance_clocks", c -> c.get("uid").getAsInt() == me);
            mine.sort(Comparator.comparingLong((JsonObject c) -> -c.get("intime").getAsLong()));
            for (JsonObject c : mine) {
                String d = java.time.Instant.ofEpochSecond(c.get("intime").getAsLong()).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
                if (!d.equals(day)) { JsonObject head = obj("group", true); head.add("intime", c.get("intime")); out.add(head); day = d; }
                out.add(c);
            }
            return out;
        });
        // a post's comments (newest first after lastId, or by likes by page), the reward check, follows
        for (boolean hot : new boolean[]{false, true}) {
            on("GET", hot ? "bbs/api/reply/hotList" : "bbs/api/reply/list", r -> {
                String postId = byId("forum_posts", need(r, "postId")).get("id").getAsString();
                List<JsonObject> found = list("forum_replies", x -> postId.equals(str(x, "postId")) && !x.has("replyId"));
                found.sort(Comparator.comparingLong((JsonObject x) -> x.get("createTime").getAsLong()).reversed());
                if (hot) found.sort(Comparator.comparingInt((JsonObject x) -> x.getAsJsonArray("zans").size()).reversed());
                String last = hot ? null : opt(r, "lastId");
                if (last != null && !last.isEmpty()) found = found.subList(found.indexOf(byId("forum_replies", last)) + 1, found.size());
                return pageOf(r, found.stream().map(x -> forumReply(x, r)).collect(Collectors.toList()), "records");
            });
        }
        on("GET", "bbs/api/reward/check", r -> {
            if (userById(Integer.parseInt(need(r, "userId"))) == me(r)) throw new Err(400, "不能给自己赠送积分");
            return obj("integral", me(r).get("integral").getAsInt());
        });
        on("POST", "bbs/api/user/follow", r -> {
            String key = "follow:" + uid(me(r)) + ":" + uid(userById(Integer.parseInt(need(r, "userId"))));
            return toggle(key, !marks.contains(key));
        });
        // the circle's video tab: its video posts (postType 3), newest first, each as its page shows it
        // (the poster, the likes and the reader's like, the comment count)
        on("GET", "bbs/api/post/videoList", r -> {
            List<JsonObject> found = list("forum_posts", x -> x.has("postType") && x.get("postType").getAsInt() == 3);
            found.sort(Comparator.comparingLong((JsonObject x) -> x.get("createTime").getAsLong()).reversed());
            return pageOf(r, found.stream().map(x -> {
                JsonObject p = x.deepCopy();
                JsonArray likes = (JsonArray) p.remove("likes");
                p.addProperty("isZan", likes.contains(GSON.toJsonTree(r.uid)) ? 1 : 0);
                p.addProperty("zanNumCount", likes.size());
                p.addProperty("commentNum", String.valueOf(list("forum_replies", y -> str(x, "id").equals(str(y, "postId"))).size()));
                p.add("apiSimpleUserVO", forumUser(userById(p.get("userId").getAsInt()), r));
                return p;
            }).collect(Collectors.toList()), "records");
        });
        // publishing a forum post (a draft is kept apart), the editors' settings, a circle, the topics
        on("POST", "bbs/api/post/publish", r -> {
            int me = uid(me(r));
            String title = opt(r, "title");
            if (title == null || title.isBlank()) throw new Err(400, "请输入标题");
            int type = Integer.parseInt(Objects.requireNonNullElse(opt(r, "postType"), "1"));
            if (type == 2 && opt(r, "content") == null) throw new Err(400, "请输入链接");
            boolean draft = "1".equals(opt(r, "isDraft"));
            JsonObject subject = null;
            String subjectId = opt(r, "subjectId");
            if (subjectId != null) {
                for (JsonElement c : db.getAsJsonArray("forum_categories"))
                    for (JsonElement x : c.getAsJsonObject().getAsJsonArray("subjects"))
                        if (subjectId.equals(str(x.getAsJsonObject(), "id"))) subject = x.getAsJsonObject();
                if (subject == null) throw new Err(404, "圈子不存在");
            }
            String id = opt(r, "id");
            JsonObject p = id == null ? null : find(draft ? "forum_drafts" : "forum_posts", x -> id.equals(str(x, "id")));
            if (p != null && p.get("userId").getAsInt() != me) throw new Err(400, "只能修改自己的帖子");
            if (p == null) {
                p = new JsonObject();
                p.addProperty("id", String.valueOf(nextId++));
                p.addProperty("userId", me);
                p.add("likes", new JsonArray());
                p.addProperty("zanCount", 0);
                p.addProperty("viewCount", 0);
                coll(draft ? "forum_drafts" : "forum_posts").add(p);
            }
            p.addProperty("title", title);
            p.addProperty("postType", type);
            p.addProperty("content", str(r.body, "content"));
            p.addProperty("linkPic", str(r.body, "linkPic"));
            if (type == 2) p.addProperty("linkUrl", str(r.body, "content"));
            p.addProperty("location", str(r.body, "location"));
            p.addProperty("createTime", System.currentTimeMillis());
            p.addProperty("auditStatus", 0);
            if (subject != null) {
                p.addProperty("subjectId", subjectId);
                p.addProperty("subjectName", str(subject, "name"));
                p.add("subjectDetailVO", subject.deepCopy());
            }
            JsonArray labels = new JsonArray();
            for (String t : str(r.body, "labelIds").split(",")) {
                JsonObject tag = t.isEmpty() ? null : find("forum_tags", x -> t.equals(str(x, "id")));
                if (tag != null) labels.add(tag.deepCopy());
            }
            p.add("labelListVOS", labels);
            JsonArray topics = new JsonArray();
            for (String t : str(r.body, "topicIds").split(",")) {
                JsonObject topic = t.isEmpty() ? null : find("forum_topics", x -> t.equals(str(x, "id")));
                if (topic != null) topics.add(topic.deepCopy());
            }
            p.add("relatedTopicList", topics);
            return obj("id", p.get("id").getAsString());
        });
        on("GET", "bbs/api/post/publishConfig", r -> db.getAsJsonObject("forum_publish_config"));
        on("POST", "bbs/api/subject/detail", r -> {
            String id = need(r, "id", "subjectId");
            for (JsonElement c : db.getAsJsonArray("forum_categories"))
                for (JsonElement x : c.getAsJsonObject().getAsJsonArray("subjects"))
                    if (id.equals(str(x.getAsJsonObject(), "id"))) return x;
            throw new Err(404, "圈子不存在");
        });
        on("GET", "bbs/api/topic/publishList", r -> obj("records", coll("forum_topics")));
        on("GET", "bbs/api/topic/detail", r -> obj("topicDetail", byId("forum_topics", need(r, "id"))));
        // a live article's information items (seed "live_information", by its article id, newest first
        // unless asc), and a reader's comment on the live page (text, or a voice clip's address and seconds)
        onRt("GET", "live/information", r -> {
            String aid = byId("articles", need(r, "id", "article_id")).get("id").getAsString();
            List<JsonObject> items = list("live_information", i -> aid.equals(str(i, "article_id")));
            Comparator<JsonObject> byTime = Comparator.comparingLong(i -> i.get("publish_timestamp").getAsLong());
            items.sort("true".equals(opt(r, "asc")) ? byTime : byTime.reversed());
            JsonArray out = new JsonArray();
            items.forEach(out::add);
            return out;
        });
        on("POST", "live/comment", r -> {
            JsonObject c = addComment(r, need(r, "id", "article_id"), null);
            JsonObject stored = byId("comments", c.get("id").getAsString());
            stored.addProperty("type", Integer.parseInt(opt(r, "type") == null ? "1" : opt(r, "type")));
            if (opt(r, "duration") != null) stored.addProperty("duration", Integer.parseInt(opt(r, "duration")));
            return obj("comment", comment(stored, r));
        });
        // the play address of a video of an album article (video_rel_id of its article_video_rels), counted as a play
        on("GET", "article/video_play", r -> {
            JsonObject a = byId("articles", need(r, "article_id", "id"));
            String rel = need(r, "video_rel_id");
            for (JsonElement e : a.getAsJsonArray("article_video_rels")) {
                JsonObject v = e.getAsJsonObject();
                if (!rel.equals(str(v, "id"))) continue;
                v.addProperty("play_count", (v.has("play_count") ? v.get("play_count").getAsLong() : 0) + 1);
                JsonObject o = obj("video_url", str(v, "video_url"));
                o.add("play_count", v.get("play_count"));
                return o;
            }
            throw new Err(404, "视频不存在");
        });
        // the vertical video page's reports: an article's read time (ms) and watched seconds add up on the
        // article; a signed-in reader's first watch of a video does the seed's video task (experience, points)
        on("POST", "article/read_time", r -> {
            JsonObject a = byId("articles", need(r, "id"));
            a.addProperty("read_time_total", (a.has("read_time_total") ? a.get("read_time_total").getAsLong() : 0) + Long.parseLong(need(r, "read_time")));
            return obj("read_time_total", a.get("read_time_total"));
        });
        on("POST", "article/video_read_time", r -> {
            JsonObject a = byId("articles", need(r, "article_id"));
            a.addProperty("watch_seconds", (a.has("watch_seconds") ? a.get("watch_seconds").getAsLong() : 0) + Long.parseLong(need(r, "duration")));
            return obj("watch_seconds", a.get("watch_seconds"));
        });
        on("POST", "task/video_read", r -> {
            String key = "videoread:" + r.uid + ":" + byId("articles", need(r, "article_id")).get("id").getAsString();
            JsonArray done = new JsonArray();
            if (r.uid > 0 && marks.add(key)) {
                JsonObject u = me(r), reward = db.getAsJsonObject("video_read_task");
                u.addProperty("integral", u.get("integral").getAsInt() + reward.get("integral").getAsInt());
                u.addProperty("experience", (u.has("experience") ? u.get("experience").getAsInt() : 0) + reward.get("experience").getAsInt());
                done.add(reward.deepCopy());
            }
            return obj("notify_list", done);
        });
        // an audio album's programmes (seed "audio_programmes" of the album article: their order, title,
        // length; the audio at /audio/<id>.wav), a page after the order start, oldest first when asc; playing one
        // counts a play on the album and answers the programme
        on("GET", "audio_album/programmes", r -> {
            String album = byId("articles", need(r, "article_id", "id")).get("id").getAsString();
            boolean asc = "true".equals(opt(r, "asc"));
            String after = r.params.remove("start");
            List<JsonObject> found = list("audio_programmes", x -> album.equals(str(x, "album_id")));
            int total = found.size();
            found.sort(Comparator.comparingInt((JsonObject x) -> x.get("order").getAsInt()));
            if (!asc) java.util.Collections.reverse(found);
            if (after != null && !after.isEmpty()) found.removeIf(x -> asc ? x.get("order").getAsInt() <= Integer.parseInt(after) : x.get("order").getAsInt() >= Integer.parseInt(after));
            JsonObject o = pageOf(r, found.stream().map(this::programme).collect(Collectors.toList()), "article_audio_rels");
            o.addProperty("related_count", total);
            return o;
        });
        on("GET", "audio_album/play", r -> {
            JsonObject p = find("audio_programmes", x -> need(r, "video_rel_id").equals(str(x, "id")));
            if (p == null) throw new Err(404, "节目不存在");
            JsonObject album = byId("articles", str(p, "album_id"));
            album.addProperty("play_count", (album.has("play_count") ? album.get("play_count").getAsLong() : 0) + 1);
            return programme(p);
        });
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("config").entrySet()) {   // the asking tenant's own setting where it has one
            on("GET", e.getKey(), r -> tenant != null && tenant.getAsJsonObject("config").has(e.getKey()) ? tenant.getAsJsonObject("config").get(e.getKey()) : e.getValue());
            on("POST", e.getKey(), r -> e.getValue());
        }
        routes.sort(Comparator.comparingInt((Route rt) -> -rt.segs.length)); // longer routes first
    }

    // ---- family education ---------------------------------------------------------------------

    /** The study page: one block a category (in seed order) with its courses of the asked status; one page only. */
    private JsonObject studyPage(Req r) {
        JsonObject page = new JsonObject();
        String offset = opt(r, "offset");
        if (offset != null && Integer.parseInt(offset) > 0) return page;
        String status = opt(r, "status");
        for (JsonObject cat : list("fe_categories", c -> true)) {
            JsonArray items = new JsonArray();
            list("fe_courses", c -> str(c, "categoryId").equals(str(cat, "id")) && (status == null || status.equals(str(c, "status")))).forEach(items::add);
            JsonObject data = cat.deepCopy();
            data.addProperty("categoryId", str(cat, "id"));
            data.add("items", items);
            boolean complete = r.uid > 0 && find("fe_profiles", p -> p.get("user_id").getAsInt() == r.uid) != null;
            JsonObject block = obj("type", "completeData".equals(str(cat, "type")) && complete ? "course" : str(cat, "type"));
            block.add("data", data);
            page.add("category_" + str(cat, "id"), block);
        }
        return page;
    }

    /** Published courses or classes (type) of a teacher (teacherId), a category (categoryId) or joined by the user (mine=1), sorted ("-createdTime": newest first), offset paging by 20. */
    private JsonObject courseSets(Req r) {
        String type = opt(r, "type"), teacher = opt(r, "teacherId"), category = opt(r, "categoryId");
        int me = "1".equals(opt(r, "mine")) ? uid(me(r)) : 0;
        List<JsonObject> found = list("fe_courses", c -> "published".equals(str(c, "status")) && (type == null || type.equals(str(c, "type")))
                && (teacher == null || c.has("teacherIds") && c.getAsJsonArray("teacherIds").contains(new com.google.gson.JsonPrimitive(teacher)))
                && (me == 0 || marks.contains("fe_join:" + str(c, "id") + ":" + me)) && (category == null || category.equals(str(c, "categoryId"))));
        if ("-createdTime".equals(opt(r, "sort"))) found.sort(Comparator.comparingLong((JsonObject c) -> c.get("createdTime").getAsLong()).reversed());
        int offset = Integer.parseInt(Objects.requireNonNullElse(opt(r, "offset"), "0"));
        JsonArray a = new JsonArray();
        found.stream().skip(offset).limit(20).forEach(a::add);
        JsonObject paging = obj("total", found.size());
        paging.addProperty("offset", offset);
        paging.addProperty("limit", 20);
        JsonObject o = obj("data", a);
        o.add("paging", paging);
        return o;
    }

    /** A course or class with its teachers, members, rating (mean of reviews) and the user's state. */
    private JsonObject courseDetail(JsonObject c, Req r) {
        String id = str(c, "id");
        JsonObject o = c.deepCopy();
        o.addProperty("courseSetTitle", str(c, "title"));
        o.add("courseSet", obj("summary", str(c, "about")));
        o.addProperty("studentNum", String.valueOf(Integer.parseInt(str(c, "studentNum")) + marks.stream().filter(m -> m.startsWith("fe_join:" + id + ":")).count()));
        List<JsonObject> reviews = list("fe_reviews", x -> id.equals(str(x, "course_id")));
        o.addProperty("rating", reviews.isEmpty() ? "0" : String.valueOf(reviews.stream().mapToInt(x -> x.get("rating").getAsInt()).average().orElse(0)));
        o.addProperty("reviews", r.uid > 0 && reviews.stream().anyMatch(x -> x.get("user_id").getAsInt() == r.uid));
        o.addProperty("isMember", r.uid > 0 && marks.contains("fe_join:" + id + ":" + r.uid));
        o.addProperty("userId", String.valueOf(r.uid));
        JsonArray teachers = new JsonArray();
        if (c.has("teacherIds")) for (JsonElement t : c.getAsJsonArray("teacherIds")) teachers.add(byId("fe_teachers", t.getAsString()));
        o.add("teachers", teachers);
        return o;
    }

    /** Joining or leaving a course or class; the membership and member count read back. */
    private JsonObject join(Req r, boolean on) {
        JsonObject c = byId("fe_courses", r.arg(0));
        String key = "fe_join:" + str(c, "id") + ":" + uid(me(r));
        if (on) marks.add(key); else marks.remove(key);
        JsonObject d = courseDetail(c, r);
        JsonObject o = obj("isMember", on);
        o.add("studentNum", d.get("studentNum"));
        return o;
    }

    /** Published courses whose title holds courseSetTitle, offset/limit paging. */
    private JsonObject courseSearch(Req r) {
        String q = need(r, "courseSetTitle", "keyword");
        int offset = Integer.parseInt(Objects.requireNonNullElse(opt(r, "offset"), "0"));
        int limit = Integer.parseInt(Objects.requireNonNullElse(opt(r, "limit"), "20"));
        List<JsonObject> found = list("fe_courses", c -> "published".equals(str(c, "status")) && str(c, "title").contains(q));
        JsonArray a = new JsonArray();
        found.stream().skip(offset).limit(limit).forEach(a::add);
        JsonObject paging = obj("total", found.size());
        paging.addProperty("offset", offset);
        paging.addProperty("limit", limit);
        JsonObject o = obj("data", a);
        o.add("paging", paging);
        return o;
    }

    /** the services under a parent, in order, each with its own children. */
    private JsonArray serviceChildren(String parent) {
        JsonArray a = new JsonArray();
        list("services", x -> parent.equals(str(x, "parent_id"))).stream()
                .sorted(Comparator.comparingInt(x -> x.get("sort_number").getAsInt()))
                .forEach(x -> {
                    JsonObject c = x.deepCopy();
                    c.add("children", serviceChildren(str(x, "id")));
                    a.add(c);
                });
        return a;
    }

    // ---- young reading record ------------------------------------------------------------

    /** The signed-in young reader (the "uid" header); none is refused. */
    private static int youngMe(Req r) {
        int me = Integer.parseInt(Objects.requireNonNullElse(opt(r, "young_uid"), "0"));
        if (me == 0) throw new Err(401, "请先登录");
        return me;
    }

    /** A signed-in reader who opens a piece of content has it last in their record of its type. */
    private void youngRecord(Req r, String contentid, int type) {
        int me = Integer.parseInt(Objects.requireNonNullElse(opt(r, "young_uid"), "0"));
        if (me == 0) return;
        JsonArray recs = coll("young_records");
        for (int i = recs.size() - 1; i >= 0; i--) { JsonObject x = recs.get(i).getAsJsonObject(); if (x.get("uid").getAsInt() == me && contentid.equals(str(x, "contentid")) && x.get("type").getAsInt() == type) recs.remove(i); }
        JsonObject rec = obj("uid", me);
        rec.addProperty("contentid", Integer.parseInt(contentid));
        rec.addProperty("type", type);
        recs.add(rec);
    }

    /** an article as a page: title, text, its comments, and the script that scrolls between them. */
    private String youngArticlePage(String id) {
        JsonObject n = find("young_news", x -> id.equals(str(x, "contentid")));
        if (n == null) return null;
        StringBuilder b = new StringBuilder("<html><body><h2>").append(str(n, "title")).append("</h2>").append(str(n, "content")).append("<h3 id=\"comments\">评论</h3>");
        for (JsonObject c : list("young_comments", c -> id.equals(str(c, "contentid")))) b.append("<p>").append(str(c, "content")).append("</p>");
        return b.append("<script>function callScrollNews(t){(t=='1'?document.getElementById('comments'):document.body).scrollIntoView();}</script></body></html>").toString();
    }

    /** the content with whether the signed-in reader collected it (iscollect 1 or 0). */
    private JsonObject youngCollected(Req r, JsonObject n, String id, String type) {
        int me = Integer.parseInt(Objects.requireNonNullElse(opt(r, "young_uid"), "0"));
        n.addProperty("iscollect", find("young_collections", c -> c.get("uid").getAsInt() == me && type.equals(str(c, "type")) && id.equals(str(c, "id"))) != null ? 1 : 0);
        return n;
    }

    private void youngClearRecords(Req r) {
        int me = youngMe(r);
        String type = need(r, "type");
        JsonArray recs = coll("young_records");
        for (int i = recs.size() - 1; i >= 0; i--) { JsonObject x = recs.get(i).getAsJsonObject(); if (x.get("uid").getAsInt() == me && type.equals(str(x, "type"))) recs.remove(i); }
    }

    // the member's attendance group (null when they have none)
    private JsonObject clockGroup(int uid) {
        return find("attendance_groups", g -> { for (JsonElement m : g.getAsJsonArray("members")) if (m.getAsInt() == uid) return true; return false; });
    }

    // the face check's stand-in: the photo (Base64) must read as an image
    private static void faceImage(String pic) {
        try {
            if (ImageIO.read(new java.io.ByteArrayInputStream(java.util.Base64.getDecoder().decode(pic))) != null) return;
        } catch (IOException | IllegalArgumentException ignored) { }
        throw new Err(400, "未检测到人脸");
    }

    // ---- store helpers -----------------------------------------------------------------------

    /** A collection of the store: the asking tenant's own where it has one (its channels and articles). */
    private JsonArray coll(String name) {
        if (tenant != null && tenant.has(name)) return tenant.getAsJsonArray(name);
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private List<JsonObject> list(String coll, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : coll(coll)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String coll, Predicate<JsonObject> p) {
        List<JsonObject> l = list(coll, p);
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject byId(String coll, String id) {
        JsonObject o = find(coll, x -> id.equals(str(x, "id")));
        if (o == null) throw new Err(404, "内容不存在");
        return o;
    }

    private JsonObject userById(int id) {
        return byId("users", String.valueOf(id));
    }

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static JsonObject obj(String k, Object v) {
        JsonObject o = new JsonObject();
        o.add(k, v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        return o;
    }

    private JsonObject me(Req r) {
        if (r.uid <= 0) throw new Err(401, "请先登录");
        return userById(r.uid);
    }

    private static int uid(JsonObject u) {
        return u.get("id").getAsInt();
    }

    private JsonObject session(int uid) {
        String s = UUID.randomUUID().toString().replace("-", "");
        sessions.put(s, uid);
        JsonObject o = obj("session", obj("id", s));
        if (uid > 0) o.add("account", account(userById(uid)));
        return o;
    }

    private JsonObject login(JsonObject u) {
        return session(uid(u));
    }

    private String checkSms(Req r, boolean consume) {
        String phone = need(r, "phone_number", "phone", "mobile");
        Object[] c = smsCodes.get(phone);
        if (c == null || System.currentTimeMillis() > (Long) c[1]) throw new Err(400, "验证码已失效，请重新获取");
        if (!c[0].equals(need(r, "code", "sms_code", "verification_code"))) throw new Err(400, "验证码错误");
        if (consume) smsCodes.remove(phone);
        return phone;
    }

    /** Like/follow/favourite switches: on or off, then the state read back. */
    private JsonObject toggle(String key, boolean on) {
        if (on) marks.add(key); else marks.remove(key);
        JsonObject o = new JsonObject();
        o.addProperty("status", on ? 1 : 0);
        return o;
    }

    /** The wanted state: action/status/type 1 or 0 when sent, else the opposite of now. */
    private boolean want(Req r, String key) {
        String a = opt(r, "action", "status", "like", "is_collect");
        return a == null ? !marks.contains(key) : a.equals("1") || a.equals("true");
    }

    private JsonObject clear(String prefix, int uid) {
        marks.removeIf(m -> m.startsWith(prefix) && m.endsWith(":" + uid));
        return new JsonObject();
    }

    private JsonObject set(JsonObject u, String field, String value) {
        u.addProperty(field, value);
        return account(u);
    }

    private List<Integer> follows(int uid) {
        return marks.stream().filter(m -> m.startsWith("follow:" + uid + ":"))
                .map(m -> Integer.parseInt(m.split(":")[2])).collect(Collectors.toList());
    }

    private List<Integer> fans(int uid) {
        return marks.stream().filter(m -> m.startsWith("follow:") && m.endsWith(":" + uid))
                .map(m -> Integer.parseInt(m.split(":")[1])).collect(Collectors.toList());
    }

    private JsonArray users(List<Integer> ids, Req r) {
        JsonArray a = new JsonArray();
        for (int id : ids) a.add(user(userById(id), r));
        return a;
    }

    /** Page N (1-based, 20 a page) of users; N is the path argument numbered pageArg (1-based). */
    private JsonArray page(Req r, List<Integer> ids, int pageArg) {
        int n = Math.max(1, r.argInt(pageArg - 1));
        return users(ids.stream().skip((n - 1) * 20L).limit(20).collect(Collectors.toList()), r);
    }

    /** Paging by current/page and size/page_size (1-based), or from/start (count already shown; from comes with current=1). */
    private JsonObject pageOf(Req r, List<JsonObject> items, String field) {
        String sz = opt(r, "size", "page_size", "pageSize");
        int size = sz == null ? 20 : Integer.parseInt(sz);
        String cur = opt(r, "from") != null ? null : opt(r, "current", "page", "page_num");
        String start = opt(r, "from", "start");
        int from = cur != null ? (Math.max(1, Integer.parseInt(cur)) - 1) * size : start != null ? Integer.parseInt(start) : 0;
        JsonArray a = new JsonArray();
        items.stream().skip(from).limit(size).forEach(a::add);
        JsonObject o = obj(field, a);
        boolean more = from + size < items.size();
        o.addProperty("has_more", more);
        o.addProperty("end", !more);
        o.addProperty("total", items.size());
        return o;
    }

    /** a programme of an audio album as the app reads it (its audio and, when it has one, its article's link). */
    private JsonObject programme(JsonObject p) {
        JsonObject o = obj("audio_video_id", str(p, "id"));
        o.add("list_title", p.get("title"));
        o.addProperty("audio_url", url + "/audio/" + str(p, "id") + ".wav");
        o.add("duration", p.get("duration"));
        o.addProperty("order", str(p, "order"));
        if (p.has("article_id")) o.addProperty("routerUrl", url + "/article/" + str(p, "article_id"));
        return o;
    }

    /** a WAV tone (8 kHz, 16 bit, mono) of the given seconds, the audio of a programme or a voice article. */
    private static byte[] wav(int seconds) {
        int n = 8000 * seconds, len = n * 2;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + len).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + len).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(len);
        for (int i = 0; i < n; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        return b.array();
    }

    /** Each item's place in the list (from 1) under the field; a page's last one is the next page's start. */
    private static List<JsonObject> ranked(List<JsonObject> items, String field) {
        for (int i = 0; i < items.size(); i++) items.get(i).addProperty(field, String.valueOf(i + 1));
        return items;
    }

    private static String chinaDay(long millis) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new java.util.Date(millis));
    }

    // ---- views: the stored records as the app's beans read them ---------------------------------

    /** A user as the forum's SimpleUserData reads it. */
    private JsonObject forumUser(JsonObject u, Req r) {
        JsonObject o = new JsonObject();
        int id = uid(u);
        o.addProperty("userId", String.valueOf(id));
        o.addProperty("nickname", str(u, "nick_name"));
        o.addProperty("headimgurl", str(u, "image_url"));
        o.addProperty("link", "/personal_detail?id=" + id);
        o.addProperty("focusCount", follows(id).size());
        o.addProperty("fanCount", fans(id).size());
        o.addProperty("isFocus", marks.contains("follow:" + r.uid + ":" + id) ? 1 : 0);
        return o;
    }

    /** A forum reply as ReplyData reads it, with the first two replies under it. */
    private JsonObject forumReply(JsonObject x, Req r) {
        JsonObject o = new JsonObject();
        String id = str(x, "id");
        o.addProperty("id", id);
        if (x.has("replyId")) o.addProperty("replyId", str(x, "replyId"));
        o.addProperty("content", str(x, "content"));
        o.addProperty("time", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(x.get("createTime").getAsLong())));
        o.add("simpleUser", forumUser(userById(x.get("userId").getAsInt()), r));
        if (x.has("relationReplyId")) {
            JsonObject rel = find("forum_replies", y -> str(x, "relationReplyId").equals(str(y, "id")));
            if (rel != null) o.add("replyUser", forumUser(userById(rel.get("userId").getAsInt()), r));
        }
        JsonArray zans = x.getAsJsonArray("zans");
        o.addProperty("zanCount", zans.size());
        o.addProperty("isZan", zans.contains(GSON.toJsonTree(r.uid)) ? 1 : 0);
        if (x.has("replyImgs")) {
            JsonArray imgs = new JsonArray();
            for (String i : str(x, "replyImgs").split(",")) imgs.add(i);
            o.add("replyImages", imgs);
        }
        JsonObject quote = new JsonObject();
        quote.addProperty("id", str(x, "postId"));
        o.add("postListQuoteVO", quote);
        if (!x.has("replyId")) {
            List<JsonObject> under = list("forum_replies", y -> id.equals(str(y, "replyId")));
            JsonArray recs = new JsonArray();
            under.stream().skip(Math.max(0, under.size() - 2)).forEach(y -> recs.add(forumReply(y, r)));
            JsonObject page = obj("records", recs);
            page.addProperty("total", under.size());
            o.add("replyPage", page);
        }
        return o;
    }

    private JsonObject user(JsonObject u, Req r) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("phone_number");
        int id = uid(u);
        o.addProperty("nick", str(u, "nick_name"));
        o.addProperty("face", str(u, "image_url"));
        o.addProperty("fans", fans(id).size());
        o.addProperty("follows", follows(id).size());
        o.addProperty("idols", follows(id).size());
        o.addProperty("works", list("articles", a -> a.get("account_id").getAsInt() == id).size());
        boolean f = marks.contains("follow:" + r.uid + ":" + id);
        o.addProperty("isFollow", f);
        o.addProperty("followed", f);
        String remark = remarks.get(r.uid + ":" + id);
        if (remark != null) o.addProperty("remark", remark);
        return o;
    }

    /** an account as the merge page shows it. */
    private JsonObject accountInfo(JsonObject u) {
        String id = str(u, "id");
        JsonObject o = obj("passport_id", id);
        o.addProperty("nick_name", str(u, "nick_name"));
        o.addProperty("image_url", str(u, "image_url"));
        JsonObject logos = obj("phone_number", !str(u, "phone_number").isEmpty());
        logos.addProperty("wei_xin", u.has("third_1"));
        logos.addProperty("qq", u.has("third_2"));
        logos.addProperty("wei_bo", u.has("third_3"));
        logos.addProperty("ding_ding", u.has("third_4"));
        o.add("binding_logo_map", logos);
        o.addProperty("total_score", u.has("integral") ? u.get("integral").getAsInt() : 0);
        o.addProperty("favorite_size", marks.stream().filter(m -> m.startsWith("fav:") && m.endsWith(":" + id)).count());
        o.addProperty("comment_size", list("comments", c -> id.equals(str(c, "account_id"))).size());
        return o;
    }

    private JsonObject account(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.addProperty("fans", fans(uid(u)).size());
        o.addProperty("follows", follows(uid(u)).size());
        return o;
    }

    private JsonObject article(JsonObject a, Req r, boolean full) {
        JsonObject o = a.deepCopy();
        String id = str(a, "id");
        JsonObject ch = find("channels", c -> str(a, "channel_id").equals(str(c, "id")));
        o.addProperty("mlf_id", id);
        o.addProperty("news_id", id);
        o.addProperty("list_title", str(a, "doc_title"));
        o.addProperty("channel_name", str(ch, "name"));
        o.addProperty("url", url + "/article/" + id);
        o.addProperty("share_url", url + "/article/" + id);
        o.addProperty("comment_count", list("comments", c -> id.equals(str(c, "channel_article_id"))).size());
        o.addProperty("liked", marks.contains("like:article:" + id + ":" + r.uid));
        o.addProperty("collected", marks.contains("fav:" + id + ":" + r.uid));
        o.addProperty("followed", marks.contains("follow:" + r.uid + ":" + str(a, "account_id")));
        o.addProperty("like_enabled", true);
        if (!full) o.remove("content");
        if (full && a.has("related_ids")) { JsonArray rel = new JsonArray(); for (JsonElement x : a.getAsJsonArray("related_ids")) rel.add(article(byId("articles", x.getAsString()), r, false)); o.add("related_news", rel); }   // an album's recommended news
        return o;
    }

    /**
     * the 地方号 channel's 关注 list (article/list with isDiFangHao=true): for each local account (a member of the seed's
     * local_number_classifications) the reader follows, its place_number over its articles (each carrying it too), newest
     * first, paged by sort_number; a reader who follows none of them gets them as the accounts to follow (recommend_list)
     */
    private JsonObject localNumberFollows(Req r) {
        List<Integer> locals = new ArrayList<>();
        for (JsonObject c : list("local_number_classifications", x -> true)) {
            for (JsonElement m : c.getAsJsonArray("members")) if (!locals.contains(m.getAsInt())) locals.add(m.getAsInt());
        }
        List<JsonObject> cards = new ArrayList<>();
        for (int id : locals) {
            if (!marks.contains("follow:" + r.uid + ":" + id)) continue;
            JsonObject place = placeNumber(id, r), card = obj("place_number", place);
            List<JsonObject> own = list("articles", a -> a.has("account_id") && a.get("account_id").getAsInt() == id);
            own.sort(Comparator.comparingLong((JsonObject a) -> a.get("published_at").getAsLong()).reversed());
            JsonArray news = new JsonArray();
            own.forEach(a -> { JsonObject x = article(a, r, false); x.add("place_number", place); news.add(x); });
            card.add("column_news_list", news);
            card.addProperty("sort_number", own.isEmpty() ? 0 : own.get(0).get("published_at").getAsLong());
            cards.add(card);
        }
        boolean none = cards.isEmpty();
        cards.sort(Comparator.comparingLong((JsonObject c) -> c.get("sort_number").getAsLong()).reversed());
        String after = r.params.remove("start");   // the last shown card's sort_number; the page goes on after it
        if (after != null && !after.isEmpty()) cards.removeIf(c -> c.get("sort_number").getAsLong() >= Long.parseLong(after));
        JsonObject o = pageOf(r, cards, "article_list");
        if (none) {
            JsonArray recommend = new JsonArray();
            locals.forEach(id -> recommend.add(placeNumber(id, r)));
            o.add("recommend_list", recommend);
        }
        return o;
    }

    /** a local account (a user) as the app's place_number reads it, with the route of its page, its own channel (the seed's related_channel_id) and the reader's follow */
    private JsonObject placeNumber(int id, Req r) {
        JsonObject u = userById(id), o = obj("id", str(u, "id"));
        o.addProperty("name", str(u, "nick_name"));
        o.addProperty("url", str(u, "image_url"));
        o.addProperty("synopsis", str(u, "autograph"));
        o.addProperty("local_url", "/news/local_number_detail");
        o.addProperty("related_channel_id", str(u, "related_channel_id"));
        o.addProperty("attention", marks.contains("follow:" + r.uid + ":" + id));
        o.addProperty("push", marks.contains("push:" + r.uid + ":" + id));
        return o;
    }

    /**
     * a card item of a channel's list, of the kind its list_type names: the article it shows (of), or
     * its own fields with its news (column_news, as list articles with their picture and playable video) and its
     * circle posts (form_list: title, poster, whether the reader follows the poster).
     */
    private JsonObject listCard(JsonObject c, Req r) {
        JsonObject o = c.has("of") ? article(byId("articles", str(c, "of")), r, false) : obj("mlf_id", str(c, "id"));
        for (String k : c.keySet()) {
            if (!List.of("_part", "of", "column_news", "form_list").contains(k) && !(c.has("of") && List.of("id", "channel_id", "published_at").contains(k))) o.add(k, c.get(k));
        }
        if (c.has("column_news")) {
            JsonArray news = new JsonArray();
            for (JsonElement id : c.getAsJsonArray("column_news")) {
                JsonObject a = article(byId("articles", id.getAsString()), r, false);
                if (a.getAsJsonArray("list_pics").size() > 0) a.add("imagePic", a.getAsJsonArray("list_pics").get(0));
                if (!str(a, "video_url").isEmpty()) {
                    a.addProperty("video_status", 1);
                    a.add("video_links", a.get("video_url"));
                }
                news.add(a);
            }
            o.add("column_news_list", news);
        }
        if (c.has("form_list")) {
            JsonArray posts = new JsonArray();
            for (JsonElement id : c.getAsJsonArray("form_list")) posts.add(postItem(byId("forum_posts", id.getAsString()), r));
            o.add("form_list_beans", posts);
        }
        return o;
    }

    /** A forum post as a news list's item: its title, and its poster (followed by the reader or not) in news_forum_bean. */
    private JsonObject postItem(JsonObject post, Req r) {
        JsonObject poster = userById(post.get("userId").getAsInt());
        JsonObject user = obj("user_id", str(poster, "id"));
        user.add("nick_name", poster.get("nick_name"));
        user.add("image_url", poster.get("image_url"));
        user.addProperty("is_focus", marks.contains("follow:" + r.uid + ":" + str(poster, "id")) ? 1 : 0);
        JsonObject p = obj("id", str(post, "id"));
        p.add("list_title", post.get("title"));
        p.add("news_forum_bean", obj("api_simple_user_vo", user));
        return p;
    }

    /** The community videos whose title holds q, as ColunmNewsListBean (type 73). */
    private JsonArray djhVideos(String q) {
        JsonArray out = new JsonArray();
        for (JsonObject v : list("videos", v -> str(v, "thread_title").contains(q))) {
            JsonObject o = obj("id", v.get("id").getAsInt());
            o.addProperty("type", 73);
            o.addProperty("title", str(v, "thread_title"));
            o.addProperty("face", str(v, "cover"));
            o.add("intime", v.get("created_at"));
            out.add(o);
        }
        return out;
    }

    /** A page ("<size>-<page>") of a list. */
    private static JsonArray page(JsonArray all, String sizePage) {
        String[] sp = sizePage.split("-");
        int size = Integer.parseInt(sp[0]), page = Math.max(1, Integer.parseInt(sp[1]));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out;
    }

    /** videos of the DJH channel feed as VideoBean: author (and whether the caller follows them), circle, counts, the caller's like. */
    private JsonArray djhFeed(List<JsonObject> videos, Req r) {
        JsonArray out = new JsonArray();
        videos.stream().sorted(Comparator.comparingLong((JsonObject v) -> -v.get("created_at").getAsLong())).forEach(v -> {
            JsonObject o = obj("id", v.get("id").getAsInt()), u = userById(v.get("account_id").getAsInt()), ou = obj("id", uid(u));
            o.addProperty("type", 73);
            o.addProperty("title", str(v, "thread_title"));
            o.addProperty("face", str(v, "cover"));
            o.addProperty("video", str(v, "video_url"));
            o.add("intime", v.get("created_at"));
            o.add("likes", v.get("like_count"));
            o.addProperty("liked", marks.contains("like:video:" + str(v, "id") + ":" + r.uid) ? 1 : 0);
            o.addProperty("commentCount", list("video_comments", c -> str(v, "id").equals(str(c, "video_id"))).size());
            ou.addProperty("nick", str(u, "nick_name"));
            ou.addProperty("face", str(u, "image_url"));
            ou.addProperty("follow", marks.contains("follow:" + r.uid + ":" + uid(u)) ? 1 : 0);
            o.add("user", ou);
            if (v.has("circle_id")) {
                JsonObject c = byId("djh_circles", str(v, "circle_id")), oc = obj("id", c.get("id").getAsLong());
                oc.addProperty("title", str(c, "title"));
                o.add("circle", oc);
            }
            JsonObject share = obj("news_id", str(v, "id"));
            share.addProperty("title", str(v, "thread_title"));
            share.addProperty("link", url + "/djh/video/" + str(v, "id"));
            share.addProperty("logo", str(v, "cover"));
            o.add("share", share);
            out.add(o);
        });
        return out;
    }

    /** music pieces with whether the caller collected them (fave 1). */
    private JsonArray djhMusic(Req r, List<JsonObject> music) {
        JsonArray out = new JsonArray();
        for (JsonObject m : music) {
            JsonObject o = m.deepCopy();
            o.addProperty("fave", marks.contains("music_fave:" + r.uid + ":" + str(m, "id")) ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    /** the circles the caller is in. */
    private JsonArray djhMyCircles(Req r) {
        int me = uid(me(r));
        JsonArray out = new JsonArray();
        for (JsonObject c : list("djh_circles", c -> c.getAsJsonArray("members").contains(new JsonPrimitive(me)))) out.add(djhCircle(c, r));
        return out;
    }

    /** a circle's detail as CircleListResponse: members count, curators, whether the caller is in it. */
    private JsonObject djhCircle(JsonObject c, Req r) {
        JsonObject o = obj("id", c.get("id").getAsInt());
        for (String k : new String[]{"title", "face", "description"}) o.addProperty(k, str(c, k));
        o.addProperty("members", c.getAsJsonArray("members").size());
        boolean in = false;
        for (JsonElement m : c.getAsJsonArray("members")) in |= m.getAsInt() == r.uid;
        o.addProperty("isAddCircle", in);
        o.addProperty("isListFlow", false);
        JsonArray curators = new JsonArray();
        for (JsonElement m : c.getAsJsonArray("curators")) curators.add(user(userById(m.getAsInt()), r));
        o.add("curators", curators);
        JsonObject share = obj("news_id", str(c, "id"));
        share.addProperty("title", str(c, "title"));
        share.addProperty("link", url + "/djh/circle/" + str(c, "id"));
        o.add("share", share);
        return o;
    }

    /** A page ("<size>-<page>") of DJH accounts, most fans first, as UserFollowListBean (hasFollow: followed by the caller). */
    private JsonArray djhUsers(List<JsonObject> users, Req r, String sizePage) {
        String[] sp = sizePage.split("-");
        int size = Integer.parseInt(sp[0]), page = Math.max(1, Integer.parseInt(sp[1]));
        users.sort(Comparator.comparingInt((JsonObject u) -> -fans(uid(u)).size()));
        JsonArray out = new JsonArray();
        users.stream().skip((page - 1L) * size).limit(size).forEach(u -> {
            JsonObject o = user(u, r);
            o.addProperty("hasFollow", o.get("isFollow").getAsBoolean());
            out.add(o);
        });
        return out;
    }

    /** A DJH column page ("<size>-<page>", page 1-based) of articles, newest first, as ColunmNewsListBean. */
    private JsonArray djhPage(String sizePage, List<JsonObject> articles) {
        String[] sp = sizePage.split("-");
        int size = Integer.parseInt(sp[0]), page = Math.max(1, Integer.parseInt(sp[1]));
        articles.sort(Comparator.comparingLong((JsonObject a) -> a.get("published_at").getAsLong()).reversed());
        JsonArray out = new JsonArray();
        articles.stream().skip((page - 1L) * size).limit(size).forEach(a -> {
            JsonObject o = obj("id", a.get("id").getAsInt());
            o.addProperty("type", 2);
            o.addProperty("title", str(a, "doc_title"));
            JsonArray pics = a.getAsJsonArray("list_pics");
            if (pics != null && pics.size() > 0) o.add("face", pics.get(0));
            o.add("intime", a.get("published_at"));
            out.add(o);
        });
        return out;
    }

    private JsonObject likeArticle(Req r) {
        JsonObject a = byId("articles", need(r, "id", "article_id", "channel_article_id"));
        String key = "like:article:" + a.get("id").getAsString() + ":" + uid(me(r));
        boolean on = want(r, key);
        if (on != marks.contains(key)) a.addProperty("like_count", a.get("like_count").getAsInt() + (on ? 1 : -1));
        JsonObject o = toggle(key, on);
        o.addProperty("like_count", a.get("like_count").getAsInt());
        return o;
    }

    private JsonObject comment(JsonObject c, Req r) {
        JsonObject o = c.deepCopy();
        JsonObject u = userById(c.get("account_id").getAsInt());
        o.addProperty("nick_name", str(u, "nick_name"));
        o.addProperty("portrait_url", str(u, "image_url"));
        o.addProperty("liked", marks.contains("like:comment:" + str(c, "id") + ":" + r.uid));
        o.addProperty("own", c.get("account_id").getAsInt() == r.uid);
        o.addProperty("sort_number", String.valueOf(c.get("created_at").getAsLong()));   // the cursor of the comment page
        if (c.has("parent_id")) {
            JsonObject p = find("comments", x -> str(c, "parent_id").equals(str(x, "id")));
            o.addProperty("parent_status", p == null ? 0 : 1);
            if (p != null) {
                o.addProperty("parent_content", str(p, "content"));
                o.addProperty("parent_nick_name", str(userById(p.get("account_id").getAsInt()), "nick_name"));
            }
        }
        return o;
    }

    private JsonObject addComment(Req r, String articleId, String parentId) {
        int me = uid(me(r));
        JsonObject parent = parentId == null ? null : byId("comments", parentId);
        String aid = articleId != null ? byId("articles", articleId).get("id").getAsString() : str(parent, "channel_article_id");
        String text = need(r, "content", "comment", "text");
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(nextId++));
        c.addProperty("channel_article_id", aid);
        c.addProperty("account_id", me);
        c.addProperty("content", text);
        c.addProperty("created_at", System.currentTimeMillis());
        c.addProperty("like_count", 0);
        if (parent != null) {
            c.addProperty("parent_id", str(parent, "id"));
            JsonObject n = new JsonObject();
            n.addProperty("id", String.valueOf(nextId++));
            n.addProperty("account_id", parent.get("account_id").getAsInt());
            n.addProperty("type", "comment");
            n.addProperty("content", text);
            n.addProperty("from_nick_name", str(userById(me), "nick_name"));
            n.addProperty("channel_article_id", aid);
            n.addProperty("comment_id", c.get("id").getAsString());
            n.addProperty("created_at", System.currentTimeMillis());
            n.addProperty("read", false);
            coll("notices").add(n);
        }
        coll("comments").add(c);
        return comment(c, r);
    }

    private List<JsonObject> notices(Req r, boolean unreadOnly) {
        int me = uid(me(r));
        List<JsonObject> l = list("notices", n -> n.get("account_id").getAsInt() == me && !(unreadOnly && n.get("read").getAsBoolean()));
        java.util.Collections.reverse(l);
        return l;
    }

    private JsonObject notice(Req r) {
        JsonObject n = byId("notices", need(r, "notify_id", "id"));
        if (n.get("account_id").getAsInt() != uid(me(r))) throw new Err(404, "内容不存在");
        return n;
    }

    private JsonObject video(JsonObject v, Req r) {
        JsonObject o = v.deepCopy();
        JsonObject u = userById(v.get("account_id").getAsInt());
        o.addProperty("pic", str(v, "cover"));
        o.addProperty("account_name", str(u, "nick_name"));
        o.addProperty("portrait", str(u, "image_url"));
        o.addProperty("is_like", marks.contains("like:video:" + str(v, "id") + ":" + r.uid) ? 1 : 0);
        o.addProperty("share_url", url + "/video/" + str(v, "id"));
        return o;
    }

    // ---- mine views ------------------------------------------------------------------------------

    /** the member's messages of a kind, newest first, less the ones the member deleted. */
    private JsonObject messages(Req r, String kind) {
        int me = uid(me(r));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : list("messages", x -> kind.equals(str(x, "kind")) && (x.get("account_id").getAsInt() == 0 || x.get("account_id").getAsInt() == me))) {
            if (marks.contains("msgdel:" + str(m, "id") + ":" + me)) continue;
            JsonObject o = obj("id", str(m, "id"));
            o.add("account_notice_dto", m);
            out.add(0, o);
        }
        return pageOf(r, out, "list");
    }

    /** a notice with its text and its comments (replies under their comment). */
    private JsonObject noticeDetail(Req r) {
        JsonObject o = notice(r).deepCopy();
        JsonArray comments = new JsonArray();
        for (JsonObject c : list("notice_comments", x -> str(x, "notify_id").equals(str(o, "id")) && !x.has("parent_id"))) comments.add(noticeComment(c, r));
        o.add("comment_list", comments);
        return o;
    }

    private JsonObject noticeComment(JsonObject c, Req r) {
        JsonObject u = userById(c.get("account_id").getAsInt()), o = obj("id", str(c, "id"));
        o.addProperty("user_id", str(u, "id"));
        o.addProperty("nickname", str(u, "nick_name"));
        o.addProperty("head_img", str(u, "image_url"));
        o.addProperty("content", str(c, "content"));
        long likes = marks.stream().filter(m -> m.startsWith("like:ncomment:" + str(c, "id") + ":")).count();
        o.addProperty("like_num", likes);
        o.addProperty("is_liked", marks.contains("like:ncomment:" + str(c, "id") + ":" + r.uid) ? 1 : 0);
        JsonArray children = new JsonArray();
        for (JsonObject x : list("notice_comments", y -> str(c, "id").equals(str(y, "parent_id")))) children.add(noticeComment(x, r));
        o.add("children", children);
        return o;
    }

    /** a forum reply of the member's, with the post and the reply it answers. */
    private JsonObject mineForumReply(JsonObject x) {
        JsonObject o = obj("id", str(x, "id"));
        o.addProperty("content", str(x, "content"));
        o.addProperty("createTime", x.get("createTime").getAsLong());
        o.addProperty("status", 2);
        JsonObject post = find("forum_posts", y -> str(y, "id").equals(str(x, "postId")));
        if (post == null) o.addProperty("quoteStatus", 2);
        else {
            o.add("postUser", obj("nickname", str(userById(post.get("userId").getAsInt()), "nick_name")));
            JsonObject q = obj("title", str(post, "title"));
            q.addProperty("url", "/forum/detail?id=" + str(post, "id"));
            q.addProperty("allowReplyImg", 1);
            o.add("postListQuoteVO", q);
        }
        String to = x.has("relationReplyId") ? str(x, "relationReplyId") : str(x, "replyId");
        if (!to.isEmpty()) {
            o.addProperty("replyId", to);
            JsonObject rep = find("forum_replies", y -> to.equals(str(y, "id")));
            if (rep == null) o.addProperty("quoteStatus", 1);
            else {
                o.add("replyUser", obj("nickname", str(userById(rep.get("userId").getAsInt()), "nick_name")));
                o.add("replyQuoteVO", obj("content", str(rep, "content")));
            }
        }
        return o;
    }

    /** the canteen card of an account number, the member's own. */
    private JsonObject canteenCard(Req r) {
        String acc = need(r, "accNum");
        JsonObject card = find("canteen_cards", x -> acc.equals(str(x, "accNum")));
        if (card == null || !str(card, "phone_number").equals(str(me(r), "phone_number"))) throw new Err(404, "未开通饭卡");
        return card;
    }

    // ---- HTTP plumbing --------------------------------------------------------------------------

    private interface Handler { Object handle(Req r) throws Exception; }

    private static final class Route {
        final String method; final String[] segs; final Handler h;
        boolean rt; // a list answer goes in the envelope too (the app declares RT<List<..>>)
        Route(String method, String path, Handler h) { this.method = method; this.segs = path.split("/"); this.h = h; }
    }

    private static final class Err extends RuntimeException {
        final int code;
        Err(int code, String msg) { super(msg); this.code = code; }
    }

    /** One request: its parameters (query, form or JSON body), path arguments and session. */
    static final class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final List<String> args = new ArrayList<>();
        JsonObject body = new JsonObject();
        final Map<String, byte[]> files = new HashMap<>(); // a multipart request's files, by field
        String session;
        int uid;
        String arg(int i) { return args.get(i); }
        int argInt(int i) { return Integer.parseInt(args.get(i)); }
    }

    private void on(String method, String path, Handler h) {
        routes.add(new Route(method, path, h));
    }

    private void onRt(String method, String path, Handler h) {
        on(method, path, h);
        routes.get(routes.size() - 1).rt = true;
    }

    private static String opt(Req r, String... keys) {
        for (String k : keys) {
            String v = r.params.get(k);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    private static String need(Req r, String... keys) {
        String v = opt(r, keys);
        if (v == null) throw new Err(400, "缺少参数 " + keys[0]);
        return v;
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/pic/")) {
                send(ex, 200, "image/png", picture(path.substring(5)));
                return;
            }
            if (path.startsWith("/media/")) {   // the uploaded videos, by name
                byte[] m;
                synchronized (this) { m = media.get(path.substring(7)); }
                send(ex, m == null ? 404 : 200, "video/mp4", Objects.requireNonNullElse(m, new byte[0]));
                return;
            }
            if (path.endsWith("/young/news/page")) {   // a young article's page, its comments under it
                Map<String, String> q = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), q);
                String html;
                synchronized (this) { html = youngArticlePage(Objects.requireNonNullElse(q.get("contentid"), "")); }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", Objects.requireNonNullElse(html, "").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/young/page/")) {   // the young variant's agreement and privacy pages
                JsonObject pages = db.getAsJsonObject("young_pages");
                String page = pages.has(path.substring(12)) ? str(pages, path.substring(12)) : null;
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", Objects.requireNonNullElse(page, "").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/files/")) {   // the articles' attachments, by name; 404 once gone
                JsonObject f = find("files", x -> path.substring(7).equals(str(x, "name")));
                byte[] body = f == null ? new byte[0] : str(f, "content").getBytes(StandardCharsets.UTF_8);
                send(ex, f == null ? 404 : 200, "application/octet-stream", body);
                return;
            }
            if (path.startsWith("/audio/") && path.endsWith(".wav")) {   // a programme's audio (its length), else a voice article's (the article's audio_seconds)
                String name = path.substring(7, path.length() - 4);
                JsonObject p, a;
                synchronized (this) {
                    p = find("audio_programmes", x -> name.equals(str(x, "id")));
                    a = p != null ? null : find("articles", x -> name.equals(str(x, "id")) && x.has("audio_seconds"));
                }
                boolean ok = p != null || a != null;
                send(ex, ok ? 200 : 404, "audio/wav", ok ? wav((p != null ? p : a).get(p != null ? "duration" : "audio_seconds").getAsInt()) : new byte[0]);
                return;
            }
            if (path.startsWith("/speech/")) {   // what listen to news reads of an article: its title, then its text without tags
                JsonObject a;
                synchronized (this) { a = find("articles", x -> path.substring(8).equals(str(x, "id"))); }
                String text = a == null ? "" : str(a, "doc_title") + "。" + str(a, "content").replaceAll("<[^>]*>", "");
                send(ex, a == null ? 404 : 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
                return;
            }
            // main shell: the update's package; the web pages at the code's hosts (the seed's "web_pages",
            // and the basic version's page: the newest news, plain HTML)
            if (path.startsWith("/app/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(path));
                return;
            }
            Map<String, String> query = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), query);
            JsonObject page = path.equals("/basic/index.html") ? basicPage() : path.startsWith("/article/") ? articlePage(path.substring(9))
                    : path.equals("/news/detail") ? articlePage(query.get("id")) : find("web_pages", x -> path.equals(str(x, "path")));
            if (page != null) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + str(page, "title") + "</title></head><body><h1>"
                        + str(page, "title") + "</h1>" + str(page, "body") + "</body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req();
            parse(ex.getRequestURI().getRawQuery(), r.params);
            byte[] raw = ex.getRequestBody().readAllBytes();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            String type = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Content-Type"), "");
            if (type.startsWith("multipart/form-data")) {   // form fields to params, files to files
                multipart(raw, type.substring(type.indexOf("boundary=") + 9), r);
            } else if (text.startsWith("{")) {
                r.body = JsonParser.parseString(text).getAsJsonObject();
                r.body.entrySet().forEach(e -> { if (e.getValue().isJsonPrimitive()) r.params.put(e.getKey(), e.getValue().getAsString()); });
            } else if (!text.isEmpty()) {
                parse(text, r.params);
            }
            String s = ex.getRequestHeaders().getFirst("X-SESSION-ID");
            r.session = s != null ? s : r.params.get("session_id");
            String youngUid = ex.getRequestHeaders().getFirst("uid"); // the young variant names its reader in a header
            if (youngUid != null) r.params.put("young_uid", youngUid);
            String tenantId = ex.getRequestHeaders().getFirst("X-TENANT-ID");
            JsonElement out;
            int status = 200;
            synchronized (this) {
                r.uid = r.session == null ? 0 : sessions.getOrDefault(r.session, 0);
                if (tenantId != null) lastTenantId = tenantId;
                tenant = tenantId != null && db.getAsJsonObject("tenants").has(tenantId) ? db.getAsJsonObject("tenants").getAsJsonObject(tenantId) : null;
                Route route = match(ex.getRequestMethod(), path.split("/"), r.args);
                try {
                    if (route == null) throw new Err(404, "no such request: " + ex.getRequestMethod() + " " + path);
                    JsonElement data = GSON.toJsonTree(route.h.handle(r));
                    if (data.isJsonArray() && !route.rt) {
                        out = data;
                    } else {
                        JsonObject o = obj("code", 0);
                        o.addProperty("message", "success");
                        o.add("data", data);
                        if (data.isJsonObject()) data.getAsJsonObject().entrySet().forEach(e -> { if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue()); });
                        out = o;
                    }
                } catch (Exception e) {
                    status = e instanceof Err ? ((Err) e).code : 400;
                    JsonObject o = obj("code", status);
                    o.addProperty("message", e instanceof Err ? e.getMessage() : "bad request: " + e);
                    out = o;
                }
                tenant = null;
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private Route match(String method, String[] path, List<String> args) {
        for (Route rt : routes) {
            if (!rt.method.equals(method) || rt.segs.length > path.length) continue;
            List<String> got = new ArrayList<>();
            int off = path.length - rt.segs.length;
            boolean ok = true;
            for (int i = 0; i < rt.segs.length && ok; i++) {
                String want = rt.segs[i], seg = URLDecoder.decode(path[off + i], StandardCharsets.UTF_8);
                if (want.endsWith("*") && seg.startsWith(want.substring(0, want.length() - 1))) {
                    got.add(seg.substring(want.length() - 1));
                } else {
                    ok = want.equals(seg);
                }
            }
            if (ok) {
                args.addAll(got);
                return rt;
            }
        }
        return null;
    }

    /** the parts of a multipart/form-data body: a field's text to params, a file's bytes to files (its name to params). */
    private static void multipart(byte[] raw, String boundary, Req r) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find()) continue;
            byte[] content = part.substring(head + 4, Math.max(head + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (file.find()) { r.files.put(name.group(1), content); r.params.put(name.group(1), file.group(1)); }
            else r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** main shell: the basic version's page, the ten newest articles with their summaries. */
    private synchronized JsonObject basicPage() {
        StringBuilder body = new StringBuilder("<ul>");
        list("articles", a -> true).stream()
                .sorted(Comparator.comparingLong((JsonObject a) -> a.get("published_at").getAsLong()).reversed()).limit(10)
                .forEach(a -> body.append("<li><h3>").append(str(a, "doc_title")).append("</h3><p>").append(str(a, "summary")).append("</p></li>"));
        JsonObject page = obj("title", "今日新闻");
        page.addProperty("body", body.append("</ul>").toString());
        return page;
    }

    /** An article's page (its url, and the share link's /news/detail?id=): title, source and time, its text with its pictures; null if none. */
    private synchronized JsonObject articlePage(String id) {
        JsonObject a = find("articles", x -> str(x, "id").equals(id));
        if (a == null) return null;
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        StringBuilder body = new StringBuilder("<p>").append(str(a, "author")).append(" ").append(f.format(new java.util.Date(a.get("published_at").getAsLong()))).append("</p>");
        body.append(a.has("content") ? str(a, "content") : "<p>" + str(a, "summary") + "</p>");
        if (!a.has("content")) for (JsonElement p : a.getAsJsonArray("list_pics")) body.append("<p><img src=\"").append(p.getAsString()).append("\"/></p>");
        JsonObject page = obj("title", str(a, "doc_title"));
        page.addProperty("body", body.toString());
        return page;
    }

    /** main shell: an update package, its bytes taken from its name (64 KB). */
    private static byte[] apk(String name) {
        byte[] b = new byte[64 * 1024];
        new java.util.Random(name.hashCode()).nextBytes(b);
        b[0] = 'P';
        b[1] = 'K';
        return b;
    }

    /** A 16x16 PNG of one colour taken from the picture's name. */
    private synchronized byte[] picture(String name) throws IOException {
        byte[] b = pictures.get(name);
        if (b == null) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            int rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
            for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            pictures.put(name, b = out.toByteArray());
        }
        return b;
    }
}
