// Stand-in for the app's own backend server, which can't be had: a small working replacement on
// 127.0.0.1 that speaks the client's protocol (a signed JSON POST {api, caller, requestId, time,
// traceId, sign, param} to <base url><function>, answered by {status, msg, data} with data
// AES-encrypted) for the functions the client calls. It keeps real state for this machine
// (users, events, feedback, wallets) and reads its configuration answers (app config, ad placements,
// remote config) from stubs/backendstub/backend-data.json, and serves the agreement and privacy
// pages of stubs/backendstub/pages under /pages/. Start it, then point the client at
// it with the system property tosdk.server.url (what url() returns).
package backendstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.to.base.network2.AesUtils;
import com.to.base.network2.SignUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

    public static final String URL_PROPERTY = "tosdk.server.url";
    public static final String DATA_FILE = "stubs/backendstub/backend-data.json";
    static final String PAGES = "stubs/backendstub/pages";

    /** One request as the server understood it. */
    public static class Call {
        public final String api;
        public final JSONObject param;

        Call(String api, JSONObject param) {
            this.api = api;
            this.param = param;
        }
    }

    /** What the server knows of one app user. */
    public static class User {
        public final String appUserId;
        public final String traceId = UUID.randomUUID().toString();
        public String channel;
        public boolean seenBefore;
        public JSONObject loginHistory;
        public JSONObject wechat;
        /** The wallet: coins, cash (yuan), check-in and active days, withdrawals (newest first). */
        public int gold;
        public double cash;
        public int redPackets;
        public double cardBalance;
        public int checkInDays;
        public String lastCheckIn;
        public int activeDays;
        public int activeValue;
        public final Map<String, Double> numbers = new ConcurrentHashMap<>();
        public final Map<String, String> settings = new ConcurrentHashMap<>();
        public final List<JSONObject> withdrawals = new CopyOnWriteArrayList<>();
        /** The lottery: prizes drawn, progress, days checked in, and today's draws. */
        public final List<Integer> prizes = new CopyOnWriteArrayList<>();
        public int lotteryProgress;
        public int lotteryCheckIns;
        Draw.Day lotteryDay;

        User(String appUserId) {
            this.appUserId = appUserId;
        }
    }

    interface Handler {
        Object handle(User user, JSONObject param) throws Exception;
    }

    private final String aesKey;
    private final String aesIv;
    private final String salt;
    /** The answers the data file gives; a test may change them before the app asks. */
    public final JSONObject data;
    private final Map<String, Handler> handlers = new HashMap<>();
    private HttpServer server;

    public final List<Call> calls = new CopyOnWriteArrayList<>();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    public final List<JSONObject> feedback = new CopyOnWriteArrayList<>();
    /** A function named here answers with this status instead of 200. */
    public final Map<String, Integer> failures = new ConcurrentHashMap<>();

    /** key and iv: those the client decrypts with; salt: the client's signing salt. */
    public BackendServer(String aesKey, String aesIv, String salt) throws IOException, JSONException {
        this.aesKey = aesKey;
        this.aesIv = aesIv;
        this.salt = salt;
        this.data = new JSONObject(new String(Files.readAllBytes(new File(DATA_FILE).toPath()),
                StandardCharsets.UTF_8));
        register();
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.createContext("/pages/", this::page);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public List<Call> callsTo(String api) {
        List<Call> out = new ArrayList<>();
        for (Call call : calls) {
            if (call.api.equals(api)) {
                out.add(call);
            }
        }
        return out;
    }

    private void register() {
        handlers.put("doCommonUserInfo", (user, p) -> {
            user.channel = p.optString("channel");
            JSONObject out = new JSONObject();
            out.put("traceId", user.traceId);
            JSONObject match = data.optJSONObject("attribution");
            out.put("isMatched", match != null && match.optBoolean("isMatched"));
            out.put("channel", match == null ? user.channel : match.optString("channel", user.channel));
            out.put("adPlatform", match == null ? "" : match.optString("adPlatform"));
            out.put("adChannel", match == null ? "" : match.optString("adChannel"));
            out.put("unionSite", match == null ? "" : match.optString("unionSite"));
            return out;
        });
        handlers.put("getInitInfo", (user, p) -> {
            JSONObject out = new JSONObject();
            out.put("isNewUser", user.seenBefore ? 0 : 1);
            out.put("userOnlineTime", data.optInt("userOnlineTime", 30));
            user.seenBefore = true;
            return out;
        });
        handlers.put("doCommonLoginHis", (user, p) -> {
            user.loginHistory = p;
            return new JSONObject();
        });
        handlers.put("getPayAppConfigInfo", (user, p) -> {
            // The agreement pages are this server's own (/pages/...).
            JSONObject config = new JSONObject(data.getJSONObject("appConfig").toString());
            JSONObject agreement = config.getJSONObject("jsonParam").getJSONObject("agreementCfg");
            for (String key : new String[] {"serviceAgreementUrl", "privacyAgreementUrl"}) {
                agreement.put(key, "http://127.0.0.1:" + server.getAddress().getPort() + agreement.getString(key));
            }
            return config;
        });
        handlers.put("getPayPlanScene", (user, p) -> data.getJSONObject("adPlan"));
        handlers.put("getPayOldClientConfig", (user, p) -> data.getJSONObject("clientConfig"));
        handlers.put("getCosSign", (user, p) -> {
            // Temporary upload credentials, good for half an hour from now.
            long now = System.currentTimeMillis() / 1000;
            JSONObject credentials = new JSONObject().put("tmpSecretId", "id-" + UUID.randomUUID())
                    .put("tmpSecretKey", UUID.randomUUID().toString()).put("sessionToken", UUID.randomUUID().toString());
            return new JSONObject().put("cosSignBo", credentials).put("requestId", UUID.randomUUID().toString())
                    .put("startTime", now).put("expiredTime", now + 1800);
        });
        handlers.put("getExitAdConfig", (user, p) -> data.getJSONObject("exitAdConfig"));
        handlers.put("getServerTime", (user, p) -> new JSONObject().put("serverTime", System.currentTimeMillis() / 1000));
        handlers.put("doDotAction", (user, p) -> {
            events.add(p);
            return new JSONObject();
        });
        handlers.put("callbackEvent", (user, p) -> {
            events.add(p);
            return new JSONObject();
        });
        handlers.put("doFeedbackInfo", (user, p) -> {
            feedback.add(p);
            return new JSONObject();
        });
        Wallet.register(handlers, data, users);
        Draw.register(handlers, data);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String msg = "ok";
        String body = null;
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            String api = request.optString("api");
            JSONObject param = request.optJSONObject("param");
            if (param == null) {
                param = new JSONObject();
            }
            calls.add(new Call(api, param));
            Handler handler = handlers.get(api);
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                msg = "POST only";
            } else if (!signatureMatches(request, param)) {
                status = 401;
                msg = "bad sign";
            } else if (failures.containsKey(api)) {
                status = failures.get(api);
                msg = "failure set for " + api;
            } else if (handler == null) {
                status = 404;
                msg = "no function " + api;
            } else {
                User user = users.computeIfAbsent(param.optString("appUserId"), User::new);
                Object out = handler.handle(user, param);
                body = AesUtils.encrypt(String.valueOf(out), aesKey, aesIv);
            }
        } catch (Wallet.Refusal e) {
            status = e.status;
            msg = e.getMessage();
        } catch (Exception e) {
            status = 500;
            msg = String.valueOf(e);
        }
        JSONObject response = new JSONObject();
        try {
            response.put("status", status).put("msg", msg);
            if (body != null) {
                response.put("data", body);
            }
        } catch (JSONException ignored) {
            // the keys and values above are always valid
        }
        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A plain page of stubs/backendstub/pages, such as the agreement and privacy pages. */
    private void page(HttpExchange exchange) throws IOException {
        File file = new File(PAGES, new File(exchange.getRequestURI().getPath()).getName());
        byte[] bytes = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private boolean signatureMatches(JSONObject request, JSONObject param) {
        Map<String, Object> signed = new LinkedHashMap<>();
        for (Iterator<String> keys = request.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!"param".equals(key) && !"sign".equals(key)) {
                signed.put(key, request.opt(key));
            }
        }
        for (Iterator<String> keys = param.keys(); keys.hasNext(); ) {
            String key = keys.next();
            signed.put(key, param.opt(key));
        }
        return SignUtils.sign(signed, salt).equals(request.optString("sign"));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
