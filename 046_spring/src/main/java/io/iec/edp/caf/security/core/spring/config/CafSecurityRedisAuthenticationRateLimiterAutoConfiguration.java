/*
 * Supplies a Redis-backed `AuthenticationRateLimiter` built from the rate-limit section of the
 * authentication properties. It is processed only when Spring Data Redis is on the classpath.
 */
package io.iec.edp.caf.security.core.spring.config;

import io.iec.edp.caf.security.core.spring.authentication.AuthenticationRateLimiter;
import io.iec.edp.caf.security.core.spring.authentication.RedisAuthenticationRateLimiter;

import java.time.Duration;

import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * Runs after `RedisAutoConfiguration` so that the `redisTemplate` bean can already be seen, and
 * before `CafSecurityAutoConfiguration`, which may then find the limiter.
 */
@Configuration
@EnableConfigurationProperties(CAFSecurityAuthenticationConfigurationProperties.class)
@ConditionalOnClass(RedisTemplate.class)
@AutoConfigureBefore({CafSecurityAutoConfiguration.class})
@AutoConfigureAfter({RedisAutoConfiguration.class})
public class CafSecurityRedisAuthenticationRateLimiterAutoConfiguration {

    // The limiter is created only when rate limiting is enabled and a bean named `redisTemplate`
    // is present.
    @Bean
    @ConditionalOnProperty("caf-security.authn.rate-limit.enabled")
    @ConditionalOnBean(name = "redisTemplate")
    public AuthenticationRateLimiter defaultAuthenticationRateLimiter(RedisTemplate<String,String> redisTemplate,CAFSecurityAuthenticationConfigurationProperties properties){
        // The configured minutes become the window, so a `durationInMinute` of 5 gives a window of
        // `Duration.ofMinutes(5)`, which is passed with the limit count.
        Duration duration = Duration.ofMinutes(properties.getRateLimit().getDurationInMinute());
        Integer limit = properties.getRateLimit().getLimit();
        return new RedisAuthenticationRateLimiter(duration,limit,redisTemplate);
    }
}
