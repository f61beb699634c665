/*
 * Binds an authenticated user to a local user after authentication, then redirects. It runs only
 * while the current user details are not bound to a local user. The first pass saves the original
 * path (without any code parameter) and the extracted Spring authentication in the session. The
 * binder then routes each request. Pre-binding requests are handed to the binder. Binding requests
 * bind, rebuild the authentication and redirect back. Any other request is redirected to the
 * binder's URI. Binding failures redirect with an error query parameter.
 */
package io.iec.edp.caf.security.core.spring.filter;

import static io.iec.edp.caf.security.core.spring.filter.CafSecurityCredentialsExtractFilter.CAF_SECURITY_SPRING_AUTHENTICATION;

import io.iec.edp.caf.security.core.UserDetails;
import io.iec.edp.caf.security.core.authentication.CafSecurityAuthentication;
import io.iec.edp.caf.security.core.authentication.CafSecurityCredentials;
import io.iec.edp.caf.security.core.authentication.CafSecurityPrincipal;
import io.iec.edp.caf.security.core.binding.BindLocalUserFailedException;
import io.iec.edp.caf.security.core.binding.LocalUserBinder;
import io.iec.edp.caf.security.core.spring.authentication.AuthenticationMixer;
import io.iec.edp.caf.security.core.spring.authentication.CafSecuritySpringAuthentication;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.util.UrlUtils;
import org.springframework.util.StringUtils;

/**
 * 尝试进行用户绑定
 * 出现异常时，将错误信息添加到重定向地址的请求参数中
 *
 */
public class CafSecurityPostAuthenticationBindingUserFilter implements CafSecurityPostAuthenticationFilter {
    private static final Logger log = LoggerFactory.getLogger(CafSecurityPostAuthenticationBindingUserFilter.class);
    private final LocalUserBinder binder;
    private final AuthenticationMixer mixer;
    private static final String CAF_SECURITY_ORIGIN_REQ_PATH = "caf-security-origin-req-path";
    private static final String CAF_SECURITY_EXTRACT_AUTHENTICATION = "caf-security-extract-authentication";

    public CafSecurityPostAuthenticationBindingUserFilter(LocalUserBinder binder, AuthenticationMixer mixer) {
        this.binder = binder;
        this.mixer = mixer;
    }

