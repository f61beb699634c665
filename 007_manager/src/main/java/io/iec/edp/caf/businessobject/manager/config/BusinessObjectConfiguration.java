/*
 * Wires three development-time business-object services into the Spring context and publishes each
 * through its own REST endpoint under /dev/main/v1.0. JPA repositories are enabled for the
 * repository package, and entity scanning covers the api entity package, so Spring generates the
 * GspBusinessObjectRepository that the business-object and tree services receive. Each endpoint
 * bean takes its service as a parameter, so Spring creates the service before the endpoint that
 * exposes it.
 */
package io.iec.edp.caf.businessobject.manager.config;

import io.iec.edp.caf.businessobject.api.service.BusinessObjectService;
import io.iec.edp.caf.businessobject.api.service.BusinessObjectTreeService;
import io.iec.edp.caf.businessobject.api.service.DevBasicInfoService;
import io.iec.edp.caf.businessobject.manager.BusinessObjectServiceImpl;
import io.iec.edp.caf.businessobject.manager.BusinessObjectTreeServiceImpl;
import io.iec.edp.caf.businessobject.manager.DevBasicInfoServiceImpl;
import io.iec.edp.caf.businessobject.manager.repository.GspBusinessObjectRepository;
import io.iec.edp.caf.rest.RESTEndpoint;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

@Configuration
@EnableJpaRepositories(value = "io.iec.edp.caf.businessobject.manager.repository")
@EntityScan({"io.iec.edp.caf.businessobject.api.entity"})
public class BusinessObjectConfiguration {
    // Both this bean and the tree service take the repository as a parameter, so they share the
    // one repository bean from the context.
    @Bean
    public BusinessObjectService businessObjectService(GspBusinessObjectRepository repo) {
        return new BusinessObjectServiceImpl(repo);
    }

    @Bean
    public RESTEndpoint gspBusinessEndpoint(BusinessObjectService boService) {
        // Only the business-object service is placed in this endpoint's service array.
        return new RESTEndpoint("/dev/main/v1.0/business-objects", new Object[]{boService});
    }

    @Bean
    public BusinessObjectTreeService businessObjectTreeService(GspBusinessObjectRepository repo) {
        return new BusinessObjectTreeServiceImpl(repo);
    }

    @Bean
    public RESTEndpoint businessObjectTreeEndpoint(BusinessObjectTreeService boTreeService) {
        return new RESTEndpoint("/dev/main/v1.0/business-object-trees", new Object[]{boTreeService});
    }

    @Bean
    public DevBasicInfoService devBasicInfoService() {
        // Unlike the other two services, it takes no repository, so it is built without injected
        // dependencies.
        return new DevBasicInfoServiceImpl();
    }

    @Bean
    public RESTEndpoint devBasicInfoEndpoint(DevBasicInfoService devBasicInfoService) {
        return new RESTEndpoint("/dev/main/v1.0/dev-basic-boinfos", new Object[]{devBasicInfoService});
    }
}
