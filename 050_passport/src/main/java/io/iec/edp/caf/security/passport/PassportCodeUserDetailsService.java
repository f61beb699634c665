/*
 * Resolves the user behind an OAuth authorization code or a bare access token by calling a remote
 * authentication center over HTTP. loadUserByCredentials wraps the credentials in a CodeOrToken
 * and exchanges a code for an access token at accessTokenUri. It then fetches the account JSON
 * from userInfoUri with that bearer token, picks the current tenant, and builds a PersonalUser
 * whose locale string comes from the LanguageTranslator. The result is passed through the optional
 * LocalUserDetailsMapper to bind it to a local user. HTTP errors and JSON parsing failures surface
 * as UserDetailsNotFoundException.
 */
package io.iec.edp.caf.security.passport;

import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.exc.MismatchedInputException;

import io.iec.edp.caf.security.core.AuthenticationExternalParam;
import io.iec.edp.caf.security.core.CurrentUserDetails;
import io.iec.edp.caf.security.core.LocalUserDetailsMapper;
import io.iec.edp.caf.security.core.LocalUserNotExistException;
import io.iec.edp.caf.security.core.UserDetails;
import io.iec.edp.caf.security.core.UserDetailsNotFoundException;
import io.iec.edp.caf.security.core.UserDetailsService;
import io.iec.edp.caf.security.core.UserDetailsSource;
import io.iec.edp.caf.security.core.authentication.CafBareTokenCredentials;
import io.iec.edp.caf.security.core.authentication.CafOAuthCodeCredentials;
import io.iec.edp.caf.security.core.authentication.CafSecurityCredentials;
import io.iec.edp.caf.security.core.details.PersonalUser;
import io.iec.edp.caf.security.core.spring.language.Language;
import io.iec.edp.caf.security.core.spring.language.LanguageTranslator;
import io.iec.edp.caf.security.core.util.AnonymousCoverage;
import io.iec.edp.caf.security.core.util.CafSecurityAnonymousUtils;
import io.iec.edp.caf.security.core.util.CafSecurityJsonUtils;
import io.iec.edp.caf.security.passport.vo.AccountVO;
import io.iec.edp.caf.security.passport.vo.Enterprise;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * 从认证中心获取用户
 */
public class PassportCodeUserDetailsService implements UserDetailsService {

    private static final Logger log = LoggerFactory.getLogger(PassportCodeUserDetailsService.class);
    private final String userInfoUri;
    private final String clientId;
    private final String clientSecret;
    private final String accessTokenUri;
    private final LocalUserDetailsMapper userDetailsMapper;
    /**
     * One client serves both the token exchange and the user-info request for the whole life of
     * this service.
     */
    private final okhttp3.OkHttpClient httpClient;

    /**
     * Supplies the name of the URL language parameter and turns the URL, user and header languages
     * into the final locale string.
     */
    private final LanguageTranslator languageTranslator;

    public PassportCodeUserDetailsService(String userInfoUri, String clientId, String clientSecret, String accessTokenUri, LocalUserDetailsMapper userDetailsMapper, LanguageTranslator languageTranslator) {
        this.httpClient = new okhttp3.OkHttpClient();
        this.userInfoUri = userInfoUri;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.accessTokenUri = accessTokenUri;
        this.userDetailsMapper = userDetailsMapper;
        this.languageTranslator = languageTranslator;
    }

