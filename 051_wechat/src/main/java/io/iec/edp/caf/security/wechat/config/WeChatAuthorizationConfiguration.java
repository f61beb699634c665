/*
 * Registers a JAX-RS ClientRequestFilter built from WeChatAuthorizationConfigurationProperties
 * when caf-security.authz.wechat.enabled is set, independently of the login flow switch.
 */
package io.iec.edp.caf.security.wechat.config;

import io.iec.edp.caf.security.wechat.authorization.WeChatAuthorizationManagerFilter;

import javax.ws.rs.client.ClientRequestFilter;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnProperty("caf-security.authz.wechat.enabled")
@EnableConfigurationProperties(WeChatAuthorizationConfigurationProperties.class)
public class WeChatAuthorizationConfiguration {

    /**
     * The properties are bound by the EnableConfigurationProperties annotation on this class and
     * injected as the method parameter.
     */
    @Bean
    public ClientRequestFilter weChatAuthorizationManagerFilter (WeChatAuthorizationConfigurationProperties properties) {
        return new WeChatAuthorizationManagerFilter(properties);
    }
}
