/*
 * Takes effect when either the legacy flag caf-security.authn.form-login.enabled or the new
 * caf-security.authn.flows.form-login.enabled is true, and registers both property classes. The
 * constructor picks a single property source and keeps it. The three bean methods then build the
 * failure plan, the success plan and the credentials extractor from that same source, so all three
 * use the same URIs and field names.
 */
package io.iec.edp.caf.security.form.config;

import io.iec.edp.caf.security.core.spring.CafSecurityAuthenticationFailurePlan;
import io.iec.edp.caf.security.core.spring.CafSecurityAuthenticationSuccessPlan;
import io.iec.edp.caf.security.core.spring.CredentialsExtractor;
import io.iec.edp.caf.security.core.spring.authentication.AuthenticationRateLimiter;
import io.iec.edp.caf.security.core.spring.config.legacy.LegacyFormLoginConfigurationProperties;
import io.iec.edp.caf.security.form.extractor.FormLoginCredentialsExtractor;
import io.iec.edp.caf.security.form.plan.FormLoginAuthenticationFailurePlan;
import io.iec.edp.caf.security.form.plan.FormLoginAuthenticationSuccessPlan;

import java.net.URISyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnExpression("${caf-security.authn.form-login.enabled:false} || ${caf-security.authn.flows.form-login.enabled:false}")
@EnableConfigurationProperties({CAFSecurityFormLoginFlowConfigurationProperties.class, LegacyFormLoginConfigurationProperties.class})
public class CafSecurityFormLoginFlowAutoConfiguration {

    private static final Logger log = LoggerFactory.getLogger(CafSecurityFormLoginFlowAutoConfiguration.class);

    private final CAFSecurityFormLoginFlowConfigurationProperties props;

    public CafSecurityFormLoginFlowAutoConfiguration(CAFSecurityFormLoginFlowConfigurationProperties props, LegacyFormLoginConfigurationProperties legacyProps) throws URISyntaxException {
        // Legacy settings take precedence: with both flags true, the new-style props are ignored
        // and the legacy values are copied instead.
        this.props =
                legacyProps != null && legacyProps.isEnabled() ? new CAFSecurityFormLoginFlowConfigurationProperties(legacyProps) : props;
    }

    @Bean
    public CafSecurityAuthenticationFailurePlan formLoginAuthenticationFailurePlan(@Autowired(required = false) AuthenticationRateLimiter rateLimiter) {
        // The failure URI is handed over as a string, for example the default
        // "/caf-sign-in.html?error=failed".
        return new FormLoginAuthenticationFailurePlan(props.getLoginFailureUri().toString(), rateLimiter);
    }

    @Bean
    public CafSecurityAuthenticationSuccessPlan formLoginAuthenticationSuccessPlan() {
        return new FormLoginAuthenticationSuccessPlan(props.getLoginSuccessUri().toString());
    }

    @Bean
    @ConditionalOnMissingBean(FormLoginCredentialsExtractor.class)
    public CredentialsExtractor formLoginCredentialsExtractor() {
        if (log.isDebugEnabled()) {
            log.debug("Use default form extractor.");
        }
        return new FormLoginCredentialsExtractor(props);
    }
}
