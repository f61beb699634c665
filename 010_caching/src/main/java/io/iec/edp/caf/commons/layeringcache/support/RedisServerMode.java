/*
 * Deployment kinds for a Redis server; CacheSetting starts as STANDALONE.
 */
package io.iec.edp.caf.commons.layeringcache.support;

/**
 * Redis 服务部署模式
 */
public enum RedisServerMode {
    STANDALONE,
    CLUSTER,
    SENTINEL
}
