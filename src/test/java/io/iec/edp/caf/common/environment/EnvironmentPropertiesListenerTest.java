/*
 * Starts the full program, then checks what the environment listener left in the environment and
 * in EnvironmentUtil's static state.
 */
package io.iec.edp.caf.common.environment;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.common.environment.enums.AppEdition;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.env.Environment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The start-up listener hands the environment to EnvironmentUtil and writes the auto-configuration excludes.
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EnvironmentPropertiesListenerTest {
    @Autowired
    private Environment environment;

    @Test
    void listenerRunsAtStart() {
        // In the Standard edition, the written exclude list begins with this web-socket
        // configuration class.
        assertTrue(environment.getProperty("spring.autoconfigure.exclude")
                .startsWith("org.springframework.boot.autoconfigure.web.embedded.InforsuiteWebSocketConfiguration, "));
        assertEquals("/api", EnvironmentUtil.getStringProperty("cxf.path"));
        assertEquals(AppEdition.Standard, EnvironmentUtil.getAppEdition());
        // Compared with the environment's own server.port rather than a fixed number, since the
        // test starts on a random port.
        assertEquals(Integer.valueOf(environment.getProperty("server.port")), EnvironmentUtil.getPort());
    }
}
