/*
 * Handles successful HTTP basic authentication by passing the request along the filter chain, for
 * HTML and JSON requests alike, without writing anything to the response itself.
 */
package io.iec.edp.caf.security.core.spring.plan;

import io.iec.edp.caf.security.core.spring.CafSecurityAuthenticationSuccessPlan;
import io.iec.edp.caf.security.core.spring.config.CAFSecurityAuthenticationFlow;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *  http basic登录成功处理方案
 */
public class HttpBasicAuthenticationSuccessPlan implements CafSecurityAuthenticationSuccessPlan {
    @Override
    public CAFSecurityAuthenticationFlow support() {
        return CAFSecurityAuthenticationFlow.HTTP_BASIC;
    }

    @Override
    public void renderAsHtml(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws IOException, ServletException {
        filterChain.doFilter(request, response);
    }


    @Override
    public void renderAsJson(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws IOException, ServletException {
        // JSON requests also continue unchanged, so a downstream handler produces the response
        // body.
        filterChain.doFilter(request, response);
    }
}
