/*
 * Contract for pulling the credentials of one CAF authentication flow out of an HTTP request. It
 * also offers an optional redirect before authentication and per-extractor rule overrides.
 */
package io.iec.edp.caf.security.core.spring;

import io.iec.edp.caf.security.core.spring.config.CAFSecurityAuthenticationFlow;
import io.iec.edp.caf.security.core.spring.filter.CredentialExtractionFailedException;

import java.net.URI;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.core.Authentication;

public interface CredentialsExtractor {
    // CAF认证模式
    CAFSecurityAuthenticationFlow support();

    // 从请求中提取出相关的认证凭证
    Optional<Authentication> extract(HttpServletRequest request) throws CredentialExtractionFailedException;

    // 指示该提取器是否需要重定向
    boolean shouldRedirectBeforeAuthentication();

    // 该方法仅在需要重定向时才会触发
    Optional<URI> retrieveRedirectUri(HttpServletRequest request);

    // 判断是否是该提取器所需要的REQUEST
    boolean isMatchingExtractionPoint(HttpServletRequest request, String baseUrlRuleKey);

    // 提取器所可能需要覆盖的规则
    default List<String> overrideRules() {
        // The default overrides no rules and returns null rather than an empty list, so callers
        // must check for null.
        return null;
    }
}
