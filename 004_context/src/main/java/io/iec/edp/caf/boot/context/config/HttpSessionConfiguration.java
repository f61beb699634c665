/*
 * Enables Spring Session without Redis only when spring.application.edition is exactly Compact,
 * the opposite of the Redis session condition. It is ordered before Spring Boot's own session
 * auto-configuration.
 */
package io.iec.edp.caf.boot.context.config;

import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.autoconfigure.session.SessionAutoConfiguration;
import org.springframework.context.annotation.Configuration;
import org.springframework.session.config.annotation.web.http.EnableSpringHttpSession;

@ConditionalOnExpression("#{'Compact'.equals(environment['spring.application.edition'])}")
@Configuration(proxyBeanMethods = false)
@EnableSpringHttpSession
@AutoConfigureBefore(SessionAutoConfiguration.class)
public class HttpSessionConfiguration {
}
