/*
 * Runs the WeChat OAuth round trip for the WECHAT flow. While no authenticated user is in the
 * security context, retrieveRedirectUri sends the browser to the configured authorization endpoint
 * with the app id, a percent-encoded copy of the current URL as the return address, response type
 * code and scope snsapi_userinfo. When the browser returns with a non-empty code parameter,
 * isMatchingExtractionPoint matches and extract wraps the request and code in an authentication
 * token. Both fields are set once in the constructor and only read afterwards.
 */
package io.iec.edp.caf.security.wechat.extractor;

import io.iec.edp.caf.security.core.spring.CredentialsExtractor;
import io.iec.edp.caf.security.core.spring.config.CAFSecurityAuthenticationFlow;
import io.iec.edp.caf.security.core.spring.filter.CredentialExtractionFailedException;
import io.iec.edp.caf.security.wechat.WeChatQueryParamBuilder;
import io.iec.edp.caf.security.wechat.authentication.CafWeChatCodeSpringAuthentication;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import lombok.Lombok;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.util.StringUtils;

/**
 * 微信认证请求提取器
 */
public class WeChatCodeCredentialsExtractor implements CredentialsExtractor {

    private static final Logger log = LoggerFactory.getLogger(WeChatCodeCredentialsExtractor.class);

    /**
     * The built query string is appended to this value with no separator in between.
     */
    private final String authorizationUri;

    private final String appId;

    public WeChatCodeCredentialsExtractor(String authorizationUri, String appId) {
        this.authorizationUri = authorizationUri;
        this.appId = appId;
    }

    @Override
    public CAFSecurityAuthenticationFlow support() {
        return CAFSecurityAuthenticationFlow.WECHAT;
    }

    @Override
    public Optional<Authentication> extract(HttpServletRequest request) throws CredentialExtractionFailedException {
        String code = request.getParameter("code");
        // A missing or empty code throws rather than returning an empty Optional, so a caller gets
        // either a token or an exception.
        if (StringUtils.isEmpty(code))
            throw new CredentialExtractionFailedException("WeChat code extract failed.");
        return Optional.of(new CafWeChatCodeSpringAuthentication(request, code));
    }

    @Override
    public boolean shouldRedirectBeforeAuthentication() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // A null authentication, or one not marked authenticated, both give true, so anonymous
        // requests are sent to WeChat first.
        return !(authentication != null && authentication.isAuthenticated());
    }

    @Override
    public Optional<URI> retrieveRedirectUri(HttpServletRequest request) {
        try {
            String redirect = getRequestAuthorization(request);
            log.info("WeChat authorization uri: " + redirect);
            return Optional.of(new URI(redirect));
        } catch (Throwable e) {
            // Rethrows URISyntaxException or UnsupportedEncodingException unchanged and unwrapped,
            // though this method declares no checked exception.
            throw Lombok.sneakyThrow(e);
        }
    }

    @Override
    public boolean isMatchingExtractionPoint(HttpServletRequest request, String path) {
        // The path is ignored; any request carrying a non-empty code parameter counts as the
        // WeChat callback.
        return !StringUtils.isEmpty(request.getParameter("code"));
    }

    private String getRequestAuthorization(HttpServletRequest request) throws UnsupportedEncodingException {
        String queryParam = new WeChatQueryParamBuilder(true)
                .addParam("appid", appId)
                .addParam("redirect_uri", getRedirectUrl(request))
                .addParam("response_type", "code")
                .addParam("scope", "snsapi_userinfo")
                .build();
        return authorizationUri + queryParam;
    }

    private String getRedirectUrl(HttpServletRequest request) throws UnsupportedEncodingException {
        StringBuffer url = request.getRequestURL();
        String query = request.getQueryString();
        // The query is kept so the callback lands on the same page with its original parameters.
        StringBuffer tempUrl = StringUtils.isEmpty(query) ? url : url.append("?").append(query);
        return URLEncoder.encode(tempUrl.toString(), "utf-8");
    }
}
