/*
 * Each level exists only if its setting enables it; a disabled level leaves its field null and
 * every method skips it. The first level stores Optional so a cached null, an empty Optional,
 * differs from a miss, and Redis stores the empty string for the same purpose. put writes both
 * levels or, for a disallowed null, removes the key from both.
 */
package io.iec.edp.caf.commons.layeringcache.cache;

import io.iec.edp.caf.commons.layeringcache.setting.LayeringCacheSetting;
import io.iec.edp.caf.commons.layeringcache.support.ExpireMode;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import com.google.common.cache.CacheBuilder;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * 两级缓存：先查进程内的一级缓存，再查 Redis 二级缓存（键为 "缓存名:键"，值为 JSON），取到后回填一级缓存
 */
public class Cache {
    private final String name;
    private final LayeringCacheSetting setting;
    private final StringRedisTemplate redis;
    private final com.google.common.cache.Cache<String, Optional<Object>> firstCache;

    public Cache(String name, LayeringCacheSetting setting, StringRedisTemplate redis) {
        this.name = name;
        this.setting = setting;
        // A template passed in is dropped when the second level is disabled.
        this.redis = setting.isSecondCacheEnabled() ? redis : null;
        if (setting.isFirstCacheEnabled()) {
            CacheBuilder<Object, Object> builder = CacheBuilder.newBuilder()
                    .initialCapacity(setting.getFirstCacheInitialCapacity())
                    .maximumSize(setting.getFirstCacheMaximumSize());
            // An expire time of 0 or less gives no time-based eviction; entries then leave only by
            // the size bound, beyond 1000 with default settings.
            if (setting.getFirstCacheExpireTime() > 0) {
                if (setting.getFirstCacheExpireMode() == ExpireMode.ACCESS) {
                    builder.expireAfterAccess(setting.getFirstCacheExpireTime(), setting.getFirstCacheTimeUnit());
                } else {
                    builder.expireAfterWrite(setting.getFirstCacheExpireTime(), setting.getFirstCacheTimeUnit());
                }
            }
            this.firstCache = builder.build();
        } else {
            this.firstCache = null;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> type) {
        if (firstCache != null) {
            Optional<Object> value = firstCache.getIfPresent(key);
            if (value != null) {
                // A present but empty Optional is a cached null and returns null without going to
                // Redis.
                return (T) value.orElse(null);
            }
        }
        if (redis == null) {
            return null;
        }
        String data = redis.opsForValue().get(redisKey(key));
        if (data == null) {
            return null;
        }
        // The stored empty string decodes to null without calling the serializer; the result, null
        // or not, is then copied into the first level.
        T value = data.isEmpty() ? null : setting.getDataSerializer().deserialize(data, type);
        if (firstCache != null) {
            firstCache.put(key, Optional.ofNullable(value));
        }
        return value;
    }

    public void put(String key, Object value) {
        // With nulls disallowed, putting null evicts the key from both levels instead of storing
        // anything.
        if (value == null && !setting.isAllowNullValue()) {
            if (firstCache != null) {
                firstCache.invalidate(key);
            }
            if (redis != null) {
                redis.delete(redisKey(key));
            }
            return;
        }
        if (firstCache != null) {
            firstCache.put(key, Optional.ofNullable(value));
        }
        if (redis != null) {
            String data = value == null ? "" : setting.getDataSerializer().serialize(value);
            // A second-level time of 0 or less stores the key with no TTL; otherwise it expires
            // after that many secondCacheTimeUnit units.
            if (setting.getSecondCacheExpireTime() > 0) {
                redis.opsForValue().set(redisKey(key), data, setting.getSecondCacheExpireTime(), setting.getSecondCacheTimeUnit());
            } else {
                redis.opsForValue().set(redisKey(key), data);
            }
        }
    }

    /**
     * For cache "orders" and key "42" the Redis key is "orders:42".
     */
    private String redisKey(String key) {
        return name + ":" + key;
    }
}
