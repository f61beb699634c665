package io.iec.edp.caf.permission.api.data.common;

import lombok.Data;

/**
 * The class and method to call for a value (e.g. the years of a service unit, AuthYear.invokeInfo as JSON).
 */
@Data
public class ReflectInfo {
    private String className;
    private String methodName;
}
