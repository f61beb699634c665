/*
 * Process-wide holder, reached through the singleton current, that lazily creates one MemoryCache
 * and wraps it with key checks. Each operation rejects an empty key by doing nothing or returning
 * null. It then delegates with a fresh CacheEntryOptions and a null serializer. A null key throws
 * NullPointerException from isEmpty.
 */
package io.iec.edp.caf.tenancy.core;

import io.iec.edp.caf.commons.caching.CacheEntryOptions;

/**
 * 缓存信息类
 *
 * @ClassName: TenantCache
 */
public class TenantCache {
    public static final TenantCache current = new TenantCache();

    private TenantCache() {

    }

    /**
     * volatile so a thread that sees a non-null reference also sees the fully built MemoryCache.
     */
    private volatile MemoryCache cache = null;

    /**
     * Double-checked locking: the lock is taken only while the cache is still null, so exactly one
     * instance is created.
     */
    public MemoryCache cache() {
        if (cache == null) {
            synchronized (TenantCache.class) {
                if (cache == null) {
                    cache = new MemoryCache();
                }
            }
        }
        return cache;
    }

    public <TData> TData get(String key, Class<TData> clazz) {
        if (!key.isEmpty() && cache() != null) {
            return cache().get(key, clazz, null);
        }
        return null;
    }

    public <TData> TData hashGet(String hashKey, String key, Class<TData> clazz) {
        if (!key.isEmpty() && cache() != null) {
            // Reuses the multi-member lookup with a single member; a null or empty array means the
            // member is missing.
            TData[] list = cache().hashMemberGet(hashKey, new String[]{key}, clazz, null);
            if (list != null && list.length > 0)
                return list[0];
        }
        return null;
    }

    public void set(String cacheKey, Object cacheObject) {
        if (!cacheKey.isEmpty() && cache() != null) {
            CacheEntryOptions options = new CacheEntryOptions();
            cache().set(cacheKey, cacheObject, options, null);
        }
    }

    public void hashSet(String hashKey, String cacheKey, Object cacheObject) {
        if (!cacheKey.isEmpty() && cache() != null) {
            CacheEntryOptions options = new CacheEntryOptions();
            cache().hashSet(hashKey, cacheKey, cacheObject, options, null);
        }
    }

    /**
     * 移除缓存中的数据
     */
    public void remove(String cacheKey) {
        if (!cacheKey.isEmpty() && cache() != null) {
            cache().remove(cacheKey);
        }
    }

    public void hashRemove(String hashKey, String key) {
        // Unlike hashGet and hashSet, this checks hashKey for emptiness as well as the member key.
        if (!hashKey.isEmpty() && !key.isEmpty() && cache() != null) {
            cache().hashRemove(hashKey, key);
        }
    }
}
