/*
 * Obtains this server's own passport access token with the client-credentials grant and keeps it
 * in memory, asking again only when none is held or the held one has expired. The constructor
 * builds one POST form request from the configuration and every refresh resends it. getToken
 * guards the cached token and delegates fetching to refresh, which parses the JSON reply into
 * TokenResult.
 */
package io.iec.edp.caf.security.passport.authorization;

import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import io.iec.edp.caf.security.core.AuthorizationManager;
import io.iec.edp.caf.security.core.util.CafSecurityJsonUtils;
import io.iec.edp.caf.security.passport.config.PassportAuthorizationConfigurationProperties;
import lombok.Data;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Objects;

/**
 * Fetches and caches this server's own passport access token (client credentials), refetching it once expired.
 */
public class PassportAuthorizationManager implements AuthorizationManager<PassportToken> {

    private final OkHttpClient httpClient = new OkHttpClient();

    private final Request request;

    private PassportToken token;

    public PassportAuthorizationManager(PassportAuthorizationConfigurationProperties properties) {
        // The URL, client id and secret are read once here, so later changes to the properties
        // object never reach the request.
        this.request = new Request.Builder().url(properties.getAccessTokenUri().toString())
                .post(new FormBody.Builder()
                        .add("grant_type", "client_credentials")
                        .add("client_id", properties.getClientId())
                        .add("client_secret", properties.getClientSecret())
                        .build())
                .build();
    }

    @Override
    public synchronized PassportToken getToken() throws IOException {
        if (this.token == null || this.token.isExpired()) {
            this.token = refresh();
        }
        return this.token;
    }

    @Override
    public PassportToken refresh() throws IOException {
        Response response = httpClient.newCall(request).execute();
        String body = Objects.requireNonNull(response.body()).string();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed. Response Code: " + response.code() + "," + body);
        }
        TokenResult result = CafSecurityJsonUtils.readValue(body, TokenResult.class);
        // A successful HTTP status without access_token still counts as a failure.
        if (result.getAccessToken() == null) {
            throw new IOException("Request failed. No access token: " + body);
        }
        // The reply gives seconds; PassportToken takes milliseconds.
        return new PassportToken(result.getAccessToken(), result.getRefreshToken(), result.getExpiresIn() * 1000);
    }

    /**
     * Snake-case naming maps access_token, refresh_token and expires_in onto these fields.
     */
    @Data
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
    private static class TokenResult {
        private String accessToken;
        private String refreshToken;
        private long expiresIn;
    }
}
