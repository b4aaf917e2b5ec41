/*
 * Stand-in for the app's backend (api.example, appapi.example, appapi.learning-app.example,
 * o.learning-app.example, api.course-platform.example): a small HTTP server on 127.0.0.1 that
 * answers the endpoints the app calls from seed.json. Real logic: paging, the order status
 * filter, SMS codes per phone, tokens from bindingphone checked through the tokenId header,
 * bookings, task claims, study records and statistics counters. Any *.png/*.jpg/*.gif path
 * answers a small solid-colour PNG, any other *.html or /page/ path a plain HTML page.
 */
package cpa.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class CpaServer {
    private static final int HOME_GOODS = 4; // goods a category shows on the course tab
    private final HttpServer http;
    private final JSONObject seed;
    private final Map<String, String> tokens = new HashMap<>();      // token -> phone
    private final Map<String, String> codes = new HashMap<>();       // phone -> last SMS code
    private final Map<String, Integer> counters = new HashMap<>();
    private final Set<String> done = new HashSet<>();                // "book|phone|id", "task|phone|id", "hour|phone|tid|id"
    private final Map<String, JSONObject> records = new HashMap<>(); // "phone|goods|lesson" -> study_record
    private final Random random = new Random();
    private boolean splashAd;

    private CpaServer() throws IOException, JSONException {
        InputStream in = CpaServer.class.getResourceAsStream("/cpa/server/seed.json");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        in.close();
        seed = new JSONObject(bytes.toString("UTF-8"));
        splashAd = seed.has("splash_ad");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
            }
        });
    }

    public static CpaServer start() {
        try {
            CpaServer server = new CpaServer();
            server.http.start();
            return server;
        } catch (IOException | JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start().baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- test helpers ----

    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** What bindingphone does on a right code: a new token for the phone. */
    public synchronized String issueToken(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return token;
    }

    public synchronized int count(String name) {
        Integer n = counters.get(name);
        return n == null ? 0 : n;
    }

    public synchronized void setSplashAd(boolean on) {
        splashAd = on;
    }

    public synchronized boolean isBooked(String phone, String activityId) {
        return done.contains("book|" + phone + "|" + activityId);
    }

    public synchronized boolean isClaimed(String phone, String taskId) {
        return done.contains("task|" + phone + "|" + taskId);
    }

    /** Lessons of the home classes marked studied through POST classhour. */
    public synchronized boolean isStudied(String phone, String tid, String lessonId) {
        return done.contains("hour|" + phone + "|" + tid + "|" + lessonId);
    }

    /** The study_record GET goodsclass shows for that lesson, or null. */
    public synchronized JSONObject studyRecord(String phone, String goodsId, String lessonId) {
        return records.get(phone + "|" + goodsId + "|" + lessonId);
    }

    /** The seed data itself, for tests that need other content (e.g. no lives). */
    public JSONObject seed() {
        return seed;
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException, JSONException {
        String path = ex.getRequestURI().getPath();
        boolean post = "POST".equals(ex.getRequestMethod());
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        if (post) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
            parse(body.toString("UTF-8"), p);
        }
        String token = ex.getRequestHeaders().getFirst("tokenId");
        String user = token != null && tokens.containsKey(token) ? tokens.get(token) : "";
        if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
            send(ex, 200, "image/png", png(path));
            return;
        }
        JSONObject answer = answer(path, p, post, token, user);
        if (answer != null) {
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
        } else if (!post && (path.endsWith(".html") || path.startsWith("/page/"))) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path
                    + "</title></head><body><h1>" + path + "</h1></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
        } else {
            send(ex, 404, "application/json; charset=utf-8", "{\"code\":\"404\",\"info\":\"not found\",\"data\":{}}".getBytes("UTF-8"));
        }
    }

    private JSONObject answer(String path, Map<String, String> p, boolean post, String token, String user) throws JSONException {
        switch (path) {
            case "/index/v1/inspectphone": {
                String phone = p.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) return ans("201", "请输入正确的手机号", new JSONObject());
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return ok(new JSONObject().put("phone", phone));
            }
            case "/index/v1/bindingphone": {
                String phone = p.get("phone");
                if (phone == null || p.get("code") == null || !p.get("code").equals(codes.get(phone))) {
                    return ans("201", "验证码错误", new JSONObject());
                }
                return ok(new JSONObject().put("token", issueToken(phone)).put("tokenFriendsId", UUID.randomUUID().toString().replace("-", "")));
            }
            case "/index/v3/appad":
                if (!"3".equals(p.get("type"))) return ok(seed.getJSONArray("banners"));
                if (token == null || !tokens.containsKey(token)) return ans("202", "请先登录", new JSONObject());
                return splashAd ? ok(new JSONArray().put(seed.getJSONObject("splash_ad"))) : ans("201", "暂无广告", new JSONArray());
            case "/index/v1/appconfig": {
                String item = String.valueOf(p.get("item"));
                if (item.equals("zixun")) return ok(new JSONObject().put("info", seed.getString("cs_url")));
                JSONArray all = seed.getJSONObject("appconfig").optJSONArray(item);
                if (all == null) return ans("201", "没有更多数据", new JSONArray());
                if (p.get("id") != null) return ok(filter(all, "id", p.get("id")));
                return page(all, p, "没有更多数据");
            }
            case "/index/v2/config":
                return ok(new JSONObject().put("V205", new JSONObject().put("value", seed.getString("cs_url")))
                        .put("V206", new JSONObject().put("value", seed.getString("cs_icon"))));
            case "/index/v3/index":
                return ok(seed.getJSONObject("index"));
            case "/index/v1/appassistant":
                return ok(seed.getJSONArray("assistant"));
            case "/index/v1/applive/1": {
                JSONArray lives = new JSONArray(lives(user)); // live, upcoming and replays: the home banner routes all three
                if (lives.length() == 0) return ans("201", "暂无直播", new JSONArray());
                return ok(lives).put("course", classes(user));
            }
            case "/index/v1/applive":
                return page(new JSONArray(lives(user)), p, "暂无直播");
            case "/index/v1/activity": { // booking (appapi.example) and the same post as a tap statistic (api.example)
                JSONObject live = find(seed.getJSONArray("lives"), "id", p.get("id"));
                if (live == null) return ans("201", "活动不存在", new JSONObject());
                bump("activity");
                if (live.getString("live_tag").equals("未开始")) done.add("book|" + user + "|" + live.getString("id"));
                long start = seconds(live.getString("start_time"));
                return ok(new JSONObject().put("id", live.getString("id")).put("title", live.getString("title"))
                        .put("start_time", start).put("tips_time", start - 1800));
            }
            case "/index/v1/nav":
            case "/index/v1/consumerlog":
            case "/index/v1/appad":
            case "/other/v1/loginlog":
                return ok(new JSONObject().put("count", bump(path.substring(path.lastIndexOf('/') + 1))));
            case "/index/v1/behavior":
                bump("behavior");
                return ok(new JSONObject().put("count", bump("behavior|" + p.get("type") + "|" + p.get("id"))));
            case "/index/v1/livecode":
                if (post) return ok(new JSONObject().put("count", bump("livecode")));
                return ok(seed.getJSONObject("livecode"));
            case "/index/v1/apptask": {
                if (post) {
                    String id = p.containsKey("taskid") ? p.get("taskid") : p.get("id");
                    if (find(seed.getJSONArray("tasks"), "id", id) == null) return ans("201", "任务不存在", new JSONObject());
                    done.add("task|" + user + "|" + id);
                    return ans("200", "ok", new JSONObject());
                }
                JSONArray tasks = copy(seed.getJSONArray("tasks"));
                for (int i = 0; i < tasks.length(); i++) {
                    JSONObject t = tasks.getJSONObject(i);
                    t.put("receive", done.contains("task|" + user + "|" + t.getString("id")) ? "1" : "0");
                }
                return ok(tasks);
            }
            case "/index/v3/home": {
                JSONArray data = new JSONArray(), cats = seed.getJSONArray("categories");
                for (int i = 0; i < cats.length(); i++) {
                    JSONObject cat = copy(cats.getJSONObject(i));
                    JSONArray goods = filter(seed.getJSONArray("goods"), "category_id", cat.getString("id")), shown = new JSONArray();
                    for (int j = 0; j < Math.min(HOME_GOODS, goods.length()); j++) shown.put(goods.get(j));
                    cat.put("is_all", goods.length() > HOME_GOODS ? "1" : "0");
                    data.put(new JSONObject().put("category", cat).put("goods_list", shown));
                }
                return ok(data);
            }
            case "/index/v3/goodslist":
                return page(filter(seed.getJSONArray("goods"), "category_id", p.get("category_id")), p, "没有更多数据");
            case "/index/v3/goods": {
                JSONObject g = find(seed.getJSONArray("goods"), "id", p.get("goods_id"));
                if (g == null) return ans("201", "课程不存在", new JSONObject());
                JSONObject attr = g.optJSONObject("attr");
                return ok(new JSONObject().put("id", g.getString("id")).put("name", g.getString("name"))
                        .put("pic", g.getString("image")).put("is_buy", bought(g.getString("id")) ? "1" : "0")
                        .put("is_show_livecode", attr == null ? "0" : attr.getString("is_live_code"))
                        .put("livecode_title", attr == null ? "" : attr.getString("live_code_title"))
                        .put("livecode_content", attr == null ? "" : attr.getString("live_code_content")));
            }
            case "/index/v3/my/order": {
                String status = p.get("status");
                JSONArray orders = seed.getJSONArray("orders"), out = new JSONArray();
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject o = copy(orders.getJSONObject(i));
                    if (status != null && !status.isEmpty() && !status.equals("0") && !status.equals(o.getString("status"))) continue;
                    JSONObject g = find(seed.getJSONArray("goods"), "id", o.getString("goods_id"));
                    o.put("user_id", seed.getJSONObject("user").getString("id"));
                    o.put("pay_url", o.getString("status").equals("1") ? "https://api.example/page/pay.html?order_sn=" + o.getString("order_sn") : "");
                    // An order whose goods are gone carries goodsInfo "".
                    o.put("goodsInfo", g == null ? "" : new JSONObject().put("goods_id", g.getString("id")).put("name", g.getString("name"))
                            .put("origin_price", g.getString("origin_price")).put("price", g.getString("price"))
                            .put("image", g.getString("image")).put("category_id", g.getString("category_id"))
                            .put("category_name", g.getString("category_name")));
                    out.put(o);
                }
                return page(out, p, "暂无数据");
            }
            case "/index/v1/classhour": {
                if (post) {
                    done.add("hour|" + user + "|" + p.get("tid") + "|" + p.get("id"));
                    return ok(new JSONObject());
                }
                JSONObject cls = find(seed.getJSONArray("classes"), "id", p.get("tid"));
                if (cls == null) return ans("201", "课程不存在", new JSONArray());
                JSONArray chapters = seed.getJSONObject("syllabus").getJSONArray(cls.getString("subject")), data = new JSONArray();
                for (int i = 0; i < chapters.length(); i++) {
                    JSONObject ch = chapters.getJSONObject(i);
                    JSONArray lessons = ch.getJSONArray("lessons"), children = new JSONArray();
                    for (int j = 0; j < lessons.length(); j++) {
                        JSONObject l = lessons.getJSONObject(j);
                        children.put(new JSONObject().put("id", l.getString("id")).put("pid", ch.getString("id"))
                                .put("tid", cls.getString("id")).put("title", l.getString("name")).put("url", l.getString("url"))
                                .put("study", isStudied(user, cls.getString("id"), l.getString("id")) ? "1" : "0"));
                    }
                    data.put(new JSONObject().put("id", ch.getString("id")).put("title", ch.getString("name")).put("children", children));
                }
                return ok(data);
            }
            case "/index/v3/goodsclass": {
                String goodsId = p.get("goods_id");
                JSONObject g = find(seed.getJSONArray("goods"), "id", goodsId);
                if (g == null) return ans("201", "课程不存在", new JSONArray());
                if (post) {
                    JSONObject record = new JSONObject().put("status", p.containsKey("status") ? p.get("status") : "2")
                            .put("study_time", time(new Date()));
                    records.put(user + "|" + goodsId + "|" + p.get("id"), record);
                    return ok(record);
                }
                JSONArray chapters = seed.getJSONObject("syllabus").getJSONArray(g.getString("subject")), data = new JSONArray();
                for (int i = 0; i < chapters.length(); i++) {
                    JSONObject ch = chapters.getJSONObject(i);
                    JSONArray lessons = ch.getJSONArray("lessons"), subset = new JSONArray();
                    for (int j = 0; j < lessons.length(); j++) {
                        JSONObject l = lessons.getJSONObject(j), record = studyRecord(user, goodsId, l.getString("id"));
                        subset.put(new JSONObject().put("id", l.getString("id")).put("pid", ch.getString("id"))
                                .put("goods_id", goodsId).put("name", l.getString("name")).put("url", l.getString("url"))
                                .put("enabled", l.getString("enabled")).put("display_order", String.valueOf(j + 1))
                                .put("study_record", record == null ? JSONObject.NULL : record));
                    }
                    data.put(new JSONObject().put("id", ch.getString("id")).put("name", ch.getString("name"))
                            .put("goods_id", goodsId).put("url", "").put("enabled", "1")
                            .put("display_order", String.valueOf(i + 1)).put("subset", subset));
                }
                return ok(data);
            }
            case "/index/v3/comment":
                return page(filter(seed.getJSONArray("comments"), "goods_id", p.get("goods_id")), p, "没有更多数据");
            case "/index/v3/comment/scorenum": {
                JSONArray comments = filter(seed.getJSONArray("comments"), "goods_id", p.get("goods_id"));
                int[] stars = new int[6];
                int sum = 0;
                for (int i = 0; i < comments.length(); i++) {
                    int s = Integer.parseInt(comments.getJSONObject(i).getString("score"));
                    stars[s]++;
                    sum += s;
                }
                JSONObject data = new JSONObject().put("total", String.valueOf(comments.length()))
                        .put("avg", String.format(Locale.US, "%.1f", comments.length() == 0 ? 0.0 : (double) sum / comments.length()));
                for (int s = 1; s <= 5; s++) data.put("score" + s, String.valueOf(stars[s]));
                return ok(data);
            }
            case "/index/v3/my": {
                JSONObject me = seed.getJSONObject("user");
                int toReview = 0;
                JSONArray courses = courses();
                for (int i = 0; i < courses.length(); i++) if (courses.getJSONObject(i).getString("status").equals("2")) toReview++;
                return ok(new JSONObject().put("avatar", me.getString("avatar")).put("username", me.getString("username"))
                        .put("phone", user).put("no_comment_num", String.valueOf(toReview)));
            }
            case "/index/v3/my/course":
                return ok(courses());
            case "/index/v2/assess/2":
                return ok(seed.getJSONObject("assess"));
            case "/index/v1/article": {
                List<String> types = Arrays.asList(String.valueOf(p.get("typeid")).split(","));
                JSONArray all = seed.getJSONArray("articles"), out = new JSONArray();
                for (int i = 0; i < all.length(); i++) if (types.contains(all.getJSONObject(i).getString("typeid"))) out.put(all.get(i));
                return page(out, p, "没有更多数据");
            }
            case "/index/v1/tiku":
                return ok(seed.getJSONObject("tiku"));
            case "/index/v1/subject":
                return ok(seed.getJSONArray("subjects"));
            default:
                return null;
        }
    }

    // ---- data derived from the seed ----

    /** All broadcasts, each with subscribe "1" when this user booked it. */
    private List<JSONObject> lives(String user) throws JSONException {
        JSONArray all = copy(seed.getJSONArray("lives"));
        JSONObject[] out = new JSONObject[all.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = all.getJSONObject(i);
            out[i].put("subscribe", done.contains("book|" + user + "|" + out[i].getString("id")) ? "1" : "0");
        }
        return Arrays.asList(out);
    }

    /** The home classes with their lesson count ("class") and this user's percent studied. */
    private JSONArray classes(String user) throws JSONException {
        JSONArray classes = copy(seed.getJSONArray("classes"));
        for (int i = 0; i < classes.length(); i++) {
            JSONObject c = classes.getJSONObject(i);
            JSONArray chapters = seed.getJSONObject("syllabus").getJSONArray(c.getString("subject"));
            int total = 0, studied = 0;
            for (int j = 0; j < chapters.length(); j++) {
                JSONArray lessons = chapters.getJSONObject(j).getJSONArray("lessons");
                for (int k = 0; k < lessons.length(); k++, total++) {
                    if (isStudied(user, c.getString("id"), lessons.getJSONObject(k).getString("id"))) studied++;
                }
            }
            c.put("class", String.valueOf(total)).put("percent", String.valueOf(total == 0 ? 0 : studied * 100 / total));
        }
        return classes;
    }

    /** The user's courses: goods of paid orders; status "4" once the user has reviewed it, else "2". */
    private JSONArray courses() throws JSONException {
        JSONArray orders = seed.getJSONArray("orders"), out = new JSONArray();
        String me = seed.getJSONObject("user").getString("username");
        for (int i = 0; i < orders.length(); i++) {
            String st = orders.getJSONObject(i).getString("status");
            if (!st.equals("2") && !st.equals("4")) continue;
            JSONObject g = find(seed.getJSONArray("goods"), "id", orders.getJSONObject(i).getString("goods_id"));
            if (g == null) continue; // goods that are gone are no course
            int lessons = 0;
            JSONArray chapters = seed.getJSONObject("syllabus").getJSONArray(g.getString("subject"));
            for (int j = 0; j < chapters.length(); j++) lessons += chapters.getJSONObject(j).getJSONArray("lessons").length();
            boolean reviewed = find(filter(seed.getJSONArray("comments"), "goods_id", g.getString("id")), "username", me) != null;
            out.put(new JSONObject().put("id", g.getString("id")).put("name", g.getString("name"))
                    .put("class_number", String.valueOf(lessons)).put("status", reviewed ? "4" : "2"));
        }
        return out;
    }

    private boolean bought(String goodsId) throws JSONException {
        JSONArray orders = seed.getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (o.getString("goods_id").equals(goodsId) && (o.getString("status").equals("2") || o.getString("status").equals("4"))) return true;
        }
        return false;
    }

    // ---- helpers ----

    private static JSONObject ans(String code, String info, Object data) throws JSONException {
        return new JSONObject().put("code", code).put("info", info).put("data", data);
    }

    private static JSONObject ok(Object data) throws JSONException {
        return ans("200", "成功", data);
    }

    /** One page of items (page 1-based, listRows default 10); an empty page answers 201 with endInfo. */
    private static JSONObject page(JSONArray all, Map<String, String> p, String endInfo) throws JSONException {
        int page = number(p.get("page"), 1), rows = number(p.get("listRows"), 10);
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, (page - 1) * rows); i < Math.min(all.length(), page * rows); i++) out.put(all.get(i));
        return out.length() == 0 ? ans("201", endInfo, out) : ok(out);
    }

    private static int number(String s, int dflt) {
        return s == null || !s.matches("\\d+") ? dflt : Integer.parseInt(s);
    }

    private static JSONArray filter(JSONArray all, String key, String value) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString(key).equals(value)) out.put(all.get(i));
        return out;
    }

    private static JSONObject find(JSONArray all, String key, String value) throws JSONException {
        JSONArray found = filter(all, key, value);
        return found.length() == 0 ? null : found.getJSONObject(0);
    }

    private static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    private static JSONArray copy(JSONArray a) throws JSONException {
        return new JSONArray(a.toString());
    }

    private int bump(String name) {
        counters.put(name, count(name) + 1);
        return counters.get(name);
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f;
    }

    private static long seconds(String time) {
        try {
            return format().parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String time(Date date) {
        return format().format(date);
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A 16x16 PNG in one colour picked from the path, so different images look different. */
    private static byte[] png(String path) throws IOException {
        int[] palette = {0x1480FF, 0x1EBE7C, 0xFF7956, 0xFFB020, 0x8E6CEF, 0x5AC8FA};
        int rgb = palette[Math.abs(path.hashCode() % palette.length)];
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(pixels);
        for (int y = 0; y < 16; y++) {
            z.write(0); // filter: none
            for (int x = 0; x < 16; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        }
        z.close();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 137, 'P', 'N', 'G', '\r', '\n', 26, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0}); // 16x16, 8-bit RGB
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
