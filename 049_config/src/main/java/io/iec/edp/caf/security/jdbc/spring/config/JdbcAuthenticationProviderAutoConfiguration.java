/*
 * Creates the Spring beans for username/password login checked against a database, active when
 * either the legacy or the current enabled property is true. The constructor chooses one
 * properties object, and every bean method reads it. The JdbcTemplate either wraps the
 * application's DataSource or builds its own Hikari pool. The user details service gets that
 * template by bean name. The provider then combines that service, the optional password decoder
 * and encoder, and the regex password validator.
 */
package io.iec.edp.caf.security.jdbc.spring.config;

import com.zaxxer.hikari.HikariDataSource;

import io.iec.edp.caf.security.core.config.PasswordDecoderConfigurationProperties;
import io.iec.edp.caf.security.core.config.PasswordEncoderConfigurationProperties;
import io.iec.edp.caf.security.core.password.CafSecurityPasswordValidator;
import io.iec.edp.caf.security.core.password.PasswordDecoder;
import io.iec.edp.caf.security.core.password.PasswordEncoder;
import io.iec.edp.caf.security.core.password.RegexPasswordValidator;
import io.iec.edp.caf.security.core.spring.config.legacy.LegacyJdbcConfigurationProperties;
import io.iec.edp.caf.security.jdbc.CafJdbcUsernamePasswordAuthenticationProvider;
import io.iec.edp.caf.security.jdbc.JdbcUserDetailsService;

import java.security.GeneralSecurityException;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.StringUtils;

/**
 * jdbc认证提供方配置类.
 */
@SuppressWarnings("WeakerAccess")
@Configuration
@ConditionalOnExpression("${caf-security.authn.jdbc.enabled:false}|| ${caf-security.authn.providers.username-password-jdbc.enabled:false}")
@EnableConfigurationProperties({ JdbcAuthenticationProviderConfigurationProperties.class,
        LegacyJdbcConfigurationProperties.class })
public class JdbcAuthenticationProviderAutoConfiguration {

    private final static Logger log = LoggerFactory.getLogger(JdbcAuthenticationProviderAutoConfiguration.class);

    // Set once in the constructor, and every bean method reads its settings from this object, not
    // from the injected argument.
    private final JdbcAuthenticationProviderConfigurationProperties props;

    public JdbcAuthenticationProviderAutoConfiguration(
            final JdbcAuthenticationProviderConfigurationProperties props,
            final LegacyJdbcConfigurationProperties legacyProps) {
        // When legacy settings are enabled, they win: their values are copied into a new
        // properties object and the bound current settings are ignored.
        this.props = (legacyProps != null && legacyProps.getEnabled()) ? new JdbcAuthenticationProviderConfigurationProperties(legacyProps) : props;
    }

    @Bean
    @ConditionalOnMissingBean(name = "cafSecurityJdbcTemplate")
    public JdbcTemplate cafSecurityJdbcTemplate(@Autowired(required = false) final DataSource dataSource) {
        final DataSourceProperties dataSourceProps = props.getDataSource();
        // With no nested data-source settings, the application's shared DataSource is reused, and
        // startup fails if there is none.
        if (dataSourceProps == null) {
            if (dataSource != null) {
                return new JdbcTemplate(dataSource);
            }
            throw new NoSuchBeanDefinitionException("Required a DataSource bean, but not found.");
        } else {
            // Builds a dedicated Hikari pool from the nested url and credentials, so security
            // queries do not share the application's pool.
            final HikariDataSource cafSecurityJdbcDataSource = dataSourceProps.initializeDataSourceBuilder()
                    .type(HikariDataSource.class).build();
            // The pool name is set only when a non-blank name is configured, otherwise Hikari
            // keeps its own default name.
            if (StringUtils.hasText(dataSourceProps.getName())) {
                cafSecurityJdbcDataSource.setPoolName(dataSourceProps.getName());
            }
            return new JdbcTemplate(cafSecurityJdbcDataSource);
        }
    }

    // Each placeholder defaults to the literal text null, so this bean exists only if an algorithm
    // is set under at least one of the two prefixes.
    @Bean
    @ConditionalOnExpression("'${caf-security.authn.jdbc.password-decoder.algorithm:null}' != 'null'||'${caf-security.authn.providers" +
            ".username-password-jdbc.password-decoder.algorithm:null}' != 'null'")
    public PasswordDecoder cafSecurityJdbcPasswordDecoder() throws GeneralSecurityException {
        // This local variable shadows the field, which is why the field is reached through this.
        PasswordDecoderConfigurationProperties props = this.props.getPasswordDecoder();
        return new PasswordDecoder(props.getAlgorithm(), props.getSecret(), props.getSecretAlgorithm(), props.getIv());
    }

    @Bean
    @ConditionalOnExpression("'${caf-security.authn.jdbc.password-encoder.algorithm:null}' != 'null'||'${caf-security.authn.providers" +
            ".username-password-jdbc.password-encoder.algorithm:null}' != 'null'")
    public PasswordEncoder cafSecurityJdbcPasswordEncoder() {
        PasswordEncoderConfigurationProperties props = this.props.getPasswordEncoder();
        return new PasswordEncoder(props.getAlgorithm(), props.getSecret(), props.getSecretAlgorithm(), props.getIv());
    }

    // An application can supply its own JdbcUserDetailsService bean, which stops this default from
    // being created.
    @Bean
    @ConditionalOnMissingBean(JdbcUserDetailsService.class)
    public JdbcUserDetailsService cafSecurityJdbcUserDetailsService(@Qualifier("cafSecurityJdbcTemplate") final JdbcTemplate jdbcTemplate) {
        if (log.isDebugEnabled()) {
            log.debug("Use default jdbc user details service.");
        }
        return new JdbcUserDetailsService(jdbcTemplate, props.getQuery(), props.getSecretColumn(),
                props.getSecretKeyColumn(), props.getSaltColumn(), props.getAttributesMapping());
    }

    // The decoder and encoder are null whenever their conditional beans were not created.
    @Bean
    public CafJdbcUsernamePasswordAuthenticationProvider jdbcAuthenticationProvider(
            @Qualifier("cafSecurityJdbcUserDetailsService") final JdbcUserDetailsService detailsService,
            @Autowired(required = false) final PasswordDecoder decoder,
            @Autowired(required = false) final PasswordEncoder encoder,
            CafSecurityPasswordValidator passwordValidator) {
        if (log.isDebugEnabled()) {
            log.debug(String.format("Jdbc service which provider used is [%s]", detailsService.getClass().getCanonicalName()));
        }

        return new CafJdbcUsernamePasswordAuthenticationProvider(detailsService, props.getSecretKeyColumn(),
                props.getSecretKeyAlgorithm(), props.getSalt(), props.getSaltPattern(), decoder, encoder, passwordValidator);
    }

    // The validator checks passwords against the configured regex rules, by default only the
    // minimum-length rule.
    @Bean
    public CafSecurityPasswordValidator cafSecurityPasswordVerificationService(){
        return new RegexPasswordValidator(props.getPasswordStrengthRules());
    }
}
