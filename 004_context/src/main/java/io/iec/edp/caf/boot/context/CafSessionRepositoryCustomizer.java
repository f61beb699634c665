/*
 * Sets the maximum inactive interval that the Redis-indexed session repository gives sessions,
 * taken from the Boot session properties.
 */
package io.iec.edp.caf.boot.context;

import java.time.Duration;

import org.springframework.boot.autoconfigure.session.SessionProperties;
import org.springframework.session.config.SessionRepositoryCustomizer;
import org.springframework.session.data.redis.RedisIndexedSessionRepository;

/**
 * Applies spring.session.timeout to the Redis session repository, which @EnableRedisHttpSession
 * would otherwise leave at its own default.
 */
public class CafSessionRepositoryCustomizer implements SessionRepositoryCustomizer<RedisIndexedSessionRepository> {
    private final SessionProperties sessionProperties;

    public CafSessionRepositoryCustomizer(SessionProperties sessionProperties) {
        this.sessionProperties = sessionProperties;
    }

    @Override
    public void customize(RedisIndexedSessionRepository sessionRepository) {
        Duration timeout = sessionProperties.getTimeout();
        if (timeout != null) {
            // The Duration is cut to whole seconds, so a 30-minute timeout becomes 1800; a null
            // timeout leaves the repository's own value in place.
            sessionRepository.setDefaultMaxInactiveInterval((int) timeout.getSeconds());
        }
    }
}
