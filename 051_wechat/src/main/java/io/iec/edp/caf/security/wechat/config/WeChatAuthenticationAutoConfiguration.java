/*
 * Registers the beans of the WeChat login flow when caf-security.authn.flows.wechat.enabled is
 * set. These are a credentials extractor built from the authorization URI and app id, a user
 * details service built from the token and user-info URIs and the app credentials, and an
 * authentication provider over that service. Success and failure plans are also registered, each
 * with its redirect URI. URIs from WeChatFlowConfigurationProperties are converted to strings
 * here, and unset URIs are passed on as null.
 */
package io.iec.edp.caf.security.wechat.config;

import io.iec.edp.caf.security.core.LocalUserDetailsMapper;
import io.iec.edp.caf.security.core.spring.CredentialsExtractor;
import io.iec.edp.caf.security.wechat.CafWeChatCodeAuthenticationProvider;
import io.iec.edp.caf.security.wechat.WeChatCodeUserDetailsService;
import io.iec.edp.caf.security.wechat.extractor.WeChatCodeCredentialsExtractor;
import io.iec.edp.caf.security.wechat.plan.CafWeChatAuthenticationFailurePlan;
import io.iec.edp.caf.security.wechat.plan.CafWeChatAuthenticationSuccessPlan;

import java.net.URI;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * ConditionalOnProperty without havingValue matches when the property is present and not equal to
 * "false".
 */
@Configuration
@ConditionalOnProperty("caf-security.authn.flows.wechat.enabled")
@EnableConfigurationProperties(WeChatFlowConfigurationProperties.class)
public class WeChatAuthenticationAutoConfiguration {

    private final WeChatFlowConfigurationProperties properties;

    public WeChatAuthenticationAutoConfiguration(WeChatFlowConfigurationProperties properties) {
        this.properties = properties;
    }

    @Bean
    public CredentialsExtractor weChatCredentialsExtractor() {
        return new WeChatCodeCredentialsExtractor(getUriString(this.properties.getAuthorizationUri()), this.properties.getAppId());
    }

    @Bean
    public WeChatCodeUserDetailsService weChatCodeUserDetailsService(@Autowired(required = false) LocalUserDetailsMapper userDetailsMapper) {
        return new WeChatCodeUserDetailsService(getUriString(this.properties.getAccessTokenUri()),
                getUriString(this.properties.getUserInfoUri()), this.properties.getAppId(), this.properties.getAppSecret(), userDetailsMapper);
    }

    @Bean
    public CafWeChatCodeAuthenticationProvider cafWeChatCodeAuthenticationProvider(WeChatCodeUserDetailsService service) {
        return new CafWeChatCodeAuthenticationProvider(service);
    }

    @Bean
    public CafWeChatAuthenticationFailurePlan cafWeChatAuthenticationFailurePlan() {
        return new CafWeChatAuthenticationFailurePlan(getUriString(this.properties.getLoginFailureUri()));
    }

    @Bean
    public CafWeChatAuthenticationSuccessPlan cafWeChatAuthenticationSuccessPlan() {
        return new CafWeChatAuthenticationSuccessPlan(getUriString(this.properties.getLoginSuccessUri()));
    }

    /**
     * Null-safe conversion, needed because loginSuccessUri and loginFailureUri carry no not-null
     * annotation and may arrive here as null.
     */
    private String getUriString(URI uri) {
        return uri != null ? uri.toString() : null;
    }

}
