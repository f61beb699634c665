package io.iec.edp.caf.security.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain stand-in for WeChat's web sign-in and API endpoints that the WeChat flow (051) calls.
 * <ul>
 *     <li>{@code GET /connect/oauth2/authorize?appid&redirect_uri&response_type=code&scope&user=<openid>}: the
 *     browser step; the user is named by {@code user}; 302 to redirect_uri with {@code code} and {@code state}.</li>
 *     <li>{@code GET /sns/oauth2/access_token?appid&secret&code&grant_type=authorization_code}:
 *     {@code {"access_token","expires_in","refresh_token","openid","scope"}} or {@code {"errcode","errmsg"}}.</li>
 *     <li>{@code GET /sns/userinfo?access_token&openid&lang}: the user's profile or an error.</li>
 *     <li>{@code GET /cgi-bin/token?grant_type=client_credential&appid&secret}: the app token.</li>
 *     <li>{@code GET /cgi-bin/get_api_domain_ip?access_token}: an app API, answering only a valid app token.</li>
 * </ul>
 */
public class WeChatServerStandIn extends StandInHttpServer {
    private final String appId;
    private final String appSecret;
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> webTokens = new ConcurrentHashMap<>();
    private final Map<String, String> appTokens = new ConcurrentHashMap<>();

    public WeChatServerStandIn(String appId, String appSecret) throws IOException {
        this(0, appId, appSecret);
    }

    public WeChatServerStandIn(int port, String appId, String appSecret) throws IOException {
        super(port);
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /** Registers a user: openid, nickname and avatar URL. */
    public WeChatServerStandIn user(String openid, String nickname, String headimgurl) {
        users.put(openid, Map.of("openid", openid, "nickname", nickname, "headimgurl", headimgurl, "privilege", new String[0]));
        return this;
    }

    /** {@code <port> <app id> <app secret> <openid>[=<nickname>]...}, e.g. {@code 18092 wx1 s2 oWx1=Wei}. */
    public static void main(String[] args) throws IOException {
        WeChatServerStandIn server = new WeChatServerStandIn(Integer.parseInt(args[0]), args[1], args[2]);
        for (int i = 3; i < args.length; i++) {
            String[] user = args[i].split("=", 2);
            server.user(user[0], user.length > 1 ? user[1] : user[0], "");
        }
        System.out.println(server.baseUri());
    }

    @Override
    protected void handle(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        boolean app = appId.equals(params.get("appid"));
        boolean secret = app && appSecret.equals(params.get("secret"));
        switch (path) {
            case "/connect/oauth2/authorize":
                if (!app || !users.containsKey(params.get("user"))) {
                    send(exchange, 400, "invalid appid or user");
                    return;
                }
                String code = newSecret();
                codes.put(code, params.get("user"));
                String back = params.get("redirect_uri");
                // The state parameter always comes back empty and any state in the request is
                // ignored, unlike WeChat, which returns the given state unchanged.
                redirect(exchange, back + (back.contains("?") ? "&" : "?") + "code=" + code + "&state=");
                return;
            case "/sns/oauth2/access_token":
                String openid = params.get("code") != null ? codes.remove(params.get("code")) : null;
                if (!secret || openid == null || !"authorization_code".equals(params.get("grant_type"))) {
                    sendJson(exchange, 200, Map.of("errcode", 40029, "errmsg", "invalid code"));
                    return;
                }
                String token = newSecret();
                webTokens.put(token, openid);
                // Web and app tokens issued here never lapse, though the reply gives expires_in
                // 7200, unlike WeChat, where they stop working after that many seconds.
                sendJson(exchange, 200, Map.of("access_token", token, "expires_in", 7200, "refresh_token", newSecret(),
                        "openid", openid, "scope", "snsapi_userinfo"));
                return;
            case "/sns/userinfo":
                String owner = params.get("access_token") != null ? webTokens.get(params.get("access_token")) : null;
                if (owner == null || !owner.equals(params.get("openid"))) {
                    sendJson(exchange, 200, Map.of("errcode", 40001, "errmsg", "invalid credential"));
                    return;
                }
                // The profile holds only openid, nickname, headimgurl and privilege, and lang is
                // ignored, unlike WeChat, whose reply also carries fields such as sex, province,
                // city and country.
                sendJson(exchange, 200, users.get(owner));
                return;
            case "/cgi-bin/token":
                if (!secret || !"client_credential".equals(params.get("grant_type"))) {
                    sendJson(exchange, 200, Map.of("errcode", 40125, "errmsg", "invalid appsecret"));
                    return;
                }
                String appToken = newSecret();
                appTokens.put(appToken, appId);
                sendJson(exchange, 200, Map.of("access_token", appToken, "expires_in", 7200));
                return;
            case "/cgi-bin/get_api_domain_ip":
                if (params.get("access_token") == null || !appTokens.containsKey(params.get("access_token"))) {
                    sendJson(exchange, 200, Map.of("errcode", 40001, "errmsg", "invalid credential"));
                    return;
                }
                // Always the single loopback address, unlike WeChat, which lists the addresses of
                // its own API servers.
                sendJson(exchange, 200, Map.of("ip_list", new String[]{"127.0.0.1"}));
                return;
            default:
                send(exchange, 404, "");
        }
    }
}
