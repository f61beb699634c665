package io.iec.edp.caf.security.form;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.security.core.AuthorizationManager;
import io.iec.edp.caf.security.core.authentication.CafHttpBasicCredentials;
import io.iec.edp.caf.security.jdbc.CafJdbcUsernamePasswordAuthenticationProvider;
import io.iec.edp.caf.security.jdbc.JdbcUserDetailsService;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.ClientRequestFilter;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Form sign-in over HTTP against JDBC users (SHA-256 of password + salt column), and the form-login
 * cookie client signing in to this same program.
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {
                "caf-security.general.white-list=/caf-sign-in.html,/error",
                "caf-security.authn.rules[0].matchers=/web/**", "caf-security.authn.rules[0].flows=FORM_LOGIN",
                "caf-security.authn.rules[1].matchers=/**", "caf-security.authn.rules[1].flows=HTTP_BASIC",
                "caf-security.authn.flows.form-login.enabled=true",
                "caf-security.authn.providers.username-password-jdbc.enabled=true",
                "caf-security.authn.providers.username-password-jdbc.query=select id, code, name, pwd, salt, locked from caf_test_jdbc_user where code = ?",
                "caf-security.authn.providers.username-password-jdbc.secret-column=pwd",
                "caf-security.authn.providers.username-password-jdbc.salt-column=salt",
                "caf-security.authn.providers.username-password-jdbc.salt-pattern=${password}{${salt}}",
                "caf-security.authn.providers.username-password-jdbc.password-encoder.algorithm=SHA-256",
                "caf-security.authn.providers.username-password-jdbc.attributes-mapping.id=id",
                "caf-security.authn.providers.username-password-jdbc.attributes-mapping.username=code",
                "caf-security.authn.providers.username-password-jdbc.attributes-mapping.full-name=name",
                "caf-security.authn.providers.username-password-jdbc.attributes-mapping.account-state=locked",
                "caf-security.authz.form-login.enabled=true",
                "caf-security.authz.form-login.default-config.username=zhang",
                "caf-security.authz.form-login.default-config.password=secret1"})
class FormSignInTest {
    // The path falls under the catch-all HTTP_BASIC rule and nothing serves it, so a 404 shows the
    // request got past authentication, where a missing session would give 401.
    static final String API = "/api/runtime/caf/v1.0/no-such-resource";

    @LocalServerPort
    int port;
    @Autowired
    JdbcTemplate jdbc;
    @Autowired
    JdbcUserDetailsService jdbcUsers;
    // Client-side manager that signs in with the authz form-login default-config credentials and
    // hands back the session cookie as a CookieToken.
    @Autowired
    @Qualifier("defaultFormLoginAuthorizationManager")
    AuthorizationManager<CookieToken> formLoginClient;
    @Autowired
    @Qualifier("defaultFormLoginAuthorizationFilter")
    ClientRequestFilter formLoginFilter;

    // A default HttpClient neither follows redirects nor keeps cookies, so each 302 is asserted
    // directly and the session cookie has to be passed by hand.
    private final HttpClient client = HttpClient.newHttpClient();

    @BeforeEach
    void users() throws Exception {
        // "if not exists" lets every test reuse the table, and the delete that follows resets it
        // to exactly the two rows below.
        jdbc.execute("create table if not exists caf_test_jdbc_user (id varchar(36) primary key, code varchar(64), name varchar(64), pwd varchar(128), salt varchar(16), locked boolean)");
        jdbc.update("delete from caf_test_jdbc_user");
        // The stored secret is built the same way the provider's salt pattern builds it, so
        // posting the matching password signs this user in.
        jdbc.update("insert into caf_test_jdbc_user values (?, ?, ?, ?, ?, ?)", "u-zhang", "zhang", "Zhang San", hash("secret1{s1}"), "s1", false);
        // The locked column is mapped to account-state, so this user is refused with a locked
        // message even when the password is right.
        jdbc.update("insert into caf_test_jdbc_user values (?, ?, ?, ?, ?, ?)", "u-li", "li", "Li Si", hash("secret2{s2}"), "s2", true);
    }

    // UTF-8 bytes, SHA-256, standard Base64; this has to match the provider's SHA-256 encoder, or
    // the successful sign-ins below would fail.
    static String hash(String text) throws Exception {
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    // The Accept header picks the kind of reply: browsers get redirects, JSON clients get status
    // codes with a JSON body.
    HttpResponse<String> signIn(String form, String accept) throws Exception {
        return client.send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/caf-sign-in"))
                .header("Content-Type", "application/x-www-form-urlencoded").header("Accept", accept)
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString());
    }

