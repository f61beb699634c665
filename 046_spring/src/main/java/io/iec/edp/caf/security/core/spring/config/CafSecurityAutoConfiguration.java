/*
 * Wires the CAF security beans: a filter configurer for the request chain, pre- and
 * post-authentication checkers, the provider configure, an optional in-memory rate limiter, a
 * binding-user filter and a default language translator. The rate limiter exists only when its
 * enabled property is set. When a limiter exists, both checkers wrap it; otherwise both do
 * nothing. The provider configure picks its checkers and translator by bean name, so any override
 * must reuse those names. The whole class is ordered after the business-context auto-configuration
 * named by its class string.
 */
package io.iec.edp.caf.security.core.spring.config;

import io.iec.edp.caf.security.core.authentication.CafAuthenticationProvider;
import io.iec.edp.caf.security.core.binding.LocalUserBinder;
import io.iec.edp.caf.security.core.spring.CafSecurityAuthenticationFailurePlan;
import io.iec.edp.caf.security.core.spring.CafSecurityAuthenticationSuccessPlan;
import io.iec.edp.caf.security.core.spring.CredentialsExtractor;
import io.iec.edp.caf.security.core.spring.authentication.AuthenticationMixer;
import io.iec.edp.caf.security.core.spring.authentication.AuthenticationRateLimiter;
import io.iec.edp.caf.security.core.spring.authentication.CafSecurityAuthenticationChecker;
import io.iec.edp.caf.security.core.spring.authentication.CafSecurityAuthenticationProviderConfigure;
import io.iec.edp.caf.security.core.spring.authentication.DefaultPostAuthenticationChecker;
import io.iec.edp.caf.security.core.spring.authentication.DefaultPreAuthenticationChecker;
import io.iec.edp.caf.security.core.spring.authentication.InMemoryAuthenticationRateLimiter;
import io.iec.edp.caf.security.core.spring.filter.CafSecurityPostAuthenticationBindingUserFilter;
import io.iec.edp.caf.security.core.spring.filter.CafSecurityPostAuthenticationFilter;
import io.iec.edp.caf.security.core.spring.language.DefaultLanguageTranslator;
import io.iec.edp.caf.security.core.spring.language.LanguageTranslator;

import java.time.Duration;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 *
 * ClassName: CafSecurityAutoConfiguration
 */
@Configuration
@EnableConfigurationProperties({CafSecurityGeneralConfigurationProperties.class, CAFSecurityAuthenticationConfigurationProperties.class})
@AutoConfigureAfter(name = "io.iec.edp.caf.boot.context.config.BizContextAutoConfiguration")
public class CafSecurityAutoConfiguration {

    // The success plans, failure plans and post-authentication filters are optional. When none
    // exist they arrive as null, and the configurer turns null into an empty list.
    @Bean
    public CafSecurityFilterConfigurer cafSecurityCredentialsExtractorFilterConfigurer(
            CAFSecurityAuthenticationConfigurationProperties properties,
            List<CredentialsExtractor> extractors,
            CafSecurityGeneralConfigurationProperties generalProps,
            @Autowired(required = false) List<CafSecurityAuthenticationSuccessPlan> successPlans,
            @Autowired(required = false) List<CafSecurityAuthenticationFailurePlan> failurePlans,
            @Autowired(required = false) List<CafSecurityPostAuthenticationFilter> filters) {
        return new CafSecurityFilterConfigurer(extractors, properties, generalProps, successPlans, failurePlans, filters);
    }

    // Returns a DefaultPreAuthenticationChecker around the rate limiter when a limiter bean
    // exists. Otherwise it returns a lambda that accepts every context and does nothing.
    @ConditionalOnMissingBean(name = "defaultPreAuthenticationChecker")
    @Bean
    public CafSecurityAuthenticationChecker defaultPreAuthenticationChecker(
            @Autowired(required = false) AuthenticationRateLimiter rateLimiter
    ) {
        if (rateLimiter != null) {
            return new DefaultPreAuthenticationChecker(rateLimiter);
        }
        return context -> {
        };

    }

    // Makes the same choice as the pre-checker but with DefaultPostAuthenticationChecker. With the
    // rate-limit property unset, no limiter is created below, so both checkers are no-ops unless
    // some other limiter bean is defined.
    @ConditionalOnMissingBean(name = "defaultPostAuthenticationChecker")
    @Bean
    public CafSecurityAuthenticationChecker defaultPostAuthenticationChecker(
            @Autowired(required = false) AuthenticationRateLimiter rateLimiter
    ) {
        if (rateLimiter != null) {
            return new DefaultPostAuthenticationChecker(rateLimiter);
        }
        return context -> {
        };
    }

    // The qualifiers select beans by name. A replacement must be registered as
    // defaultPreAuthenticationChecker, defaultPostAuthenticationChecker or
    // defaultLanguageTranslator to be used here.
    @Bean
    public CafSecurityAuthenticationProviderConfigure cafSecurityAuthenticationProviderConfigure(
            List<CafAuthenticationProvider> providers,
            AuthenticationMixer mixer,
            @Qualifier("defaultPreAuthenticationChecker") CafSecurityAuthenticationChecker preAuthenticationChecker,
            @Qualifier("defaultPostAuthenticationChecker") CafSecurityAuthenticationChecker postAuthenticationChecker,
            @Qualifier("defaultLanguageTranslator") LanguageTranslator languageTranslator) {
        return new CafSecurityAuthenticationProviderConfigure(providers, mixer, preAuthenticationChecker, postAuthenticationChecker, languageTranslator);
    }

    // ConditionalOnProperty without a havingValue matches when the property is present and not
    // false. The rate-limit block must then be bound, because getRateLimit is dereferenced
    // directly.
    @ConditionalOnProperty("caf-security.authn.rate-limit.enabled")
    @ConditionalOnMissingBean(name = "defaultAuthenticationRateLimiter")
    @Bean
    public AuthenticationRateLimiter defaultAuthenticationRateLimiter(
            CAFSecurityAuthenticationConfigurationProperties properties
    ) {
        // For example, duration-in-minute 5 and limit 10 give a five-minute Duration and a limit
        // of 10 for the in-memory limiter.
        Duration duration = Duration.ofMinutes(properties.getRateLimit().getDurationInMinute());
        Integer limit = properties.getRateLimit().getLimit();
        return new InMemoryAuthenticationRateLimiter(duration, limit);
    }

    // This filter is created only when a LocalUserBinder bean exists. It combines that binder with
    // the same mixer the provider configure receives.
    @ConditionalOnBean(LocalUserBinder.class)
    @Bean
    public CafSecurityPostAuthenticationBindingUserFilter cafSecurityBindingUserFilter(LocalUserBinder binder, AuthenticationMixer mixer) {
        return new CafSecurityPostAuthenticationBindingUserFilter(binder, mixer);
    }

    // Fallback translator that the provider configure uses unless a bean named
    // defaultLanguageTranslator already exists.
    @ConditionalOnMissingBean(name = "defaultLanguageTranslator")
    @Bean
    public LanguageTranslator defaultLanguageTranslator(){
        return new DefaultLanguageTranslator();
    }

}
