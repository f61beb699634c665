/*
 * Authenticates a user by a WeChat OAuth code in two HTTP GETs: the code plus app id and secret
 * are exchanged for a web access token and openid, which then fetch the user's profile. The
 * profile becomes a CurrentUserDetails wrapping a PersonalUser keyed by openid, and is then
 * offered to the optional LocalUserDetailsMapper to bind it to a local account. Both calls share
 * the private get helper, which fails on non-2xx replies and parses the body into WeChatResult.
 */
package io.iec.edp.caf.security.wechat;

import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import io.iec.edp.caf.security.core.CurrentUserDetails;
import io.iec.edp.caf.security.core.LocalUserDetailsMapper;
import io.iec.edp.caf.security.core.LocalUserNotExistException;
import io.iec.edp.caf.security.core.UserDetails;
import io.iec.edp.caf.security.core.UserDetailsNotFoundException;
import io.iec.edp.caf.security.core.UserDetailsService;
import io.iec.edp.caf.security.core.UserDetailsSource;
import io.iec.edp.caf.security.core.authentication.CafSecurityCredentials;
import io.iec.edp.caf.security.core.authentication.CafWeChatCodeCredentials;
import io.iec.edp.caf.security.core.details.PersonalUser;
import io.iec.edp.caf.security.core.util.CafSecurityJsonUtils;
import lombok.Data;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

import java.io.IOException;
import java.util.Objects;

/**
 * Loads the WeChat user of an OAuth code: the code is exchanged for a web access token and openid, then the
 * user info is read with them.
 */
public class WeChatCodeUserDetailsService implements UserDetailsService {

    private static final Logger log = LoggerFactory.getLogger(WeChatCodeUserDetailsService.class);

    /**
     * Sent as the lang parameter of the user-info request.
     */
    private static final String DEFAULT_LANG = "zh_CN";

    private final String accessTokenUri;
    private final String userInfoUri;
    private final String appId;
    private final String appSecret;
    private final LocalUserDetailsMapper userDetailsMapper;
    /**
     * One client serves every request of this service; OkHttp clients pool connections, so sharing
     * one avoids a pool per call.
     */
    private final OkHttpClient httpClient = new OkHttpClient();

    public WeChatCodeUserDetailsService(String accessTokenUri, String userInfoUri, String appId, String appSecret,
                                        LocalUserDetailsMapper userDetailsMapper) {
        this.accessTokenUri = accessTokenUri;
        this.userInfoUri = userInfoUri;
        this.appId = appId;
        this.appSecret = appSecret;
        this.userDetailsMapper = userDetailsMapper;
    }

    @Override
    public UserDetails loadUserByCredentials(CafSecurityCredentials credentials) throws UserDetailsNotFoundException {
        // Rejects any other credential type and a null or empty code before any network call is
        // made.
        if (!(credentials instanceof CafWeChatCodeCredentials)
                || StringUtils.isEmpty(((CafWeChatCodeCredentials) credentials).getCode())) {
            throw new UserDetailsNotFoundException("Invalid credentials, code can't be null.");
        }
        String code = ((CafWeChatCodeCredentials) credentials).getCode();
        UserDetails user;
        try {
            // The built query string is joined to the configured token URI by plain string
            // concatenation.
            WeChatResult token = get(accessTokenUri + new WeChatQueryParamBuilder(false)
                    .addParam(WeChatConstants.WECHAT_APPID, appId)
                    .addParam(WeChatConstants.WECHAT_APPSECRET, appSecret)
                    .addParam(WeChatConstants.WECHAT_CODE, code)
                    .addParam(WeChatConstants.WECHAT_GRANT_TYPE, WeChatConstants.WECHAT_AUTHORIZATION_CODE)
                    .build());
            // Success is judged by the fields, not only by the HTTP status: a reply lacking the
            // token or the openid fails, and its errcode and errmsg, possibly null, go into the
            // message.
            if (StringUtils.isEmpty(token.getAccessToken()) || StringUtils.isEmpty(token.getOpenid())) {
                throw new UserDetailsNotFoundException("Failed to get access token. " + token.getErrcode() + "," + token.getErrmsg());
            }
            WeChatResult info = get(userInfoUri + new WeChatQueryParamBuilder(false)
                    .addParam(WeChatConstants.WECHAT_ACCESS_TOKEN, token.getAccessToken())
                    .addParam(WeChatConstants.WECHAT_OPENID, token.getOpenid())
                    .addParam(WeChatConstants.WECHAT_LANG, DEFAULT_LANG)
                    .build());
            // The user-info reply is accepted only when it carries an openid.
            if (StringUtils.isEmpty(info.getOpenid())) {
                throw new UserDetailsNotFoundException("Failed to get user information. " + info.getErrcode() + "," + info.getErrmsg());
            }
            // The openid serves as both user id and username; nickname and avatar may be null.
            user = CurrentUserDetails.builder().user(PersonalUser.builder()
                    .userId(info.getOpenid())
                    .username(info.getOpenid())
                    .nickName(info.getNickname())
                    .avatar(info.getHeadimgurl())
                    .userDetailsSource(UserDetailsSource.WECHAT)
                    .build()).build();
        } catch (IOException e) {
            // Network errors and non-2xx replies from either call surface as a not-found error
            // carrying only the message text.
            throw new UserDetailsNotFoundException(e.getMessage());
        }
        try {
            // Mapping is best-effort: with no mapper, or when the mapper finds no bound local
            // user, the unmapped WeChat user is returned.
            if (this.userDetailsMapper != null) {
                user = this.userDetailsMapper.map(user);
            } else {
                log.warn("UserDetailsMapper not found, remote user cannot be mapped to local user.");
            }
        } catch (LocalUserNotExistException ex) {
            log.warn("Local user information is not bound.");
        }
        return user;
    }

    /**
     * Reads the whole body before checking the status so a failure message can include it.
     */
    private WeChatResult get(String url) throws IOException {
        Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute();
        String body = Objects.requireNonNull(response.body()).string();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed. Response Code: " + response.code() + "," + body);
        }
        return CafSecurityJsonUtils.readValue(body, WeChatResult.class);
    }

    /**
     * The fields read from WeChat's token and user-info replies.
     */
    @Data
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
    private static class WeChatResult {
        private String accessToken;
        private String openid;
        private String nickname;
        private String headimgurl;
        /**
         * errcode and errmsg are read only to build exception messages.
         */
        private Integer errcode;
        private String errmsg;
    }
}
