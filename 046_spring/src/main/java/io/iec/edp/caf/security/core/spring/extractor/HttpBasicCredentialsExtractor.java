package io.iec.edp.caf.security.core.spring.extractor;

import io.iec.edp.caf.security.core.spring.CredentialsExtractor;
import io.iec.edp.caf.security.core.spring.authentication.CAFHttpBasicSpringAuthentication;
import io.iec.edp.caf.security.core.spring.config.CAFSecurityAuthenticationFlow;
import io.iec.edp.caf.security.core.spring.filter.CredentialExtractionFailedException;

import java.net.URI;
import java.util.Base64;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpHeaders;
import org.springframework.security.core.Authentication;
import org.springframework.util.StringUtils;

/**
 * http basic认证的认证信息提取器
 *
 */
public class HttpBasicCredentialsExtractor implements CredentialsExtractor {
    /**
     * Prefix including the trailing space. The match test and the strip in extract both rely on
     * this exact form.
     */
    private static final String AUTHORIZATION_BASIC = "Basic ";

    @Override
    public CAFSecurityAuthenticationFlow support() {
        return CAFSecurityAuthenticationFlow.HTTP_BASIC;
    }

    @Override
    public Optional<Authentication> extract(HttpServletRequest request) throws CredentialExtractionFailedException {
        String authorization = request.getHeader(HttpHeaders.AUTHORIZATION);
        // The header is assumed present here because isMatchingExtractionPoint already required
        // the prefix. The decoded text is split at the first colon, so a decoded "user:pw" gives "user" and
        // "pw".
        String[] authz = new String(Base64.getDecoder().decode(authorization.replace(AUTHORIZATION_BASIC, ""))).split(":", 2);
        // Fewer than two parts means no colon; an empty second part means an empty password.
        // The caller logs this and moves on to the next flow.
        if (authz.length < 2 || authz[1].isEmpty()) {
            throw new CredentialExtractionFailedException("Extract failed. Cause: Bad basic credential.");
        }
        return Optional.of(new CAFHttpBasicSpringAuthentication(request, authz[0], authz[1]));
    }

    @Override
    public boolean shouldRedirectBeforeAuthentication() {
        return false;
    }

    @Override
    public Optional<URI> retrieveRedirectUri(HttpServletRequest request) {
        return Optional.empty();
    }

    @Override
    public boolean isMatchingExtractionPoint(HttpServletRequest request, String path) {
        String authorization = request.getHeader(HttpHeaders.AUTHORIZATION);
        // Only a non-empty header that starts with the Basic prefix selects this extractor.
        return !StringUtils.isEmpty(authorization) && authorization.startsWith(AUTHORIZATION_BASIC);
    }
}
