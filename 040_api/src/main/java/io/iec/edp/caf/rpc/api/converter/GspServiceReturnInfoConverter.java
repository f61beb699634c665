/*
 * JPA converter that writes one return description as JSON text and parses it back for
 * GspRpcServiceDefinition.returnInfo.
 */
package io.iec.edp.caf.rpc.api.converter;

import io.iec.edp.caf.common.JSONSerializer;
import io.iec.edp.caf.rpc.api.entity.GspServiceReturnInfo;

import javax.persistence.AttributeConverter;

public class GspServiceReturnInfoConverter implements AttributeConverter<GspServiceReturnInfo,String> {
    @Override
    public String convertToDatabaseColumn(GspServiceReturnInfo attribute) {
        if (attribute == null) return "";

        return JSONSerializer.serialize(attribute);
    }

    @Override
    public GspServiceReturnInfo convertToEntityAttribute(String dbData) {
        // Empty or null text yields a fresh GspServiceReturnInfo with default fields. A null
        // written as "" thus reads back as a non-null object.
        if(dbData==null || dbData.length()==0)
            return new GspServiceReturnInfo();

        return JSONSerializer.deserialize(
                dbData,GspServiceReturnInfo.class);

    }
}
