/*
 * Defaults allow 8 connections and 8 idle, keep none idle by force, and maxWaitMillis -1 makes a
 * borrow wait without limit when all are in use.
 */
package io.iec.edp.caf.commons.layeringcache.properties;

import lombok.Getter;
import lombok.Setter;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Jedis 连接池设置：redis-cache.pool.*
 */
@Getter
@Setter
@ConfigurationProperties(prefix = "redis-cache.pool")
public class JedisPoolConfigProperties {
    private int maxTotal = 8;
    private int maxIdle = 8;
    private long maxWaitMillis = -1;
    private int minIdle = 0;
}
