package io.iec.edp.caf.security.passport;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.security.core.spring.authentication.CAFSpringSecurityAuthentication;
import io.iec.edp.caf.security.standin.PassportServerStandIn;
import io.iec.edp.caf.security.standin.WeChatServerStandIn;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.session.Session;
import org.springframework.session.SessionRepository;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.ClientRequestFilter;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Passport sign-in (code and Bearer) and WeChat sign-in over HTTP against the stand-ins in stubs/,
 * and the passport Bearer and WeChat app-token client filters.
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {
                "caf-security.general.white-list=/caf-sign-in.html,/error",
                "caf-security.authn.rules[0].matchers=/passport/**", "caf-security.authn.rules[0].flows=PASSPORT",
                "caf-security.authn.rules[1].matchers=/wechat/**", "caf-security.authn.rules[1].flows=WECHAT",
                "caf-security.authn.rules[2].matchers=/**", "caf-security.authn.rules[2].flows=HTTP_BASIC",
                "caf-security.authn.flows.passport.enabled=true",
                "caf-security.authn.flows.passport.client-id=caf", "caf-security.authn.flows.passport.client-secret=s1",
                "caf-security.authz.passport.enabled=true",
                "caf-security.authz.passport.client-id=caf", "caf-security.authz.passport.client-secret=s1",
                "caf-security.authn.flows.wechat.enabled=true",
                "caf-security.authn.flows.wechat.app-id=wx1", "caf-security.authn.flows.wechat.app-secret=s2",
                "caf-security.authz.wechat.enabled=true",
                "caf-security.authz.wechat.app-id=wx1", "caf-security.authz.wechat.app-secret=s2"})
class PassportAndWeChatSignInTest {
    // Static because @DynamicPropertySource runs before any test instance exists and needs the
    // servers' base URIs.
    static final PassportServerStandIn PASSPORT;
    static final WeChatServerStandIn WECHAT;

    static {
        // The constructors throw checked exceptions, which a static initializer cannot pass on, so
        // they are wrapped; a failure makes the class fail to initialize and every test fails with
        // it.
        try {
            // The map is the profile the user-info endpoint returns for this login; its numeric id
            // 1001 comes back from the signed-in authentication as the string "1001".
            PASSPORT = new PassportServerStandIn("caf", "s1").account("alice", Map.of("id", 1001, "code", "alice",
                    "mail", "alice@example.com", "enterprise", Map.of("id", "1"), "enterprises", List.of(Map.of("id", "1"))));
            // One user with the openid oWx1, which later turns up as the signed-in user id.
            WECHAT = new WeChatServerStandIn("wx1", "s2").user("oWx1", "Wei", "http://localhost/a.png");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // The suppliers capture the base URIs read here, so every flow endpoint points at the local
    // servers before the context starts.
    @DynamicPropertySource
    static void standIns(DynamicPropertyRegistry registry) {
        String p = PASSPORT.baseUri();
        registry.add("caf-security.authn.flows.passport.authorization-uri", () -> p + "/oauth/authorize");
        registry.add("caf-security.authn.flows.passport.access-token-uri", () -> p + "/oauth/token");
        registry.add("caf-security.authn.flows.passport.user-info-uri", () -> p + "/api/me");
        // For passport, the client-side token endpoint is the same one the sign-in flow uses for
        // codes.
        registry.add("caf-security.authz.passport.access-token-uri", () -> p + "/oauth/token");
        String w = WECHAT.baseUri();
        registry.add("caf-security.authn.flows.wechat.authorization-uri", () -> w + "/connect/oauth2/authorize");
        registry.add("caf-security.authn.flows.wechat.access-token-uri", () -> w + "/sns/oauth2/access_token");
        registry.add("caf-security.authn.flows.wechat.user-info-uri", () -> w + "/sns/userinfo");
        // For WeChat, the client-side app token comes from /cgi-bin/token, a different endpoint
        // from the per-user /sns/oauth2/access_token used during sign-in.
        registry.add("caf-security.authz.wechat.access-token-uri", () -> w + "/cgi-bin/token");
    }

    // Closes both servers after all tests; it has to be static to match the static fields and
    // @AfterAll.
    @AfterAll
    static void stop() {
        PASSPORT.close();
        WECHAT.close();
    }

    @LocalServerPort
    int port;
    // Lets a test load a session by id and read its attributes without going through HTTP.
    @Autowired
    SessionRepository<? extends Session> sessions;
    @Autowired
    @Qualifier("passportAuthorizationManagerFilter")
    ClientRequestFilter passportFilter;
    @Autowired
    @Qualifier("weChatAuthorizationManagerFilter")
    ClientRequestFilter weChatFilter;

    // Does not follow redirects, so each hop of the code flow is one explicit request.
    private final HttpClient client = HttpClient.newHttpClient();

    // Extra arguments are header name/value pairs; the guard skips Builder.headers when none are
    // given, since that method rejects an empty array.
    HttpResponse<String> get(String uri, String accept, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(uri)).header("Accept", accept);
        if (headers.length > 0) {
            request.headers(headers);
        }
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    // orElseThrow makes the test fail at once when a redirect was expected but the response had no
    // Location.
    static String location(HttpResponse<?> response) {
        return response.headers().firstValue("Location").orElseThrow();
    }

    // The cookie value is cut between the first '=' and the first ';' and then Base64-decoded into
    // the session id, e.g. a value of Base64("abc") loads session "abc". From that session it
    // reads the SPRING_SECURITY_CONTEXT attribute and asserts that it holds a
    // CAFSpringSecurityAuthentication.
    CAFSpringSecurityAuthentication signedIn(HttpResponse<?> response) {
        String cookie = response.headers().allValues("Set-Cookie").stream().filter(c -> c.startsWith("caf_web_session="))
                .map(c -> c.substring(c.indexOf('=') + 1, c.indexOf(';'))).findFirst().orElseThrow();
        String id = new String(Base64.getDecoder().decode(cookie), StandardCharsets.UTF_8);
        SecurityContext context = sessions.findById(id).getAttribute("SPRING_SECURITY_CONTEXT");
        return assertInstanceOf(CAFSpringSecurityAuthentication.class, context.getAuthentication());
    }

    @Test
    void passportSignInByCodeAndByBearer() throws Exception {
        String page = "http://localhost:" + port + "/passport/page";
        HttpResponse<String> before = get(page, "text/html");
        assertEquals(302, before.statusCode());
        // The redirect carries client_id=caf and a redirect_uri that leads back to this program.
        assertTrue(location(before).startsWith(PASSPORT.baseUri() + "/oauth/authorize?response_type=code&client_id=caf&redirect_uri="));
        // The appended login parameter chooses the account on the passport server, which answers
        // with a redirect to the callback carrying a code.
        HttpResponse<String> passport = get(location(before) + "&login=alice", "text/html");
        assertEquals(302, passport.statusCode());
        HttpResponse<String> callback = get(location(passport), "text/html");
        // The callback path has no handler, so 404 is expected even though the code exchange and
        // sign-in worked; the session is checked next.
        assertEquals(404, callback.statusCode());
        CAFSpringSecurityAuthentication authentication = signedIn(callback);
        assertEquals("1001", authentication.getUserId());

        // a used or made-up code fails; JSON clients get 401
        HttpResponse<String> reused = get(location(passport), "application/json");
        assertEquals(401, reused.statusCode());
        assertTrue(reused.body().contains("Request failed. Response Code: 400"), reused.body());

        // Bearer: a token of the passport server signs in; another does not
        String token = new com.fasterxml.jackson.databind.ObjectMapper().readTree(HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create(PASSPORT.baseUri() + "/oauth/token"))
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .POST(HttpRequest.BodyPublishers.ofString("grant_type=authorization_code&client_id=caf&client_secret=s1&code="
                                + URI.create(location(get(location(before) + "&login=alice", "text/html"))).getQuery().replaceFirst(".*code=", "")))
                        .build(), HttpResponse.BodyHandlers.ofString()).body()).get("access_token").asText();
        HttpResponse<String> bearer = get(page, "application/json", "Authorization", "Bearer " + token);
        // A valid Bearer token both passes and creates a session, which signedIn reads back.
        assertEquals(200, bearer.statusCode());
        assertEquals("1001", signedIn(bearer).getUserId());
        assertEquals(401, get(page, "application/json", "Authorization", "Bearer nope").statusCode());

        // The Bearer filter fetches this server's own token and puts it on a JAX-RS call
        assertEquals(200, ClientBuilder.newClient().register(passportFilter).target(PASSPORT.baseUri() + "/api/me")
                .request().get().getStatus());
    }

