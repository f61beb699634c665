package io.iec.edp.caf.security.core;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

/**
 *
 * 授权服务客户端，用于各类产品获取访问授权
 *
 */
public interface AuthorizationManager<T extends Token> {
    /**
     * 获取Token
     * @return 授权令牌
     */
    T getToken() throws IOException, NoSuchAlgorithmException, InvalidKeySpecException, InvalidCredentialException, RequestAuthorizationFailedException;

    /**
     * 刷新Token
     * @return 授权令牌
     */
    T refresh() throws IOException, NoSuchAlgorithmException, InvalidKeySpecException, InvalidCredentialException, RequestAuthorizationFailedException;
}
