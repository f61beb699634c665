/*
 * Hands out one distributed Redis cache per cache-manager name. Each cache is built on first
 * request and reused after that. Its configuration comes from the injected Redis properties,
 * falling back to the "default" entry when the name has none. Its connection comes from the
 * injected pool manager.
 */
package io.iec.edp.caf.commons.caching;

import io.iec.edp.caf.commons.caching.config.JedisPoolManager;
import io.iec.edp.caf.commons.layeringcache.properties.CacheSetting;
import io.iec.edp.caf.commons.layeringcache.properties.RedisCacheProperties;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.springframework.beans.factory.annotation.Autowired;

@Deprecated
public class CacheFactory {

	@Autowired
	private RedisCacheProperties settings;
	@Autowired
	private JedisPoolManager manager;

	/**
	 * Written only under the lock; thread-safe reads let repeated lookups skip locking.
	 */
	private Map<String, IDistributedCache> cacheInstances = new ConcurrentHashMap<String, IDistributedCache>();
	private Lock lock = new ReentrantLock();

	public IDistributedCache getDistributedCache(String cacheManagerName) {
		if(cacheManagerName != null && !"".equals(cacheManagerName)){
			if (!cacheInstances.containsKey(cacheManagerName)) {
				lock.lock();
				try {
					// Rechecked under the lock so threads racing on a new name build only one
					// cache.
					if (!cacheInstances.containsKey(cacheManagerName)) {
						CacheSetting data = settings.getCacheConfig(cacheManagerName);
						if (data == null) {
							data = settings.getCacheConfig("default");
						}
						if (data == null) {
							throw new RuntimeException("缓存配置项不存在，请检查！");
						}
						IDistributedCache cache = getDistributedCache(cacheManagerName, data);
						cacheInstances.put(cacheManagerName, cache);
					}
				} finally {
					lock.unlock();
				}
			}
			return cacheInstances.get(cacheManagerName);
		}
		throw new RuntimeException("cacheManagerName为空值");
	}

	/**
	 * Builds a new cache on each call and stores nothing; only the one-argument overload reuses
	 * instances.
	 */
	public IDistributedCache getDistributedCache(String name, CacheSetting cacheSetting) {
		return new DistributedRedisCache(name, cacheSetting, manager);
	}
}
