/*
 * Needs a StringRedisTemplate bean in the context; the manager built here shares that one template
 * with every cache it creates.
 */
package io.iec.edp.caf.commons.layeringcache.config;

import io.iec.edp.caf.commons.layeringcache.manager.CacheManager;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * 两级缓存管理器的 Bean，二级缓存用程序的 Redis 连接
 */
@Configuration
public class LayeringCacheAutoConfiguration {
    @Bean
    public CacheManager layeringCacheManager(StringRedisTemplate stringRedisTemplate) {
        return new CacheManager(stringRedisTemplate);
    }
}
