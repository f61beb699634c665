/*
 * Bundles several credentials into one; the principal id joins each member's principal id with
 * colons, in the order given, and only the bundle's own tenant id is reported.
 */
package io.iec.edp.caf.security.core.authentication;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 用于形成组合认证信息的模块，在单个认证逻辑开发完毕之后，某些情况可以使用此方式将多个认证逻辑通过各个凭据组件形成新的凭据。
 * <b>规则</b>为 {@code principalId = credentialsList.map(s -> s.principal).join(":")}
 */
public class CafCombineCredentials implements CafSecurityCredentials {

    private final String tenantId;

    private List<CafSecurityCredentials> credentialsList;

    public CafCombineCredentials(String tenantId, CafSecurityCredentials... credentials) {
        this.tenantId = tenantId;
        this.credentialsList = Arrays.asList(credentials);
    }

    public CafCombineCredentials(CafSecurityCredentials... credentials) {
        this(null, credentials);
    }

    @Override
    public String getPrincipalId() {
        // Example: members with ids "u1" and "123" give "u1:123"; no members give an empty string.
        return this.credentialsList.stream().map(CafSecurityCredentials::getPrincipalId)
                .collect(Collectors.joining(":"));
    }

    @Override
    public Optional<String> getTenantId() {
        // Members' own tenant ids are not consulted here.
        return Optional.ofNullable(tenantId);
    }
}
