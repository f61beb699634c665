/*
 * Registers the SUServiceImpl bean and enables JPA for the su tables: entity scanning covers the
 * api entity package and repository proxies are generated for the core repository package, which
 * supply the two repositories the bean takes. The IServiceUnitAware dependency must come from
 * another bean definition.
 */
package io.iec.edp.caf.sumgr.core.config;

import io.iec.edp.caf.sumgr.api.IServiceUnitAware;
import io.iec.edp.caf.sumgr.core.SUServiceImpl;
import io.iec.edp.caf.sumgr.core.repository.GspAppServerInstanceRepository;
import io.iec.edp.caf.sumgr.core.repository.GspSuInstanceRepository;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * The SUService (also the ServiceDiscovery) over the su and app-server tables.
 */
@Configuration
@EntityScan("io.iec.edp.caf.sumgr.api.entity")
@EnableJpaRepositories("io.iec.edp.caf.sumgr.core.repository")
public class SUServiceAutoConfiguration {
    @Bean
    public SUServiceImpl suService(IServiceUnitAware serviceUnitAware, GspSuInstanceRepository suRepository,
                                   GspAppServerInstanceRepository appServerRepository) {
        return new SUServiceImpl(serviceUnitAware, suRepository, appServerRepository);
    }
}
