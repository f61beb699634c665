/*
 * JPA converter that stores a DeployMode as its integer value in string form. A null mode is
 * written as "", and an empty or null column is read as OnPremise.
 */
package io.iec.edp.caf.sumgr.api.converter;

import io.iec.edp.caf.common.environment.enums.DeployMode;

import javax.persistence.AttributeConverter;

public class DeployModeConverter implements AttributeConverter<DeployMode, String> {

    @Override
    public String convertToDatabaseColumn(DeployMode attribute) {
        if (attribute == null)
            return "";
        return String.valueOf(attribute.getValue());
    }

    @Override
    public DeployMode convertToEntityAttribute(String dbData) {
        if (dbData == null || dbData.length() == 0) {
            return DeployMode.OnPremise;
        }
        // The column must hold a decimal integer, or parseInt throws NumberFormatException.
        return DeployMode.forValue(Integer.parseInt(dbData));
    }
}
