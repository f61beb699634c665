/*
 * Holds parameter names and fixed values for WeChat query strings, plus two forwarded-header
 * names.
 */
package io.iec.edp.caf.security.wechat;

public class WeChatConstants {
    public static final String WECHAT_REDIRECT_URI = "redirect_uri";
    public static final String WECHAT_RESPONSE_TYPE = "response_type";
    public static final String WECHAT_SCOPE = "scope";
    public static final String WECHAT_SCOPE_USERINFO = "snsapi_userinfo";
    public static final String WECHAT_STATE = "state";
    /**
     * Fragment that WeChatQueryParamBuilder.build() appends after the query string when the
     * builder is created for an authorization request.
     */
    public static final String WECHAT_REDIRECT = "#wechat_redirect";
    public static final String WECHAT_APPID = "appid";
    public static final String WECHAT_APPSECRET = "secret";
    public static final String WECHAT_CODE = "code";
    public static final String WECHAT_GRANT_TYPE = "grant_type";
    public static final String WECHAT_ACCESS_TOKEN = "access_token";
    public static final String WECHAT_OPENID = "openid";
    public static final String WECHAT_LANG = "lang";

    /**
     * Grant type values; WeChatAuthorizationManager sends client_credential when it fetches its
     * access token.
     */
    public static final String WECHAT_AUTHORIZATION_CODE = "authorization_code";
    public static final String WECHAT_CLIENT_CREDENTIAL = "client_credential";

    /**
     * Lower-case request header names for the original scheme and host.
     */
    public static final String X_FORWARDED_PROTO = "x-forwarded-proto";
    public static final String X_FORWARDED_HOST = "x-forwarded-host";



}
