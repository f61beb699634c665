/*
 * Carries separate maximum name lengths for tables, columns, primary keys, indexes and
 * constraints; Lombok @Data generates the accessors, and any unset limit stays 0.
 */
package io.iec.edp.caf.databaseobject.api.configuration;

import lombok.Data;

import java.io.Serializable;

/**
 * 对象名称最大长度配置
 */
@Data
public class ObjectNameMaxLengthConfiguration implements Serializable {

    private int tableNameMaxLength;
    private int columnNameMaxLength;
    private int pkNameMaxLength;
    private int indexNameMaxLength;
    private int constraintNameMaxLength;
}
