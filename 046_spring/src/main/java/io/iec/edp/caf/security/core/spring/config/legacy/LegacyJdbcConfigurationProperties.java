/*
 * Binds legacy JDBC authentication settings under caf-security.authn.jdbc. They cover a data
 * source, the user query and secret column, optional secret-key and salt details, nested password
 * encoder and decoder settings, and an attribute mapping. Lombok generates the accessors, and
 * @Valid cascades validation into each nested object.
 */
package io.iec.edp.caf.security.core.spring.config.legacy;

import io.iec.edp.caf.security.core.config.PasswordDecoderConfigurationProperties;
import io.iec.edp.caf.security.core.config.PasswordEncoderConfigurationProperties;
import io.iec.edp.caf.security.core.spring.annotation.IfSomeFieldValueEqual;
import io.iec.edp.caf.security.core.spring.annotation.NotNullIfSomeFieldValueEqual;

import javax.validation.Valid;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.NestedConfigurationProperty;
import org.springframework.validation.annotation.Validated;

@Deprecated
@Data
@IfSomeFieldValueEqual(fieldName = "enabled", fieldValue = "true")
@Validated
@ConfigurationProperties("caf-security.authn.jdbc")
public class LegacyJdbcConfigurationProperties {
    /**
     * A Boolean defaulting to false, so the section is off unless enabled is set explicitly.
     */
    private Boolean enabled = false;

    @Valid
    @NestedConfigurationProperty
    private LegacyCafDataSourceProperties dataSource;

    @NotNullIfSomeFieldValueEqual
    private String query;

    @NotNullIfSomeFieldValueEqual
    private String secretColumn;

    private String secretKeyColumn;

    private String secretKeyAlgorithm;

    private String salt;

    private String saltColumn;

    private String saltPattern;

    @Valid
    @NestedConfigurationProperty
    private PasswordDecoderConfigurationProperties passwordDecoder;

    @Valid
    @NestedConfigurationProperty
    private PasswordEncoderConfigurationProperties passwordEncoder;

    @Valid
    @NestedConfigurationProperty
    private LegacyUserDetailsAttributesMapping attributesMapping = new LegacyUserDetailsAttributesMapping();
}
