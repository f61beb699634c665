package io.iec.edp.caf.security.core;

import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;
import io.iec.edp.caf.security.core.authentication.CafSecurityCredentials;

/**
 * Resolves a user from credentials. Implementations must provide the single-argument method,
 * because the two-argument overload falls back to it.
 */
public interface UserDetailsService {

    /**
     * 统一的用户认证处理
     *
     * @param credentials 用户凭据信息，在 {@code CafSecurityCredentials} 的具体实现类里不限制传递的具体凭据，
     *                    实现类可以根据需要，在凭据类参数内部扩展。
     *                    比较重要的例如有用户名，用于确定唯一身份；以及密码，认证码等，用于验证用户身份。
     *                    "租户id"也是一个重要的参数，在需要租户隔离的情况下，以此字段作为区分，决定可访问的用户列表。
     * @return 认证完成后返回的用户信息
     * @throws CafSecurityAuthenticationException 认证错误时抛出异常
     */
    UserDetails loadUserByCredentials(CafSecurityCredentials credentials)
            throws CafSecurityAuthenticationException;

    /**
     * 统一的用户认证处理
     *
     * @param credentials 用户凭据信息，同 {@code loadUserByCredentials(CafSecurityCredentials credentials)}
     * @param params      外部传递的扩展参数，默认实现忽略此参数
     * @return 认证完成后返回的用户信息
     * @throws CafSecurityAuthenticationException 认证错误时抛出异常
     */
    default UserDetails loadUserByCredentials(CafSecurityCredentials credentials, AuthenticationExternalParam params)
            throws CafSecurityAuthenticationException {
        // The default discards params. An implementation that needs them must override this
        // overload as well.
        return loadUserByCredentials(credentials);
    }
}
