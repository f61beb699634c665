/*
 * One configured policy: its name, the single handler name held in handlerList and a
 * basePolicyName, with Lombok accessors.
 */
package io.iec.edp.caf.commons.exception.config;

import lombok.Data;

/**
 * 异常处理策略配置项，绑定 exception-configuration.policies[*]；handlerList 为一个处理器名
 */
@Data
public class ExceptionPolicyData {
    private String name;
    private String handlerList;
    private String basePolicyName;
}
