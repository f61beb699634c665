/*
 * Contract for a distributed cache with plain key operations and hash operations that group named
 * fields under one key. Reads and writes take a serializer, and writes also take entry options.
 */
package io.iec.edp.caf.commons.caching;

import java.util.Map;

@Deprecated
public interface IDistributedCache {
	
	<T> T get(String key, Class<T> clazz, ICacheSerializer serializer);

	void set(String key, Object value, CacheEntryOptions options, ICacheSerializer serializer);

	void hashSet(String hashKey, String key, Object value, CacheEntryOptions options, ICacheSerializer serializer);

	<T> T[] hashMemberGet(String hashKey,String[] members, Class<T> clazz, ICacheSerializer serializer);

	String[] hashKeys(String hashKey);
	
	<T> Map<String, T> hashGetAll(String hashKey, Class<T> clazz, ICacheSerializer serializer);
	
	void remove(String key);
	
	void hashRemove(String hashKey, String key);
}
