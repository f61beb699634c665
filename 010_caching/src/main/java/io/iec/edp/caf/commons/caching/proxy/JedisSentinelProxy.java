/*
 * Runs the same string and hash commands as the single-server proxy, but against whichever server
 * the Redis sentinels report as master for a named group. Each command borrows a connection from
 * the sentinel pool inside try-with-resources, so the connection is returned after use, including
 * when the command throws. The set and hset methods write first and then apply expiry through
 * setExpiration. close shuts down the pool that all methods share.
 */
package io.iec.edp.caf.commons.caching.proxy;

import io.iec.edp.caf.commons.caching.CacheEntryOptions;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.JedisSentinelPool;

public class JedisSentinelProxy implements JedisProxy {
    /**
     * Sentinel-aware pool shared by all methods; it hands out connections to the current master of
     * the named group.
     */
    private JedisSentinelPool jedisSentinelPool;

    public JedisSentinelProxy(final JedisPoolConfig jedisPoolConfig, final Set<HostAndPort> clusterNodes, final String master, final String password) {
        // The sentinel pool takes addresses as strings, so each HostAndPort is turned into
        // host:port form with toString. Duplicate addresses collapse into one entry in the set.
        Set<String> nodeSet = new HashSet<>();
        for(HostAndPort hostAndPort : clusterNodes) {
            nodeSet.add(hostAndPort.toString());
        }
        // master is the group name the sentinels track, not an address; the pool config and
        // password are passed on unchanged.
        jedisSentinelPool = new JedisSentinelPool(master, nodeSet, jedisPoolConfig, password);
    }

    @Override
    public String get(String key) {
        try (Jedis jedis = jedisSentinelPool.getResource()) {
            return jedis.get(key);
        }
    }

    @Override
    public void set(String formatKey, String value, CacheEntryOptions options) {
        try (Jedis jedis = jedisSentinelPool.getResource()) {
            jedis.set(formatKey, value);
            setExpiration(formatKey, jedis, options);
        }
    }

    @Override
    public void hset(String formatKey, String key, String data, CacheEntryOptions options) {
        try (Jedis jedis = jedisSentinelPool.getResource()) {
            // The expiry is set on the whole hash key, so writing one field resets the lifetime of
            // every field in that hash.
            jedis.hset(formatKey, key, data);
            setExpiration(formatKey, jedis, options);
        }
    }

    @Override
    public List<String> hmget(String formatKey, String[] members) {
        try (Jedis jedis = jedisSentinelPool.getResource()) {
            return jedis.hmget(formatKey, members);
        }
    }

    @Override
    public Set<String> hkeys(String formatKey) {
        try (Jedis jedis = jedisSentinelPool.getResource()) {
            return jedis.hkeys(formatKey);
        }
    }

    @Override
    public Map<String, String> hgetAll(String formatKey) {
        try (Jedis jedis = jedisSentinelPool.getResource()) {
            return jedis.hgetAll(formatKey);
        }
    }

    @Override
    public void del(String formatKey) {
        try (Jedis jedis = jedisSentinelPool.getResource()) {
            jedis.del(formatKey);
        }
    }

    @Override
    public void hdel(String formatKey, String key) {
        try (Jedis jedis = jedisSentinelPool.getResource()) {
            jedis.hdel(formatKey, key);
        }
    }

    @Override
    public void close() throws IOException {
        jedisSentinelPool.close();
    }

    @Override
    public boolean isClosed() {
        return jedisSentinelPool.isClosed();
    }

    /**
     * Null options leave the key's expiry as it was. A relative expiry of zero or more seconds
     * runs first, and a negative value skips it. An absolute time, when present, runs second
     * through expireAt and so replaces the relative expiry.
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
            // The wall time is taken as UTC rather than the server zone; for example, a value 90
            // seconds past the Unix epoch start becomes 90.
            long seconds = timestamps.atZone(ZoneOffset.UTC).toEpochSecond();
            jedis.expireAt(key, seconds);
        }
    }
}
