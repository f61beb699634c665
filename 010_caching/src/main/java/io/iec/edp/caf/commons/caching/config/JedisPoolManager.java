/*
 * Creates and keeps one Redis connection proxy per connection target, so caches that point at the
 * same server, cluster or sentinel group share one proxy and its pool. The target key comes from
 * the cache setting, the server mode picks the proxy type, and each proxy gets its pool limits
 * from the single injected pool configuration. Creation checks the map, takes the lock and checks
 * again. Closing the manager closes each stored proxy that is still open.
 */
package io.iec.edp.caf.commons.caching.config;

import io.iec.edp.caf.commons.caching.proxy.JedisClusterProxy;
import io.iec.edp.caf.commons.caching.proxy.JedisPoolProxy;
import io.iec.edp.caf.commons.caching.proxy.JedisProxy;
import io.iec.edp.caf.commons.caching.proxy.JedisSentinelProxy;
import io.iec.edp.caf.commons.layeringcache.properties.CacheSetting;
import io.iec.edp.caf.commons.layeringcache.properties.JedisPoolConfigProperties;
import io.iec.edp.caf.commons.layeringcache.support.RedisServerMode;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.RedisNode;
import org.springframework.util.Assert;

import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.JedisPoolConfig;

@Deprecated
public class JedisPoolManager implements AutoCloseable{

    @Autowired
    private JedisPoolConfigProperties configuration;

    /**
     * Keyed by the target string built in getJedisProxy; written only under the lock and read
     * without it.
     */
    private Map<String, JedisProxy> pools = new ConcurrentHashMap<String, JedisProxy>();

    /**
     * One lock serves every target, so proxy builds run one at a time while lookups of existing
     * proxies stay lock-free.
     */
    private Lock lock = new ReentrantLock();

    public JedisProxy getJedisProxy(CacheSetting data){
        // Standalone keys combine host, port and database, for example "localhost-6379-0". Other
        // modes key on mode plus node list, and sentinel keys add the master name. The database is
        // not part of those keys because those proxies are not built with a database.
        String key = data.getMode() == RedisServerMode.STANDALONE ?
                String.format("%s-%s-%s", data.getHost(), data.getPort(), data.getDatabase())
                    : data.getMode() == RedisServerMode.SENTINEL ?
                String.format("%s-%s-%s", data.getMode(), data.getClusterNodes(), data.getMaster())
                    : String.format("%s-%s", data.getMode(), data.getClusterNodes());
        if (!pools.containsKey(key)) {
            lock.lock();
            try {
                // Rechecked under the lock so concurrent first requests for one target build a
                // single proxy.
                if (!pools.containsKey(key)) {
                    // Each new proxy gets its own pool config, filled with the same limits from
                    // the injected properties.
                    JedisPoolConfig jedisPoolConfig = new JedisPoolConfig();

                    jedisPoolConfig.setMaxTotal(configuration.getMaxTotal());
                    jedisPoolConfig.setMaxIdle(configuration.getMaxIdle());
                    jedisPoolConfig.setMaxWaitMillis(configuration.getMaxWaitMillis());
                    jedisPoolConfig.setMinIdle(configuration.getMinIdle());

                    JedisProxy jedisProxy;
                    // A HashSet drops repeated host and port pairs in the node list.
                    Set<HostAndPort> hostAndPortSet = new HashSet<HostAndPort>();

                    switch (data.getMode()) {
                        case STANDALONE:
                            jedisProxy = new JedisPoolProxy(jedisPoolConfig, data.getHost(), data.getPort(),
                                    10000, data.getPassword(), data.getDatabase());
                            break;
                        case CLUSTER:
                            // A null or empty cluster node list fails here with
                            // IllegalArgumentException, before any proxy is built.
                            Assert.notEmpty(data.getClusterNodes(), "Please ensure set at least one cluster node.");

                            for (RedisNode redisNode : data.getClusterNodes()) {
                                hostAndPortSet.add(new HostAndPort(redisNode.getHost(), redisNode.getPort()));
                            }
                            jedisProxy = new JedisClusterProxy(jedisPoolConfig, hostAndPortSet,
                                    data.getMaxRedirects(), data.getPassword());
                            break;
                        case SENTINEL:
                            for (RedisNode redisNode : data.getClusterNodes()) {
                                hostAndPortSet.add(new HostAndPort(redisNode.getHost(), redisNode.getPort()));
                            }
                            jedisProxy = new JedisSentinelProxy(jedisPoolConfig, hostAndPortSet, data.getMaster(),data.getPassword());
                            break;
                        default:
                            // Reached for any mode outside the three handled; nothing is stored,
                            // and the finally block still releases the lock.
                            throw new RuntimeException("not support this mode");
                    }

                    // Stored only after construction succeeds, so a constructor that throws leaves
                    // no entry and the next call tries again.
                    pools.put(key, jedisProxy);
                }
            } finally {
                lock.unlock();
            }
        }
        return pools.get(key);
    }

    @Override
    public void close() throws Exception {
        // Each open proxy is closed once, proxies already closed are skipped, and the map itself
        // is left as it is.
        if (pools != null && pools.size() > 0) {
            for (JedisProxy proxy : pools.values()) {
                if (proxy != null && !proxy.isClosed()) {
                    proxy.close();
                }
            }
        }
    }
}