    @Test
    void passportCodeInFormBodySignsIn() throws Exception {
        // The redirect_uri here only has to produce a Location; nothing follows it, and only the
        // code is cut out of its query.
        String code = URI.create(location(get(PASSPORT.baseUri() + "/oauth/authorize?response_type=code&client_id=caf"
                + "&redirect_uri=http://localhost/&login=alice", "text/html"))).getQuery().replaceFirst(".*code=", "");
        // The code is sent in a url-encoded POST body rather than the query string, and it still
        // signs in.
        HttpResponse<String> post = client.send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/passport/page"))
                .header("Content-Type", "application/x-www-form-urlencoded").header("Accept", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("code=" + code)).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, post.statusCode());
        assertEquals("1001", signedIn(post).getUserId());
    }

    @Test
    void weChatSignInByCode() throws Exception {
        String page = "http://localhost:" + port + "/wechat/page";
        HttpResponse<String> before = get(page, "text/html");
        assertEquals(302, before.statusCode());
        String authorize = location(before);
        assertTrue(authorize.startsWith(WECHAT.baseUri() + "/connect/oauth2/authorize?appid=wx1&redirect_uri="), authorize);
        // The URL ends in a #wechat_redirect fragment after the code and scope parameters.
        assertTrue(authorize.endsWith("&response_type=code&scope=snsapi_userinfo#wechat_redirect"), authorize);
        // The fragment is cut off before user is appended, since a fragment is never sent to the
        // server and any parameter after it would be lost.
        HttpResponse<String> wechat = get(authorize.substring(0, authorize.indexOf('#')) + "&user=oWx1", "text/html");
        assertEquals(302, wechat.statusCode());
        HttpResponse<String> callback = get(location(wechat), "text/html");
        assertEquals(404, callback.statusCode());
        assertEquals("oWx1", signedIn(callback).getUserId());

        // The callback's code was already used, so a second attempt gives 401 with the WeChat
        // server's "invalid code" text.
        HttpResponse<String> reused = get(location(wechat), "application/json");
        assertEquals(401, reused.statusCode());
        assertTrue(reused.body().contains("invalid code"), reused.body());

        // The app-token filter puts WeChat's access_token on a JAX-RS call
        String reply = ClientBuilder.newClient().register(weChatFilter).target(WECHAT.baseUri() + "/cgi-bin/get_api_domain_ip")
                .request().get(String.class);
        assertTrue(reply.contains("ip_list"), reply);
    }
}
