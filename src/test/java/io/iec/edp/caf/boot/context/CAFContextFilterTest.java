/*
 * Sends real HTTP requests to the running program and checks what the context filter exposed, as
 * captured by ContextTestSupport.Recorder during the before and after filter events. The get
 * helper either signs in or replays a session cookie, and it can name a business context. Recorder
 * keeps its findings in a static map, so each test clears the map first and reads it once the
 * response is back. The last test calls the translator bean directly, without HTTP.
 */
package io.iec.edp.caf.boot.context;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.commons.dataaccess.DbType;
import io.iec.edp.caf.core.context.BizContextManager;
import io.iec.edp.caf.security.core.spring.language.Language;
import io.iec.edp.caf.security.core.spring.language.LanguageTranslator;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Over HTTP: a signed-in /api/ request gets its service unit, business context, language and
 * session from the context filter, visible through CAFContext.current in the filter events.
 */
@SpringBootTest(classes = {CafBootApplication.class, ContextTestSupport.Builders.class},
        webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        ContextTestSupport.USERS + "ctxuser.id=u-ctx", ContextTestSupport.USERS + "ctxuser.secret=ctx123",
        ContextTestSupport.USERS + "ctxuser.full-name=Context User",
        ContextTestSupport.USERS + "ctxuser.default-tenant-id=7", ContextTestSupport.USERS + "ctxuser.tenant-ids[0]=7",
        "event-configurations.event-listener-configurations[0].name=FilterInvokeEventManager",
        "event-configurations.event-listener-configurations[0].listeners[0].name=recorder",
        "event-configurations.event-listener-configurations[0].listeners[0].implClassName="
                + "io.iec.edp.caf.boot.context.ContextTestSupport$Recorder"})
class CAFContextFilterTest {
    @LocalServerPort
    int port;
    @Autowired
    BizContextManager contextManager;
    @Autowired
    @Qualifier("defaultLanguageTranslator")
    LanguageTranslator languageTranslator;

    private final HttpClient client = HttpClient.newHttpClient();
    // The listener is built by class name from event-configurations, so its instance can't be
    // reached; the test reads its static map instead, which every test using Recorder shares.
    private final Map<String, Object> seen = ContextTestSupport.Recorder.seen;

    @BeforeEach
    void clear() {
        seen.clear();
    }

    // With a null cookie, the Basic credentials match the ctxuser properties above; with a cookie,
    // no credentials go out, so the identity must come from the session.
    private HttpResponse<String> get(String path, String cookie, String contextId) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path));
        if (cookie == null) {
            request.header("Authorization", "Basic " + Base64.getEncoder()
                    .encodeToString("ctxuser:ctx123".getBytes(StandardCharsets.UTF_8)));
        } else {
            request.header("Cookie", cookie);
        }
        // Always en, which the sign-in language check in currentContextInsideSignedInRequest
        // expects to be chosen.
        request.header("Accept-Language", "en");
        if (contextId != null) {
            request.header("X-CAF-Runtime-Context", contextId);
        }
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void filterSetsServiceUnitBizContextAndLanguageAndFiresEvents() throws Exception {
        // Created outside any request; update stores the put item, so the filter finds "v" when it
        // loads the context by id on a server thread.
        ContextTestSupport.TestBizContext ctx = contextManager.createRootContext(ContextTestSupport.TestBizContext.class);
        ctx.put("k", "v");
        contextManager.update(ctx);

        get("/api/runtime/SYS/v1.0/no-such-resource", null, ctx.getId());

        assertEquals("Sys", seen.get("su"), "service unit from ServiceUnit.json, matched ignoring case");
        assertEquals(ctx.getId(), seen.get("contextId"));
        assertEquals("v", seen.get("item"));
        assertEquals(seen.get("language"), seen.get("wrapperLanguage"));
        assertTrue(seen.containsKey("afterStatus"), "after event fired");

        // Cleared between the two requests so that values left by the first can't satisfy the
        // second request's checks.
        seen.clear();
        get("/api/runtime/other/v1.0/no-such-resource", null, "no-such-context");
        assertEquals("other", seen.get("su"), "an unknown unit keeps the path segment");
        assertNull(seen.get("contextId"), "an unknown context id leaves no business context");
    }

    @Test
    void pathWithOneSegmentAfterApiIsServed() throws Exception {
        // Nothing follows the segment after /api, so there is no service-unit segment; su stays
        // absent because Recorder drops null values.
        assertEquals(404, get("/api/runtime", null, null).statusCode());
        assertNull(seen.get("su"));
    }

    @Test
    void currentContextInsideSignedInRequest() throws Exception {
        // The first request signs in with Basic credentials and gets a new session, whose cookie
        // is reused below.
        HttpResponse<String> first = get("/api/runtime/sys/v1.0/no-such-resource", null, null);
        assertEquals("u-ctx", seen.get("userId"));
        assertEquals(7, seen.get("tenantId"));
        assertEquals("en", seen.get("language"), "enabled Accept-Language chosen at sign-in");
        Object sessionId = seen.get("sessionId");
        assertNotNull(sessionId);

        // Each Set-Cookie is cut at its first ';' to keep only name=value, and then the session
        // cookie is picked out.
        String cookie = first.headers().allValues("Set-Cookie").stream().map(c -> c.substring(0, c.indexOf(';')))
                .filter(c -> c.startsWith("caf_web_session=")).findFirst().orElseThrow();
        // The cookie value is the Base64 of the session id, so a session "abc" would travel as
        // "YWJj".
        assertEquals(sessionId, new String(Base64.getDecoder().decode(cookie.substring(cookie.indexOf('=') + 1)),
                StandardCharsets.UTF_8), "the context's session is the HTTP session");
        seen.clear();
        get("/api/runtime/sys/v1.0/no-such-resource", cookie, null);
        assertEquals("u-ctx", seen.get("userId"), "signed-in session restored from the cookie");
        assertEquals(sessionId, seen.get("sessionId"));
        // Read on the test thread after both requests, outside any request.
        assertEquals(DbType.PgSQL, CAFContext.current.getDbType(), "kind of the master database");
    }

    @Test
    void signInLanguageIsTheFirstEnabledCandidate() {
        assertInstanceOf(CAFLanguageTranslator.class, languageTranslator, "the context's translator is in force");
        // Candidates are tried URL first, then the header entries in order: xx and fr are not
        // enabled, and ZH-cht matches ignoring case and comes back spelled zh-CHT.
        assertEquals("zh-CHT", languageTranslator.translate(Language.builder().urlLanguage("xx")
                .headerLanguage(List.of("fr", "ZH-cht", "en")).build()));
        // The URL language wins over the user's stored language when both are enabled.
        assertEquals("en", languageTranslator.translate(Language.builder().urlLanguage("en")
                .userDetailsLanguage("zh-CHT").build()));
        // With no candidate at all, the default zh-CHS is returned.
        assertEquals("zh-CHS", languageTranslator.translate(Language.builder().headerLanguage(List.of()).build()));
    }
}
