/*
 * One configured handler: the name a policy's handlerList refers to, its implementation class name
 * and a description.
 */
package io.iec.edp.caf.commons.exception.config;

import lombok.Data;

/**
 * 异常处理器配置项，绑定 exception-configuration.handlers[*]
 */
@Data
public class ExceptionHandlerData {
    private String name;
    private String implClassName;
    private String description;
}
