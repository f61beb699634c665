/*
 * Runs string and hash commands against one Redis server through a pooled Jedis client. Every
 * command borrows a connection from the shared pool in a try-with-resources block, so the
 * connection goes back to the pool even when the command throws. The set and hset methods write
 * first and then apply the caller's expiry options through setExpiration. close shuts the pool
 * down for all callers, after which isClosed reports true.
 */
package io.iec.edp.caf.commons.caching.proxy;

import io.iec.edp.caf.commons.caching.CacheEntryOptions;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Map;
import java.util.Set;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

public class JedisPoolProxy implements JedisProxy {
    /**
     * The single pool owned by this proxy; every method draws its connection from it and close
     * shuts it down.
     */
    private JedisPool jedisPool;

    public JedisPoolProxy(final JedisPoolConfig jedisPoolConfig, final String host, final int port, final int timeout, final String password, final int database) {
        // Host, port, timeout, password and database index all go straight to the pool, so every
        // connection it hands out selects that database.
        jedisPool = new JedisPool(jedisPoolConfig, host, port, timeout, password, database);
    }

    @Override
    public String get(String key) {
        try (Jedis jedis = jedisPool.getResource()) {
            return jedis.get(key);
        }
    }

    @Override
    public void set(String formatKey, String value,CacheEntryOptions options) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.set(formatKey, value);
            setExpiration(formatKey, jedis, options);
        }
    }

    @Override
    public void hset(String formatKey, String key, String data, CacheEntryOptions options) {
        try (Jedis jedis = jedisPool.getResource()) {
            // The expiry that follows applies to the whole hash at formatKey, not just this field,
            // so each hset renews the lifetime of every field in it.
            jedis.hset(formatKey, key, data);
            setExpiration(formatKey, jedis, options);
        }
    }

    @Override
    public List<String> hmget(String formatKey, String[] members) {
        try (Jedis jedis = jedisPool.getResource()) {
            return jedis.hmget(formatKey, members);
        }
    }

    @Override
    public Set<String> hkeys(String formatKey) {
        try (Jedis jedis = jedisPool.getResource()) {
            return jedis.hkeys(formatKey);
        }
    }

    @Override
    public Map<String, String> hgetAll(String formatKey) {
        try (Jedis jedis = jedisPool.getResource()) {
            return jedis.hgetAll(formatKey);
        }
    }

    @Override
    public void del(String formatKey) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.del(formatKey);
        }
    }

    @Override
    public void hdel(String formatKey, String key) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.hdel(formatKey, key);
        }
    }

    @Override
    public void close() throws IOException {
        jedisPool.close();
    }

    @Override
    public boolean isClosed() {
        return jedisPool.isClosed();
    }

    /**
     * Null options leave any existing expiry on the key untouched. A relative expiry of zero or
     * more seconds is applied first, and a negative value skips that step. If an absolute time is
     * also set, expireAt runs second and overrides the relative one.
     */
    private void setExpiration(final String key, final Jedis jedis, final CacheEntryOptions options){
        if (options == null){
            return;
        }
        if(options.getAbsoluteExpirationInSeconds() >= 0){
            jedis.expire(key, options.getAbsoluteExpirationInSeconds());
        }
        if (options.getAbsoluteExpirationTime() != null){
            LocalDateTime timestamps = options.getAbsoluteExpirationTime();
            // The LocalDateTime is read as UTC wall time, not the server's zone; a time 90 seconds
            // past the Unix epoch start gives 90.
            long seconds = timestamps.atZone(ZoneOffset.UTC).toEpochSecond();
            jedis.expireAt(key, seconds);
        }
    }
}
