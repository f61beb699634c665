package io.iec.edp.caf.security.core.spring.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * When the field {@link #fieldName()} holds {@link #fieldValue()}, every field marked
 * {@link NotNullIfSomeFieldValueEqual} must not be null.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Constraint(validatedBy = IfSomeFieldValueEqualValidator.class)
public @interface IfSomeFieldValueEqual {
    String fieldName();

    String fieldValue();

    String message() default "A required property is null.";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
