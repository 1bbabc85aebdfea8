// Stand-in for WeChat's sign-in service (the OAuth token and user-info calls the entry activity
// makes), a sign-in service that is not rebuilt: a plain server on 127.0.0.1 that answers from what
// it is given. A test gives it an authorisation code and the WeChat user it stands for; a token
// handed out for that code then answers that user's info. Point the client at it with the system
// property wechat.api.url (what url() returns).
package wechatstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WechatServer {

    public static final String URL_PROPERTY = "wechat.api.url";

    private final Map<String, JSONObject> usersByCode = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> usersByToken = new ConcurrentHashMap<>();
    private HttpServer server;

    public WechatServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sns/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The user a code stands for, as WeChat knows them. */
    public void authorise(String code, String nickname, String openId, String unionId) throws JSONException {
        usersByCode.put(code, new JSONObject().put("openid", openId).put("unionid", unionId)
                .put("nickname", nickname).put("headimgurl", "").put("sex", 0));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JSONObject out;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/oauth2/access_token") && usersByCode.containsKey(query.get("code"))) {
                JSONObject user = usersByCode.remove(query.get("code"));
                String token = UUID.randomUUID().toString();
                usersByToken.put(token, user);
                out = new JSONObject().put("access_token", token).put("openid", user.getString("openid"))
                        .put("expires_in", 7200);
            } else if (path.endsWith("/userinfo") && usersByToken.containsKey(query.get("access_token"))) {
                out = usersByToken.get(query.get("access_token"));
            } else {
                out = new JSONObject().put("errcode", 40029).put("errmsg", "invalid code or token");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return out;
    }
}
