/*
 * Wraps a WeChat authorization code and the current request into a Spring-side authentication
 * object whose credentials are CafWeChatCodeCredentials, the type that
 * CafWeChatCodeAuthenticationProvider supports.
 */
package io.iec.edp.caf.security.wechat.authentication;

import io.iec.edp.caf.security.core.authentication.CafWeChatCodeCredentials;
import io.iec.edp.caf.security.core.spring.authentication.CafSecuritySpringAuthentication;

import javax.servlet.http.HttpServletRequest;

public class CafWeChatCodeSpringAuthentication extends CafSecuritySpringAuthentication<CafWeChatCodeCredentials> {

    public CafWeChatCodeSpringAuthentication(HttpServletRequest request, String code) {
        super(request);
        this.credentials = new CafWeChatCodeCredentials(code);
    }
}
