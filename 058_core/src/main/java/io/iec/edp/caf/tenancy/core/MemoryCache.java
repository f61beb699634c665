/*
 * A synchronized in-memory key/value store in which a key holds either a plain value or a nested
 * HashMap used as a hash of named members. Plain values go through set, get and remove. Hash
 * members go through hashSet, hashMemberGet and hashRemove, which find the nested map under
 * hashKey; hashSet creates that map on first use. Values are stored and returned as the same
 * references. Every method locks the instance, so calls never interleave.
 */
package io.iec.edp.caf.tenancy.core;

import io.iec.edp.caf.commons.caching.CacheEntryOptions;
import io.iec.edp.caf.commons.caching.ICacheSerializer;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MemoryCache {

    /**
     * Shared by plain and hash entries, so one key name must not be used for both kinds.
     */
    private HashMap<String, Object> map = new HashMap<String, Object>();
    public synchronized <T> T get(String key, Class<T> clazz, ICacheSerializer serializer) {
        Object data = map.get(key);
        // Unchecked cast: a stored value of another type fails with ClassCastException only where
        // the caller uses the result.
        return (T) data;
    }

    public synchronized void set(String key, Object value, CacheEntryOptions options, ICacheSerializer serializer) {
        map.put(key, value);
    }

    public synchronized void hashSet(String hashKey, String key, Object value, CacheEntryOptions options, ICacheSerializer serializer) {
        // If hashKey was filled by set with a non-HashMap value, this cast throws
        // ClassCastException.
        HashMap<String,Object> hashMap = (HashMap<String,Object>) map.get(hashKey);
        if (hashMap == null) {
            hashMap = new HashMap<>();
            map.put(hashKey,hashMap);
        }
        hashMap.put(key,value);
    }

    /**
     * Collects only the members present, in the order of members, so result positions need not
     * match the requested ones; for {"a","b"} with only "b" stored, the result is a one-element
     * array. Returns null when the hash is absent or no member matches.
     */
    public synchronized <T> T[] hashMemberGet(String hashKey, String[] members, Class<T> clazz, ICacheSerializer serializer) {
        HashMap<String,Object> hashMap = (HashMap<String,Object>) map.get(hashKey);
        if (hashMap!=null) {
            List<T> list = new ArrayList<>();
            for (String item: members) {
                if (hashMap.containsKey(item))
                    list.add((T)hashMap.get(item));
            }
            if (list.size()>0) {
                // A generic T[] cannot be created directly, so the array is built by reflection
                // from clazz.
                T[] result = (T[]) Array.newInstance(clazz, list.size());
                return list.toArray(result);
            }
        }
        return null;
    }

    /**
     * 移除指定的key值数据
     *
     * @param key
     */
    public synchronized void remove(String key) {
        map.remove(key);
    }

    public synchronized void hashRemove(String hashKey, String key) {
        HashMap<String,Object> hashMap = (HashMap<String,Object>) map.get(hashKey);
        if (hashMap != null) {
            hashMap.remove(key);
        }
    }
}
