/*
 * Calls the start-up listener by hand with an environment set to the Compact edition, then checks
 * the edition it records and the exclude list it writes.
 */
package io.iec.edp.caf.common.environment;

import io.iec.edp.caf.common.environment.enums.AppEdition;
import io.iec.edp.caf.common.environment.listener.EnvironmentPropertiesListener;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.DefaultBootstrapContext;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.event.ApplicationEnvironmentPreparedEvent;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.env.StandardEnvironment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The start-up listener in the Compact edition, in a JVM of its own (EnvironmentUtil keeps the first edition it reads): its own
 * excludes come first.
 */
class EnvironmentPropertiesListenerCompactTest {
    @Test
    void compactEditionStartsFromItsOwnExcludes() {
        StandardEnvironment compact = new StandardEnvironment();
        // addFirst puts these values ahead of system properties and environment variables.
        compact.getPropertySources().addFirst(new MapPropertySource("test", Map.of(
                "spring.application.edition", "Compact", "caf.compact.exclude", "x.NoRedis", "inforsuite.enable", "true")));
        // Fires the environment-prepared event directly, without starting any application context.
        new EnvironmentPropertiesListener().onApplicationEvent(new ApplicationEnvironmentPreparedEvent(
                new DefaultBootstrapContext(), new SpringApplication(), new String[0], compact));
        assertEquals(AppEdition.Compact, EnvironmentUtil.getAppEdition());
        // The value of caf.compact.exclude leads, followed by the edition's built-in list,
        // separated by a comma and a space.
        assertTrue(compact.getProperty("spring.autoconfigure.exclude").startsWith(
                "x.NoRedis, org.springframework.boot.autoconfigure.web.embedded.EmbeddedWebServerFactoryCustomizerAutoConfiguration, "));
    }
}
