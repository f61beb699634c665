package io.iec.edp.caf.security.core.authentication;

import io.iec.edp.caf.security.core.AuthenticationExternalParam;
import io.iec.edp.caf.security.core.UserDetails;

/**
 * support() takes a class, not an instance, so a provider can be chosen from the credentials type
 * alone.
 */
public interface CafAuthenticationProvider {

    /**
     * 标准认证流程
     *
     * @param credentials 凭据信息，不同的认证实现可能需要不同的凭据类型，可以通过不同的凭据信息作为重载实现
     * @return 认证成功后返回的当前用户详细信息
     */
    UserDetails doAuthenticationInternal(CafSecurityCredentials credentials) throws CafSecurityAuthenticationException;

    /**
     * 认证成功后，根据凭据和用户详细信息构造本次登陆对应的登陆态信息。
     * 实现方可以在此为登陆态添加 UserDetails 里无法表达的额外信息（比如租户id）。
     *
     * @param credentials 凭据信息
     * @param details     认证成功后获得的用户详细信息
     * @return 当前登陆行为对应的登陆态信息
     */
    CafSecurityAuthentication onAuthenticatedSuccess(CafSecurityCredentials credentials, UserDetails details);

    /**
     * 当前认证器是否支持传入的凭据类型
     *
     * @param credentials 凭据类型
     * @return 是否支持
     */
    boolean support(Class<?> credentials);

    /**
     * 认证接口，此处提供的上层统一接口，获取用户详细信息和调用具体认证逻辑的动作一气完成。
     * 在大多数的环境下，这是最常用的认证方式，即认证成功即可获得用户详细信息。
     *
     * @param credentials 用户认证凭据
     * @return 认证结果
     * @throws CafSecurityAuthenticationException 认证失败
     */
    default CafSecurityAuthentication authenticate(CafSecurityCredentials credentials) throws CafSecurityAuthenticationException {
        // onAuthenticatedSuccess runs only if doAuthenticationInternal returns without throwing,
        // so a failed login never builds a login state.
        UserDetails details = this.doAuthenticationInternal(credentials);
        return this.onAuthenticatedSuccess(credentials, details);
    }

    /**
     * 带额外参数的认证接口，同 {@link CafAuthenticationProvider#authenticate(CafSecurityCredentials)}。
     * 默认实现忽略额外参数，实现方可以重写此方法以使用这些参数。
     *
     * @param credentials 用户认证凭据
     * @param params      外部传递的扩展参数
     * @return 认证结果
     * @throws CafSecurityAuthenticationException 认证失败
     */
    default CafSecurityAuthentication authenticate(CafSecurityCredentials credentials, AuthenticationExternalParam params) throws CafSecurityAuthenticationException {
        // Params are dropped here. Overriding only doAuthenticationInternal(credentials, params)
        // has no effect on this path, because it ends in the single-argument
        // doAuthenticationInternal.
        return this.authenticate(credentials);
    }

    /**
     * 最核心的用户认证逻辑及返回结果，默认实现忽略额外参数
     *
     * @param credentials 用户认证凭据
     * @param params      外部传递的扩展参数
     * @return 认证成功后返回的用户详细信息
     * @throws CafSecurityAuthenticationException 认证失败
     */
    default UserDetails doAuthenticationInternal(CafSecurityCredentials credentials, AuthenticationExternalParam params) throws CafSecurityAuthenticationException {
        // The default ignores params, as authenticate(credentials, params) does.
        return this.doAuthenticationInternal(credentials);
    }
}
