// Stand-in for the app's backend server (the real one is not served); runs only on this machine.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory backend for the app's {@code api/...} calls. Every reply is the envelope that
 * {@code base.BaseEntity} reads: {@code {"success", "Status", "Message", "Result"}}, with Status 1
 * for success (the app tests {@code Status == 1}) and 0 for a refused request.
 * <p>
 * Each endpoint is one {@link Handler} registered by its name in {@link #registerHandlers()}; a
 * handler reads its parameters from the {@link Request}, works on the store under one lock, and
 * returns the Result (or throws {@link ApiError} with the message shown to the user).
 */
public class BackendServer {

    /** One endpoint: returns the envelope's Result (any object Gson can write, or null). */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** A refused request: becomes {@code success:false} with this message and status. */
    public static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        public ApiError(String message) {
            this(0, message);
        }

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** An uploaded multipart part (file or text field). */
    public static class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /**
     * One call: its name and parameters. Query parameters, the top-level members of a JSON body,
     * form fields and multipart text fields all land in one case-insensitive map (the app spells
     * the same key as "UserID" and "userID" in different calls); the query wins on a clash.
     */
    public static class Request {
        public final String name;
        public final String method;
        public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /** The JSON body when one was sent (entity-shaped bodies such as GoodsEntity), else null. */
        public JsonObject body;
        /** Multipart file parts. */
        public final List<Part> files = new ArrayList<>();
        /** The envelope's Message on success; a handler may replace it. */
        public String message = "操作成功";

        Request(String name, String method) {
            this.name = name;
            this.method = method;
        }

        /** The trimmed value, or null when absent or blank. */
        public String get(String key) {
            String v = params.get(key);
            if (v == null) return null;
            v = v.trim();
            return v.isEmpty() ? null : v;
        }

        public String require(String key, String messageIfMissing) {
            String v = get(key);
            if (v == null) throw new ApiError(messageIfMissing);
            return v;
        }

        public int getInt(String key, int def) {
            String v = get(key);
            if (v == null) return def;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError("参数格式错误: " + key);
            }
        }
    }

    /** An account of the store. Field meanings follow entity.UserEntity. */
    static class Account {
        String id;
        String phone;
        String password;
        String nickName;
        String headImg = "";
        String area = "";
        String weChat = "";
        int age;
        int type;                 // IdentityType: 0 普通用户, 1 业务员
        String vipTime;           // null: no VIP
        String createTime;
        int videoNum;
        String parentId;          // the inviter's user id
        String inviteCode;        // own distribution code
        long moneyCents;
        String userSig;
    }

    /** A stored upload. */
    static class StoredFile {
        final String contentType;
        final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A pending SMS code. */
    static class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    public static final int DEFAULT_PORT = 18080;
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
    static final Pattern PHONE = Pattern.compile("1\\d{10}");
    static final int MIN_PASSWORD = 6;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Object lock = new Object();
    private final Map<String, Handler> handlers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final JsonObject data;

    // ---- the store (guarded by lock) ----
    final Map<String, Account> accounts = new LinkedHashMap<>();       // by user id
    final Map<String, Account> accountsByPhone = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();             // by phone
    final Map<String, String> tokens = new HashMap<>();                        // token -> user id
    final Map<String, Set<String>> follows = new HashMap<>();                  // user id -> followed user ids
    private final Map<String, StoredFile> files = new HashMap<>();             // by file name
    private int nextUserId = 100001;
    GoodsApi goodsApi;
    CommentApi commentApi;
    MessageApi messageApi;
    MoneyApi moneyApi;
    MineApi mineApi;

    private HttpServer server;
    private ExecutorService executor;

    BackendServer() {
        data = loadData();
        registerHandlers();
    }

    // ------------------------------------------------------------------ lifecycle

    /** Starts a fresh server (empty store) on 127.0.0.1:port and returns it running. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::exchange);
        backend.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.start();
        return backend;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer backend = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ endpoints

    private void registerHandlers() {
        handlers.put("GetAgreementByCode", this::getAgreementByCode);
        handlers.put("GetCode", this::getCode);
        handlers.put("GetLogin", this::getLogin);
        handlers.put("PostRegisterUser", this::postRegisterUser);
        handlers.put("PostUpdatePwd", this::postUpdatePwd);
        handlers.put("GetUserInformation", this::getUserInformation);
        goodsApi = GoodsApi.register(this, handlers);
        commentApi = CommentApi.register(this, handlers);
        CustomerApi.register(this, handlers);
        BrowseApi.register(this, handlers);
        messageApi = MessageApi.register(this, handlers);
        HouseApi.register(this, handlers);
        moneyApi = MoneyApi.register(this, handlers);
        HomeApi.register(this, handlers);
        mineApi = MineApi.register(this, handlers);
    }

    /** Code -> AgreementEntity {"Agreement": html}. */
    private Object getAgreementByCode(Request r) {
        String code = r.require("Code", "缺少协议编码");
        for (JsonElement e : data.getAsJsonArray("agreements")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("Code").getAsString().equalsIgnoreCase(code)) {
                JsonObject result = new JsonObject();
                result.addProperty("Agreement", a.get("Agreement").getAsString());
                r.message = a.get("Title").getAsString();
                return result;
            }
        }
        throw new ApiError("协议不存在: " + code);
    }

    /** Phone -> a new 6-digit code for that phone, returned as Result (a string). */
    private Object getCode(Request r) {
        String phone = checkPhone(r.get("Phone"));
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, new SmsCode(code, System.currentTimeMillis() + CODE_LIFETIME_MS));
        r.message = "验证码已发送";
        return code;
    }

    /** phone + pwd, or phone + code -> LoginEntity with a new Token. */
    private Object getLogin(Request r) {
        String phone = checkPhone(r.get("phone"));
        String pwd = r.get("pwd");
        String code = r.get("code");
        Account account = accountsByPhone.get(phone);
        if (pwd != null) {
            if (account == null) throw new ApiError("该手机号未注册");
            if (!account.password.equals(pwd)) throw new ApiError("密码错误");
        } else if (code != null) {
            if (account == null) throw new ApiError("该手机号未注册");
            consumeCode(phone, code);
        } else {
            throw new ApiError("请输入密码或验证码");
        }
        r.message = "登录成功";
        return loginEntity(account, account, newToken(account));
    }

    /** phone, code, pwd, parendCode (inviter's code, optional) -> LoginEntity of the new account. */
    private Object postRegisterUser(Request r) {
        String phone = checkPhone(r.get("phone"));
        String pwd = checkPassword(r.get("pwd"));
        String code = r.require("code", "请输入验证码");
        if (accountsByPhone.containsKey(phone)) throw new ApiError("该手机号已注册");
        String inviteCode = r.get("parendCode") != null ? r.get("parendCode") : r.get("parentCode");
        Account parent = null;
        if (inviteCode != null) {
            parent = findByInviteCode(inviteCode);
            if (parent == null) throw new ApiError("邀请码无效");
        }
        consumeCode(phone, code);

        Account a = new Account();
        a.id = String.valueOf(nextUserId++);
        a.phone = phone;
        a.password = pwd;
        a.nickName = "用户" + phone.substring(phone.length() - 4);
        a.createTime = now();
        a.inviteCode = newInviteCode();
        a.parentId = parent == null ? null : parent.id;
        // An administrator makes staff (业务员) by listing their phones in data.json.
        a.type = data.has("staffPhones") && data.getAsJsonArray("staffPhones").contains(new JsonPrimitive(phone)) ? 1 : 0;
        accounts.put(a.id, a);
        accountsByPhone.put(phone, a);
        r.message = "注册成功";
        return loginEntity(a, a, newToken(a));
    }

    /** phone, code, pwd -> sets the new password; earlier tokens of the account stop counting. */
    private Object postUpdatePwd(Request r) {
        String phone = checkPhone(r.get("phone"));
        String code = r.require("code", "请输入验证码");
        String pwd = checkPassword(r.get("pwd"));
        Account a = accountsByPhone.get(phone);
        if (a == null) throw new ApiError("该手机号未注册");
        consumeCode(phone, code);
        a.password = pwd;
        tokens.values().removeIf(a.id::equals);
        r.message = "密码修改成功";
        return true;
    }

    /**
     * UserID: whose information; SeeUserID (optional): who looks. Without SeeUserID, or with the
     * same id, the own full record comes back (with User_Pwd (a digest), which the app needs to
     * stay signed in, and User_Money); otherwise the public record with the follow flags of the viewer.
     */
    private Object getUserInformation(Request r) {
        Account a = requireUser(r.require("UserID", "缺少用户ID"));
        String seeId = r.get("SeeUserID");
        Account viewer = seeId == null ? a : accounts.get(seeId);
        if (viewer == null) throw new ApiError("用户不存在: " + seeId);
        r.message = "获取成功";
        return loginEntity(a, viewer, null);
    }

    // ------------------------------------------------------------------ store helpers

    String checkPhone(String phone) {
        if (phone == null) throw new ApiError("请输入手机号");
        if (!PHONE.matcher(phone).matches()) throw new ApiError("手机号格式不正确");
        return phone;
    }

    private String checkPassword(String pwd) {
        if (pwd == null) throw new ApiError("请输入密码");
        if (pwd.length() < MIN_PASSWORD) throw new ApiError("密码不能少于" + MIN_PASSWORD + "位");
        return pwd;
    }

    /** The code last sent to the phone, as its owner reads it in the SMS; null when none is pending. */
    public String sentCode(String phone) {
        synchronized (lock) {
            SmsCode sms = smsCodes.get(phone);
            return sms == null ? null : sms.code;
        }
    }

    /** Checks the phone's pending code; a matching code is used up. */
    void consumeCode(String phone, String code) {
        SmsCode sms = smsCodes.get(phone);
        if (sms == null) throw new ApiError("请先获取验证码");
        if (System.currentTimeMillis() > sms.expiresAt) {
            smsCodes.remove(phone);
            throw new ApiError("验证码已过期，请重新获取");
        }
        if (!sms.code.equals(code)) throw new ApiError("验证码错误");
        smsCodes.remove(phone);
    }

    Account requireUser(String id) {
        Account a = id == null ? null : accounts.get(id);
        if (a == null) throw new ApiError("用户不存在" + (id == null ? "" : ": " + id));
        return a;
    }

    private Account findByInviteCode(String code) {
        for (Account a : accounts.values()) {
            if (a.inviteCode.equalsIgnoreCase(code)) return a;
        }
        return null;
    }

    private String newInviteCode() {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
            if (findByInviteCode(sb.toString()) == null) return sb.toString();
        }
    }

    private String newToken(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        a.userSig = sha256(a.id + ":" + token);
        return token;
    }

    boolean isFollowing(String userId, String otherId) {
        Set<String> s = follows.get(userId);
        return s != null && s.contains(otherId);
    }

    private int fanCount(String userId) {
        int n = 0;
        for (Set<String> s : follows.values()) if (s.contains(userId)) n++;
        return n;
    }

    /** entity.UserEntity; self adds the private fields. */
    JsonObject userJson(Account a, Account viewer) {
        boolean self = viewer == null || viewer.id.equals(a.id);
        JsonObject u = new JsonObject();
        u.addProperty("User_ID", a.id);
        u.addProperty("User_NikeName", a.nickName);
        u.addProperty("User_Age", a.age);
        u.addProperty("User_HeadImg", a.headImg);
        u.addProperty("User_Area", a.area);
        u.addProperty("User_Phone", a.phone);
        u.addProperty("User_WeChat", a.weChat);
        u.addProperty("User_Type", a.type);
        if (a.vipTime != null) u.addProperty("User_VipTime", a.vipTime);
        u.addProperty("User_CreateTime", a.createTime);
        u.addProperty("User_IMID", a.id);
        u.addProperty("User_VideoNum", a.videoNum);
        if (a.parentId != null) u.addProperty("User_ParentID", a.parentId);
        u.addProperty("User_Code", a.inviteCode);
        u.addProperty("IsGuanZhu", viewer != null && !self && isFollowing(viewer.id, a.id) ? 1 : 0);
        if (self) {
            // The app keeps this record and counts itself signed in only while User_Pwd is set;
            // it gets a digest, never the password itself.
            u.addProperty("User_Pwd", sha256("pwd:" + a.password));
            u.addProperty("User_Money", money(a.moneyCents));
        }
        return u;
    }

    /**
     * entity.LoginEntity: the user, the token (login/register only) and the counters. MineApi
     * counts a staff user's customers, houses and viewings on GetUserInformation; calls and
     * matches are not counted.
     */
    JsonObject loginEntity(Account a, Account viewer, String token) {
        JsonObject l = new JsonObject();
        l.add("User", userJson(a, viewer));
        if (token != null) {
            l.addProperty("Token", token);
            l.addProperty("UserSig", a.userSig);
        }
        Set<String> following = follows.get(a.id);
        l.addProperty("GuanZhu", String.valueOf(following == null ? 0 : following.size()));
        l.addProperty("FenSi", String.valueOf(fanCount(a.id)));
        l.addProperty("Zan", String.valueOf(commentApi.likesReceived(a.id)));
        l.addProperty("PingFen", commentApi.rating(a.id));
        l.addProperty("FangYuan", "0");
        l.addProperty("KeHu", "0");
        l.addProperty("DianHua", "0");
        l.addProperty("PiPei", "0");
        l.addProperty("DaiKan", "0");
        l.addProperty("SeeGuanZhu", viewer != null && !viewer.id.equals(a.id) && isFollowing(viewer.id, a.id) ? 1 : 0);
        return l;
    }

    static String money(long cents) {
        long abs = Math.abs(cents);
        return String.format(Locale.ROOT, "%s%d.%02d", cents < 0 ? "-" : "", abs / 100, abs % 100);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reference data: resource "backend/data.json", or the file beside this source. */
    private static JsonObject loadData() {
        InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend/data.json");
        try {
            if (in == null) {
                File f = new File("stubs/server/backend/data.json");
                if (!f.isFile()) throw new IllegalStateException("backend/data.json not found");
                in = new FileInputStream(f);
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, JsonObject.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ files

    /**
     * Stores uploaded bytes and returns the path they are served at ("/files/<name>"), which
     * ImageUrlHelper joins to the base URL.
     */
    public String storeFile(String originalName, String contentType, byte[] bytes) {
        String ext = "";
        if (originalName != null) {
            int dot = originalName.lastIndexOf('.');
            if (dot >= 0) ext = originalName.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        }
        String name = UUID.randomUUID().toString().replace("-", "") + ext.toLowerCase(Locale.ROOT);
        if (contentType == null || contentType.isEmpty() || contentType.startsWith("multipart/")) {
            contentType = URLConnection.guessContentTypeFromName(name);
        }
        synchronized (files) {
            files.put(name, new StoredFile(contentType == null ? "application/octet-stream" : contentType, bytes));
        }
        return "/files/" + name;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        StoredFile f;
        synchronized (files) {
            f = files.get(name);
        }
        if (f == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, f.contentType, f.bytes);
    }

    /** The agreement page that the settings screen opens: Code -> the agreement that GetAgreementByCode gives. */
    private void serveAgreement(HttpExchange ex) throws IOException {
        try {
            JsonObject agreement = (JsonObject) getAgreementByCode(parseRequest("Agreement", ex));
            send(ex, 200, "text/html; charset=utf-8", agreement.get("Agreement").getAsString().getBytes(StandardCharsets.UTF_8));
        } catch (ApiError e) {
            send(ex, 404, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/files/") && "GET".equalsIgnoreCase(ex.getRequestMethod())) {
                serveFile(ex, percentDecode(path.substring("/files/".length()), false));
                return;
            }
            if (path.equals("/Agreement/Agreement.html")) {
                serveAgreement(ex);
                return;
            }
            JsonObject envelope;
            if (path.startsWith("/api/")) {
                String name = percentDecode(path.substring("/api/".length()), false);
                while (name.endsWith("/")) name = name.substring(0, name.length() - 1);
                envelope = call(name, ex);
            } else {
                envelope = failure(0, "未知接口: " + path);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject call(String name, HttpExchange ex) {
        Handler handler = handlers.get(name);
        if (handler == null) return failure(0, "未知接口: /api/" + name);
        try {
            Request r = parseRequest(name, ex);
            Object result;
            synchronized (lock) {
                result = handler.handle(r);
            }
            JsonObject env = new JsonObject();
            env.addProperty("success", true);
            env.addProperty("Status", 1);
            env.addProperty("Message", r.message);
            if (result != null) env.add("Result", result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
            return env;
        } catch (ApiError e) {
            return failure(e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return failure(500, "服务器错误: " + e);
        }
    }

    private static JsonObject failure(int status, String message) {
        JsonObject env = new JsonObject();
        env.addProperty("success", false);
        env.addProperty("Status", status);
        env.addProperty("Message", message);
        return env;
    }

    private static void send(HttpExchange ex, int code, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private Request parseRequest(String name, HttpExchange ex) throws IOException {
        Request r = new Request(name, ex.getRequestMethod());
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (raw.length > 0) {
            if (lower.startsWith("multipart/")) {
                parseMultipart(r, raw, type);
            } else if (lower.contains("x-www-form-urlencoded")) {
                parsePairs(r.params, new String(raw, StandardCharsets.UTF_8), true);
            } else {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    r.body = gson.fromJson(text, JsonObject.class);
                    for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                        JsonElement v = e.getValue();
                        if (v == null || v.isJsonNull()) continue;
                        r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        }
        // The query last, so it wins over body members of the same name.
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parsePairs(r.params, query, false);
        return r;
    }

    private static void parsePairs(Map<String, String> into, String s, boolean plusIsSpace) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(percentDecode(k, plusIsSpace), percentDecode(v, plusIsSpace));
        }
    }

    /** %XX decoding; '+' stays '+' in URLs (OkHttp encodes spaces as %20), is a space in forms. */
    static String percentDecode(String s, boolean plusIsSpace) {
        try {
            if (plusIsSpace) return URLDecoder.decode(s, "UTF-8");
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseMultipart(Request r, byte[] raw, String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) throw new ApiError("multipart 缺少 boundary");
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break; // closing
            start = skipCrlf(raw, start);
            int next = indexOf(raw, delimiter, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && raw[end - 2] == '\r' && raw[end - 1] == '\n') end -= 2;
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd >= 0 && headerEnd <= end) {
                String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(raw, headerEnd + 4, Math.max(headerEnd + 4, end));
                String partName = headerParam(headers, "name");
                String fileName = headerParam(headers, "filename");
                String partType = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) partType = line.substring(13).trim();
                }
                if (fileName != null) {
                    r.files.add(new Part(partName, fileName, partType, content));
                } else if (partName != null) {
                    r.params.put(partName, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') return i + 2;
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The Page-th page of Rows items (10 by default) of the list, the pages counted from 1. */
    static <T> List<T> slice(List<T> list, Request r) {
        long rows = Math.max(1, r.getInt("Rows", 10));
        int from = (int) Math.min((Math.max(1, r.getInt("Page", 1)) - 1) * rows, list.size());
        return list.subList(from, (int) Math.min(from + rows, list.size()));
    }

    /** That page as a JSON array. */
    static JsonArray page(List<JsonObject> list, Request r) {
        JsonArray out = new JsonArray();
        slice(list, r).forEach(out::add);
        return out;
    }
}
