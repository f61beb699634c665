/*
 * Adds the app's WeChat access token to every outgoing JAX-RS client request as an access_token
 * query parameter, reusing the token handling inherited from WeChatAuthorizationManager. The token
 * is obtained through getToken on each filtered request.
 */
package io.iec.edp.caf.security.wechat.authorization;

import io.iec.edp.caf.security.core.RequestAuthorizationFailedException;
import io.iec.edp.caf.security.wechat.WeChatConstants;
import io.iec.edp.caf.security.wechat.config.WeChatAuthorizationConfigurationProperties;

import java.io.IOException;

import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.core.UriBuilder;

/**
 * Puts the app's WeChat access token on outgoing JAX-RS client calls, as WeChat's APIs take it: query
 * parameter {@code access_token}.
 */
public class WeChatAuthorizationManagerFilter extends WeChatAuthorizationManager implements ClientRequestFilter {

    public WeChatAuthorizationManagerFilter(WeChatAuthorizationConfigurationProperties properties) {
        super(properties);
    }

    @Override
    public void filter(ClientRequestContext requestContext) throws IOException {
        try {
            // queryParam appends, so a URI that already carries access_token ends up with two
            // values.
            requestContext.setUri(UriBuilder.fromUri(requestContext.getUri())
                    .queryParam(WeChatConstants.WECHAT_ACCESS_TOKEN, getToken().getAccessToken()).build());
        } catch (RequestAuthorizationFailedException e) {
            // The filter contract allows only IOException, so an authorization failure is wrapped
            // with its cause kept.
            throw new IOException(e.getMessage(), e);
        }
    }
}
