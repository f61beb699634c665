/*
 * Answers a successful WECHAT-flow login: browsers are redirected to a configured page under the
 * context path, or passed down the filter chain when none is set, and JSON clients get a
 * serialized AuthenticationSuccessResult.
 */
package io.iec.edp.caf.security.wechat.plan;

import io.iec.edp.caf.security.core.AuthenticationSuccessResult;
import io.iec.edp.caf.security.core.spring.CafSecurityAuthenticationSuccessPlan;
import io.iec.edp.caf.security.core.spring.config.CAFSecurityAuthenticationFlow;
import io.iec.edp.caf.security.core.util.CafSecurityJsonUtils;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.util.StringUtils;

/**
 * 微信登录成功策略
 */
public class CafWeChatAuthenticationSuccessPlan implements CafSecurityAuthenticationSuccessPlan {

    private final String weChatSuccessUri;

    public CafWeChatAuthenticationSuccessPlan(String weChatSuccessUri) {
        this.weChatSuccessUri = weChatSuccessUri;
    }

    @Override
    public CAFSecurityAuthenticationFlow support() {
        return CAFSecurityAuthenticationFlow.WECHAT;
    }

    @Override
    public void renderAsHtml(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws IOException, ServletException {
        // With context "/app" and URI "/home" the redirect goes to "/app/home"; a null or empty
        // URI lets the request continue instead.
        if (!StringUtils.isEmpty(weChatSuccessUri))
            response.sendRedirect(request.getContextPath() + weChatSuccessUri);
        else
            filterChain.doFilter(request, response);
    }

    @Override
    public void renderAsJson(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws IOException {
        // Set before getWriter so the charset applies; no status is set, so the response keeps its
        // current status.
        response.setContentType("application/json; charset=utf-8");
        response.getWriter().write(CafSecurityJsonUtils.writeValueAsString(new AuthenticationSuccessResult()));
        // Closing the writer commits the response, so nothing later can add headers or change the
        // status.
        response.getWriter().close();
    }
}