    @Override
    public UserDetails loadUserByCredentials(CafSecurityCredentials credentials, AuthenticationExternalParam params) throws UserDetailsNotFoundException {
        CodeOrToken codeOrToken = extractCodeOrToken(credentials);
        // A null or empty code or token fails fast here, before any HTTP call is made.
        if (codeOrToken.isInvalid()) {
            throw new UserDetailsNotFoundException("Invalid credentials, code or token can't be null.");
        }
        UserDetails user;
        try {
            String accessToken = null;
            // The code is logged through anonymousMiddle rather than verbatim, and the guard skips
            // building that string when debug logging is off.
            if (log.isDebugEnabled()) {
                log.debug("Passport code is " + CafSecurityAnonymousUtils.anonymousMiddle(codeOrToken.getCode(), AnonymousCoverage.MIDDLE));
            }
            // Only authorization codes are exchanged; a bare token skips the token endpoint
            // entirely.
            if (CodeOrToken.Type.CODE.equals(codeOrToken.getType())) {
                accessToken = this.getTokenFromPassport(codeOrToken);
            }
            // For a TOKEN credential accessToken is still null at this point, so the bearer token
            // comes from the credential itself; a code exchange that yields an empty token also
            // falls back to getToken().
            accessToken = StringUtils.isEmpty(accessToken) ? codeOrToken.getToken() : accessToken;
            AccountVO initUser = this.getUserInfo(accessToken).orElseThrow(() -> new UserDetailsNotFoundException("User Info no exist."));
            // The tenant is chosen before conversion so that convertToUser can store it as the
            // current tenant.
            String tenantId = extractTenantId(initUser, params);
            user = this.convertToUser(initUser, tenantId, params);
        } catch (MismatchedInputException e) {
            throw new UserDetailsNotFoundException("Serialization failed." + e.getMessage());
        } catch (IOException e) {
            throw new UserDetailsNotFoundException(e.getMessage());
        }
        try {
            // Mapping is not fatal: with no mapper, or with no bound local user, the remote user
            // built above is returned as it is.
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

    @Override
    public UserDetails loadUserByCredentials(CafSecurityCredentials credentials) {
        return null;
    }

    private CodeOrToken extractCodeOrToken(CafSecurityCredentials credentials) throws UserDetailsNotFoundException {
        // Only these two credential types are recognised; for a code, the redirect URI is carried
        // along because the token request has to send it.
        if (credentials instanceof CafOAuthCodeCredentials) {
            CafOAuthCodeCredentials codeCredentials = ((CafOAuthCodeCredentials) credentials);
            return new CodeOrToken(codeCredentials.getCode(), CodeOrToken.Type.CODE, codeCredentials.getRedirect());
        } else if (credentials instanceof CafBareTokenCredentials) {
            CafBareTokenCredentials tokenCredentials = (CafBareTokenCredentials) credentials;
            return new CodeOrToken(tokenCredentials.getAccessToken(), CodeOrToken.Type.TOKEN, null);
        }
        throw new UserDetailsNotFoundException("Unsupported Credentials.");
    }

    /**
     * Returns the access_token field of a 2xx response; any other status becomes an IOException
     * whose message carries the status code and body, for example "Request failed. Response Code:
     * 401,<body>".
     */
    private String getTokenFromPassport(CodeOrToken codeOrToken) throws IOException {
        Request request = this.buildTokenRequest(codeOrToken);
        Response resp = this.httpClient.newCall(request).execute();
        if (resp.isSuccessful()) {
            PassportAccessTokenInfo info = CafSecurityJsonUtils.readValue(Objects.requireNonNull(resp.body()).string(), PassportAccessTokenInfo.class);
            return info.getAccessToken();
        }
        String msg = resp.code() + "," + Objects.requireNonNull(resp.body()).string();
        throw new IOException("Request failed. Response Code: " + msg);
    }

    private Request buildTokenRequest(CodeOrToken codeOrToken) {
        Request.Builder builder = new Request.Builder();
        RequestBody requestBody = this.getFormParam(codeOrToken);
        return builder.url(this.accessTokenUri)
                .post(requestBody)
                .build();
    }

    /**
     * Builds the standard authorization-code grant form. redirect_uri goes through addEncoded, so
     * it is sent exactly as received without further form-encoding, while add encodes the other
     * values.
     */
    private FormBody getFormParam(CodeOrToken codeOrToken) {
        FormBody.Builder builder = new FormBody.Builder();
        return builder.add("grant_type", "authorization_code")
                .add("code", codeOrToken.getCode())
                .addEncoded("redirect_uri", codeOrToken.getRedirect())
                .add("client_id", this.clientId)
                .add("client_secret", this.clientSecret)
                .build();
    }

    /**
     * Parses the body of a 2xx response into AccountVO; other statuses throw an IOException with
     * the status code and body, as in getTokenFromPassport.
     */
    private Optional<AccountVO> getUserInfo(String accessToken) throws IOException {
        Response resp = this.httpClient.newCall(this.buildUserInfoRequest(accessToken)).execute();
        if (resp.isSuccessful()) {
            return Optional.of(CafSecurityJsonUtils.readValue(Objects.requireNonNull(resp.body()).string(), AccountVO.class));
        }
        String msg = resp.code() + "," + Objects.requireNonNull(resp.body()).string();
        throw new IOException("Request failed. Response Code: " + msg);
    }

    /**
     * The access token is sent as an HTTP Bearer Authorization header on a GET request, which is
     * the builder's default method.
     */
    private Request buildUserInfoRequest(String accessToken) {
        Request.Builder builder = new Request.Builder();
        return builder.url(this.userInfoUri)
                .header("Authorization", "Bearer " + accessToken)
                .build();
    }

    /**
     * With no tenant in the request, the account's default enterprise id is used, or null if there
     * is none; a requested tenant is kept only if it matches an id in the account's enterprise
     * set. Example: request tenant "t2" with enterprises {t1, t2} gives "t2", while request tenant
     * "t9" gives null even when a default enterprise exists.
     */
    private String extractTenantId(AccountVO user, AuthenticationExternalParam param) {
        String tenantIdFromCredentials = param.getTenantId().orElse(null);
        log.debug("Found tenant from credentials with ID " + tenantIdFromCredentials);

        Enterprise defaultTenant = user.getEnterprise();
        Set<Enterprise> allTenants = user.getEnterprises();
        if (StringUtils.isEmpty(tenantIdFromCredentials)) {
            if (defaultTenant!=null) {
                log.info("Extract default tenant id is " + defaultTenant.getId());
                return defaultTenant.getId();
            } else {
                log.info("Default tenant id is null.");
                return null;
            }

        }
        if (allTenants != null && allTenants.stream().anyMatch(t -> t.getId().equals(tenantIdFromCredentials))) {
            log.info("Extract tenant id in tenant list is " + tenantIdFromCredentials);
            return tenantIdFromCredentials;
        }
        log.info("Tenant id in request isn't exist in tenant list.");
        return null;
    }

    private CurrentUserDetails convertToUser(AccountVO userInfo, String tenantId, AuthenticationExternalParam params) {
        // A null or empty tenant is only logged, and the user is still built with that current
        // tenant.
        if (StringUtils.isEmpty(tenantId)) {
            log.warn("current tenantId is null.");
        }
        PersonalUser personDetails = this.buildPersonDetails(userInfo, tenantId, params);
        return CurrentUserDetails.builder()
                .user(personDetails)
                .build();
    }

    private PersonalUser buildPersonDetails(AccountVO userInfo, String tenantId, AuthenticationExternalParam params) {
        String openId = userInfo.getOpenId();
        // The open id is preferred as the username; the account code is used when the open id is
        // null or empty.
        String username = StringUtils.isEmpty(openId) ? userInfo.getCode() : openId;
        // The id, when present, is stored in its string form.
        String useId = userInfo.getId() != null ? String.valueOf(userInfo.getId()) : null;
        String customizedLocaleString = this.getCustomizedLocaleString(userInfo.getLocale(), params);
        return PersonalUser.builder()
                .userId(useId)
                .username(username)
                .mail(userInfo.getMail())
                .phone(userInfo.getPhone())
                .currentTenantId(tenantId)
                .defaultTenantId(userInfo.getEnterprise() != null ? userInfo.getEnterprise().getId() : null)
                .tenantIds(userInfo.getEnterprises() != null
                        ? userInfo.getEnterprises().stream().map(Enterprise::getId).collect(Collectors.toList())
                        : null)
                .firstName(userInfo.getFirstName())
                .middleName(userInfo.getMiddleName())
                .lastName(userInfo.getLastName())
                .locale(userInfo.getLocale())
                .customizedLocaleString(customizedLocaleString)
                .lastUpdate(userInfo.getLastUpdate())
                .userDetailsSource(UserDetailsSource.PASSPORT)
                .build();
    }

    /**
     * Collects three language candidates: the URL parameter whose name the translator supplies,
     * the user's locale as a language tag such as "zh-CN", and the request header language; the
     * translator turns them into the returned string.
     */
    private String getCustomizedLocaleString(Locale userLocale, AuthenticationExternalParam params) {
        Language languageParam = Language.builder()
                .urlLanguage(params.getUrlLanguage(this.languageTranslator.getUrlLanguageName()).orElse(null))
                .userDetailsLanguage(userLocale != null ? userLocale.toLanguageTag() : null)
                .headerLanguage(params.getHeaderLanguage().orElse(null))
                .build();
        return this.languageTranslator.translate(languageParam);
    }

    /**
     * Holds either a code or a token depending on the type, and the other field stays null, so
     * isInvalid is true when the supplied value is null or empty.
     */
    private static class CodeOrToken {
        private String code;
        private String token;
        private Type type;
        private final String redirect;

        private CodeOrToken(String value, Type type, String redirect) {
            this.type = type;
            this.redirect = redirect;
            if (Type.CODE.equals(type)) {
                this.code = value;
            } else if (Type.TOKEN.equals(type)) {
                this.token = value;
            }
        }

        private boolean isInvalid() {
            return StringUtils.isEmpty(this.code) && StringUtils.isEmpty(this.token);
        }

        public String getCode() {
            return code;
        }

        public String getToken() {
            return token;
        }

        public Type getType() {
            return type;
        }

        public String getRedirect() {
            return redirect;
        }

        private enum Type {
            CODE, TOKEN
        }

    }

    /**
     * Snake-case naming maps the JSON property access_token onto the accessToken field, which is
     * the only field declared here.
     */
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
    private static class PassportAccessTokenInfo {

        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }
    }
}
