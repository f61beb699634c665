/*
 * Declares how a local user is bound over HTTP. matchesPreBindingRequest and matchesBindingRequest
 * test an incoming request, preBind acts on the request and response, bind turns the request plus
 * given user details into resulting details, and two getters supply redirect targets.
 */
package io.iec.edp.caf.security.core.binding;

import io.iec.edp.caf.security.core.UserDetails;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 本地用户绑定器
 */
public interface LocalUserBinder {

    boolean matchesPreBindingRequest(HttpServletRequest request);

    void preBind(HttpServletRequest request, HttpServletResponse response) throws IOException;

    boolean matchesBindingRequest(HttpServletRequest request);

    UserDetails bind(HttpServletRequest request, UserDetails userDetails) throws BindLocalUserFailedException;

    /**
     * 获得本地用户绑定的 Uri
     */
    String getRedirectUri();

    /**
     * 绑定成功后的跳转 URI
     */
    String getBindingSuccessUri();
}
