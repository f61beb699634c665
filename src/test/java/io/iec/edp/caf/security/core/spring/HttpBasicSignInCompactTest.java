/*
 * Runs the shared HTTP Basic sign-in tests on the Compact edition with only the admin user
 * configured, where web sessions are expected to be held in a MapSessionRepository.
 */
package io.iec.edp.caf.security.core.spring;

import io.iec.edp.caf.boot.CafBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.session.MapSessionRepository;

/**
 * Compact edition: web session in a map.
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {
                HttpBasicSignInTestBase.USERS + "admin.id=u-admin", HttpBasicSignInTestBase.USERS + "admin.secret=admin123",
                HttpBasicSignInTestBase.USERS + "admin.full-name=Administrator",
                "spring.application.edition=Compact"})
class HttpBasicSignInCompactTest extends HttpBasicSignInTestBase {
    // Checked by the base test against the injected session repository.
    @Override
    Class<?> expectedSessionRepository() {
        return MapSessionRepository.class;
    }
}
