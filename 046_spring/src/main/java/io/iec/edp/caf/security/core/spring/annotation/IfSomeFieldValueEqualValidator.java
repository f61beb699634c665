/*
 * Class-level Bean Validation check for IfSomeFieldValueEqual. initialize stores the named
 * property and its expected value. When that property of the validated object reads as the
 * expected value, isValid requires every field marked NotNullIfSomeFieldValueEqual to be non-null,
 * and reports a marked field that is null as a single custom violation. Reflection failures are
 * rethrown as unchecked exceptions.
 */
package io.iec.edp.caf.security.core.spring.annotation;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Optional;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.apache.commons.beanutils.BeanUtils;

public class IfSomeFieldValueEqualValidator implements ConstraintValidator<IfSomeFieldValueEqual, Object> {
    private String fieldName;
    private String expectedFieldValue;

    public void initialize(IfSomeFieldValueEqual annotation) {
        this.fieldName = annotation.fieldName();
        this.expectedFieldValue = annotation.fieldValue();
    }

    public boolean isValid(Object value, ConstraintValidatorContext context) {
        // A null object is left to other constraints and counts as valid here.
        if(value == null)
            return true;
        try {
            // BeanUtils returns the property as a String, so the comparison is textual. For
            // example, with an expected value of "PASSWORD", only a property reading exactly
            // "PASSWORD" leads to the null check; any other value, or null, passes.
            String fieldValue = BeanUtils.getProperty(value, this.fieldName);
            if(!this.expectedFieldValue.equals(fieldValue)) {
                return true;
            } else {
                Optional<Field> nullValueField = this.getNullOfMarkedField(value);
                if(!nullValueField.isPresent()) {
                    return true;
                } else {
                    // Replaces the default message with one naming the null field, e.g. "Property
                    // [tenant] must not be null."
                    context.disableDefaultConstraintViolation();
                    context.buildConstraintViolationWithTemplate("Property [" + nullValueField.get().getName() + "] must not be null.").addConstraintViolation();
                    return false;
                }
            }
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            // The reflection exceptions are wrapped because isValid cannot declare checked
            // exceptions.
            throw new RuntimeException(e);
        }
    }

    private Optional<Field> getNullOfMarkedField(Object value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Only fields declared on the object's own class are scanned, not inherited ones. Each
        // marked field is read through its bean getter, so a marked field without a getter ends in
        // NoSuchMethodException.
        Field[] declaredFields = value.getClass().getDeclaredFields();
        Field[] fields = declaredFields;
        int fieldCount = declaredFields.length;

        for(int i = 0; i < fieldCount; ++i) {
            Field field = fields[i];
            if(field.getAnnotation(NotNullIfSomeFieldValueEqual.class) != null && BeanUtils.getProperty(value, field.getName()) == null) {
                // Returns the first null marked field in getDeclaredFields order, so at most one
                // violation is reported per check.
                return Optional.of(field);
            }
        }

        return Optional.empty();
    }
}
