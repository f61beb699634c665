/*
 * Turns an incoming request into a passport-flow Authentication, and builds the URL that sends an
 * unauthenticated browser to the authorization server. extract first looks for an authorization
 * code in the "code" query parameter, then for a Bearer token in the Authorization header, and
 * fails when neither is there. Both extract and retrieveRedirectUri rebuild the current page URL
 * from the forwarded headers, the request path and the query string. They also append any Referer,
 * Base64-encoded, as caf-security-referer. On the code path, extract marks the request with
 * IS_PASSPORT_CODE, and the success and failure plans read that mark to choose between redirecting
 * and passing the request on.
 */
package io.iec.edp.caf.security.passport.extractor;

import com.google.common.base.Joiner;

import io.iec.edp.caf.security.core.spring.CredentialsExtractor;
import io.iec.edp.caf.security.core.spring.config.CAFSecurityAuthenticationFlow;
import io.iec.edp.caf.security.core.spring.filter.CredentialExtractionFailedException;
import io.iec.edp.caf.security.passport.authentication.CafOAuthCodeSpringAuthentication;
import io.iec.edp.caf.security.passport.authentication.CafPassportTokenSpringAuthentication;
import io.iec.edp.caf.security.passport.config.CafSecurityPassportFlowConfigurationProperties;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import lombok.SneakyThrows;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.util.StringUtils;

public class PassportCredentialsExtractor implements CredentialsExtractor {
    private final CafSecurityPassportFlowConfigurationProperties props;
    /**
     * Request attribute set to true only when extract takes the code path; the success and failure
     * plans read it to decide whether to redirect.
     */
    public static final String IS_PASSPORT_CODE = "is-passport-code";
    /**
     * The first alternative drops everything from "&code=" to the end of the query, so
     * "a=1&code=x&b=2" becomes "a=1". The second drops a leading code parameter and its "&", so
     * "code=x&b=2" becomes "b=2".
     */
    private static final String REMOVE_CODE_PATTERN = "(&code=.*$)|(^code=[^&]*&?)";
    public PassportCredentialsExtractor(CafSecurityPassportFlowConfigurationProperties props){
        this.props = props;
    }

    @Override
    public CAFSecurityAuthenticationFlow support() {
        return CAFSecurityAuthenticationFlow.PASSPORT;
    }

    @Override
    public Optional<Authentication> extract(HttpServletRequest req) throws CredentialExtractionFailedException {
        // A code wins over a token when a request carries both.
        if (this.hasCode(req)) {
            String code = this.extractCode(req);
            // The redirect URI sent along with the code is rebuilt with the code parameter
            // stripped from the query.
            String redirectUri = this.assembleRedirectUri(req, true);
            req.setAttribute(IS_PASSPORT_CODE, true);
            return Optional.of(new CafOAuthCodeSpringAuthentication(req, code, redirectUri));
        } else if (this.hasToken(req)) {
            String token = this.extractToken(req);
            return Optional.of(new CafPassportTokenSpringAuthentication(req, token));
        } else {
            throw new CredentialExtractionFailedException("Code or token can't be null.");
        }
    }

    @Override
    @SneakyThrows
    public Optional<URI> retrieveRedirectUri(HttpServletRequest request) {
        // Yields "response_type=code&client_id=<id>&redirect_uri=<encoded>". Only the redirect URI
        // is URL-encoded; the client id is trimmed and added as is.
        String queryParam = new QueryParamBuilder()
                .add("response_type", "code")
                .add("client_id", this.props.getClientId().trim())
                .addEncode("redirect_uri", this.assembleRedirectUri(request, false).trim())
                .build();
        String redirect = this.props.getAuthorizationUri().toString() + "?" + queryParam;
        return Optional.of(new URI(redirect));
    }

    @Override
    public boolean isMatchingExtractionPoint(HttpServletRequest req, String extractionPoint) {
        // The answer depends only on whether a code or a Bearer header is present; extractionPoint
        // is not consulted.
        return hasCode(req) || hasToken(req);
    }

