/*
 * Registers the passport authorization filter as a JAX-RS client request filter when the
 * authorization property is enabled, and binds its configuration properties.
 */
package io.iec.edp.caf.security.passport.config;

import io.iec.edp.caf.security.passport.authorization.PassportAuthorizationManagerFilter;

import javax.ws.rs.client.ClientRequestFilter;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Passport Authorization Manager 配置
 */
@Configuration
@ConditionalOnProperty("caf-security.authz.passport.enabled")
@EnableConfigurationProperties(PassportAuthorizationConfigurationProperties.class)
public class PassportAuthorizationConfiguration {

  /**
   * The declared return type is the ClientRequestFilter interface; the properties argument is the
   * instance bound by the annotation on the class.
   */
  @Bean
  public ClientRequestFilter passportAuthorizationManagerFilter(PassportAuthorizationConfigurationProperties properties) {
    return new PassportAuthorizationManagerFilter(properties);
  }
}
