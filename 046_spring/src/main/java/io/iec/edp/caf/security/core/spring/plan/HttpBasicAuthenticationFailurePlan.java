/*
 * Handles failed HTTP basic authentication. HTML requests continue down the filter chain
 * unchanged. JSON requests instead get a 401 response whose body is the serialized failure
 * message.
 */
package io.iec.edp.caf.security.core.spring.plan;

import io.iec.edp.caf.security.core.AuthenticationFailureResult;
import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;
import io.iec.edp.caf.security.core.spring.CafSecurityAuthenticationFailurePlan;
import io.iec.edp.caf.security.core.spring.config.CAFSecurityAuthenticationFlow;
import io.iec.edp.caf.security.core.util.CafSecurityJsonUtils;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;

/**
 * http basic登录失败处理方案
 */
public class HttpBasicAuthenticationFailurePlan implements CafSecurityAuthenticationFailurePlan {
    @Override
    public CAFSecurityAuthenticationFlow support() {
        return CAFSecurityAuthenticationFlow.HTTP_BASIC;
    }

    @Override
    public void renderAsHtml(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain, CafSecurityAuthenticationException e)
            throws IOException, ServletException {
        // The request is not blocked here; it proceeds along the chain, and the exception is not
        // used.
        filterChain.doFilter(request, response);
    }


    @Override
    public void renderAsJson(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain, CafSecurityAuthenticationException e) throws IOException {
        try {
            response.setContentType("application/json; charset=utf-8");
            response.setStatus(HttpStatus.UNAUTHORIZED.value());
            // Rethrowing the given exception routes it into the catch block, which writes its
            // message as JSON. The content type and status are set first so they apply before the
            // writer is used.
            throw e;
        } catch (CafSecurityAuthenticationException ex) {
            response.getWriter().write(CafSecurityJsonUtils.writeValueAsString(new AuthenticationFailureResult(ex.getMessage())));
        } finally {
            // Closes the writer whether or not the write succeeded, which ends the response body.
            response.getWriter().close();
        }
    }
}
