/*
 * Acts as a JAX-RS client request filter. Before each outgoing request, it obtains the session
 * cookie through the inherited getToken and adds it as a Cookie header of the form key=value.
 * Because the token is cached after the first login, later requests reuse it without logging in
 * again.
 */
package io.iec.edp.caf.security.form;

import io.iec.edp.caf.security.core.InvalidCredentialException;
import io.iec.edp.caf.security.core.RequestAuthorizationFailedException;

import java.io.IOException;

import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;

/**
 * 通过HTTP请求将获取访问服务端REST资源会话令牌的过滤器.
 *
 * 接受会话令牌后将该令牌置入{@code Cookie}标头
 */
public class FormLoginAuthorizationManagerFilter extends FormLoginAuthorizationManager implements ClientRequestFilter {
    public FormLoginAuthorizationManagerFilter(FormLoginConfigurationProperties properties) {
        super(properties);
    }

    @Deprecated
    public FormLoginAuthorizationManagerFilter(final FormLoginAuthorizationManager authorizationManager) {
        // Only the configuration is shared; this object builds its own HTTP client, login request
        // and token cache.
        super(authorizationManager.properties);
    }

    @Override
    public void filter(final ClientRequestContext context) throws IOException {
        try {
            final CookieToken token = getToken();
            context.getHeaders().add("Cookie", String.format("%s=%s", token.getKey(), token.getValue()));
        } catch (InvalidCredentialException | RequestAuthorizationFailedException e) {
            // filter may only throw IOException, so login and cookie failures are wrapped in one
            // with the original as its cause.
            throw new IOException(e);
        }
    }
}
