/*
 * Checks the flow for an external user who is not yet bound to a local user. The test
 * configuration adds a LocalUserBinder answering /bind/pre and /bind/do and an authentication
 * provider that accepts the principal ext and always returns an unbound user. A Basic request as
 * ext is redirected to the binder's page with a session cookie. A binding request carrying that
 * cookie then swaps in the bound local user in the session and redirects back to the first path
 * without its code parameter, after which the cookie alone reaches the application.
 */
package io.iec.edp.caf.security.core.spring;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.security.core.CurrentUserDetails;
import io.iec.edp.caf.security.core.UserDetails;
import io.iec.edp.caf.security.core.authentication.CafAuthenticationProvider;
import io.iec.edp.caf.security.core.authentication.CafHttpBasicCredentials;
import io.iec.edp.caf.security.core.authentication.CafSecurityAuthentication;
import io.iec.edp.caf.security.core.authentication.CafSecurityCredentials;
import io.iec.edp.caf.security.core.authentication.CafSecurityPrincipal;
import io.iec.edp.caf.security.core.binding.BindLocalUserFailedException;
import io.iec.edp.caf.security.core.binding.LocalUserBinder;
import io.iec.edp.caf.security.core.details.PersonalUser;
import io.iec.edp.caf.security.core.spring.authentication.CAFSpringSecurityAuthentication;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.session.Session;
import org.springframework.session.SessionRepository;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * After an external sign-in whose user is not bound to a local user, the binding filter sends the
 * browser to the application's binder, binds, and returns to the first path (its code parameter dropped).
 * The application hands in the LocalUserBinder (here: the test's) and an external provider (here: for "ext").
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@Import(LocalUserBindingTest.Application.class)
class LocalUserBindingTest {
    @LocalServerPort
    int port;
    @Autowired
    SessionRepository<? extends Session> sessions;

    private final HttpClient client = HttpClient.newHttpClient();

    @TestConfiguration
    static class Application {
        @Bean
        LocalUserBinder testLocalUserBinder() {
            return new LocalUserBinder() {
                // Matches on the exact request URI, so a query string or a trailing slash does not
                // change the match.
                public boolean matchesPreBindingRequest(HttpServletRequest request) {
                    return request.getRequestURI().equals("/bind/pre");
                }

                public void preBind(HttpServletRequest request, HttpServletResponse response) {
                }

                public boolean matchesBindingRequest(HttpServletRequest request) {
                    return request.getRequestURI().equals("/bind/do");
                }

                // Fails when no local parameter is given; otherwise returns a bound user, e.g.
                // local=zhang gives id local-zhang and username zhang.
                public UserDetails bind(HttpServletRequest request, UserDetails userDetails) throws BindLocalUserFailedException {
                    String local = request.getParameter("local");
                    if (local == null) {
                        throw new BindLocalUserFailedException("no local user");
                    }
                    return user("local-" + local, local, true);
                }

                public String getRedirectUri() {
                    // The page the unbound browser is redirected to; the test compares only its
                    // path.
                    return "/bind.html";
                }

                public String getBindingSuccessUri() {
                    // With null here, the test expects the redirect after binding to go back to
                    // the first requested path.
                    return null;
                }
            };
        }

        @Bean
        CafAuthenticationProvider externalTestProvider() {
            return new CafAuthenticationProvider() {
                public CafSecurityAuthentication authenticate(CafSecurityCredentials credentials) {
                    // Handles only the principal id ext, with any password, and returns null for
                    // any other id.
                    return "ext".equals(credentials.getPrincipalId()) ? onAuthenticatedSuccess(credentials, doAuthenticationInternal(credentials)) : null;
                }

                public UserDetails doAuthenticationInternal(CafSecurityCredentials credentials) {
                    // Always unbound, which is what makes the binding filter step in after
                    // sign-in.
                    return user("ext-id", "ext", false);
                }

                public CafSecurityAuthentication onAuthenticatedSuccess(CafSecurityCredentials credentials, UserDetails details) {
                    return CafSecurityAuthentication.builder().authenticated(true).credentials(credentials)
                            .principal(new CafSecurityPrincipal(details.getId(), CafSecurityPrincipal.Category.USER))
                            .userDetails(details).build();
                }

                public boolean support(Class<?> credentials) {
                    // Supports only the exact Basic credentials class, not subclasses.
                    return credentials.equals(CafHttpBasicCredentials.class);
                }
            };
        }

        /**
         * Builds the user details shared by the binder and the provider; the username also serves
         * as the full name.
         */
        static UserDetails user(String id, String username, boolean bound) {
            return CurrentUserDetails.builder().user(PersonalUser.builder().userId(id).username(username)
                    .fullName(username).boundLocalUser(bound).build()).build();
        }
    }

    /**
     * Asks for JSON and takes a ready Authorization header, so the caller builds the Basic value
     * itself.
     */
    HttpResponse<String> get(String path, String authorization, String cookie) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
                .header("Accept", "application/json");
        if (authorization != null) {
            request.header("Authorization", authorization);
        }
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void unboundExternalUserIsSentToBinderAndBackAfterBinding() throws Exception {
        // The provider ignores the password, so any value signs in as ext.
        String basic = "Basic " + Base64.getEncoder().encodeToString("ext:anything".getBytes(StandardCharsets.UTF_8));
        // The code parameter must be dropped on the way back while k=1 is kept.
        HttpResponse<String> first = get("/api/runtime/caf/v1.0/no-such-resource?code=abc&k=1", basic, null);
        assertEquals(302, first.statusCode());
        assertEquals("/bind.html", URI.create(first.headers().firstValue("Location").orElseThrow()).getPath());
        // This cookie holds the session with the unbound sign-in and the pending first path; the
        // binding request needs it.
        String cookie = HttpBasicSignInTestBase.sessionCookie(first);
        assertNotNull(cookie);

        HttpResponse<String> bound = get("/bind/do?local=zhang", null, cookie);
        assertEquals(302, bound.statusCode());
        // The scheme and host are stripped so only path and query are compared.
        assertEquals("/api/runtime/caf/v1.0/no-such-resource?k=1", bound.headers().firstValue("Location").orElseThrow()
                .replaceFirst("^https?://[^/]+", ""));

        // Decodes the Base64 cookie value into the session id used by the repository.
        String sessionId = new String(Base64.getDecoder().decode(cookie.substring(cookie.indexOf('=') + 1)), StandardCharsets.UTF_8);
        SecurityContext context = sessions.findById(sessionId).getAttribute("SPRING_SECURITY_CONTEXT");
        CAFSpringSecurityAuthentication authentication = assertInstanceOf(CAFSpringSecurityAuthentication.class, context.getAuthentication());
        assertEquals("local-zhang", authentication.getUserId());
        assertEquals("zhang", authentication.getUserCode());

        HttpResponse<String> after = get("/api/runtime/caf/v1.0/no-such-resource?k=1", null, cookie);
        // Now bound and signed in, the request reaches the application and gets 404 for the
        // missing resource.
        assertEquals(404, after.statusCode());
    }
}
