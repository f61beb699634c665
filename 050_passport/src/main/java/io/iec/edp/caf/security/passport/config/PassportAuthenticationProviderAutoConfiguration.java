/*
 * Registers the passport code login beans when the passport flow property is enabled: a
 * credentials extractor, a user-details service built from the configured token and user-info
 * endpoints plus client id and secret, an authentication provider that wraps that service, and
 * success and failure plans that hold redirect URIs. Each bean reads the same bound properties
 * object injected through the constructor, and URI properties are turned into strings or null
 * before being passed on.
 */
package io.iec.edp.caf.security.passport.config;

import io.iec.edp.caf.security.core.LocalUserDetailsMapper;
import io.iec.edp.caf.security.core.spring.language.LanguageTranslator;
import io.iec.edp.caf.security.passport.CafPassportCodeAuthenticationProvider;
import io.iec.edp.caf.security.passport.PassportCodeUserDetailsService;
import io.iec.edp.caf.security.passport.extractor.PassportCredentialsExtractor;
import io.iec.edp.caf.security.passport.plan.PassportAuthenticationFailurePlan;
import io.iec.edp.caf.security.passport.plan.PassportAuthenticationSuccessPlan;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * passport code认证自动配置
 */
@Configuration
@ConditionalOnProperty("caf-security.authn.flows.passport.enabled")
@EnableConfigurationProperties(CafSecurityPassportFlowConfigurationProperties.class)
public class PassportAuthenticationProviderAutoConfiguration {

  private static final Logger log = LoggerFactory.getLogger(PassportAuthenticationProviderAutoConfiguration.class);

  private final CafSecurityPassportFlowConfigurationProperties props;

  public PassportAuthenticationProviderAutoConfiguration(CafSecurityPassportFlowConfigurationProperties props) {
    this.props = props;
  }

  /**
   * @return passport credentials extractor
   */
  @Bean
  public PassportCredentialsExtractor passportCredentialsExtractor() {
    return new PassportCredentialsExtractor(this.props);
  }

  /**
   * @param userDetailsMapper user detail mapper
   * @param languageTranslator language translator
   * @return codeUserDetailsService
   */
  @Bean
  public PassportCodeUserDetailsService cafPassportCodeUserDetailsService(
      @Autowired(required = false) LocalUserDetailsMapper userDetailsMapper,
      @Qualifier("defaultLanguageTranslator") LanguageTranslator languageTranslator) {

    // Logs which optional mapper was injected; the value is null when no LocalUserDetailsMapper
    // bean exists, because the dependency is not required.
    if (log.isDebugEnabled()) {
      log.debug(String.format("LocalUserDetailsMapper is [%s]",
          userDetailsMapper != null ? userDetailsMapper.getClass().getCanonicalName() : null));
    }

    // The argument order matters: user-info URI, client id, client secret, then access-token URI;
    // any unset URI is passed as null.
    return new PassportCodeUserDetailsService(this.getUriString(this.props.getUserInfoUri()),
        this.props.getClientId(), this.props.getClientSecret(), this.getUriString(this.props.getAccessTokenUri()),
        userDetailsMapper, languageTranslator);
  }

  /**
   * Created only when a bean named cafPassportCodeUserDetailsService of the matching type is
   * present, which is the name the method above registers.
   */
  @Bean
  @ConditionalOnBean(name = "cafPassportCodeUserDetailsService", value = PassportCodeUserDetailsService.class)
  public CafPassportCodeAuthenticationProvider passportCodeAuthenticationProvider(
      @Qualifier("cafPassportCodeUserDetailsService") PassportCodeUserDetailsService detailsService) {
    return new CafPassportCodeAuthenticationProvider(detailsService);
  }

  /**
   * @return 认证流失败处理方案
   */
  @Bean
  public PassportAuthenticationFailurePlan passportCodeFlowAuthenticationFailurePlan() {
    // The login success and failure URIs have no not-null rule in the properties, so both plans
    // may be given null.
    return new PassportAuthenticationFailurePlan(this.getUriString(this.props.getLoginFailureUri()));
  }

  /**
   * @return 认证流成功处理方案
   */
  @Bean
  public PassportAuthenticationSuccessPlan passportCodeFlowAuthenticationSuccessPlan() {
    return new PassportAuthenticationSuccessPlan(this.getUriString(this.props.getLoginSuccessUri()));
  }

  /**
   * Null-tolerant conversion used for every URI property, so a missing URI yields null instead of
   * throwing.
   */
  private String getUriString(URI uri) {
    return uri != null ? uri.toString() :  null;
  }
}
