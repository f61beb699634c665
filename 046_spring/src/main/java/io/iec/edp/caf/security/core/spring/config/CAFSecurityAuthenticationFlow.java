/*
 * Names the authentication flows that a rule can allow or that a credentials extractor can
 * support.
 */
package io.iec.edp.caf.security.core.spring.config;

/**
 *
 * ClassName: CAFSecurityAuthenticationFlow
 */
public enum CAFSecurityAuthenticationFlow {
    HTTP_BASIC,
    FORM_LOGIN,
    API_KEY,
    PASSPORT,
    WECHAT,
    OAUTH20_CODE
}
