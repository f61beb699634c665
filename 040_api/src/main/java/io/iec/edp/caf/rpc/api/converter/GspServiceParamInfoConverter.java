/*
 * JPA converter that keeps a list of parameter descriptions in one JSON text column, used for
 * GspRpcServiceDefinition.parameters.
 */
package io.iec.edp.caf.rpc.api.converter;

import io.iec.edp.caf.common.JSONSerializer;
import io.iec.edp.caf.rpc.api.entity.GspServiceParamInfo;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.AttributeConverter;

public class GspServiceParamInfoConverter implements AttributeConverter<List<GspServiceParamInfo>,String> {
    @Override
    public String convertToDatabaseColumn(List<GspServiceParamInfo> attribute) {
        if (attribute == null) return "";

        return JSONSerializer.serialize(attribute);
    }

    @Override
    public List<GspServiceParamInfo> convertToEntityAttribute(String dbData) {
        // A null list is written as "", and both "" and null read back as a new empty list. The
        // entity therefore never receives null here.
        if(dbData==null || dbData.length()==0)
            return new ArrayList<GspServiceParamInfo>();

        return JSONSerializer.deserialize(
                dbData, List.class, GspServiceParamInfo.class);

    }
}
