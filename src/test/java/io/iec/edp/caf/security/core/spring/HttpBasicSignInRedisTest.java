/*
 * Runs the shared sign-in tests on the default edition with the rate limiter on, allowing two
 * tries per one-minute window. It adds users for the lockout and colon-in-password cases. Sessions
 * are expected in a RedisIndexedSessionRepository, and limiter counts are reset before each test
 * because they persist in Redis.
 */
package io.iec.edp.caf.security.core.spring;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.security.core.spring.authentication.AuthenticationRateLimiter;
import io.iec.edp.caf.security.core.spring.authentication.RedisAuthenticationRateLimiter;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.session.data.redis.RedisIndexedSessionRepository;

import java.net.http.HttpResponse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Standard edition: web session in Spring Session on Redis; the Redis rate limiter (2 tries a minute).
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {
                HttpBasicSignInTestBase.USERS + "admin.id=u-admin", HttpBasicSignInTestBase.USERS + "admin.secret=admin123",
                HttpBasicSignInTestBase.USERS + "admin.full-name=Administrator",
                HttpBasicSignInTestBase.USERS + "locked.id=u-locked", HttpBasicSignInTestBase.USERS + "locked.secret=pw-locked",
                HttpBasicSignInTestBase.USERS + "colon.id=u-colon", HttpBasicSignInTestBase.USERS + "colon.secret=pw:colon",
                "caf-security.authn.rate-limit.enabled=true", "caf-security.authn.rate-limit.duration-in-minute=1",
                "caf-security.authn.rate-limit.limit=2"})
class HttpBasicSignInRedisTest extends HttpBasicSignInTestBase {
    @Autowired
    AuthenticationRateLimiter limiter;

    @Override
    Class<?> expectedSessionRepository() {
        return RedisIndexedSessionRepository.class;
    }

    /** The Redis keys outlive a test run. */
    @BeforeEach
    void resetLimits() {
        // Keys are the prefix plus the username; every user signed in by these tests or the base
        // tests, nobody included, is reset so an old count cannot lock it.
        limiter.reset("CAF:AUTHN:REQ:admin");
        limiter.reset("CAF:AUTHN:REQ:locked");
        limiter.reset("CAF:AUTHN:REQ:nobody");
        limiter.reset("CAF:AUTHN:REQ:colon");
    }

    @Test
    void rateLimitLocksFurtherTries() throws Exception {
        assertInstanceOf(RedisAuthenticationRateLimiter.class, limiter);
        // Two wrong passwords use up the limit of 2; the third try has the right password yet is
        // refused with the lock message, so the limit is checked before the password.
        assertEquals(401, get(API, "locked", "bad1", null).statusCode());
        assertEquals(401, get(API, "locked", "bad2", null).statusCode());
        HttpResponse<String> refused = get(API, "locked", "pw-locked", null);
        assertEquals(401, refused.statusCode());
        assertTrue(refused.body().contains("The number of user locked error login has reached the limit."), refused.body());
    }

    @Test
    void passwordWithColonSignsIn() throws Exception {
        // Passes only if the decoded user:password is split at the first colon, leaving pw:colon
        // whole as the password.
        assertNotEquals(401, get(API, "colon", "pw:colon", null).statusCode());
    }
}
