/*
 * Binds the settings under caf-security.authn.flows.form-login into a mutable bean that holds the
 * login page, processing, success and failure URIs and the request parameter names for username,
 * password and tenant. The no-argument constructor keeps the defaults. The second constructor
 * copies values from a legacy properties object, so the auto-configuration can build one object of
 * this type from either source.
 */
package io.iec.edp.caf.security.form.config;

import io.iec.edp.caf.security.core.spring.config.legacy.LegacyFormLoginConfigurationProperties;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.validation.annotation.Validated;

@Data
@Validated
@ConfigurationProperties("caf-security.authn.flows.form-login")
public class CAFSecurityFormLoginFlowConfigurationProperties {
    private boolean enabled;

    private boolean allowReAuthentication;

    /**
     * Each URI default is built with new URI, which can throw URISyntaxException, so both
     * constructors must declare it.
     */
    private URI loginPageUri = new URI("/caf-sign-in.html");

    private URI loginProcessingUri = new URI("/caf-sign-in");

    private URI loginSuccessUri = new URI("/caf-index.html");

    private URI loginFailureUri = new URI("/caf-sign-in.html?error=failed");

    private String usernameField = "username";

    private String passwordField = "password";

    private String tenantField = "Tenant";

    private Map<String, String> extraFields = new HashMap<>();

    @Deprecated
    private List<String> overrideRules = new ArrayList<>();

    public CAFSecurityFormLoginFlowConfigurationProperties() throws URISyntaxException {
    }

    /**
     * 传统配置迁移
     *
     * @param legacyProps 传统配置
     * @throws URISyntaxException
     */
    public CAFSecurityFormLoginFlowConfigurationProperties(LegacyFormLoginConfigurationProperties legacyProps) throws URISyntaxException {
        this.enabled = legacyProps.isEnabled();
        this.loginPageUri = legacyProps.getLoginPageUri();
        this.loginProcessingUri = legacyProps.getLoginProcessingUri();
        this.loginSuccessUri = legacyProps.getLoginSuccessUri();
        this.usernameField = legacyProps.getUsernameField();
        this.passwordField = legacyProps.getPasswordField();
        this.tenantField = legacyProps.getTenantField();
        this.loginFailureUri = legacyProps.getFailureUri();
        // The legacy matchers become overrideRules, and the extractor adds the processing URI
        // after them.
        this.overrideRules = legacyProps.getMatchers();
    }
}
