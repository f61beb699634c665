/*
 * Accumulates name=value pairs into one query string that starts with '?' and joins pairs with
 * '&', ready to append to a base URI.
 */
package io.iec.edp.caf.security.wechat;

/**
 * Builds WeChat query parameters; authorization request parameters get the "#wechat_redirect" suffix.
 */
public class WeChatQueryParamBuilder {

    private StringBuffer queryParam = new StringBuffer();
    private boolean isAuthorizationParam;

    public WeChatQueryParamBuilder(boolean isAuthorizationParam) {
        this.isAuthorizationParam = isAuthorizationParam;
    }

    public WeChatQueryParamBuilder addParam(String name, String value) {
        if (queryParam.length() == 0) {
            queryParam.append("?");
        } else {
            queryParam.append("&");
        }
        // Names and values are appended as given, without URL encoding.
        queryParam.append(name).append("=").append(value);
        return this;
    }


    public String build() {
        if (isAuthorizationParam) {
            // The suffix goes after all parameters; for example, appid=a then scope=b gives
            // ?appid=a&scope=b#wechat_redirect.
            queryParam.append(WeChatConstants.WECHAT_REDIRECT);
        }
        return queryParam.toString().trim();
    }
}
