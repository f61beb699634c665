/*
 * JPA converter that stores a list of invoke descriptions as a single JSON text column and parses
 * it back.
 */
package io.iec.edp.caf.rpc.api.converter;

import io.iec.edp.caf.common.JSONSerializer;
import io.iec.edp.caf.rpc.api.entity.GspServiceInvokeInfo;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.AttributeConverter;

public class GspServiceInvokeInfoConverter implements AttributeConverter<List<GspServiceInvokeInfo>,String> {
    @Override
    public String convertToDatabaseColumn(List<GspServiceInvokeInfo> attribute) {
        if (attribute == null) return "";

        return JSONSerializer.serialize(attribute);
    }

    @Override
    public List<GspServiceInvokeInfo> convertToEntityAttribute(String dbData) {
        // Null and empty text both read as an empty list. A null list, written as "", therefore
        // comes back as [] rather than null.
        if(dbData==null || dbData.length()==0)
            return new ArrayList<GspServiceInvokeInfo>();

        return JSONSerializer.deserialize(
                dbData, List.class, GspServiceInvokeInfo.class);

    }
}
