package io.iec.edp.caf.common.environment;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.common.environment.enums.AppEdition;

import io.iec.edp.caf.common.environment.listener.EnvironmentPropertiesListener;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.DefaultBootstrapContext;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.event.ApplicationEnvironmentPreparedEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.env.Environment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.env.StandardEnvironment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * C8: the start-up listener hands the environment to EnvironmentUtil and writes the auto-configuration excludes,
 * the Compact edition's own excludes first.
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EnvironmentPropertiesListenerTest {
    @Autowired
    private Environment environment;

    @Test
    void listenerRunsAtStart() {
        assertTrue(environment.getProperty("spring.autoconfigure.exclude")
                .startsWith("org.springframework.boot.autoconfigure.web.embedded.InforsuiteWebSocketConfiguration, "));
        assertEquals("/api", EnvironmentUtil.getStringProperty("cxf.path"));
        assertEquals(AppEdition.Standard, EnvironmentUtil.getAppEdition());
        assertEquals(Integer.valueOf(environment.getProperty("server.port")), EnvironmentUtil.getPort());
    }

    @Test
    void compactEditionStartsFromItsOwnExcludes() {
        StandardEnvironment compact = new StandardEnvironment();
        compact.getPropertySources().addFirst(new MapPropertySource("test", Map.of(
                "spring.application.edition", "Compact", "caf.compact.exclude", "x.NoRedis", "inforsuite.enable", "true")));
        try {
            new EnvironmentPropertiesListener().onApplicationEvent(new ApplicationEnvironmentPreparedEvent(
                    new DefaultBootstrapContext(), new SpringApplication(), new String[0], compact));
            assertTrue(compact.getProperty("spring.autoconfigure.exclude").startsWith(
                    "x.NoRedis, org.springframework.boot.autoconfigure.web.embedded.EmbeddedWebServerFactoryCustomizerAutoConfiguration, "));
        } finally {
            EnvironmentUtil.setEnvironment(environment);
        }
    }
}
