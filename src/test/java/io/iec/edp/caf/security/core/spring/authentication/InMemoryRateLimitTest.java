package io.iec.edp.caf.security.core.spring.authentication;

import io.iec.edp.caf.security.core.exception.OverAuthenticationRateLimitException;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import java.time.Duration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The in-memory limiter (the one used when the program has no Redis): the sign-in checkers refuse
 * the try after the limit, per principal, and a successful sign-in clears the count. A sign-in
 * records the address of the connection it came over.
 */
class InMemoryRateLimitTest {
    @Test
    void limitLocksFurtherTriesUntilSuccessResets() throws Exception {
        InMemoryAuthenticationRateLimiter limiter = new InMemoryAuthenticationRateLimiter(Duration.ofMinutes(1), 2);
        DefaultPreAuthenticationChecker before = new DefaultPreAuthenticationChecker(limiter);
        DefaultPostAuthenticationChecker after = new DefaultPostAuthenticationChecker(limiter);
        CAFHttpBasicSpringAuthentication locked = new CAFHttpBasicSpringAuthentication(new MockHttpServletRequest(), "locked", "x");
        CAFHttpBasicSpringAuthentication other = new CAFHttpBasicSpringAuthentication(new MockHttpServletRequest(), "other", "x");

        before.check(locked);
        before.check(locked);
        OverAuthenticationRateLimitException refused = assertThrows(OverAuthenticationRateLimitException.class, () -> before.check(locked));
        assertEquals("The number of user locked error login has reached the limit.", refused.getMessage());
        assertEquals(0, limiter.checkRemainingPermits("CAF:AUTHN:REQ:locked"));
        before.check(other);

        after.check(locked);
        assertEquals(2, limiter.checkRemainingPermits("CAF:AUTHN:REQ:locked"));
        before.check(locked);
    }

    @Test
    void theRecordedClientAddressIsTheConnectionsNotAHeaderTheClientSent() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setRemoteAddr("192.0.2.7");
        request.addHeader("x-forwarded-for", "198.51.100.9");
        assertEquals("192.0.2.7", new CAFHttpBasicSpringAuthentication(request, "u", "x").getClientIp());
    }
}
