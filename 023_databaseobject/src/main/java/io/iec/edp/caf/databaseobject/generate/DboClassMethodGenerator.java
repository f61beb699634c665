/*
 * Generates the same public no-argument, empty-bodied constructor as its parent; it only passes
 * the table through.
 */
package io.iec.edp.caf.databaseobject.generate;

import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectTable;

/**
 * 联合主键表的实体构造函数。实体只为第一个主键列生成字段（见 DboClassGenerator），
 * 所以它和单主键表一样是无参公共构造函数。
 */
public class DboClassMethodGenerator extends DboClassConstrutorWhitNoArgGenerator {

    public DboClassMethodGenerator(DatabaseObjectTable table) {
        super(table);
    }
}
