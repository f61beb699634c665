/*
 * Holds one entry of a data permission rule: its type and filter type, the variable, comparison
 * and value fields, and child entries that nest into a tree. Static helpers turn an entry into a
 * JSON string and back by delegating to the shared JSONSerializer.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import io.iec.edp.caf.common.JSONSerializer;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * @class: RuleItem
 * @description: 规则条目
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RuleItem {
    /**
     * 条目Id
     */
    private String id;
    /**
     * 条目类型
     */
    private RuleType type;
    /**
     * 当前规则条目类型
     */
    private RuleFilterType ruleFilterType;
    /**
     * 变量
     */
    private String variable;
    /**
     * 关系
     */
    private String compare;
    /**
     * 值字段
     */
    private String field;
    /**
     * 值字段显示值
     */
    private String displayValue;
    /**
     * 自定义变量帮助的ID（来自 ID）
     */
    private String variableFeatureValue2;
    /**
     * 自定义变量帮助的具体值
     */
    private String variableFeatureValue1;
    /**
     * 数据表达式
     */
    private String value;

    /**
     * 子条目列表
     */
    private List<RuleItem> children;

    /**
     * 数据是业务字段相关联的条目是否需要参数
     */
    private boolean needInput;

    /**
     * 与前项规则条目的关系
     */
    private String relation;

    /**
     * 表达式类型
     */
    private String expresstype;

    /**
     * 反序列化RuleItem
     */
    public static RuleItem deserialize(String jsonContent) {
        // The target class is RuleItem, and children is declared as a list of RuleItem, so nested
        // entries share this same shape.
        return JSONSerializer.deserialize(jsonContent, RuleItem.class);
    }

    /**
     * 序列化为JSON字符串
     */
    public static String serialize(RuleItem rule) {
        return JSONSerializer.serialize(rule);
    }
}
