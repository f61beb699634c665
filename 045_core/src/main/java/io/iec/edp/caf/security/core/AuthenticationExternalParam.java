/*
 * Supplies tenant and language values carried directly on a request's URL or headers, each wrapped
 * in an Optional so absence needs no null.
 */
package io.iec.edp.caf.security.core;

import java.util.List;
import java.util.Optional;

/**
 * 认证外部参数，例如用户认证信息直接携带在header和url中时
 *
 */
public interface AuthenticationExternalParam {
    Optional<String> getTenantId();

    /**
     * url中携带的当前用户语言
     */
    Optional<String> getUrlLanguage(String language);

    /**
     * header中携带的当前用户多语环境
     */
    Optional<List<String>> getHeaderLanguage();
}
