/*
 * Authentication exception signalling that a credential could not be extracted; it carries only a
 * message.
 */
package io.iec.edp.caf.security.core.spring.filter;

import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;

/**
 * 凭证抽取失败异常,在token凭证抽取认证失败
 */
public class CredentialExtractionFailedException extends CafSecurityAuthenticationException {
    public CredentialExtractionFailedException(String msg) {
        super(msg);
    }
}
