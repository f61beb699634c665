package io.iec.edp.caf.security.form.plan;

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
 * Success handling for the FORM_LOGIN flow. It redirects to loginSuccessUri or writes an
 * AuthenticationSuccessResult as JSON.
 */
public class FormLoginAuthenticationSuccessPlan implements CafSecurityAuthenticationSuccessPlan {

    private final String loginSuccessUri;

    public FormLoginAuthenticationSuccessPlan(String loginSuccessUri) {
        super();
        this.loginSuccessUri = loginSuccessUri;
    }

    public CAFSecurityAuthenticationFlow support() {
        return CAFSecurityAuthenticationFlow.FORM_LOGIN;
    }

    /**
     * When the "do-not-redirect" request parameter is present, the response depends on that parameter
     * and the configured success uri; otherwise the parent behaviour, based on content type, is used.
     *
     * @param request is of HttpServletRequest type.
     * @param response is of HttpServletResponse type.
     * @param filterChain is of FilterChain type.
     * @throws IOException when an exception occurs while doing I/O operations.
     * @throws ServletException when a servlet exception occurs.
     */
    @Override
    public void execute(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws IOException, ServletException {
        // Any non-empty "do-not-redirect" value takes the parameter-driven path, even "false".
        if (hasRequestParamFactor(request)) {
            executeBasedOnRequestParam(request,response);
        } else {
            CafSecurityAuthenticationSuccessPlan.super.execute(request,response,filterChain);
        }
    }

    /**
     * Redirect to login success path.
     * @param request is of HttpServletRequest type.
     * @param response is of HttpServletResponse type.
     * @param filterChain is of FilterChain type.
     * @throws IOException when an exception occurs while doing I/O operations.
     */
    public void renderAsHtml(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws IOException {
        // loginSuccessUri is taken as relative to the context path. Context "/app" with "/home"
        // gives "/app/home".
        response.sendRedirect(request.getContextPath() + loginSuccessUri);
    }

    /**
     * Directly write the response to the client.
     * @param request is of HttpServletRequest type.
     * @param response is of HttpServletResponse type.
     * @param filterChain is of FilterChain type.
     * @throws IOException when an exception occurs while doing I/O operations.
     */
    public void renderAsJson(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws IOException {
        // The JSON body is written once and the writer closed, so nothing more can be added to the
        // response afterwards.
        response.setContentType("application/json; charset=utf-8");
        response.getWriter().write(CafSecurityJsonUtils.writeValueAsString(new AuthenticationSuccessResult()));
        response.getWriter().close();
    }

    /**
     * check url parameter and decide the flow of execution.
     *
     * @param request is of HttpServletRequest type.
     * @return boolean value for activating the success plan.
     */
    public boolean hasRequestParamFactor(HttpServletRequest request) {
        // A null or empty parameter counts as absent, and the default flow is used.
        return !StringUtils.isEmpty(request.getParameter("do-not-redirect"));
    }

    /**
     * Execute based on parameter value provided in request.
     * @param request is of HttpServletRequest type.
     * @param response is of HttpServletResponse type.
     * @throws IOException when an exception occurs while doing I/O operations.
     */
    public void executeBasedOnRequestParam(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Only "true", in any letter case, means JSON. Every other value keeps the redirect.
        boolean isRedirect = !Boolean.parseBoolean(request.getParameter("do-not-redirect"));
        // An empty success uri falls back to the JSON body even when a redirect is requested.
        if (isRedirect && !StringUtils.isEmpty(loginSuccessUri)) {
            response.sendRedirect(request.getContextPath() + loginSuccessUri);
        } else {
            response.setContentType("application/json; charset=utf-8");
            response.getWriter().write(CafSecurityJsonUtils.writeValueAsString(new AuthenticationSuccessResult()));
            response.getWriter().close();
        }
    }
}
