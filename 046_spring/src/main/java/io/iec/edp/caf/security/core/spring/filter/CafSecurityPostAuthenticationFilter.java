/*
 * Steps run after authentication: doFilter does the work and shouldNotFilter lets a step skip a
 * request. Steps sort through Sortable, with LOWEST_PRIORITY as the default unless an
 * implementation overrides getOrder.
 */
package io.iec.edp.caf.security.core.spring.filter;

import io.iec.edp.caf.security.core.Sortable;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 安全认证后的处理过滤器
 *
 */
public interface CafSecurityPostAuthenticationFilter extends Sortable {
    void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain) throws IOException, ServletException;

    boolean shouldNotFilter(HttpServletRequest request);

    default int getOrder() {
        return LOWEST_PRIORITY;
    }
}
