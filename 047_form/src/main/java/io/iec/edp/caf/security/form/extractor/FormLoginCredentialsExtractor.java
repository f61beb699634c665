/*
 * Handles credential extraction for the form-login flow. A request counts as a form login only
 * when it is a POST to the configured processing URI. The username and password parameters must
 * both be present, and the request is then wrapped in a CafFormDataSpringAuthentication along with
 * the configured field names. Unauthenticated users are sent to the login page. The override rules
 * add the processing URI to any legacy matchers. All behaviour comes from the shared properties
 * object, which is protected so subclasses can read it.
 */
package io.iec.edp.caf.security.form.extractor;

import io.iec.edp.caf.security.core.spring.CredentialsExtractor;
import io.iec.edp.caf.security.core.spring.authentication.CafFormDataSpringAuthentication;
import io.iec.edp.caf.security.core.spring.config.CAFSecurityAuthenticationFlow;
import io.iec.edp.caf.security.core.spring.filter.CredentialExtractionFailedException;
import io.iec.edp.caf.security.form.config.CAFSecurityFormLoginFlowConfigurationProperties;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

public class FormLoginCredentialsExtractor implements CredentialsExtractor {

    protected final CAFSecurityFormLoginFlowConfigurationProperties props;

    private static final String SUPPORT_METHOD = "POST";

    public FormLoginCredentialsExtractor(CAFSecurityFormLoginFlowConfigurationProperties props) {
        this.props = props;
    }

    @Override
    public CAFSecurityAuthenticationFlow support() {
        return CAFSecurityAuthenticationFlow.FORM_LOGIN;
    }

    @Override
    public Optional<Authentication> extract(HttpServletRequest request) throws CredentialExtractionFailedException {
        // Parameter names come from configuration and default to "username" and "password".
        String username = request.getParameter(props.getUsernameField());
        String password = request.getParameter(props.getPasswordField());
        // StringUtils.isEmpty treats both null and "" as missing. The tenant field is not checked,
        // so it may be absent.
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
            throw new CredentialExtractionFailedException("Extract failed, username or password can not be null.");
        }
        // The request is passed on together with the three field names rather than the values read
        // above.
        return Optional.of(new CafFormDataSpringAuthentication(
                request,
                props.getUsernameField(),
                props.getPasswordField(),
                props.getTenantField()));
    }

    @Override
    public boolean shouldRedirectBeforeAuthentication() {
        // A redirect is wanted only when the security context holds no Authentication, or one that
        // reports itself as not authenticated.
        return !isAlreadyAuthenticated();
    }

    @Override
    public Optional<URI> retrieveRedirectUri(HttpServletRequest request) {
        // The request is ignored, so every redirect goes to the configured login page.
        return Optional.of(props.getLoginPageUri());
    }

    @Override
    public boolean isMatchingExtractionPoint(HttpServletRequest request, String path) {
        // Both checks are exact string comparisons. "POST" with "/caf-sign-in" matches, while
        // "post" or "/caf-sign-in/" does not.
        return SUPPORT_METHOD.equals(request.getMethod()) &&
                props.getLoginProcessingUri().toString().equals(path);
    }

    private boolean isAlreadyAuthenticated() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        return authentication != null && authentication.isAuthenticated();
    }

    @Override
    public List<String> overrideRules() {
        // 传统配置支持.
        if (CollectionUtils.isEmpty(props.getOverrideRules())) {
            // A null or empty rule list yields only the processing URI, such as ["/caf-sign-in"].
            return Collections.singletonList(props.getLoginProcessingUri().toString());
        }
        // Copying keeps the configured list unchanged. For example, ["/a"] becomes ["/a",
        // "/caf-sign-in"].
        List<String> rules = new ArrayList<>(props.getOverrideRules());
        rules.add(props.getLoginProcessingUri().toString());
        return rules;
    }
}
