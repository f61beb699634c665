/*
 * Keeps per-name settings in the order they appear in configuration.
 */
package io.iec.edp.caf.commons.layeringcache.properties;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 分布式缓存设置：redis-cache.configs.&lt;缓存名&gt;.*，缓存名无设置时用 "default"
 */
@Getter
@Setter
@ConfigurationProperties(prefix = "redis-cache")
public class RedisCacheProperties {
    private Map<String, CacheSetting> configs = new LinkedHashMap<>();

    /**
     * Returns null when neither the name nor "default" has an entry.
     */
    public CacheSetting getCacheConfig(String name) {
        return configs.getOrDefault(name, configs.get("default"));
    }
}
