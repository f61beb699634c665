package io.iec.edp.caf.commons.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Bean lookup from static code. The context is held from before refresh (registered as an
 * ApplicationContextInitializer), so static and field initialisers can call it while beans are made.
 */
public class SpringBeanUtils implements ApplicationContextInitializer<ConfigurableApplicationContext> {
    private static ApplicationContext applicationContext;

    @Override
    public void initialize(ConfigurableApplicationContext context) {
        applicationContext = context;
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    /**
     * Null when no context is held yet; Spring's NoSuchBeanDefinitionException when the bean is missing.
     */
    public static <T> T getBean(Class<T> type) {
        return applicationContext == null ? null : applicationContext.getBean(type);
    }

    public static <T> T getBean(String name, Class<T> type) {
        return applicationContext == null ? null : applicationContext.getBean(name, type);
    }
}
