/*
 * Keeps caches in a concurrent map keyed by name, all sharing the one Redis template given to the
 * manager.
 */
package io.iec.edp.caf.commons.layeringcache.manager;

import io.iec.edp.caf.commons.layeringcache.cache.Cache;
import io.iec.edp.caf.commons.layeringcache.setting.LayeringCacheSetting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * 两级缓存管理器：每个缓存名一个缓存实例，首次取时按设置创建
 */
public class CacheManager {
    private final StringRedisTemplate redis;
    private final Map<String, Cache> caches = new ConcurrentHashMap<>();

    public CacheManager(StringRedisTemplate redis) {
        this.redis = redis;
    }

    public Cache getCache(String name, LayeringCacheSetting setting) {
        // The setting is read only when the name is first seen; a later call with another setting
        // returns the existing cache unchanged.
        return caches.computeIfAbsent(name, n -> new Cache(n, setting, redis));
    }
}
