/*
 * Implements the JedisProxy operations on a Redis cluster by passing each call straight to one
 * JedisCluster client. Writes that take CacheEntryOptions then apply expiry through setExpiration
 * with further commands, so a value and its lifetime are not written in one step. close shuts the
 * client and then sets the flag that isClosed reports.
 */
package io.iec.edp.caf.commons.caching.proxy;

import io.iec.edp.caf.commons.caching.CacheEntryOptions;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Map;
import java.util.Set;

import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisPoolConfig;

/**
 * Redis 集群代理：命令经 JedisCluster 路由到键所在的节点
 */
public class JedisClusterProxy implements JedisProxy {
    private final JedisCluster jedisCluster;
    /**
     * Volatile so that a close on one thread is seen by isClosed on another.
     */
    private volatile boolean closed = false;

    public JedisClusterProxy(final JedisPoolConfig jedisPoolConfig, final Set<HostAndPort> clusterNodes, final int maxRedirects, final String password) {
        jedisCluster = new JedisCluster(clusterNodes, 10000, 10000, maxRedirects, password, jedisPoolConfig);
    }

    @Override
    public String get(String key) {
        return jedisCluster.get(key);
    }

    @Override
    public void set(String formatKey, String value, CacheEntryOptions options) {
        jedisCluster.set(formatKey, value);
        setExpiration(formatKey, options);
    }

    @Override
    public void hset(String formatKey, String key, String data, CacheEntryOptions options) {
        // Expiry is set on the whole hash at formatKey, not on the one field, so an hset with
        // options changes the lifetime of every field in it.
        jedisCluster.hset(formatKey, key, data);
        setExpiration(formatKey, options);
    }

    @Override
    public List<String> hmget(String formatKey, String[] members) {
        return jedisCluster.hmget(formatKey, members);
    }

    @Override
    public Set<String> hkeys(String formatKey) {
        return jedisCluster.hkeys(formatKey);
    }

    @Override
    public Map<String, String> hgetAll(String formatKey) {
        return jedisCluster.hgetAll(formatKey);
    }

    @Override
    public void del(String formatKey) {
        jedisCluster.del(formatKey);
    }

    @Override
    public void hdel(String formatKey, String key) {
        jedisCluster.hdel(formatKey, key);
    }

    @Override
    public void close() {
        jedisCluster.close();
        closed = true;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    private void setExpiration(final String key, final CacheEntryOptions options) {
        if (options == null) {
            return;
        }
        // A negative relative expiry skips this step; null options skip the whole method and leave
        // any existing lifetime on the key.
        if (options.getAbsoluteExpirationInSeconds() >= 0) {
            jedisCluster.expire(key, options.getAbsoluteExpirationInSeconds());
        }
        // When both kinds are set, expireAt runs last and its deadline wins; the LocalDateTime is
        // read as UTC, so a time given in another zone's local clock is off by that zone's offset.
        if (options.getAbsoluteExpirationTime() != null) {
            LocalDateTime timestamps = options.getAbsoluteExpirationTime();
            jedisCluster.expireAt(key, timestamps.atZone(ZoneOffset.UTC).toEpochSecond());
        }
    }
}
