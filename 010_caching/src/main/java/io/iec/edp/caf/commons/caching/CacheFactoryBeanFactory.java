/*
 * Spring configuration that binds the Redis cache and pool property classes. It registers the
 * cache factory and the pool manager as singletons created at startup rather than on first use.
 */
package io.iec.edp.caf.commons.caching;

import io.iec.edp.caf.commons.caching.config.JedisPoolManager;
import io.iec.edp.caf.commons.layeringcache.properties.JedisPoolConfigProperties;
import io.iec.edp.caf.commons.layeringcache.properties.RedisCacheProperties;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;

@Deprecated
@Configuration
@EnableConfigurationProperties({RedisCacheProperties.class, JedisPoolConfigProperties.class})
public class CacheFactoryBeanFactory {

	@Scope("singleton")
	@Lazy(false)
	@Bean
	public CacheFactory cacheFactory() {
		return new CacheFactory();
	}

	// Spring infers close as the destroy method of an AutoCloseable bean, so the pools are closed
	// at context shutdown.
	@Scope("singleton")
	@Lazy(false)
	@Bean
	public JedisPoolManager jedisPoolManager() {
		return new JedisPoolManager();
	}
}
