/*
 * Pairs an exception with the name of the policy that should handle it; Lombok generates the
 * accessors and constructor.
 */
package io.iec.edp.caf.commons.exception;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 异常处理上下文：待处理的异常与所用的处理策略名
 */
@Data
@AllArgsConstructor
public class ExceptionContext {
    private Exception exception;
    private String policyName;
}
