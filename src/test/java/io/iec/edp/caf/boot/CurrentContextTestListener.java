package io.iec.edp.caf.boot;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;

import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.context.TestContext;
import org.springframework.test.context.support.AbstractTestExecutionListener;

/**
 * Several program contexts live in one test JVM (Spring caches them): before each test, the static
 * SpringBeanUtils is pointed at the context of the test that runs.
 */
public class CurrentContextTestListener extends AbstractTestExecutionListener {
    @Override
    public void beforeTestMethod(TestContext testContext) {
        if (testContext.hasApplicationContext()
                && testContext.getApplicationContext() instanceof ConfigurableApplicationContext) {
            new SpringBeanUtils().initialize((ConfigurableApplicationContext) testContext.getApplicationContext());
        }
    }
}
