/*
 * Sliding-window rate limiter that keeps per-key attempt timestamps in local memory, using the
 * window duration and limit passed to the superclass.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import java.time.Duration;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基于本地缓存存储限流器
 */
public class InMemoryAuthenticationRateLimiter extends AbstractAuthenticationRateLimiter {

    /**
     * Each list holds timestamps newest first, since push adds at the head and pruning removes
     * from the tail.
     */
    private final Map<String, LinkedList<Long>> rateLimiterMap = new ConcurrentHashMap<>();

    public InMemoryAuthenticationRateLimiter(Duration duration, int limit) {
        super(duration, limit);
    }

    /**
     * The first call for a key records the attempt and always permits it.
     */
    @Override
    public synchronized boolean acquire(String key) {
        LinkedList<Long> history = rateLimiterMap.get(key);
        if (history == null) {
            history = new LinkedList<>();
            history.push(System.currentTimeMillis());
            rateLimiterMap.put(key, history);
            return true;
        } else {
            long now = System.currentTimeMillis();
            long start = now - duration.toMillis();
            // The attempt is recorded even when it ends up refused, so repeated attempts keep the
            // window full.
            history.push(now);
            // Drops timestamps older than the window. Example: limit 3, window 60s, four attempts
            // within 60s gives a count of 4 > 3, so the fourth is refused.
            while (!history.isEmpty() && history.peekLast() < start) {
                history.removeLast();
            }
            // Caps the list at limit + 1 entries, which is enough to detect an overflow while
            // keeping memory bounded.
            while (history.size() > (long) limit + 1) {
                history.removeLast();
            }
            return history.stream().filter(l -> l >= start).count() <= limit;
        }
    }

    @Override
    public void reset(String key) {
        // Removing the key makes the next acquire take the first-call path.
        rateLimiterMap.remove(key);
    }

    @Override
    public synchronized int checkRemainingPermits(String key) {
        LinkedList<Long> history = rateLimiterMap.get(key);
        if (history == null) {
            return limit;
        } else {
            long now = System.currentTimeMillis();
            long start = now - duration.toMillis();
            int count = (int) history.stream().filter(l -> l >= start).count();
            if (count <= limit) {
                return limit - count;
            } else {
                return 0;
            }
        }
    }

}
