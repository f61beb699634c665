package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @class: RuleContext
 * @description: 规则字段映射上下文
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RuleContext {
    /**
     * 业务实体（代码实体、字段格式：$$BEName$$.ID）
     */
    private String tableName;

    /**
     * 实体id字段（代码实体、字段格式：$$BEName$$.ID）
     */
    private String keyField;

    /**
     * PATH字段（代码实体、字段格式：$$BEName$$.ID）
     */
    private String pathField;

    /**
     * PATH长度
     */
    private Integer pathLength;

    /**
     * 父id字段（代码实体、字段格式：$$BEName$$.ID）
     */
    private String ParentKeyField;

    /**
     * 实体关联的父业务字段（代码实体、字段格式：$$BEName$$.ID）
     */
    private String parentField;

    /**
     * 层次类型
     */
    private HierarchicalType hierarchicalType;


}
