/*
 * Registers three named permission utility beans and makes JPA scan the permission API data
 * package for entity classes.
 */
package io.iec.edp.caf.permission.util.config;

import io.iec.edp.caf.permission.util.CommonFetcher;
import io.iec.edp.caf.permission.util.EntityManagerProducer;
import io.iec.edp.caf.permission.util.PersistenceUtility;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EntityScan(value = {
		"io.iec.edp.caf.permission.api.data",
})
public class PermissionUtilConfig {


	@Bean(name = "CommonFetcher")
	public CommonFetcher commonFetcher(){
		return new CommonFetcher();
	}

	@Bean(name = "EntityManagerProducer")
	public EntityManagerProducer entityManagerProducer(){
		return new EntityManagerProducer();
	}

	// Exposed under the name PersistenceUtility rather than the method name; Spring supplies the
	// EntityManagerProducer parameter from the container, so this utility shares the producer bean
	// defined above.
	@Bean(name = "PersistenceUtility")
	public PersistenceUtility dataPermissionRuntimeUtility(EntityManagerProducer emp){
		return new PersistenceUtility(emp);
	}
}
