/*
 * Sliding-window rate limiter that stores attempt timestamps in a Redis sorted set per key, so
 * limits are shared by every process using the same Redis.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import java.time.Duration;
import java.util.Collections;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;

/**
 * 基于Redis的限流器
 */
public class RedisAuthenticationRateLimiter extends AbstractAuthenticationRateLimiter {

    private final RedisTemplate<String, String> redisTemplate;

    /**
     * The script prunes members scored at or below now minus the window, then adds now only if
     * fewer than limit remain and returns 'ok'; refused attempts are not recorded. Example: limit
     * 5 with 5 members in the window gives ZCARD 5, not below 5, so it returns 'exceeded limit'.
     * The timestamp is both member and score, so two calls in the same millisecond count once.
     */
    private static final DefaultRedisScript<String> redisScript = new DefaultRedisScript(
            "redis.call('ZREMRANGEBYSCORE', KEYS[1], 0, tonumber(ARGV[1]) - tonumber(ARGV[2]))\n" +
                    "if tonumber(redis.call('ZCARD', KEYS[1])) < tonumber(ARGV[3])\n" +
                    "then\n" +
                    "  redis.call('ZADD', KEYS[1], ARGV[1], ARGV[1])\n" +
                    "  return 'ok'\n" +
                    "else\n" +
                    "  return 'exceeded limit'\n" +
                    "end");

    public RedisAuthenticationRateLimiter(Duration duration, int limit, RedisTemplate<String, String> redisTemplate) {
        super(duration, limit);

        this.redisTemplate = redisTemplate;
        // The script is static and shared, so every constructor call sets the same result type on
        // it.
        redisScript.setResultType(String.class);
    }

    @Override
    public boolean acquire(String key) {
        try {
            // Argument order must match the script: now, window in milliseconds, then limit.
            return "ok".equals(redisTemplate.execute(redisScript,
                    Collections.singletonList(key),
                    String.valueOf(System.currentTimeMillis()),
                    String.valueOf(duration.toMillis()),
                    String.valueOf(limit)));
        } catch (Exception e) {
            // Any Redis error makes acquire return false, so the attempt is refused.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void reset(String key) {
        try {
            redisTemplate.delete(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int checkRemainingPermits(String key) {
        // Counts all members without pruning, so expired timestamps still count until the next
        // acquire removes them; a null count is treated as no attempts.
        Long count = redisTemplate.opsForZSet().zCard(key);
        if (count == null) {
            return limit;
        } else {
            if (count <= limit) {
                return limit - count.intValue();
            } else {
                return 0;
            }
        }
    }

}
