/*
 * Fetches and caches a WeChat access token using the client_credential grant with the configured
 * app id and secret. The token URL and the OkHttp request are built once, in the constructor.
 * getToken() returns the cached WeChatToken and calls refresh() only when no token is held or the
 * held one has expired. refresh() makes the HTTP call and parses the JSON body into
 * WeChatRequestResult. A non-2xx status becomes an IOException, and a body without access_token
 * becomes a RequestAuthorizationFailedException.
 */
package io.iec.edp.caf.security.wechat.authorization;

import io.iec.edp.caf.security.core.AuthorizationManager;
import io.iec.edp.caf.security.core.RequestAuthorizationFailedException;
import io.iec.edp.caf.security.core.util.CafSecurityJsonUtils;
import io.iec.edp.caf.security.wechat.WeChatConstants;
import io.iec.edp.caf.security.wechat.WeChatQueryParamBuilder;
import io.iec.edp.caf.security.wechat.config.WeChatAuthorizationConfigurationProperties;

import java.io.IOException;
import java.util.Objects;

import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import lombok.Data;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.springframework.util.StringUtils;

public class WeChatAuthorizationManager implements AuthorizationManager<WeChatToken> {

    private final String accessTokenUri;

    private final String appId;

    private final String appSecret;

    private final OkHttpClient httpClient;

    private final Request request;

    private WeChatToken token;

    public WeChatAuthorizationManager(WeChatAuthorizationConfigurationProperties properties) {
        this.accessTokenUri = properties.getAccessTokenUri().toString();
        this.appId = properties.getAppId();
        this.appSecret = properties.getAppSecret();
        // Redirects are disabled, so a 3xx reply reaches refresh() as an unsuccessful response and
        // raises IOException instead of being followed.
        this.httpClient = new OkHttpClient().newBuilder()
                .followRedirects(false)
                .followSslRedirects(false)
                .build();

        // This single request is reused by every refresh(). Properties are read only at
        // construction, so later changes to them are not picked up.
        this.request = new Request.Builder().url(buildAccessTokenUrl()).build();
    }

    private String buildAccessTokenUrl() {
        WeChatQueryParamBuilder builder = new WeChatQueryParamBuilder(false);
        String queryParam = builder
                .addParam(WeChatConstants.WECHAT_GRANT_TYPE, WeChatConstants.WECHAT_CLIENT_CREDENTIAL)
                .addParam(WeChatConstants.WECHAT_APPID, this.appId)
                .addParam(WeChatConstants.WECHAT_APPSECRET , this.appSecret)
                .build();
        return this.accessTokenUri + queryParam;
    }

    /**
     * Synchronized so that concurrent callers holding an expired token trigger one refresh and
     * then share the new token.
     */
    @Override
    public synchronized WeChatToken getToken() throws IOException, RequestAuthorizationFailedException {
        if ( this.token == null || this.token.isExpired() ) {
            this.token = refresh();
        }
        return this.token;
    }

    @Override
    public WeChatToken refresh() throws IOException, RequestAuthorizationFailedException {
        Response response = httpClient.newCall(request).execute();
        if ( response.isSuccessful() ) {
            return extractWeChatToken(response);
        }
        String msg = response.code() + "," + Objects.requireNonNull(response.body()).string();
        throw new IOException("Request failed. Response Code: " + msg);
    }

    /**
     * A successful status with an empty or missing access_token is treated as a failure; the
     * parsed result, including errcode and errmsg, is serialized into the exception message.
     */
    private WeChatToken extractWeChatToken(Response response) throws IOException, RequestAuthorizationFailedException {
        WeChatRequestResult result = CafSecurityJsonUtils.readValue(
                Objects.requireNonNull(response.body()).string(), WeChatRequestResult.class);
        if (StringUtils.isEmpty(result.getAccessToken())) {
            throw new RequestAuthorizationFailedException(CafSecurityJsonUtils.writeValueAsString(result));
        }
        return new WeChatToken(result.getAccessToken(), result.getExpiresIn());
    }

    @Data
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
    private static class WeChatRequestResult {

        private String accessToken;
        private long expiresIn;
        private int errcode;
        private String errmsg;
    }
}
