/*
 * Fixtures for the context tests. A BizContext subclass comes with a builder bean so that
 * BizContextManager can create it. A property prefix defines an in-memory user, and a filter event
 * listener copies what CAFContext shows into a static map. Tests list Builders among their
 * SpringBootTest classes, name Recorder in event-configurations, and then read Recorder.seen.
 */
package io.iec.edp.caf.boot.context;

import io.iec.edp.caf.boot.context.event.AfterFilterInvokeEventArgs;
import io.iec.edp.caf.boot.context.event.BeforeFilterInvokeEventArgs;
import io.iec.edp.caf.boot.context.event.FilterInvokeEventListener;
import io.iec.edp.caf.core.context.BizContext;
import io.iec.edp.caf.core.context.BizContextBuilder;
import io.iec.edp.caf.core.session.Session;
import org.springframework.context.annotation.Bean;

import java.time.ZonedDateTime;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared by the context tests: the program plus an application-supplied BizContextBuilder (an SPI), a
 * signed-in user and a filter event listener configured through event-configurations.
 */
public final class ContextTestSupport {
    /**
     * Appending a user name and then id, secret, full-name or tenant keys to this prefix defines
     * one in-memory user for username-password sign-in.
     */
    public static final String USERS = "caf-security.authn.providers.in-memory-username-password.users.";

    private ContextTestSupport() {
    }

    /** A business context of the application. */
    public static class TestBizContext extends BizContext<Session> {
        TestBizContext(Session parent) {
            // Each instance gets a fresh random UUID as its id and the current time, with the
            // session as its parent.
            super(UUID.randomUUID().toString(), ZonedDateTime.now(), parent, null);
        }
    }

    /**
     * Not a configuration class itself; listing it among the SpringBootTest classes still
     * registers its bean method.
     */
    public static class Builders {
        @Bean
        public BizContextBuilder<TestBizContext> testBizContextBuilder() {
            return new BizContextBuilder<TestBizContext>() {
                // The manager pairs this builder with TestBizContext through this type; a type
                // that no builder reports, such as BizContext itself, is refused.
                public Class<TestBizContext> getContextType() {
                    return TestBizContext.class;
                }

                public TestBizContext build(Session parent) {
                    return new TestBizContext(parent);
                }
            };
        }
    }

    /** Records what the current context shows while the before/after filter events run. */
    public static class Recorder implements FilterInvokeEventListener {
        /**
         * A ConcurrentHashMap because the events run on server threads while the tests read from
         * their own thread.
         */
        public static final Map<String, Object> seen = new ConcurrentHashMap<>();

        public void beforeFilterInvoke(BeforeFilterInvokeEventArgs args) {
            CAFContext c = CAFContext.current;
            put("uri", args.getRequest().getRequestURI());
            put("su", c.getCurrentSU());
            put("userId", c.getUserId());
            put("tenantId", c.getTenantId());
            put("language", c.getLanguage());
            put("wrapperLanguage", CAFContextWrapper.current.getCurrentLanguage());
            put("sessionId", c.getSessionId());
            put("contextId", c.getContextId());
            // Null when the request named no business context, or one that couldn't be found.
            put("item", c.getBizContext() == null ? null : c.getBizContext().get("k"));
        }

        public void afterFilterInvoke(AfterFilterInvokeEventArgs args) {
            put("afterStatus", args.getResponse().getStatus());
        }

        /**
         * ConcurrentHashMap refuses null values, so nulls are skipped and an absent key stands for
         * null.
         */
        private static void put(String key, Object value) {
            if (value != null)
                seen.put(key, value);
        }
    }
}
