package io.iec.edp.caf.databaseobject.api.configuration.datatype;

import com.fasterxml.jackson.core.type.TypeReference;
import io.iec.edp.caf.databaseobject.api.configuration.ConfigFileReader;
import io.iec.edp.caf.databaseobject.api.entity.DataType;
import io.iec.edp.caf.databaseobject.api.entity.DbType;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

/**
 * Loads the data-type mapping (dboDataTypeMapping.json) once: DBO data type and kind of database
 * to the native column type (without length/precision).
 */
public class DataTypeMappingLoader {
    private static volatile DataTypeMappingLoader instance;
    private final List<DataTypeConfiguration> configurations;

    public static DataTypeMappingLoader getInstance() {
        if (instance == null) {
            instance = new DataTypeMappingLoader();
        }
        return instance;
    }

    private DataTypeMappingLoader() {
        try {
            configurations = ConfigFileReader.read("dboDataTypeMapping.json", new TypeReference<List<DataTypeConfiguration>>() {
            });
        } catch (IOException e) {
            throw new UncheckedIOException("读取数据库对象数据类型映射配置文件报错", e);
        }
    }

    /**
     * The native type of a data type on a kind of database; an unmapped pair throws.
     */
    public String getDbDataType(DbType dbType, DataType dataType) {
        for (DataTypeConfiguration configuration : configurations) {
            if (configuration.getDataType() == dataType) {
                for (DataTypeMapping mapping : configuration.getDataTypeMappings()) {
                    if (dbType.toString().equalsIgnoreCase(mapping.getDBType())) {
                        return mapping.getDataType();
                    }
                }
            }
        }
        throw new RuntimeException("未找到数据类型映射，数据库类型：" + dbType + "，数据类型：" + dataType);
    }
}
