/*
 * Gets a named cache with both levels enabled from the injected CacheManager, stores a map in it,
 * and reads it back through the same cache. It expects the very instance it stored. A second
 * CacheManager, built directly on the Redis template, then reads the same name and key and must
 * see an equal map.
 */
package io.iec.edp.caf.commons.layeringcache;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.commons.layeringcache.cache.Cache;
import io.iec.edp.caf.commons.layeringcache.manager.CacheManager;
import io.iec.edp.caf.commons.layeringcache.serializer.DefaultJsonSerializer;
import io.iec.edp.caf.commons.layeringcache.setting.LayeringCacheSetting;
import io.iec.edp.caf.commons.layeringcache.support.ExpireMode;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

/**
 * The two-level cache bean (used by 037): the first level hands back the live object, the second level (Redis)
 * serves another manager.
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LayeringCacheTest {
    @Autowired
    private CacheManager cacheManager;
    @Autowired
    private StringRedisTemplate redis;

    @Test
    void secondLevelServesAnotherManager() {
        // First level: entries expire 100 days after write, with capacity 10 to 50. Second level:
        // 60 seconds in Redis, null values allowed, JSON serializer.
        LayeringCacheSetting setting = new LayeringCacheSetting.Builder().enableFirstCache()
                .firstCacheExpireMode(ExpireMode.WRITE).firstCacheExpireTime(100).firstCacheTimeUnit(TimeUnit.DAYS)
                .firstCacheInitialCapacity(10).firstCacheMaximumSize(50).enableSecondCache()
                .secondCacheExpireTime(60L).secondCacheTimeUnit(TimeUnit.SECONDS).allowNullValue(true)
                .magnification(10).dataSerializer(new DefaultJsonSerializer()).depict("test").build();
        Cache cache = cacheManager.getCache("h1_layering_test", setting);
        Map<String, String> value = new HashMap<>();
        value.put("1", "a");
        cache.put("k", value);
        // assertSame shows the first level returns the stored object itself, not a deserialized
        // copy.
        assertSame(value, cache.get("k", Map.class));

        // A separate manager does not share the first manager's in-process state, so the value has
        // to reach it through Redis.
        Cache other = new CacheManager(redis).getCache("h1_layering_test", setting);
        assertEquals(value, other.get("k", Map.class));
    }
}
