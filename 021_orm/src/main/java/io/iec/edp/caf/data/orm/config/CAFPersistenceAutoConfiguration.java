/*
 * Registers Spring beans for the two CAF Hibernate naming strategies and a CAF auditor supplier,
 * and binds the gsp-cloud persistence properties; none of this applies unless the
 * compatibility-mode property is set.
 */
package io.iec.edp.caf.data.orm.config;

import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.data.orm.AuditorAwareImpl;
import io.iec.edp.caf.data.orm.jpa.CAFImplicitNamingStrategy;
import io.iec.edp.caf.data.orm.jpa.CAFPhysicalNamingStrategy;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.domain.AuditorAware;

@Configuration
@ConditionalOnProperty("caf-boot.persistence.gsp-cloud.compatibility-mode")
@EnableConfigurationProperties(GSPCloudDatabaseConfigurationProperties.class)
public class CAFPersistenceAutoConfiguration {

    @Bean
    public CAFImplicitNamingStrategy cafImplicitNamingStrategy() {
        return new CAFImplicitNamingStrategy();
    }

    @Bean
    public CAFPhysicalNamingStrategy cafPhysicalNamingStrategy() {
        return new CAFPhysicalNamingStrategy();
    }

    @Bean
    public AuditorAware<String> cafAuditorAware(ICAFContextService context) {
        return new AuditorAwareImpl(context);
    }
}
