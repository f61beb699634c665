/*
 * Holds the database login settings bound under
 * caf-security.authn.providers.username-password-jdbc, and Lombok generates the accessors. The
 * class annotation names the field enabled and the value true, and it pairs with the marks on
 * query and secretColumn that require them. The auto-configuration reads either this bound object
 * or one filled from legacy settings through the copying constructor.
 */
package io.iec.edp.caf.security.jdbc.spring.config;

import io.iec.edp.caf.security.core.config.PasswordDecoderConfigurationProperties;
import io.iec.edp.caf.security.core.config.PasswordEncoderConfigurationProperties;
import io.iec.edp.caf.security.core.config.UserDetailsAttributesMapping;
import io.iec.edp.caf.security.core.password.PasswordStrengthRule;
import io.iec.edp.caf.security.core.spring.annotation.IfSomeFieldValueEqual;
import io.iec.edp.caf.security.core.spring.annotation.NotNullIfSomeFieldValueEqual;
import io.iec.edp.caf.security.core.spring.config.legacy.LegacyJdbcConfigurationProperties;

import java.util.Collections;
import java.util.List;

import javax.validation.Valid;

import lombok.Data;

import org.springframework.beans.BeanUtils;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.NestedConfigurationProperty;
import org.springframework.validation.annotation.Validated;

/**
 * jdbc配置属性.
 */
@Data
@SuppressWarnings("unused")
@IfSomeFieldValueEqual(fieldName = "enabled", fieldValue = "true")
@Validated
@ConfigurationProperties("caf-security.authn.providers.username-password-jdbc")
public class JdbcAuthenticationProviderConfigurationProperties {

	/**
	 * Login against the database is off unless this is set to true.
	 */
	private Boolean enabled = false;

	/**
	 * 自定义Jdbc DataSource 配置.
	 */
	@Valid
	@NestedConfigurationProperty
	private DataSourceProperties dataSource;

	/**
	 * 用于查询密码的sql语句.
	 */
	@NotNullIfSomeFieldValueEqual
	private String query;

	/**
	 * 存储用户密码的字段.
	 */
	@NotNullIfSomeFieldValueEqual
	private String secretColumn;

	/**
	 * 用于存储使用算法加密用户密码所使用的密钥的字段.
	 */
	private String secretKeyColumn;

	/**
	 * 当使用secretKeyColumn时，该算法需使其能反解密钥，例如AES系列算法.
	 * <p>
	 * 如果不指定，则使用PasswordDecoder进行密码解密.
	 * </p>
	 */
	private String secretKeyAlgorithm;

	/**
	 * 盐值.
	 */
	private String salt;

	/**
	 * Names the column holding each user's salt, and it is passed on to the user details service.
	 */
	private String saltColumn;

	/**
	 * Passed unchanged to the authentication provider together with salt.
	 */
	private String saltPattern;

	/**
	 * The default is one immutable rule. Its regex ^.{6,}$ rejects abc12 (five characters) and
	 * accepts abc123, and the second argument is the message key.
	 */
	private List<PasswordStrengthRule> passwordStrengthRules =
			Collections.singletonList(new PasswordStrengthRule("^.{6,}$",
					"password.strength.length-should-greater-than-or-equal-to-6"));

	/**
	 * Stays null unless configured, and the decoder bean reads it only when a decoder algorithm
	 * property is present.
	 */
	@Valid
	@NestedConfigurationProperty
	private PasswordDecoderConfigurationProperties passwordDecoder;

	@Valid
	@NestedConfigurationProperty
	private PasswordEncoderConfigurationProperties passwordEncoder;

	/**
	 * Defaults to an empty mapping instead of null, so the user details service receives an object
	 * even without configuration.
	 */
	@Valid
	@NestedConfigurationProperty
	private UserDetailsAttributesMapping attributesMapping = new UserDetailsAttributesMapping();

	/**
	 * 构造方法.
	 */
	public JdbcAuthenticationProviderConfigurationProperties(LegacyJdbcConfigurationProperties props) {
		// Copies every property whose name matches from the legacy object, and fields with no
		// matching property keep the defaults above.
		BeanUtils.copyProperties(props, this);
	}
}
