/*
 * Registers Spring beans for a handler and a policy that are both named "default", with the policy
 * listing that handler. It also registers a message service built from the injected resource
 * localizer.
 */
package io.iec.edp.caf.commons.exception.handle;

import io.iec.edp.caf.commons.exception.config.ExceptionHandlerData;
import io.iec.edp.caf.commons.exception.config.ExceptionPolicyData;
import io.iec.edp.caf.commons.exception.core.IExceptionMessageService;
import io.iec.edp.caf.i18n.framework.api.resource.IResourceLocalizer;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ExceptionHandlerAutoConfiguration {

	@Bean
	public ExceptionHandlerData defaultExceptionHandlerData() {
		ExceptionHandlerData handlerData = new ExceptionHandlerData();
		handlerData.setName("default");
		// This text has to stay equal to the fully qualified name of DefaultExceptionHandler.
		handlerData.setImplClassName("io.iec.edp.caf.commons.exception.handle.DefaultExceptionHandler");
		handlerData.setDescription("default exception handler");
		return handlerData;
	}

	@Bean
	public ExceptionPolicyData defaultExceptionPolicyData() {
		ExceptionPolicyData policyData = new ExceptionPolicyData();
		policyData.setName("default");
		// Refers to the handler by the name set in defaultExceptionHandlerData.
		policyData.setHandlerList("default");
		policyData.setBasePolicyName("");
		return policyData;
	}

	@Bean
	public IExceptionMessageService defaultExceptionMessageService(IResourceLocalizer resourceLocalizer) {
		return new ExceptionMessageService(resourceLocalizer);
	}
}
