/*
 * Stores and reads plain values and hash fields in Redis through a connection proxy that the pool
 * manager supplies for the cache's settings. Every key gets the cache name as a prefix before it
 * reaches the proxy. Values pass through a pluggable serializer that defaults to the shared JSON
 * one.
 */
package io.iec.edp.caf.commons.caching;

import io.iec.edp.caf.commons.caching.config.JedisPoolManager;
import io.iec.edp.caf.commons.caching.proxy.JedisProxy;
import io.iec.edp.caf.commons.layeringcache.properties.CacheSetting;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Deprecated
public class DistributedRedisCache implements IDistributedCache, AutoCloseable  {
	private JedisProxy jedisProxy;
	private String name;

	public DistributedRedisCache(String name, CacheSetting data, JedisPoolManager manager) {
		this.name = name;
		this.jedisProxy = manager.getJedisProxy(data);
	}

	@Override
	public  <T> T get(String key, Class<T> clazz, ICacheSerializer serializer) {
		if (serializer == null) {
			serializer = JsonSerializer.Current;
		}

		String formatKey = addPrefix(key);
		String data = null;
		data = jedisProxy.get(formatKey);

		return deserialize(data, clazz, serializer);
	}


	@Override
	public void set(String key, Object value, CacheEntryOptions options, ICacheSerializer serializer) {

		String data = serialize(value, serializer);
		String formatKey = addPrefix(key);

		jedisProxy.set(formatKey, data, options);
	}

	@Override
	public void hashSet(String hashKey, String key, Object value, CacheEntryOptions options, ICacheSerializer serializer) {
		String data = serialize(value, serializer);
		String formatKey = addPrefix(hashKey);

		jedisProxy.hset(formatKey, key, data, options);
	}

	@Override
	public <T> T[] hashMemberGet(String hashKey, String[] members, Class<T> clazz, ICacheSerializer serializer) {

		String formatKey = addPrefix(hashKey);
		List<String> valueArr = null;
		valueArr = jedisProxy.hmget(formatKey, members);

		// A null list from the proxy gives null; otherwise the array matches the list position for
		// position, with null for each missing or empty member.
		if (valueArr != null) {
			@SuppressWarnings("unchecked")
			T[] result = (T[]) Array.newInstance(clazz, valueArr.size());
			for (int i = 0; i < valueArr.size(); i++) {
				result[i] = deserialize(valueArr.get(i), clazz, serializer);
			}
			return result;
		}
		return null;
	}


	@Override
	public String[] hashKeys(String hashKey) {

		String formatKey = addPrefix(hashKey);
		Set<String> set = null;
		String[] result = null;
		set = jedisProxy.hkeys(formatKey);

		// Returns null, not an empty array, when the proxy returns no set.
		if (set != null) {
			result = set.toArray(new String[set.size()]);
		}
		return result;
	}

	@Override
	public <T> Map<String, T> hashGetAll(String hashKey, Class<T> clazz, ICacheSerializer serializer) {
		String formatKey = addPrefix(hashKey);
		Map<String, String> map = null;
		// Unlike the other readers, this one returns an empty map rather than null when the proxy
		// returns nothing.
		Map<String, T> result = new HashMap<String, T>();
		map = jedisProxy.hgetAll(formatKey);

		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String value = entry.getValue();
				result.put(entry.getKey(), deserialize(value, clazz, serializer));
			}
		}
		return result;
	}

	@Override
	public void remove(String key) {
		String formatKey = addPrefix(key);
		jedisProxy.del(formatKey);
	}

	@Override
	public void hashRemove(String hashKey, String key) {
		String formatKey = addPrefix(hashKey);

		jedisProxy.hdel(formatKey, key);
	}

	/**
	 * Drops this cache's reference only: the proxy may be shared with other caches, so the
	 * JedisPoolManager that made it closes it.
	 */
	@Override
	public void close() throws Exception {
		jedisProxy = null;
	}

	private String serialize(Object value, ICacheSerializer serializer) {
		// A null value is stored as an empty string, which deserialize later turns back into null.
		if (value == null) {
			return "";
		}

		if (serializer == null) {
			serializer = JsonSerializer.Current;
		}
		// Strings skip the serializer and are stored as raw text; deserialize hands text back raw
		// only when String.class is requested.
		if (value instanceof String) {
			return (String) value;
		}
		return serializer.serializeObject(value);
	}

	private <T> T deserialize(String data, Class<T> clazz, ICacheSerializer serializer) {
		if (data != null && !"".equals(data)) {
			if (clazz == String.class) {
				return (T)data;
			}
			if (serializer == null) {
				serializer = JsonSerializer.Current;
			}
			return serializer.deserializeObject(data, clazz);
		}
		return null;
	}

	/**
	 * For name "orders" and key "42" the stored key is "j-orders-42", which keeps caches with
	 * different names apart on a shared server.
	 */
	private String addPrefix(String key){
		return String.format("j-%s-%s",this.name, key);
	}
}
