package io.iec.caf.data.jpa.repository.config;

import io.iec.caf.data.jpa.repository.CafJpaRepositoryImpl;
import org.springframework.core.annotation.AliasFor;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker's io.iec.caf.data.jpa library (EnableCafJpaRepositories): Spring Data JPA
 * repositories of the given packages, built on {@link CafJpaRepositoryImpl}.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@EnableJpaRepositories(repositoryBaseClass = CafJpaRepositoryImpl.class)
public @interface EnableCafJpaRepositories {
    @AliasFor(annotation = EnableJpaRepositories.class, attribute = "basePackages")
    String[] value() default {};

    @AliasFor(annotation = EnableJpaRepositories.class, attribute = "basePackages")
    String[] basePackages() default {};
}
