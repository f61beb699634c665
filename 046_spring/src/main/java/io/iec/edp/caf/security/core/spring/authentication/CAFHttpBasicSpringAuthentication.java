/*
 * Spring-side authentication for HTTP Basic login. It builds CafHttpBasicCredentials from the
 * given username and password plus a tenant read from request headers.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import io.iec.edp.caf.security.core.authentication.CafHttpBasicCredentials;

import javax.servlet.http.HttpServletRequest;

/*
* 用于表达使用HttpBasic登录的认证信息，需要实现Spring Security接口以便于支持该种认证类型
* */

public final class CAFHttpBasicSpringAuthentication extends CafSecuritySpringAuthentication<CafHttpBasicCredentials> {

    public CAFHttpBasicSpringAuthentication(HttpServletRequest request, String username, String password) {
        super(request);
        // The tenant header wins whenever it is present, even if empty. Otherwise the enterprise
        // header is used, and the tenant is null if neither header is sent.
        String currentTenantKey = "X-ECC-Current-Tenant";
        // 若无租户标识则使用企业ID（即用X-ECC-Current-Enterprise指代企业ID）
        String tenant = request.getHeader(currentTenantKey) != null ? request.getHeader(currentTenantKey) : request.getHeader("X-ECC-Current-Enterprise");
        this.credentials = new CafHttpBasicCredentials(username, password, tenant);
    }
}
