/*
 * Spring configuration that builds the security-entry managers and exposes them over REST. The two
 * sub-managers wrap their repositories and the permission design-time managers, and
 * SecurityEntryService combines them with the entry repositories. The REST endpoint then wraps
 * that service. Spring orders bean creation by parameter dependencies, not by the order of the
 * methods, so the managers exist before the service that takes them.
 */
package io.iec.edp.caf.securityentry.core.config;

import io.iec.edp.caf.permission.api.manager.designtime.FuncOperationManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthFieldManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthorizationManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthorizationOpManager;
import io.iec.edp.caf.rest.RESTEndpoint;
import io.iec.edp.caf.securityentry.api.manager.SecurityEntryService;
import io.iec.edp.caf.securityentry.core.data.AuthFieldEntryRepository;
import io.iec.edp.caf.securityentry.core.data.AuthOperationEntryRepository;
import io.iec.edp.caf.securityentry.core.data.OperationEntryRepository;
import io.iec.edp.caf.securityentry.core.data.SecurityEntryRepository;
import io.iec.edp.caf.securityentry.core.manager.AuthFieldEntryManager;
import io.iec.edp.caf.securityentry.core.manager.OperationEntryManager;
import io.iec.edp.caf.securityentry.core.manager.SecurityEntryManagerImpl;
import io.iec.edp.caf.securityentry.core.rest.SecurityEntryServiceImpl;
import io.iec.edp.caf.securityentry.core.rest.SecurityEntryServiceRest;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * Entity classes are scanned from the api data package and repository interfaces from the core
 * data package. The four repositories injected below come from that repository scan, not from bean
 * methods in this class.
 */
@Configuration
@EntityScan(basePackages = { "io.iec.edp.caf.securityentry.api.data" })
@EnableJpaRepositories(basePackages = { "io.iec.edp.caf.securityentry.core.data" })
public class SecurityEntryAutoConfig {
    @Bean
    public AuthFieldEntryManager authFieldEntryManager(AuthFieldEntryRepository authFieldEntryRepository,
                                                       AuthOperationEntryRepository authOperationEntryRepository,
                                                       AuthFieldManager authFieldManager, AuthorizationOpManager authOpManager,
                                                       AuthorizationManager _authObjManager){
        return new AuthFieldEntryManager(authFieldEntryRepository,authOperationEntryRepository,
                authFieldManager,authOpManager,_authObjManager);
    }

    // @Primary makes this the SecurityEntryService that Spring injects when several candidates
    // exist, including the one passed to securityEntryEndpoint below.
    @Bean
    @Primary
    public SecurityEntryService securityEntryService(AuthFieldEntryRepository authFieldEntryRepository,
                                                               SecurityEntryRepository securityEntryRepository,
                                                               AuthFieldEntryManager authFieldEntryManager,
                                                               OperationEntryManager operationEntryManager){
        return new SecurityEntryManagerImpl(authFieldEntryRepository,securityEntryRepository,
                authFieldEntryManager,operationEntryManager);
    }

    @Bean
    public OperationEntryManager operationEntryManager(OperationEntryRepository operationEntryRepository,
                                                        FuncOperationManager funcOperationManager){
        return new OperationEntryManager(operationEntryRepository,funcOperationManager);
    }

    @Bean
    public RESTEndpoint securityEntryEndpoint(SecurityEntryService securityEntryService){
        // The REST adapter only delegates to the injected service, so calls arriving at this path
        // run the same manager logic as direct callers. The path string fixes where the endpoint
        // is published.
        SecurityEntryServiceRest service = new SecurityEntryServiceImpl(securityEntryService);
        return new RESTEndpoint("/runtime/sys/v1.0/securityEntries",service);
    }
}
