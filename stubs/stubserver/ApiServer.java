// Stand-in for the Leshan app's backend (which can't be had): a small HTTP server on the JDK's com.sun.net.httpserver.
// Content comes from the seed file /stubserver/seed.json; users, SMS codes, tokens, messages, footprints and uploads
// live in memory. API answers use the envelope {"code","msg","data"} (200 success, 2010 token missing or expired),
// except getWeather and getUpdateVersion, which are raw JSON. "{base}" in the seed becomes this server's address.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final Set<String> LOGIN_ONLY = new HashSet<>(Arrays.asList("getUserInfo", "updateUser",
            "idCardVerification", "accountCancellation", "upload", "msGfindPage", "getUnreadNumber", "makeIsRead",
            "makeAllIsRead", "deleteMsg", "deleteAllMsg", "findContent", "memberTrack", "licenseList", "downloadLicense"));

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Random random = new Random();
    private final HttpServer server;
    private final ExecutorService pool;
    private final JsonObject seed;
    private final Map<String, JsonObject> items = new HashMap<>();   // eventName -> {name, url} found in the content

    private final Map<String, User> users = new LinkedHashMap<>();  // phone -> user
    private final Map<String, String> tokens = new HashMap<>();     // token -> phone
    private final Map<String, String> codes = new HashMap<>();      // phone -> last SMS code
    private final Set<String> verifiedPhones = new HashSet<>();     // phones that passed checkSmsCode
    private final Map<String, Integer> clicks = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 1;

    private static class User {
        String id, phone, pwd, nickName, email = "", icon = "", realName = "", idNumber = "";
        List<JsonObject> messages = new ArrayList<>();
        List<JsonObject> tracks = new ArrayList<>();
    }

    /** One request: merged query + body params, an uploaded file, this server's address as the client saw it. */
    private static class Req {
        Map<String, String> p = new HashMap<>();
        String fileName;
        byte[] file;
        String base;
        String token;

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int num(String key, int def) {
            try {
                return (int) Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private ApiServer(int port) throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) throw new IOException("seed /stubserver/seed.json not on the classpath");
        seed = JsonParser.parseReader(new InputStreamReader(in, UTF8)).getAsJsonObject();
        in.close();
        indexItems(seed);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(pool);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain; charset=utf-8", ("server error: " + e).getBytes(UTF8));
                } finally {
                    ex.close();
                }
            }
        });
        server.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code "sent" to this phone (the code is only printed), for tests. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Leshan stand-in API server at " + s.url());
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
        r.token = ex.getRequestHeaders().getFirst("Authorization");
        if (r.token != null && r.token.startsWith("Bearer ")) r.token = r.token.substring(7);
        readParams(ex, r);
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        byte[] file = null;
        String type = "application/octet-stream";
        if (path.equals("api/getLicenseFile")) {
            file = licenseFile(r);
            type = "application/pdf";
        } else if (path.startsWith("api/")) {
            String json = api(path.substring(4), r);
            send(ex, 200, "application/json; charset=utf-8", json.replace("{base}", r.base).getBytes(UTF8));
            return;
        } else if (path.startsWith("h5/") && path.endsWith(".html")) {
            String html = page(path.substring(3, path.length() - 5), r);
            if (html != null) {
                send(ex, 200, "text/html; charset=utf-8", html.replace("{base}", r.base).getBytes(UTF8));
                return;
            }
        } else if (path.startsWith("img/") && path.endsWith(".png")) {
            file = png(200, 200, path);
            type = "image/png";
        } else if (path.startsWith("skin/")) {
            file = skinFile(path.substring(5));
            type = "text/plain; charset=utf-8";
        } else if (path.startsWith("app/")) {
            file = apk(path.substring(4));
            type = "application/vnd.android.package-archive";
        } else if (path.startsWith("upload/")) {
            synchronized (this) {
                file = uploads.get(path.substring(7));
            }
            type = contentType(path);
        }
        if (file == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: /" + path).getBytes(UTF8));
        } else {
            send(ex, 200, type, file);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Query string + form, JSON (upJson) or multipart (upload) body, merged into one map. */
    private static void readParams(HttpExchange ex, Req r) throws IOException {
        putForm(r.p, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct;
        String text = new String(body, UTF8).trim();
        if (ct.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
            if (m.find()) readMultipart(new String(body, LATIN1), m.group(1), r);
        } else if (ct.contains("json") || text.startsWith("{")) {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    JsonElement v = en.getValue();
                    if (v.isJsonNull()) continue;
                    r.p.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            putForm(r.p, text);
        }
    }

    private static void putForm(Map<String, String> p, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void readMultipart(String body, String boundary, Req r) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] bytes = content.getBytes(LATIN1);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                r.fileName = new String(fileName.getBytes(LATIN1), UTF8);
                r.file = bytes;
            } else if (name != null) {
                r.p.put(name, new String(bytes, UTF8));
            }
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- API

    private String ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "操作成功");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return gson.toJson(o);
    }

    private String fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", JsonNull.INSTANCE);
        return gson.toJson(o);
    }

    private synchronized String api(String name, Req r) {
        User u = r.token == null ? null : users.get(tokens.get(r.token));
        if (LOGIN_ONLY.contains(name) && u == null) return fail(2010, "凭证已过期，请重新登录！");
        if (name.startsWith("indexTheme/")) {
            JsonObject skin = skin("type", name.substring(11));
            if (skin == null) return ok(JsonNull.INSTANCE);
            JsonObject t = new JsonObject();
            t.addProperty("fileName", skin.get("fileName").getAsString());
            t.addProperty("path", "{base}skin/" + skin.get("fileName").getAsString());
            return ok(t);
        }
        String phone = r.get(name.startsWith("login") || name.equals("register") || name.equals("isRegister") ? "userName" : "phoneNumber");
        switch (name) {
            // ---- accounts
            case "normal": {
                if (!phone.matches("1\\d{10}")) return fail(500, "请输入有效的手机号码");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[SMS " + r.get("type") + "] " + phone + "：您的验证码为" + code + "，5分钟内有效。");
                return ok("验证码已发送至" + hidePhone(phone));
            }
            case "isRegister":
                if (users.containsKey(phone)) return fail(1021, "该手机号已注册，请直接登录");
                return ok(false);
            case "register": {
                if (!phone.matches("1\\d{10}")) return fail(500, "请输入有效的手机号码");
                if (users.containsKey(phone)) return fail(1021, "该手机号已注册，请直接登录");
                if (!useCode(phone, r.get("smsCode"))) return fail(500, "短信验证码错误");
                if (r.get("pwd").isEmpty()) return fail(500, "请设置密码");
                return ok(userJson(newUser(phone, r.get("pwd"))));
            }
            case "loginByPwd": {
                User x = users.get(phone);
                if (x == null) return fail(500, "该手机号未注册");
                if (!x.pwd.equals(r.get("pwd"))) return fail(500, "账号或密码错误");
                return ok(newToken(x));
            }
            case "loginBySms": {
                User x = users.get(phone);
                if (x == null) return fail(500, "该手机号未注册");
                if (!useCode(phone, r.get("smsCode"))) return fail(500, "短信验证码错误");
                return ok(newToken(x));
            }
            case "checkSmsCode":
                if (!users.containsKey(phone)) return fail(500, "该手机号未注册");
                if (!useCode(phone, r.get("smsCode"))) return fail(500, "短信验证码错误");
                verifiedPhones.add(phone);
                return ok(phone);
            case "modifyPwd":
                if (!users.containsKey(phone) || !verifiedPhones.contains(phone)) return fail(500, "请先验证手机号");
                if (r.get("newPwd").isEmpty()) return fail(500, "请设置新密码");
                verifiedPhones.remove(phone);
                users.get(phone).pwd = r.get("newPwd");
                return ok(hidePhone(phone));
            case "getUserInfo":
                return ok(userJson(u));
            case "updateUser":
                if (r.p.containsKey("nickName")) u.nickName = r.get("nickName");
                if (r.p.containsKey("email")) u.email = r.get("email");
                if (r.p.containsKey("icon")) u.icon = r.get("icon");
                return ok(userJson(u));
            case "idCardVerification": {
                String idNo = r.get("idNo").toUpperCase();
                if (r.get("name").isEmpty()) return fail(500, "姓名不能为空");
                if (!validId(idNo)) return fail(500, "身份证号码无效");
                u.realName = r.get("name");
                u.idNumber = idNo;
                return ok(userJson(u));
            }
            case "accountCancellation":
                users.remove(u.phone);
                tokens.values().removeAll(Arrays.asList(u.phone));
                verifiedPhones.remove(u.phone);
                return ok(hidePhone(u.phone));
            case "upload": {
                if (r.file == null) return fail(500, "请选择要上传的文件");
                String id = (nextId++) + "_" + (r.fileName == null ? "file" : r.fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
                uploads.put(id, r.file);
                return ok("{base}upload/" + id);
            }
            // ---- messages
            case "msGfindPage": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : u.messages) {
                    JsonObject c = m.deepCopy();
                    c.remove("content");
                    list.add(c);
                }
                return ok(page(list, r.num("current", 1), r.num("size", 10), "records"));
            }
            case "getUnreadNumber":
                return ok(unread(u));
            case "makeIsRead":
            case "deleteMsg":
            case "findContent": {
                JsonObject m = message(u, r.get("msgId"));
                if (m == null) return fail(500, "消息不存在");
                if (name.equals("findContent")) return ok(m);
                if (name.equals("deleteMsg")) u.messages.remove(m);
                else m.addProperty("status", "1");
                return ok(unread(u));
            }
            case "makeAllIsRead":
                for (JsonObject m : u.messages) m.addProperty("status", "1");
                return ok(0);
            case "deleteAllMsg":
                u.messages.clear();
                return ok(0);
            // ---- footprints
            case "clickRateAdd":
            case "fangwenliang": {
                String e = r.get("eventName");
                if (e.isEmpty()) return fail(500, "eventName不能为空");
                Integer n = clicks.get(e);
                clicks.put(e, n == null ? 1 : n + 1);
                JsonObject item = items.get(e);
                if (item == null) item = items.get(e.replace(r.base, "{base}"));
                if (u != null && item != null) addTrack(u, item);
                return ok(clicks.get(e));
            }
            case "memberTrack":
                return ok(page(u.tracks, r.num("current", 1), r.num("size", 10), "records"));
            // ---- content
            case "findList":
                return ok(seed.get("findList"));
            case "indexData":
                return ok(seed.get("indexData"));
            case "findListAndData":
                return ok(seed.get("services"));
            case "findByParentCode":
                return ok(seed.get("areas"));
            case "searchPublicService": {
                JsonArray out = new JsonArray();
                String key = r.get("searchKey");
                for (JsonElement c : seed.getAsJsonArray("services")) {
                    for (JsonElement s : c.getAsJsonObject().getAsJsonArray("list")) {
                        if (key.isEmpty() || !str(s, "serviceName").contains(key)) continue;
                        JsonObject o = s.getAsJsonObject().deepCopy();
                        o.addProperty("key", key);
                        out.add(o);
                    }
                }
                return ok(out);
            }
            case "bySearchKey": {
                JsonArray out = new JsonArray();
                for (JsonElement g : seed.getAsJsonArray("searchTypes")) {
                    List<JsonObject> found = search(str(g, "type"), r.get("searchKey"));
                    if (found.isEmpty()) continue;
                    JsonObject o = g.getAsJsonObject().deepCopy();
                    o.addProperty("key", r.get("searchKey"));
                    o.addProperty("total", found.size());
                    o.add("data", gson.toJsonTree(found.subList(0, Math.min(3, found.size()))));
                    out.add(o);
                }
                return ok(out);
            }
            case "searchMore":
                return ok(page(search(r.get("type"), r.get("searchKey")), r.num("current", 1), r.num("size", 10), "records"));
            case "themeList": {
                JsonArray out = new JsonArray();
                for (JsonElement c : seed.getAsJsonArray("affairs")) {
                    if (!str(c, "parentCodeCode").equals(r.get("nodeCode"))) continue;
                    JsonObject o = c.getAsJsonObject().deepCopy();
                    o.remove("directories");
                    out.add(o);
                }
                return ok(out);
            }
            case "createContentPage":
                return ok(page(directories(r), r.num("page", 1), r.num("size", 10), "list"));
            case "getWeather":
                return weather(r);
            case "getUpdateVersion":
                return update(r);
            case "licenseList":
            case "downloadLicense": {
                JsonArray out = new JsonArray();
                for (JsonElement l : seed.getAsJsonArray("licenses")) {
                    if (u.idNumber.isEmpty()) break;
                    if (name.equals("licenseList") && !r.get("licenseStatus").isEmpty() && !str(l, "status").equals(r.get("licenseStatus"))) continue;
                    if (name.equals("downloadLicense") && !str(l, "licenseType").equals(r.get("licenseType"))) continue;
                    out.add(license(u, l.getAsJsonObject()));
                }
                return ok(out);
            }
            default:
                return fail(404, "接口不存在：" + name);
        }
    }

    // ---------------------------------------------------------------- accounts

    private User newUser(String phone, String pwd) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.phone = phone;
        u.pwd = pwd;
        u.nickName = "乐山市民" + phone.substring(7);
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("id", String.valueOf(nextId++));
            m.addProperty("status", "0");
            m.addProperty("issueDate", String.valueOf(now - u.messages.size() * 86400000L));
            u.messages.add(m);
        }
        users.put(phone, u);
        return u;
    }

    private JsonObject newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.phone);
        JsonObject o = new JsonObject();
        o.addProperty("token", t);
        return o;
    }

    private boolean useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    private static JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("userName", u.phone);
        o.addProperty("phoneNumber", u.phone);
        o.addProperty("phoneHideNumber", hidePhone(u.phone));
        o.addProperty("nickName", u.nickName);
        o.addProperty("icon", u.icon);
        o.addProperty("email", u.email);
        o.addProperty("realName", u.realName);
        o.addProperty("realNameHided", u.realName.isEmpty() ? "" : stars(u.realName.length() - 1) + u.realName.substring(u.realName.length() - 1));
        o.addProperty("idNumber", u.idNumber);
        o.addProperty("idNumberHided", u.idNumber.isEmpty() ? "" : u.idNumber.substring(0, 4) + stars(10) + u.idNumber.substring(14));
        return o;
    }

    private static String hidePhone(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static String stars(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append('*');
        return s.toString();
    }

    /**
     * Resident ID: 18 characters, 17 digits and the ISO 7064 check character; or the old 15 digits,
     * with no check digit and the yyMMdd of a 19xx birth date at positions 7-12.
     */
    static boolean validId(String id) {
        if (id.matches("\\d{15}")) {
            SimpleDateFormat birth = new SimpleDateFormat("yyyyMMdd");
            birth.setLenient(false);
            return birth.parse("19" + id.substring(6, 12), new ParsePosition(0)) != null;
        }
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    // ---------------------------------------------------------------- messages and footprints

    private static int unread(User u) {
        int n = 0;
        for (JsonObject m : u.messages) if ("0".equals(str(m, "status"))) n++;
        return n;
    }

    private static JsonObject message(User u, String id) {
        for (JsonObject m : u.messages) if (str(m, "id").equals(id)) return m;
        return null;
    }

    private void addTrack(User u, JsonObject item) {
        Iterator<JsonObject> it = u.tracks.iterator();
        while (it.hasNext()) if (str(it.next(), "eventName").equals(str(item, "eventName"))) it.remove();
        JsonObject t = item.deepCopy();
        t.addProperty("id", String.valueOf(nextId++));
        t.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        u.tracks.add(0, t);
    }

    /** Every object of the seed with an eventName / clickEventName, by that name: its name and link. */
    private void indexItems(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) indexItems(c);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            String click = str(o, "clickEventName");
            String event = str(o, "eventName");
            if (!click.isEmpty() || !event.isEmpty()) {
                JsonObject item = new JsonObject();
                item.addProperty("eventName", click.isEmpty() ? event : click);
                item.addProperty("name", first(o, "serviceName", "title", "name", "categoryName", "directoryName", "eventName"));
                item.addProperty("url", first(o, "jumpLink", "appUrl", "url", "link"));
                for (String key : new String[]{click, event, click + str(o, "appUrl")}) {
                    if (!key.isEmpty() && !items.containsKey(key)) items.put(key, item);
                }
            }
            for (Map.Entry<String, JsonElement> en : o.entrySet()) indexItems(en.getValue());
        }
    }

    // ---------------------------------------------------------------- content

    private JsonObject page(List<JsonObject> all, int current, int size, String listName) {
        size = Math.max(1, size);
        current = Math.max(1, current);
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add(listName, list);
        o.addProperty("total", all.size());
        o.addProperty("size", size);
        o.addProperty("current", current);
        o.addProperty("page", current);
        o.addProperty("pages", (all.size() + size - 1) / size);
        return o;
    }

    /** Search items of a type (1 services, 2 affairs, 3 news) whose title holds the key. */
    private List<JsonObject> search(String type, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (key.isEmpty()) return out;
        List<JsonObject> all = new ArrayList<>();
        if (type.equals("1")) {
            for (JsonElement c : seed.getAsJsonArray("services"))
                for (JsonElement s : c.getAsJsonObject().getAsJsonArray("list"))
                    all.add(searchItem(str(s, "serviceName"), str(s, "link"), str(s, "eventName")));
        } else if (type.equals("2")) {
            for (JsonElement c : seed.getAsJsonArray("affairs"))
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("directories"))
                    for (JsonElement ch : d.getAsJsonObject().getAsJsonArray("childrenList"))
                        all.add(searchItem(str(ch, "eventName"), str(ch, "appUrl"), str(ch, "clickEventName")));
        } else if (type.equals("3")) {
            JsonObject index = seed.getAsJsonObject("indexData");
            List<JsonElement> data = new ArrayList<>();
            for (JsonElement col : index.getAsJsonArray("news_column_list"))
                for (JsonElement n : col.getAsJsonObject().getAsJsonArray("data")) data.add(n);
            for (String section : new String[]{"le_bo_bao_list", "le_shi_xun_list"})
                for (JsonElement n : index.getAsJsonObject(section).getAsJsonArray("data")) data.add(n);
            for (JsonElement n : data)
                if (!str(n, "title").isEmpty()) all.add(searchItem(str(n, "title"), str(n, "url"), str(n, "eventName")));
        }
        for (JsonObject o : all) {
            if (!str(o, "title").contains(key)) continue;
            o.addProperty("key", key);
            out.add(o);
        }
        return out;
    }

    private static JsonObject searchItem(String title, String url, String eventName) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("url", url);
        o.addProperty("eventName", eventName);
        return o;
    }

    /** Affairs directories: of category sortId (and its object), or all whose name or children hold the content text. */
    private List<JsonObject> directories(Req r) {
        List<JsonObject> out = new ArrayList<>();
        String content = r.get("content");
        for (JsonElement c : seed.getAsJsonArray("affairs")) {
            JsonObject cat = c.getAsJsonObject();
            if (content.isEmpty()) {
                if (!str(cat, "id").equals(r.get("sortId"))) continue;
                if (!r.get("appoveObject").isEmpty() && !str(cat, "appoveObject").equals(r.get("appoveObject"))) continue;
            }
            for (JsonElement d : cat.getAsJsonArray("directories")) {
                JsonObject dir = d.getAsJsonObject();
                boolean hit = content.isEmpty() || str(dir, "directoryName").contains(content);
                for (JsonElement ch : dir.getAsJsonArray("childrenList")) hit |= str(ch, "eventName").contains(content);
                if (hit) out.add(dir);
            }
        }
        return out;
    }

    private String weather(Req r) {
        JsonObject o = new JsonObject();
        for (JsonElement w : seed.getAsJsonArray("weather")) {
            if (!str(w, "province").equals(r.get("province")) || !str(w, "city").equals(r.get("city"))
                    || !str(w, "county").equals(r.get("county"))) continue;
            JsonObject observe = new JsonObject();
            observe.addProperty("degree", str(w, "degree"));
            observe.addProperty("weather_short", str(w, "weather_short"));
            JsonObject data = new JsonObject();
            data.add("observe", observe);
            o.addProperty("status", 200);
            o.add("data", data);
            return gson.toJson(o);
        }
        o.addProperty("status", 404);
        o.addProperty("message", "暂无该地区天气");
        return gson.toJson(o);
    }

    /** Raw update answer: data only when the seed's version is newer than the one the request names. */
    private String update(Req r) {
        JsonObject up = seed.getAsJsonObject("update");
        boolean newer;
        if (!r.get("versionCode").isEmpty()) {
            newer = up.get("versionCode").getAsInt() > r.num("versionCode", 0);
        } else {
            String v = r.get("versionName").isEmpty() ? r.get("version") : r.get("versionName");
            newer = compareVersions(str(up, "version"), v.isEmpty() ? "0" : v) > 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", newer ? "发现新版本" : "已是最新版本");
        if (newer) {
            JsonObject d = new JsonObject();
            d.addProperty("version", str(up, "version"));
            d.addProperty("updateConstant", str(up, "updateConstant"));
            d.addProperty("download", "{base}app/" + str(up, "apk"));
            d.addProperty("updateType", str(up, "updateType"));
            o.add("data", d);
        }
        return gson.toJson(o);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? toInt(x[i]) : 0, q = i < y.length ? toInt(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static int toInt(String s) {
        s = s.replaceAll("\\D", "");
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    private JsonObject license(User u, JsonObject l) {
        JsonObject customize = new JsonObject();
        customize.addProperty("姓名", u.realName);
        customize.addProperty("证照名称", str(l, "name"));
        JsonObject ext = new JsonObject();
        ext.addProperty("fileName", str(l, "name") + ".pdf");
        ext.addProperty("fileData", "");
        JsonArray exts = new JsonArray();
        exts.add(ext);
        JsonObject o = new JsonObject();
        o.addProperty("licenseType", str(l, "licenseType"));
        o.addProperty("zzlx", str(l, "zzlx"));
        o.addProperty("sfzh", u.idNumber);
        o.addProperty("elccode", u.idNumber);
        o.addProperty("elccodeHis", "");
        o.addProperty("customize", gson.toJson(customize));
        o.add("ext", exts);
        return o;
    }

    // ---------------------------------------------------------------- files and pages

    /** The licence PDF of a verified user's ID number and licence type (query certificateNo, certificateType). */
    private synchronized byte[] licenseFile(Req r) {
        for (User u : users.values()) {
            if (u.idNumber.isEmpty() || !u.idNumber.equals(r.get("certificateNo"))) continue;
            for (JsonElement l : seed.getAsJsonArray("licenses")) {
                if (!str(l, "zzlx").equals(r.get("certificateType"))) continue;
                return pdf(Arrays.asList(
                        "Leshan Electronic Licence\nLicence: " + str(l, "enName") + "\nType code: " + str(l, "zzlx")
                                + "\nCertificate No.: " + u.idNumber + "\nIssued: " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                        "Page 2 of 2\nThis electronic licence is issued by the Leshan city services platform."));
            }
        }
        return null;
    }

    private String page(String name, Req r) {
        if (name.equals("myMsgShow")) {
            synchronized (this) {
                for (User u : users.values()) {
                    JsonObject m = message(u, r.get("id"));
                    if (m != null) return html(str(m, "title"), "<p>" + esc(str(m, "subTitle")) + "</p>" + str(m, "content"));
                }
            }
            return html("消息", "<p>消息不存在或已删除</p>");
        }
        if (name.equals("item")) {
            JsonObject item = items.get(r.get("e"));
            return item == null ? null : html(str(item, "name"), "<p>" + esc(str(item, "name")) + "：乐山城市服务事项页面。</p>");
        }
        if (name.equals("area")) {
            for (JsonElement a : seed.getAsJsonArray("areas"))
                if (str(a, "code").equals(r.get("code")))
                    return html(str(a, "name") + "人民政府", "<p>欢迎访问" + esc(str(a, "name")) + "人民政府门户网站。</p>");
            return null;
        }
        JsonObject pages = seed.getAsJsonObject("pages");
        if (!pages.has(name)) return null;
        return html(str(pages.get(name), "title"), str(pages.get(name), "body"));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private JsonObject skin(String key, String value) {
        for (JsonElement s : seed.getAsJsonArray("skins")) if (str(s, key).equals(value)) return s.getAsJsonObject();
        return null;
    }

    /** The skin file: colour_name=#AARRGGBB lines. */
    private byte[] skinFile(String fileName) {
        JsonObject skin = skin("fileName", fileName);
        if (skin == null || !skin.has("colors")) return null;
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, JsonElement> c : skin.getAsJsonObject("colors").entrySet())
            s.append(c.getKey()).append('=').append(c.getValue().getAsString()).append('\n');
        return s.toString().getBytes(UTF8);
    }

    /** The apk the update check names (any bytes will do for the stand-in). */
    private byte[] apk(String name) {
        if (!name.equals(str(seed.get("update"), "apk"))) return null;
        return ("Leshan city services " + str(seed.get("update"), "version") + " (stand-in apk)").getBytes(UTF8);
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    /** A plain PNG of one colour chosen by the name. */
    static byte[] png(int w, int h, String name) throws IOException {
        int[] palette = {0x2E8B57, 0x3A8332, 0x4E8CEE, 0xE67E22, 0xC0392B, 0x8E44AD, 0x16A085, 0xD4A017};
        int rgb = palette[(name.hashCode() & 0x7fffffff) % palette.length];
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream d = new DeflaterOutputStream(z);
        d.write(raw.toByteArray());
        d.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(LATIN1));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(LATIN1));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A small valid PDF, one page per text (ASCII lines), with the page count in its page tree. */
    static byte[] pdf(List<String> pageTexts) {
        int n = pageTexts.size();
        List<String> objs = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [ " + kids + "] /Count " + n + " >>");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < n; i++) {
            StringBuilder s = new StringBuilder("BT /F1 14 Tf 20 TL 50 800 Td");
            for (String line : pageTexts.get(i).split("\n"))
                s.append(" (").append(line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
            s.append(" ET");
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            objs.add("<< /Length " + s.length() + " >>\nstream\n" + s + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.size()];
        for (int i = 0; i < objs.size(); i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) out.append(String.format("%010d 00000 n \n", off));
        out.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(LATIN1);
    }

    // ---------------------------------------------------------------- JSON helpers

    private static String str(JsonElement e, String key) {
        if (e == null || !e.isJsonObject()) return "";
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) if (!str(o, k).isEmpty()) return str(o, k);
        return "";
    }
}
