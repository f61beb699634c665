package io.iec.edp.caf.data.orm.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Binds caf-boot.persistence.gsp-cloud.compatibility-mode, which stays false unless configured.
 */
@ConfigurationProperties("caf-boot.persistence.gsp-cloud")
@Data
public class GSPCloudDatabaseConfigurationProperties {
    /**
     * 兼容模式，使用 {@link io.iec.edp.caf.data.orm.jpa.CAFImplicitNamingStrategy}
     * 和 {@link io.iec.edp.caf.data.orm.jpa.CAFPhysicalNamingStrategy} 解决大小写问题
     * 影响 {@link CAFPersistenceAutoConfiguration}
     */
    private Boolean compatibilityMode = false;
}
