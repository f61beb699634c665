package io.iec.edp.caf.security.form.plan;

import io.iec.edp.caf.security.core.AuthenticationFailureResult;
import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;
import io.iec.edp.caf.security.core.spring.CafSecurityAuthenticationFailurePlan;
import io.iec.edp.caf.security.core.spring.authentication.AuthenticationRateLimiter;
import io.iec.edp.caf.security.core.spring.config.CAFSecurityAuthenticationFlow;
import io.iec.edp.caf.security.core.spring.filter.ShouldRedirectBeforeAuthenticationException;
import io.iec.edp.caf.security.core.util.CafSecurityJsonUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.util.UrlUtils;
import org.springframework.util.StringUtils;

/**
 * Failure handling for the FORM_LOGIN flow. It either redirects or writes a JSON body, depending
 * on the "do-not-redirect" request parameter or on the default content-type handling.
 */
public class FormLoginAuthenticationFailurePlan implements CafSecurityAuthenticationFailurePlan {
    private final String loginFailureUri;
    private final AuthenticationRateLimiter rateLimiter;

    public FormLoginAuthenticationFailurePlan(String loginFailureUri, AuthenticationRateLimiter rateLimiter) {

        super();
        this.loginFailureUri = loginFailureUri;
        this.rateLimiter = rateLimiter;
    }

    public CAFSecurityAuthenticationFlow support() {
        return CAFSecurityAuthenticationFlow.FORM_LOGIN;
    }

    /**
     * When the "do-not-redirect" request parameter is present, the response depends on that parameter
     * and the configured failure uri; otherwise the parent behaviour, based on content type, is used.
     *
     * @param request is of HttpServletRequest type.
     * @param response is of HttpServletResponse type.
     * @param filterChain is of FilterChain type.
     * @param e is of CafSecurityAuthenticationException type.
     * @throws IOException when an exception occurs while doing I/O operations.
     * @throws ServletException  when a servlet exception occurs.
     */
    @Override
    public void execute(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain, CafSecurityAuthenticationException e) throws IOException, ServletException {
        // Any non-empty value of "do-not-redirect", even "false", takes this path. The value
        // itself then decides between a redirect and JSON.
        if (hasRequestParamFactor(request)) {
            executeBasedOnRequestParam(request,response,e);
        } else {
            CafSecurityAuthenticationFailurePlan.super.execute(request,response,filterChain,e);
        }
    }

    /**
     * Redirects to the uri required by the exception, or to the login failure uri.
     *
     * @param request is of HttpServletRequest type.
     * @param response is of HttpServletResponse type.
     * @param filterChain is of FilterChain type.
     * @param e is of CafSecurityAuthenticationException type.
     * @throws IOException  when an exception occurs while doing I/O operations.
     */
    public void renderAsHtml(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain, CafSecurityAuthenticationException e) throws IOException {
        // Rethrowing e lets the catch clauses branch on its runtime type. The
        // ShouldRedirectBeforeAuthenticationException clause must stay before the general one.
        try {
            throw e;
        }catch (ShouldRedirectBeforeAuthenticationException se ) {
            String redirect = se.getRedirectUri();
            // An absolute redirect URI is sent unchanged. A relative one gets the context path
            // prepended, so context "/app" with "/x" gives "/app/x".
            if (UrlUtils.isAbsoluteUrl(redirect)) {
                response.sendRedirect(redirect);
            } else {
                response.sendRedirect(request.getContextPath() + redirect);
            }
        }catch (CafSecurityAuthenticationException ex ) {
            String url = supplementExceptionMessage(request,ex);
            response.sendRedirect(url);
        }
    }

