/*
 * Exposes tenant and language values read from the wrapped request to the CAF authentication
 * provider, created through the builder with the request set.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import io.iec.edp.caf.security.core.AuthenticationExternalParam;

import java.util.List;
import java.util.Optional;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import org.springframework.util.StringUtils;

/**
 * 认证参数
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class DefaultAuthenticationParam implements AuthenticationExternalParam{

    private CafSecurityRequestWrapper cafSecurityRequest;

    /**
     * Takes the "tenant-id" parameter first, then the X-ECC-Current-Tenant header, then
     * X-ECC-Current-Enterprise; an empty string counts as missing at each earlier step.
     */
    public Optional<String> getTenantId(){
        String tenantId=cafSecurityRequest.getParameter("tenant-id");
        if(StringUtils.isEmpty(tenantId)){
            String currentTenant=cafSecurityRequest.getHeader("X-ECC-Current-Tenant");
            tenantId=StringUtils.isEmpty(currentTenant)?cafSecurityRequest.getHeader("X-ECC-Current-Enterprise"):currentTenant;
        }
        return Optional.ofNullable(tenantId);
    }

    @Override
    public Optional<String> getUrlLanguage(String languageName) {
        // The parameter name comes from the caller, so the URL key is configurable.
        return Optional.ofNullable(cafSecurityRequest.getParameter(languageName));
    }

    @Override
    public Optional<List<String>> getHeaderLanguage() {
        return Optional.ofNullable(cafSecurityRequest.getLocales());
    }

}
