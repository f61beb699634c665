/*
 * JPA converter that stores an ApplicationType as its integer value written as text. A null
 * attribute is stored as an empty string, and that empty or null column reads back as Monolithic.
 */
package io.iec.edp.caf.sumgr.api.converter;

import io.iec.edp.caf.common.environment.enums.ApplicationType;

import javax.persistence.AttributeConverter;

public class AppTypeConverter implements AttributeConverter<ApplicationType, String> {

    @Override
    public String convertToDatabaseColumn(ApplicationType attribute) {
        if (attribute == null)
            return "";
        return String.valueOf(attribute.getValue());
    }

    @Override
    public ApplicationType convertToEntityAttribute(String dbData) {
        if (dbData == null || dbData.length() == 0) {
            return ApplicationType.Monolithic;
        }
        // Text that is not a plain integer, such as "x", makes parseInt throw
        // NumberFormatException.
        return ApplicationType.forValue(Integer.parseInt(dbData));
    }
}