    // Passing a null cookie sends the request without any Cookie header, as a client that is not
    // signed in.
    HttpResponse<String> get(String path, String cookie, String accept) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path)).header("Accept", accept);
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    // Takes the first Set-Cookie named caf_web_session and cuts it at the first ';', which leaves
    // "caf_web_session=value" ready to send as a Cookie header; gives null when the response set
    // no such cookie.
    static String cookie(HttpResponse<?> response) {
        return response.headers().allValues("Set-Cookie").stream().filter(c -> c.startsWith("caf_web_session="))
                .map(c -> c.substring(0, c.indexOf(';'))).findFirst().orElse(null);
    }

    @Test
    void formSignInWithJdbcUsers() throws Exception {
        // a browser on a FORM_LOGIN path is sent to the sign-in page first; an API client is told where
        HttpResponse<String> before = get("/web/index.html", null, "text/html");
        assertEquals(302, before.statusCode());
        assertTrue(before.headers().firstValue("Location").orElse("").endsWith("/caf-sign-in.html"));
        HttpResponse<String> beforeJson = get("/web/index.html", null, "application/json");
        // Without a session, an Accept of JSON gets 401 and the sign-in page as redirectUri rather
        // than a 302.
        assertEquals(401, beforeJson.statusCode());
        assertTrue(beforeJson.body().contains("\"redirectUri\":\"/caf-sign-in.html\""), beforeJson.body());

        // success: redirect for a browser, JSON with do-not-redirect; the session then serves later calls
        HttpResponse<String> ok = signIn("username=zhang&password=secret1&Tenant=1", "text/html");
        assertEquals(302, ok.statusCode());
        assertTrue(ok.headers().firstValue("Location").orElse("").endsWith("/caf-index.html"));
        // do-not-redirect=true wins over the text/html Accept header and gives 200 with a JSON
        // body, which is also the response whose cookie is reused below.
        HttpResponse<String> okJson = signIn("username=zhang&password=secret1&do-not-redirect=true", "text/html");
        assertEquals(200, okJson.statusCode());
        assertTrue(okJson.headers().firstValue("Content-Type").orElse("").startsWith("application/json"));
        String session = cookie(okJson);
        HttpResponse<String> after = get(API, session, "application/json");
        assertEquals(404, after.statusCode());

        // failures: wrong password, unknown user, locked user
        HttpResponse<String> wrong = signIn("username=zhang&password=nope", "text/html");
        // A failed browser sign-in goes back to the sign-in page with error=failed in the query.
        assertEquals(302, wrong.statusCode());
        assertTrue(wrong.headers().firstValue("Location").orElse("").contains("/caf-sign-in.html?error=failed"));
        HttpResponse<String> wrongJson = signIn("username=zhang&password=nope", "application/json");
        assertEquals(401, wrongJson.statusCode());
        assertEquals("{\"message\":\"User password does not match, please check.\",\"redirectUri\":null}", wrongJson.body());
        assertTrue(signIn("username=nobody&password=x", "application/json").body().contains("Can not find user: nobody"));
        // The correct password is sent, so the message can only come from the locked flag.
        HttpResponse<String> locked = signIn("username=li&password=secret2&do-not-redirect=true", "application/json");
        assertTrue(locked.body().contains("user already is locked."), locked.body());
    }

    @Test
    void failedSignInWithoutRedirectIs401() throws Exception {
        // As in the success case, do-not-redirect overrides the text/html Accept, but a failure
        // gives 401 and the JSON error in place of the 302.
        HttpResponse<String> wrong = signIn("username=zhang&password=nope&do-not-redirect=true", "text/html");
        assertEquals(401, wrong.statusCode());
        assertEquals("{\"message\":\"User password does not match, please check.\",\"redirectUri\":null}", wrong.body());
    }

    @Test
    void formLoginClientSignsInToThisProgram() throws Exception {
        // getToken signs in against this server itself; the token key is the cookie name and the
        // value is the session cookie's value.
        CookieToken token = formLoginClient.getToken();
        assertEquals("caf_web_session", token.getKey());
        HttpResponse<String> call = get(API, token.getKey() + "=" + token.getValue(), "application/json");
        // Only 401 and 403 are ruled out, since any other status means the cookie was accepted.
        assertNotEquals(401, call.statusCode());
        assertNotEquals(403, call.statusCode());

        // the filter signs in by itself and puts its session cookie on a JAX-RS client call
        int status = ClientBuilder.newClient().register(formLoginFilter).target("http://localhost:" + port + API)
                .request("application/json").get().getStatus();
        // The filter signs in on its own and sends its cookie, so the call gets through to the
        // unserved path.
        assertEquals(404, status);
    }

    @Test
    void providerWithoutASaltPatternSignsInAUserWhoHasASalt() throws Exception {
        // This row stores the secret as given, without hashing, yet still has a salt value in the
        // salt column.
        jdbc.update("insert into caf_test_jdbc_user values (?, ?, ?, ?, ?, ?)", "u-wang", "wang", "Wang Wu", "secret3", "s3", false);
        // Built straight from the user service rather than taken from the context, so none of the
        // salt-pattern or encoder properties above apply to it.
        CafJdbcUsernamePasswordAuthenticationProvider provider = new CafJdbcUsernamePasswordAuthenticationProvider(jdbcUsers);
        // Succeeds only if the plain stored secret is compared as is, with the salt column
        // ignored; the user id comes from the id column.
        assertEquals("u-wang", provider.doAuthenticationInternal(new CafHttpBasicCredentials("wang", "secret3")).getUser().getId());
    }
}
