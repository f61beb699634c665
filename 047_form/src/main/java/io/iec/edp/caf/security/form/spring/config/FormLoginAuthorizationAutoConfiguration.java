/*
 * Registers an authorization manager and a client request filter when the form-login enabled
 * property is set, and builds both from the same bound default config. Before building either, a
 * shared helper fills in a missing login URL from the authentication flow's login processing uri,
 * pointing at the local server. The helper changes the single properties bean in place. Whichever
 * bean is created first sets the URL, and the second call finds it already set and changes
 * nothing.
 */
package io.iec.edp.caf.security.form.spring.config;

import io.iec.edp.caf.security.core.AuthorizationManager;
import io.iec.edp.caf.security.core.spring.config.CafSecurityGeneralConfigurationProperties;
import io.iec.edp.caf.security.form.CookieToken;
import io.iec.edp.caf.security.form.FormLoginAuthorizationManager;
import io.iec.edp.caf.security.form.FormLoginAuthorizationManagerFilter;
import io.iec.edp.caf.security.form.config.CAFSecurityFormLoginFlowConfigurationProperties;

import java.net.MalformedURLException;
import java.net.URL;

import javax.ws.rs.client.ClientRequestFilter;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({DefaultFormLoginAuthorizationManagerConfigurationProperties.class,
    CAFSecurityFormLoginFlowConfigurationProperties.class,
    CafSecurityGeneralConfigurationProperties.class})
public class FormLoginAuthorizationAutoConfiguration {

    // Spring Boot creates this bean only when the property exists and its value is not "false".
    @Bean
    @ConditionalOnProperty("caf-security.authz.form-login.enabled")
    public AuthorizationManager<CookieToken> defaultFormLoginAuthorizationManager(
        final DefaultFormLoginAuthorizationManagerConfigurationProperties properties,
        final CAFSecurityFormLoginFlowConfigurationProperties authnProps) throws MalformedURLException {
        // Must run before construction so that the config handed to the manager carries a login
        // URL.
        prepareFormLoginAuthorizationProperties(properties, authnProps);

        return new FormLoginAuthorizationManager(properties.getDefaultConfig());
    }

    @Bean
    @ConditionalOnProperty("caf-security.authz.form-login.enabled")
    public ClientRequestFilter defaultFormLoginAuthorizationFilter(
        final DefaultFormLoginAuthorizationManagerConfigurationProperties properties,
        final CAFSecurityFormLoginFlowConfigurationProperties authnProps) throws MalformedURLException {
        prepareFormLoginAuthorizationProperties(properties, authnProps);

        // Receives the same config object as the manager, so both work with the same login URL.
        return new FormLoginAuthorizationManagerFilter(properties.getDefaultConfig());
    }

    private void prepareFormLoginAuthorizationProperties(
        final DefaultFormLoginAuthorizationManagerConfigurationProperties properties,
        final CAFSecurityFormLoginFlowConfigurationProperties authnProps) throws MalformedURLException {
        // A login URL that is configured explicitly is left as it is; only a null one is replaced,
        // and the flag set below marks that the login target is this same web server.
        if (properties.getDefaultConfig().getLoginUrl() == null) {
            properties.getDefaultConfig().setLoginCurrentWebServer(true);
            // replace double "//" after 8080 with a single "/" (http://localhost:8080//api/... ->
            // http://localhost:8080/api/...)
            properties.getDefaultConfig().setLoginUrl(new URL(("http://localhost:8080/" + authnProps.getLoginProcessingUri().toString())
                .replaceAll("8080//", "8080/")));
        }
    }
}
