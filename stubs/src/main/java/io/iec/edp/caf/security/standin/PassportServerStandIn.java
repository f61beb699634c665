package io.iec.edp.caf.security.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain stand-in for the outside passport (OAuth2) server that the passport sign-in flow (050) calls.
 * <ul>
 *     <li>{@code GET /oauth/authorize?response_type=code&client_id&redirect_uri&login=<account>}: the browser
 *     step; the account signing in is named by {@code login} (no page); 302 to redirect_uri with a one-time
 *     {@code code}.</li>
 *     <li>{@code POST /oauth/token} (form): {@code grant_type=authorization_code&code&client_id&client_secret}
 *     or {@code grant_type=client_credentials&client_id&client_secret}; replies
 *     {@code {"access_token","token_type","expires_in"}}, 400 on a bad client or code.</li>
 *     <li>{@code GET /api/me} with {@code Authorization: Bearer <token>}: the token's account as JSON (a
 *     client-credentials token gets {@code {"code":<client id>}}); 401 otherwise.</li>
 * </ul>
 */
public class PassportServerStandIn extends StandInHttpServer {
    private final String clientId;
    private final String clientSecret;
    private final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>();

    public PassportServerStandIn(String clientId, String clientSecret) throws IOException {
        this(0, clientId, clientSecret);
    }

    public PassportServerStandIn(int port, String clientId, String clientSecret) throws IOException {
        super(port);
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    /** Registers an account under its login name; the map is its user-info reply. */
    public PassportServerStandIn account(String login, Map<String, Object> userInfo) {
        accounts.put(login, userInfo);
        return this;
    }

    /** {@code <port> <client id> <client secret> <login>=<numeric id>...}, e.g. {@code 18091 caf s1 alice=1001}. */
    public static void main(String[] args) throws IOException {
        PassportServerStandIn server = new PassportServerStandIn(Integer.parseInt(args[0]), args[1], args[2]);
        for (int i = 3; i < args.length; i++) {
            String[] account = args[i].split("=", 2);
            server.account(account[0], Map.of("id", Long.parseLong(account[1]), "code", account[0]));
        }
        System.out.println(server.baseUri());
    }

    @Override
    protected void handle(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        switch (path) {
            case "/oauth/authorize":
                if (!clientId.equals(params.get("client_id")) || !accounts.containsKey(params.get("login"))) {
                    send(exchange, 400, "invalid client or account");
                    return;
                }
                String code = newSecret();
                codes.put(code, params.get("login"));
                String back = params.get("redirect_uri");
                redirect(exchange, back + (back.contains("?") ? "&" : "?") + "code=" + code);
                return;
            case "/oauth/token":
                if (!clientId.equals(params.get("client_id")) || !clientSecret.equals(params.get("client_secret"))) {
                    sendJson(exchange, 400, Map.of("error", "invalid_client"));
                    return;
                }
                Map<String, Object> subject;
                if ("authorization_code".equals(params.get("grant_type")) && params.get("code") != null
                        && codes.containsKey(params.get("code"))) {
                    subject = accounts.get(codes.remove(params.get("code")));
                } else if ("client_credentials".equals(params.get("grant_type"))) {
                    subject = Map.of("code", clientId);
                } else {
                    sendJson(exchange, 400, Map.of("error", "invalid_grant"));
                    return;
                }
                String token = newSecret();
                tokens.put(token, subject);
                sendJson(exchange, 200, Map.of("access_token", token, "token_type", "bearer", "expires_in", 3600));
                return;
            case "/api/me":
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                Map<String, Object> account = authorization != null && authorization.startsWith("Bearer ")
                        ? tokens.get(authorization.substring(7)) : null;
                if (account == null) {
                    sendJson(exchange, 401, Map.of("error", "invalid_token"));
                } else {
                    sendJson(exchange, 200, account);
                }
                return;
            default:
                send(exchange, 404, "");
        }
    }
}
