/*
 * Binds legacy form-login settings under caf-security.authn.form-login: an on/off flag, request
 * matchers, and the login page, processing, success and failure URIs. It also holds the request
 * field names for username, password and tenant. Lombok generates the accessors, and the
 * constructor declares URISyntaxException because the URI initializers can throw it.
 */
package io.iec.edp.caf.security.core.spring.config.legacy;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.validation.annotation.Validated;

@Deprecated
@Data
@Validated
@ConfigurationProperties("caf-security.authn.form-login")
public class LegacyFormLoginConfigurationProperties {
    private boolean enabled;

    private List<String> matchers = new ArrayList<>();

    private URI loginPageUri = new URI("/caf-sign-in.html");
    private URI loginProcessingUri = new URI("/caf-sign-in");
    private URI loginSuccessUri = new URI("/caf-index.html");
    private URI failureUri = new URI("/caf-sign-in.html?error=failed");
    @Deprecated
    private List<String> loginPageResources = new ArrayList<>();
    private String usernameField = "username";
    private String passwordField = "password";
    private String tenantField =  "Tenant";

    public LegacyFormLoginConfigurationProperties() throws URISyntaxException {
    }
}
