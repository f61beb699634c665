package io.iec.edp.caf.boot;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;

/**
 * The program's start. The framework's parts join as the auto-configurations named in
 * META-INF/spring.factories; there is no component scan of the tree.
 */
@SpringBootConfiguration
@EnableAutoConfiguration
public class CafBootApplication {
    public static void main(String[] args) {
        SpringApplication.run(CafBootApplication.class, args);
    }
}
