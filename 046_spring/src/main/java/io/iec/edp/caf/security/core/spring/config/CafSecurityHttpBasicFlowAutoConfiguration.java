/*
 * Registers the HTTP Basic credentials extractor and its authentication success and failure plans
 * as beans, and binds `CafSecurityHttpBasicFlowConfigurationProperties`. All three beans exist
 * only when `caf-security.authn.flows.http-basic.enabled` is present and not `false`.
 */
package io.iec.edp.caf.security.core.spring.config;

import io.iec.edp.caf.security.core.spring.extractor.HttpBasicCredentialsExtractor;
import io.iec.edp.caf.security.core.spring.plan.HttpBasicAuthenticationFailurePlan;
import io.iec.edp.caf.security.core.spring.plan.HttpBasicAuthenticationSuccessPlan;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnProperty("caf-security.authn.flows.http-basic.enabled")
@EnableConfigurationProperties(CafSecurityHttpBasicFlowConfigurationProperties.class)
public class CafSecurityHttpBasicFlowAutoConfiguration {

    /**
     * Each bean is built with its no-argument constructor, so this class passes no configuration
     * into them.
     */
    @Bean
    public HttpBasicCredentialsExtractor httpBasicCredentialsExtractor(){
        return new HttpBasicCredentialsExtractor();
    }

    @Bean
    public HttpBasicAuthenticationSuccessPlan httpBasicAuthenticationSuccessPlan(){
        return new HttpBasicAuthenticationSuccessPlan();
    }

    @Bean
    public HttpBasicAuthenticationFailurePlan httpBasicAuthenticationFailurePlan(){
        return new HttpBasicAuthenticationFailurePlan();
    }

}
