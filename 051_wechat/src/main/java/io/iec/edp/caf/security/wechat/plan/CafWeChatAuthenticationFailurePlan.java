/*
 * Chooses the response when WECHAT-flow authentication fails, picking the branch by rethrowing the
 * given exception and catching it by type. A ShouldRedirectBeforeAuthenticationException means the
 * user must first visit the URI it carries: HTML clients are redirected there, and JSON clients
 * get that URI in the body. Any other failure sends HTML clients to the configured failure page
 * with the message, or down the filter chain, and JSON clients get the message alone.
 */
package io.iec.edp.caf.security.wechat.plan;

import io.iec.edp.caf.security.core.AuthenticationFailureResult;
import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;
import io.iec.edp.caf.security.core.spring.CafSecurityAuthenticationFailurePlan;
import io.iec.edp.caf.security.core.spring.config.CAFSecurityAuthenticationFlow;
import io.iec.edp.caf.security.core.spring.filter.ShouldRedirectBeforeAuthenticationException;
import io.iec.edp.caf.security.core.util.CafSecurityJsonUtils;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.security.web.util.UrlUtils;
import org.springframework.util.StringUtils;

/**
 * 微信登录失败策略
 */
public class CafWeChatAuthenticationFailurePlan implements CafSecurityAuthenticationFailurePlan {

    private final String weChatFailureUri;

    public CafWeChatAuthenticationFailurePlan(String weChatFailureUri) {
        this.weChatFailureUri = weChatFailureUri;
    }

    @Override
    public CAFSecurityAuthenticationFlow support() {
        return CAFSecurityAuthenticationFlow.WECHAT;
    }

    @Override
    public void renderAsHtml(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain, CafSecurityAuthenticationException e) throws IOException, ServletException {
        try {
            // The subclass catch must stay above the general one; Java rejects the reverse order
            // at compile time.
            throw e;
        } catch (ShouldRedirectBeforeAuthenticationException se) {
            String redirect = se.getRedirectUri();
            // The redirect URI comes from the exception itself, not from a field of this plan.
            sendRedirect(request, response, redirect);
        } catch (CafSecurityAuthenticationException ce) {
            // The message is appended percent-encoded, so weChatFailureUri must end where the message belongs.
            // An empty URI passes the request on down the chain.
            if (!StringUtils.isEmpty(weChatFailureUri))
                response.sendRedirect(request.getContextPath() + weChatFailureUri + URLEncoder.encode(String.valueOf(e.getMessage()), "UTF-8"));
            else
                filterChain.doFilter(request, response);
        }
    }

    @Override
    public void renderAsJson(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain, CafSecurityAuthenticationException e) throws IOException {
        try {
            response.setContentType("application/json; charset=utf-8");
            // Both are set before the rethrow so each branch answers 401 with a JSON content type,
            // and before getWriter so the charset applies to the writer.
            response.setStatus(HttpStatus.UNAUTHORIZED.value());
            throw e;
        } catch (ShouldRedirectBeforeAuthenticationException se) {
            response.getWriter().write(CafSecurityJsonUtils.writeValueAsString(new AuthenticationFailureResult(se.getMessage(), se.getRedirectUri())));
        } catch (CafSecurityAuthenticationException ce) {
            response.getWriter().write(CafSecurityJsonUtils.writeValueAsString(new AuthenticationFailureResult(ce.getMessage())));
        } finally {
            // Runs even if serialization throws, so the response is always closed and committed
            // here.
            response.getWriter().close();
        }
    }

    private void sendRedirect(HttpServletRequest request, HttpServletResponse response, String url) throws IOException {
        // An absolute URL is sent as it is; a relative one gets the context path, e.g. "/login"
        // under context "/app" becomes "/app/login".
        if (UrlUtils.isAbsoluteUrl(url)) {
            response.sendRedirect(url);
        } else {
            response.sendRedirect(request.getContextPath() + url);
        }
    }
}
