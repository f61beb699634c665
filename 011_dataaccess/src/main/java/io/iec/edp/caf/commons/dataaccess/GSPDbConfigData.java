/*
 * Lombok generates the accessors, equals and hashCode for the single dbType field.
 */
package io.iec.edp.caf.commons.dataaccess;

import lombok.Data;

/**
 * 数据库配置数据基类，子类固定其数据库类型
 */
@Data
public class GSPDbConfigData {
    private DbType dbType;
}