    @Override
    public boolean shouldRedirectBeforeAuthentication() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // A redirect is wanted when the security context holds no authentication, or holds one
        // that is not yet authenticated.
        return authentication == null || !authentication.isAuthenticated();
    }

    private Boolean hasCode(HttpServletRequest req) {
        String code = req.getParameter("code");
        return !StringUtils.isEmpty(code);
    }

    private String extractCode(HttpServletRequest req) {
        return req.getParameter("code");
    }

    private boolean hasToken(HttpServletRequest req) {
        String bearer = req.getHeader("Authorization");
        // The prefix check is case-sensitive and includes the space, so "bearer x" or a bare
        // "Bearer" does not count as a token.
        return !StringUtils.isEmpty(bearer) && bearer.startsWith("Bearer ");
    }

    private String extractToken(HttpServletRequest req) {
        String bearer = req.getHeader("Authorization");
        // Relies on hasToken having confirmed the "Bearer " prefix. Returns everything after the
        // prefix, which is empty for the header "Bearer ".
        return bearer.substring("Bearer ".length());
    }

    private String assembleRedirectUri(HttpServletRequest request, boolean needRemoveCode) {
        String uri = this.getRequestPathWithQueryParam(request, needRemoveCode);
        // Forwarded headers take priority over the request's own values. For example "https" +
        // "://" + "portal.example" + "/app/page?x=1" gives the full page URL.
        return this.getScheme(request) + "://" + this.getHost(request) + uri;
    }

    private String getRequestPathWithQueryParam(HttpServletRequest request, boolean needRemoveCode) {
        String queryParam = request.getQueryString();
        String requestUri = request.getRequestURI();
        if(needRemoveCode && queryParam != null){
            // Only the code-path call strips the code; the authorization-redirect call keeps the
            // query as it arrived.
            queryParam = queryParam.replaceAll(REMOVE_CODE_PATTERN, "");
        }
        // security-referer
        String referer = request.getHeader("Referer");
        if(!StringUtils.isEmpty(referer)) {
            // The Referer is Base64-encoded so that its own "?" and "&" cannot split the query.
            // The plans decode it to choose where to send the browser afterwards.
            String encodeStr = Base64.getEncoder().encodeToString(referer.getBytes(StandardCharsets.UTF_8));
            queryParam = assembleRefererParam(queryParam, encodeStr);
        }
        // An empty query after stripping gives the bare path with no "?". For example, a query
        // that was only "code=x" ends up as just the path.
        return StringUtils.isEmpty(queryParam) ? requestUri : requestUri + "?" + queryParam;
    }


    private String assembleRefererParam(String queryParam, String encode){
        // Padding "=" becomes "-". The standard Base64 alphabet has no "-", so the plans can turn
        // it back before decoding.
        String refParam = "caf-security-referer=" + encode.replaceAll("=", "-");
        return StringUtils.isEmpty(queryParam) ?  refParam :  queryParam + "&" + refParam;
    }

    private String getScheme(HttpServletRequest request) {
        String scheme = request.getHeader("x-forwarded-proto");
        return StringUtils.isEmpty(scheme) ? request.getScheme() : scheme;
    }

    private String getHost(HttpServletRequest request) {
        String host = request.getHeader("x-forwarded-host");
        // Falls back to the Host header, not the server name, when no x-forwarded-host is sent.
        return StringUtils.isEmpty(host) ? request.getHeader("Host") : host;
    }

    /**
     * Collects key=value pairs in insertion order and joins them with "&"; an empty builder yields
     * an empty string.
     */
    private static class QueryParamBuilder {

        private List<String> element = new ArrayList<>();

        /**
         * url业务参数
         */
        private QueryParamBuilder add(String key, String value) {
            element.add(key + "=" + value);
            return this;
        }

        /**
         * url业务参数编码
         */
        @SneakyThrows
        private QueryParamBuilder addEncode(String key, String value) {
            element.add(key + "=" + URLEncoder.encode(value, "utf-8"));
            return this;
        }

        /**
         * 拼接url参数
         */
        private String build() {
            return Joiner.on('&').join(element);
        }
    }
}
