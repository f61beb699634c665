/*
 * Shared tests for HTTP Basic sign-in against a running server. They send real requests with the
 * JDK HttpClient to a path under the runtime API prefix that does not exist, so the status shows
 * only what the security chain decided. Subclasses supply the configuration and the session
 * repository type they expect. Sign-in must set a caf_web_session cookie whose Base64 value is the
 * session id, used to look up the stored security context; the same cookie then carries later
 * requests until sign-out deletes the session.
 */
package io.iec.edp.caf.security.core.spring;

import io.iec.edp.caf.security.core.spring.authentication.CAFSpringSecurityAuthentication;
import org.junit.jupiter.api.Test;
import io.iec.edp.caf.security.core.spring.language.LanguageTranslator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.session.Session;
import org.springframework.session.SessionRepository;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * HTTP Basic sign-in over HTTP through the program's security chain; run once on Redis and once in Compact.
 * User (test properties): admin/admin123.
 */
abstract class HttpBasicSignInTestBase {
    /**
     * Property prefix that subclasses extend with username.field, e.g. admin.secret.
     */
    static final String USERS = "caf-security.authn.providers.in-memory-username-password.users.";
    /**
     * No handler exists here, so once past security a request ends in neither 401 nor 403.
     */
    static final String API = "/api/runtime/caf/v1.0/no-such-resource";

    @LocalServerPort
    int port;
    @Autowired
    SessionRepository<? extends Session> sessions;
    @Autowired
    @Qualifier("defaultLanguageTranslator")
    LanguageTranslator translator;

    /**
     * The JDK client does not follow redirects by default, which lets tests assert the 302 from
     * sign-out.
     */
    private final HttpClient client = HttpClient.newHttpClient();

    abstract Class<?> expectedSessionRepository();

    HttpResponse<String> get(String path, String user, String password, String cookie) throws Exception {
        return get(path, user, password, cookie, "*/*");
    }

    /** Accept defaults to curl's. */
    HttpResponse<String> get(String path, String user, String password, String cookie, String accept) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
                .header("Accept", accept);
        if (user != null) {
            // Credentials are sent as Base64 of user:password in UTF-8, for example
            // admin:admin123.
            request.header("Authorization", "Basic " + Base64.getEncoder()
                    .encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
        }
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Keeps only name=value before the first semicolon, e.g. caf_web_session=abc; Path=/ becomes
     * caf_web_session=abc; returns null when no such cookie was set.
     */
    static String sessionCookie(HttpResponse<?> response) {
        return response.headers().allValues("Set-Cookie").stream().filter(c -> c.startsWith("caf_web_session="))
                .map(c -> c.substring(0, c.indexOf(';'))).findFirst().orElse(null);
    }

    @Test
    void basicSignInPassesRightAndRefusesWrongCredentials() throws Exception {
        HttpResponse<String> ok = get(API, "admin", "admin123", null);
        // Checked as not 401 or 403 rather than one status, since the resource itself does not
        // exist.
        assertNotEquals(401, ok.statusCode());
        assertNotEquals(403, ok.statusCode());
        assertTrue(sessionCookie(ok) != null, "session cookie set");

        HttpResponse<String> wrong = get(API, "admin", "nope", null);
        assertEquals(401, wrong.statusCode());
        assertTrue(wrong.headers().firstValue("Content-Type").orElse("").startsWith("application/json"));
        assertEquals("{\"message\":\"Incorrect Password. Please check configuration.\",\"redirectUri\":null}", wrong.body());

        HttpResponse<String> unknown = get(API, "nobody", "x", null);
        assertEquals(401, unknown.statusCode());
        assertTrue(unknown.body().contains("User is not exist."), unknown.body());

        // a browser gets no JSON body: the request goes on unauthenticated and is forbidden
        assertEquals(403, get(API, "admin", "nope", null, "text/html").statusCode());
    }

    @Test
    void signInKeepsWebSessionUntilLogout() throws Exception {
        assertInstanceOf(expectedSessionRepository(), sessions);
        // the context part's translator (004) is in force over the security part's default
        assertEquals("CAFLanguageTranslator", translator.getClass().getSimpleName());
        String cookie = sessionCookie(get(API, "admin", "admin123", null));
        // The cookie value is the Base64 of the session id, so it is decoded before the repository
        // lookup.
        String sessionId = new String(Base64.getDecoder().decode(cookie.substring(cookie.indexOf('=') + 1)), StandardCharsets.UTF_8);

        // Spring Security stores the signed-in context in the session under this attribute name.
        SecurityContext context = sessions.findById(sessionId).getAttribute("SPRING_SECURITY_CONTEXT");
        CAFSpringSecurityAuthentication authentication = assertInstanceOf(CAFSpringSecurityAuthentication.class, context.getAuthentication());
        // The authentication's id is the web session id.
        assertEquals(sessionId, authentication.getId());
        assertEquals("u-admin", authentication.getUserId());
        assertEquals("u-admin", authentication.getUserCode());
        assertEquals("Administrator", authentication.getName());

        // The cookie alone, with no credentials, must still pass security.
        HttpResponse<String> again = get(API, null, null, cookie);
        assertNotEquals(403, again.statusCode());
        assertNotEquals(401, again.statusCode());

        HttpResponse<String> logout = get("/caf-sign-out", null, null, cookie);
        // Sign-out redirects to the sign-in page and deletes the session, after which the same
        // cookie is refused with 403.
        assertEquals(302, logout.statusCode());
        assertTrue(logout.headers().firstValue("Location").orElse("").endsWith("/caf-sign-in.html"));
        assertNull(sessions.findById(sessionId));
        assertEquals(403, get(API, null, null, cookie).statusCode());
    }
}