    @Override
    public void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain) throws IOException {
        HttpSession session = request.getSession();
        // The path is stored only when absent, so the path of the first unbound request survives
        // the redirects that binding involves.
        if (session.getAttribute(CAF_SECURITY_ORIGIN_REQ_PATH) == null) {
            session.setAttribute(CAF_SECURITY_ORIGIN_REQ_PATH, getRequestPath(request));
        }

        // The extracted authentication is likewise kept from the first pass and read back from the
        // session when the binding request arrives.
        if (session.getAttribute(CAF_SECURITY_EXTRACT_AUTHENTICATION) == null) {
            session.setAttribute(CAF_SECURITY_EXTRACT_AUTHENTICATION,
                    request.getAttribute(CAF_SECURITY_SPRING_AUTHENTICATION));
        }
        Exception exception = null;
        String redirectUri;
        try {
            if (binder.matchesPreBindingRequest(request)) {
                log.debug("Process something before binding.");
                binder.preBind(request, response);
                // The binder handles the response itself here, so no redirect is sent.
                return;
            } else if (binder.matchesBindingRequest(request)) {
                log.debug("Begin binding local user.");
                //1. 从Session中取出提取阶段保存的认证信息
                CafSecuritySpringAuthentication<?> springAuth = (CafSecuritySpringAuthentication<?>) session.getAttribute(CAF_SECURITY_EXTRACT_AUTHENTICATION);
                // The details come from the current context, so the context must hold an
                // Authentication whose details are a UserDetails, or the cast fails.
                UserDetails currentDetails = getCurrentUserDetails();
                //2. 绑定用户
                UserDetails afterBindingDetails = binder.bind(request, currentDetails);
                //3. 重新设置认证信息
                resetAuthentication(springAuth, afterBindingDetails);
                log.debug("Binding local user success.");
                String successUri = binder.getBindingSuccessUri();
                // Without a configured success URI, the user goes back to the original path saved
                // in the session.
                redirectUri = StringUtils.isEmpty(successUri) ? session.getAttribute(CAF_SECURITY_ORIGIN_REQ_PATH).toString() : successUri;
            } else {
                log.debug("Non-local user, redirect to URI that handles bound user. ");
                redirectUri = binder.getRedirectUri();
            }
        } catch (BindLocalUserFailedException | IllegalStateException e) {
            log.error("Binding local user failed. Cause: " + e.getMessage());
            exception = e;
            redirectUri = binder.getRedirectUri();
        }
        sendRedirect(request, response, exception, redirectUri);

    }

    /**
     *
     * @param request request
     * @return true: 当前用户已经绑定了本地用户， false：未绑定本地用户
     */
    @Override
    public boolean shouldNotFilter(HttpServletRequest request) {
        // Returns true once the user is bound, so the step is skipped. It reads the context, so an
        // authentication must be present.
        UserDetails details = getCurrentUserDetails();
        return details.isBoundLocalUser();
    }

    @Override
    public int getOrder() {
        return HIGHEST_PRIORITY;
    }

    private String getRequestPath(HttpServletRequest request) {
        String path = request.getRequestURI().substring(request.getContextPath().length());
        String query = request.getQueryString();
        // 移除 code 参数
        String param = removeCodeParam(query);
        return path + param;
    }

    /**
     * Drops every parameter that starts with "code=". For example, "code=abc&state=1" becomes
     * "?state=1", and "code=abc" alone becomes an empty string.
     */
    private String removeCodeParam(String queryParam) {
        if (StringUtils.isEmpty(queryParam)) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        String[] params = queryParam.split("&");
        for (String x : params) {
            if (!x.matches("code=.*")) {
                str.append(x).append("&");
            }
        }
        return str.length() != 0 ? "?" + str.substring(0, str.length() - 1) : "";
    }

    private void sendRedirect(HttpServletRequest request, HttpServletResponse response, Exception e, String path) throws IOException {
        // The error is appended with & when the path already has a query. For example, "/bind?x=1"
        // with message "bad user" gives "/bind?x=1&error=bad+user". A null message becomes the
        // text "null".
        String msg = e != null ? (path.contains("?") ? "&" : "?") + "error="
                + URLEncoder.encode(String.valueOf(e.getMessage()), "UTF-8") : "";
        // Absolute URLs are used as they are; relative paths get the context path prefixed.
        if(UrlUtils.isAbsoluteUrl(path)){
            response.sendRedirect(path + msg);
        }else {
            response.sendRedirect(request.getContextPath() + path + msg);
        }
    }

    private void resetAuthentication(CafSecuritySpringAuthentication<?> springAuthentication, UserDetails userDetails) {
        CafSecurityAuthentication cafAuthentication = getCafAuthentication(userDetails);
        // The mixer combines the extracted Spring authentication with the rebuilt CAF one, and the
        // result replaces the context's authentication.
        Authentication resetAuthentication = mixer.mix(springAuthentication, cafAuthentication);
        SecurityContextHolder.getContext().setAuthentication(resetAuthentication);
    }

    private CafSecurityAuthentication getCafAuthentication(UserDetails userDetails) {
        // Builds an authentication marked as authenticated that reuses the current credentials and
        // names the principal as a USER from the bound username.
        return CafSecurityAuthentication.builder()
                .authenticated(true)
                .credentials(getCafCredentials())
                .principal(new CafSecurityPrincipal(userDetails.getUsername(), CafSecurityPrincipal.Category.USER))
                .userDetails(userDetails)
                .build();
    }

    private UserDetails getCurrentUserDetails() {
        return (UserDetails) SecurityContextHolder.getContext()
                .getAuthentication().getDetails();
    }

    private CafSecurityCredentials getCafCredentials() {
        return (CafSecurityCredentials) SecurityContextHolder.getContext().getAuthentication().getCredentials();
    }
}
