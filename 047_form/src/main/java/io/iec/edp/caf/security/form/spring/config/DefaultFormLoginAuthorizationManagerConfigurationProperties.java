/*
 * Binds settings under the caf-security.authz.form-login prefix: an enabled flag that is false
 * unless set, and a nested form-login configuration block.
 */
package io.iec.edp.caf.security.form.spring.config;

import io.iec.edp.caf.security.form.FormLoginConfigurationProperties;

import javax.validation.Valid;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.NestedConfigurationProperty;
import org.springframework.validation.annotation.Validated;

@Validated
@ConfigurationProperties(prefix = "caf-security.authz.form-login")
@Data
public class DefaultFormLoginAuthorizationManagerConfigurationProperties {

    @Getter
    @Setter
    private Boolean enabled = false;

    @Valid
    @NestedConfigurationProperty
    @Getter
    @Setter
    private FormLoginConfigurationProperties defaultConfig;
}
