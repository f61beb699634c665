package io.iec.edp.caf.databaseobject.api.configuration.datatype;

import com.fasterxml.jackson.annotation.JsonProperty;
import io.iec.edp.caf.databaseobject.api.entity.DataType;

import java.util.ArrayList;
import java.util.List;

/**
 * The native column type of one DBO data type on every kind of database.
 */
@lombok.Data
public class DataTypeConfiguration {
    @JsonProperty("DataType")
    private DataType dataType;
    @JsonProperty("DataTypeMappings")
    private List<DataTypeMapping> dataTypeMappings = new ArrayList<>();
}