    /**
     * Supplement the failure message with some extra info, such as dynamic permits info from rate limiter.
     *
     * @param request is of HttpServletRequest type.
     * @param e is of CafSecurityAuthenticationException type.
     *
     * @return URL where to redirect the response
     */
    private String supplementExceptionMessage(HttpServletRequest request, CafSecurityAuthenticationException e) {
        // The user name from this request attribute forms the rate-limit key "CAF:AUTHN:REQ:" +
        // name.
        Authentication authentication = (Authentication) request.getAttribute("caf-security-spring-authentication");
        if (rateLimiter != null) {
            // The encoded message is appended directly after loginFailureUri, and the counters follow as
            // "&" parameters. With "/login?error=", message "Bad", 3 remaining and limit 5, under
            // context "/app", the result is "/app/login?error=Bad&remains=3&limit=5".
            return request.getContextPath() + loginFailureUri + encodeMessage(e.getMessage()) +
                    "&remains="+ rateLimiter.checkRemainingPermits("CAF:AUTHN:REQ:" + authentication.getName()) +
                    "&limit=" + rateLimiter.getLimit();
        }
        // Without a rate limiter, only the encoded exception message is appended to the failure uri.
        return request.getContextPath() + loginFailureUri + encodeMessage(e.getMessage());
    }

    private static String encodeMessage(String message) {
        return URLEncoder.encode(String.valueOf(message), StandardCharsets.UTF_8);
    }

    /**
     * CafSecurityAuthenticationFailure is converted to  AuthenticationFailureResult.
     *
     * @param request is of HttpServletRequest type.
     * @param response is of HttpServletResponse type.
     * @param filterChain is of FilterChain type.
     * @param e is of CafSecurityAuthenticationException type.
     * @throws IOException  when an exception occurs while doing I/O operations.
     */
    public void renderAsJson(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain, CafSecurityAuthenticationException  e) throws IOException{
        try {
            // Content type and the 401 status are set before the rethrow, so both catch branches
            // inherit them.
            response.setContentType("application/json; charset=utf-8");
            response.setStatus(HttpStatus.UNAUTHORIZED.value());
            throw e;
        }catch (ShouldRedirectBeforeAuthenticationException se ) {
            // The redirect case carries the redirect URI in the JSON body, so the client can
            // follow it itself.
            response.getWriter().write(CafSecurityJsonUtils.writeValueAsString(new AuthenticationFailureResult(se.getMessage(), se.getRedirectUri())));
        }catch (CafSecurityAuthenticationException ex ) {
            response.getWriter().write(CafSecurityJsonUtils.writeValueAsString(new AuthenticationFailureResult(ex.getMessage())));
        } finally {
            // The writer is closed in finally, whichever branch wrote the body.
            response.getWriter().close();
        }

    }

    /**
     * check url parameter and decide the flow of execution.
     *
     * @param request is of HttpServletRequest type.
     * @return boolean value for activating the request param based failure plan.
     */
    public boolean hasRequestParamFactor(HttpServletRequest request) {
        // A null or empty parameter counts as absent, and the default flow is used.
        return !StringUtils.isEmpty(request.getParameter("do-not-redirect"));
    }

    /**
     * Execute based on parameter value provided in request.
     * @param request is of HttpServletRequest type.
     * @param response is of HttpServletResponse type.
     * @param e is of CafSecurityAuthenticationException type.
     * @throws IOException  when an exception occurs while doing I/O operations.
     */
    public void executeBasedOnRequestParam(HttpServletRequest request, HttpServletResponse response, CafSecurityAuthenticationException e) throws IOException {
        // Only "true", in any letter case, disables the redirect. Values such as "no" or "1" still
        // redirect.
        boolean isRedirect = !Boolean.parseBoolean(request.getParameter("do-not-redirect"));
        // An empty failure uri forces the JSON body even when a redirect is requested.
        if (isRedirect && !StringUtils.isEmpty(loginFailureUri)) {
            response.sendRedirect(request.getContextPath() + loginFailureUri + encodeMessage(e.getMessage()));
        } else {
            response.setContentType("application/json; charset=utf-8");
            response.setStatus(HttpStatus.UNAUTHORIZED.value());
            response.getWriter().write(CafSecurityJsonUtils.writeValueAsString(new AuthenticationFailureResult(e.getMessage())));
            response.getWriter().close();
        }
    }
}
