/*
 * Finishes a successful passport authentication, either by redirecting the browser or by writing a
 * JSON success body. For HTML, only requests that extract marked as code logins are redirected.
 * They go to the configured success URI with the remaining query appended, or else to the decoded
 * caf-security-referer page if isLocalUrl accepts it. Everything else continues down the filter
 * chain.
 */
package io.iec.edp.caf.security.passport.plan;

import io.iec.edp.caf.security.core.AuthenticationSuccessResult;
import io.iec.edp.caf.security.core.spring.CafSecurityAuthenticationSuccessPlan;
import io.iec.edp.caf.security.core.spring.config.CAFSecurityAuthenticationFlow;
import io.iec.edp.caf.security.core.util.CafSecurityJsonUtils;
import io.iec.edp.caf.security.passport.extractor.PassportCredentialsExtractor;

import java.io.IOException;
import java.util.Base64;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.web.util.UrlUtils;
import org.springframework.util.StringUtils;

/**
 * 认证成功处理
 *
 */
public class PassportAuthenticationSuccessPlan implements CafSecurityAuthenticationSuccessPlan {
    private final String passportSuccessUri;
    /**
     * An empty success URI turns that redirect off, leaving the referer or the filter chain to
     * decide.
     */
    public PassportAuthenticationSuccessPlan(String passportSuccessUri) {
        this.passportSuccessUri = passportSuccessUri;
    }

    @Override
    public CAFSecurityAuthenticationFlow support() {
        return CAFSecurityAuthenticationFlow.PASSPORT;
    }

    @Override
    public void renderAsHtml(HttpServletRequest req, HttpServletResponse resp, FilterChain filterChain) throws IOException, ServletException {
        if(!isPassportToken(req)){
            if(!StringUtils.isEmpty(this.passportSuccessUri)) {
                String successUri = this.addQueryParam(req.getQueryString());
                this.sendRedirect(req, resp, successUri);
            }else if(!StringUtils.isEmpty(req.getParameter("caf-security-referer"))){
                String referer = decodeReferer(req);
                // Uses the same host check as the failure plan, so a referer naming another host
                // is not followed.
                if(PassportAuthenticationFailurePlan.isLocalUrl(req, referer)) {
                    this.sendRedirect(req, resp, referer);
                }else {
                    filterChain.doFilter(req, resp);
                }
            }else {
                filterChain.doFilter(req, resp);
            }
        }else{
            filterChain.doFilter(req, resp);
        }
    }

    @Override
    public void renderAsJson(HttpServletRequest req, HttpServletResponse resp, FilterChain filterChain) throws IOException {
        resp.setContentType("application/json; charset=utf-8");
        resp.getWriter().write(CafSecurityJsonUtils.writeValueAsString(new AuthenticationSuccessResult()));
        // Closing the writer ends the response here; the filter chain is not continued.
        resp.getWriter().close();
    }

    private String decodeReferer(HttpServletRequest req){
        // Undoes the extractor's encoding, turning "-" back into "=" padding before Base64
        // decoding.
        return new String(Base64.getDecoder().decode(req.getParameter("caf-security-referer").replaceAll("-", "=")));
    }

    private boolean isPassportToken(HttpServletRequest request){
        Object obj = request.getAttribute(PassportCredentialsExtractor.IS_PASSPORT_CODE);
        // True unless extract set the attribute to true, so requests without it are treated as
        // token requests.
        return obj == null || !Boolean.parseBoolean(obj.toString());
    }

    private void sendRedirect(HttpServletRequest req, HttpServletResponse resp, String path) throws IOException {
        if(UrlUtils.isAbsoluteUrl(path)){
            resp.sendRedirect(path);
        }else{
            resp.sendRedirect(req.getContextPath() + path);
        }
    }

    private String addQueryParam(String queryParam){
        if(queryParam != null){
            // Unlike the extractor's pattern, this removes only the code pair itself. With success
            // URI "/home" and query "a=1&code=x&b=2" the result is "/home?a=1&b=2", and a query of
            // only "code=x" returns "/home" unchanged.
            queryParam = queryParam.replaceAll("(&code=[^&]*)|(^code=[^&]*&?)", "");
        }
        if(StringUtils.isEmpty(queryParam)){
            return this.passportSuccessUri;
        }
       // If the success URI already contains "?", the query is joined with "&" instead.
       return this.passportSuccessUri.contains("?") ? this.passportSuccessUri + "&" + queryParam : this.passportSuccessUri + "?" + queryParam;
    }
}
