/*
 * Defines the Redis calls the cache needs (string get and set, hash field reads and writes, and
 * key or field deletes) so callers can use a single-server pool or a sentinel pool
 * interchangeably. Being Closeable, each implementation releases its pool on close.
 */
package io.iec.edp.caf.commons.caching.proxy;

import io.iec.edp.caf.commons.caching.CacheEntryOptions;

import java.io.Closeable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface JedisProxy extends Closeable {
    String get(String key);

    void set(String formatKey, String value,CacheEntryOptions options);

    void hset(String formatKey, String key, String data,CacheEntryOptions options);

    List<String> hmget(String formatKey, String[] members);

    Set<String> hkeys(String formatKey);

    Map<String, String> hgetAll(String formatKey);

    void del(String formatKey);

    void hdel(String formatKey, String key);

    boolean isClosed();
}
