/*
 * Handles a failed passport authentication, either by redirecting the browser or by writing a JSON
 * error with status 401. For HTML, a pending redirect to the authorization server is followed
 * first. Requests that came in with an authorization code are sent to the configured failure URI
 * if there is one. Otherwise they go back to the decoded caf-security-referer page with an error
 * parameter, provided that page passes isLocalUrl. All other cases continue down the filter chain,
 * and the success plan reuses isLocalUrl.
 */
package io.iec.edp.caf.security.passport.plan;

import io.iec.edp.caf.security.core.AuthenticationFailureResult;
import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;
import io.iec.edp.caf.security.core.spring.CafSecurityAuthenticationFailurePlan;
import io.iec.edp.caf.security.core.spring.config.CAFSecurityAuthenticationFlow;
import io.iec.edp.caf.security.core.spring.filter.ShouldRedirectBeforeAuthenticationException;
import io.iec.edp.caf.security.core.util.CafSecurityJsonUtils;
import io.iec.edp.caf.security.passport.extractor.PassportCredentialsExtractor;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.security.web.util.UrlUtils;
import org.springframework.util.StringUtils;

/**
 * 认证失败处理
 *
 */
public class PassportAuthenticationFailurePlan implements CafSecurityAuthenticationFailurePlan {
    private final String passportFailureUri;

    /**
     * The argument becomes the failure redirect target; an empty value turns that branch off.
     */
    public PassportAuthenticationFailurePlan(String passportSuccessUri) {
        this.passportFailureUri = passportSuccessUri;
    }

    @Override
    public CAFSecurityAuthenticationFlow support() {
        return CAFSecurityAuthenticationFlow.PASSPORT;
    }

    @Override
    public void renderAsHtml(HttpServletRequest req, HttpServletResponse resp, FilterChain filterChain, CafSecurityAuthenticationException e) throws IOException, ServletException {
        try {
            // Rethrowing lets the catch clauses dispatch on the exception's runtime type, with the
            // redirect subclass matched first.
            throw e;
        }catch (ShouldRedirectBeforeAuthenticationException se){
            String redirect = se.getRedirectUri();
            this.sendRedirect(req, resp, redirect);
        }catch (CafSecurityAuthenticationException ce){

            // This branch holds only when extract marked the request as a code login; token
            // requests skip every redirect.
            if(!isPassportToken(req)){
                if(!StringUtils.isEmpty(this.passportFailureUri)) {
                    this.sendRedirect(req, resp, this.passportFailureUri);
                } else if(!StringUtils.isEmpty(req.getParameter("caf-security-referer"))) {
                    String referer = spliceErrorMsg(req, e);
                    // A referer that fails the local check is not followed, and the request passes
                    // down the chain instead.
                    if (isLocalUrl(req, referer)) {
                        this.sendRedirect(req, resp,referer);
                    } else {
                        filterChain.doFilter(req, resp);
                    }
                } else{
                    filterChain.doFilter(req, resp);
                }
            }else{
                filterChain.doFilter(req, resp);
            }
        }
    }

    @Override
    public void renderAsJson(HttpServletRequest req, HttpServletResponse resp, FilterChain filterChain, CafSecurityAuthenticationException e) throws IOException {
        try {
            resp.setContentType("application/json; charset=utf-8");
            // Content type and 401 are set before the rethrow, so both catch branches send them.
            resp.setStatus(HttpStatus.UNAUTHORIZED.value());
            throw e;
        } catch (ShouldRedirectBeforeAuthenticationException se){
            resp.getWriter().write(CafSecurityJsonUtils.writeValueAsString(new AuthenticationFailureResult(se.getMessage(), se.getRedirectUri())));
        }catch (CafSecurityAuthenticationException ce){
            resp.getWriter().write(CafSecurityJsonUtils.writeValueAsString(new AuthenticationFailureResult(ce.getMessage())));
        } finally {
            // The finally block closes the writer whichever branch wrote the body.
            resp.getWriter().close();
        }
    }

    private String spliceErrorMsg(HttpServletRequest req,CafSecurityAuthenticationException e) {
        // Reverses the extractor's encoding and appends the error. For example, "/app/page" with
        // message "bad token" becomes "/app/page?error=bad+token", and a null message gives
        // "error=null".
        String decode = new String(Base64.getDecoder().decode(req.getParameter("caf-security-referer").replaceAll("-", "=")));
        String msg = URLEncoder.encode(String.valueOf(e.getMessage()), StandardCharsets.UTF_8);
        return decode.contains("?") ?
          decode + "&error=" + msg : decode + "?error=" + msg;
    }

    /**
     * Absolute URLs must name this server's host, ignoring case, and unparseable ones are refused.
     * Relative URLs are refused when they start with "//", "\\" or "/\\". So "//other.host/x"
     * gives false and "/home" gives true.
     */
    static boolean isLocalUrl(HttpServletRequest req, String url) {
        if (UrlUtils.isAbsoluteUrl(url)) {
            try {
                String host = URI.create(url).getHost();
                return host != null && host.equalsIgnoreCase(req.getServerName());
            } catch (IllegalArgumentException ex) {
                return false;
            }
        }
        return !(url.startsWith("//") || url.startsWith("\\") || url.startsWith("/\\"));
    }

    private void sendRedirect(HttpServletRequest req, HttpServletResponse resp, String url) throws IOException {
        if(UrlUtils.isAbsoluteUrl(url)){
            resp.sendRedirect(url);
        }else{
            // Relative targets get the context path, so "/home" under context "/app" becomes
            // "/app/home".
            resp.sendRedirect(req.getContextPath() + url);
        }
    }

    private boolean isPassportToken(HttpServletRequest request){
        Object obj = request.getAttribute(PassportCredentialsExtractor.IS_PASSPORT_CODE);
        // True unless the IS_PASSPORT_CODE attribute reads as true, so a request without the
        // attribute counts as a token request.
        return obj == null || !Boolean.parseBoolean(obj.toString());
    }

}
