package io.iec.edp.caf.tenancy.core.context;

import org.springframework.context.annotation.Configuration;

/**
 * Imported by the tenancy configuration. The tenant routing information needs no per-request
 * filling here: {@link MultiTenantContextHolder#get()} derives it from the current CAF context when
 * nothing was set, and the context filter purges it after each request.
 */
@Configuration(proxyBeanMethods = false)
public class MultiTenantInterceptor {
}
