/*
 * Asks the program's CacheFactory for named distributed caches and checks plain values, hashes and
 * expiry against Redis. It then checks that closing one cache leaves another one usable.
 */
package io.iec.edp.caf.commons.caching;

import io.iec.edp.caf.boot.CafBootApplication;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * The program's CacheFactory gives a Redis cache (standalone, local Redis) by the "default" setting.
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CacheFactoryTest {
    @Autowired
    private CacheFactory cacheFactory;

    @Test
    void valuesAndHashesRoundTripThroughRedis() throws InterruptedException {
        IDistributedCache cache = cacheFactory.getDistributedCache("h1-test");
        cache.set("k", "v1", null, null);
        assertEquals("v1", cache.get("k", String.class, null));

        CacheEntryOptions options = new CacheEntryOptions();
        // The hash expires one second after it is written; the sleep below waits 2.1 s so that it
        // is surely gone.
        options.setAbsoluteExpirationInSeconds(1);
        cache.hashSet("h", "a", 7, options, null);
        cache.hashSet("h", "b", 8, options, null);
        // Keys come back as an array in no set order, so they are compared as a set.
        assertEquals(Set.of("a", "b"), Set.of(cache.hashKeys("h")));
        // Members come back in the order requested, b then a, giving 8 then 7.
        assertArrayEquals(new Integer[]{8, 7}, cache.hashMemberGet("h", new String[]{"b", "a"}, Integer.class, null));

        cache.remove("k");
        assertNull(cache.get("k", String.class, null));
        Thread.sleep(2100);
        // An expired hash yields an empty key array, not null.
        assertEquals(0, cache.hashKeys("h").length);
    }

    @Test
    void closingOneCacheLeavesTheOthersOnTheSameRedisWorking() throws Exception {
        IDistributedCache closed = cacheFactory.getDistributedCache("h1-closed");
        IDistributedCache other = cacheFactory.getDistributedCache("h1-other");
        ((AutoCloseable) closed).close();
        // The first cache, closed just above, came from the same factory; closing it must not stop
        // this one from working.
        other.set("k", "v2", null, null);
        assertEquals("v2", other.get("k", String.class, null));
    }
}
