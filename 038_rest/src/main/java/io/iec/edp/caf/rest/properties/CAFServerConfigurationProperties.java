/*
 * Binds the spring.main.lazy-initialization property to a flag that stays false unless configured.
 */
package io.iec.edp.caf.rest.properties;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * CAF Server 端相关配置属性
 */
@Data
@ConfigurationProperties("spring.main")
public class CAFServerConfigurationProperties {
    private boolean lazyInitialization = false;
}
