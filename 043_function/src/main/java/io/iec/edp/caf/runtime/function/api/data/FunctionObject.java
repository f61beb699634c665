package io.iec.edp.caf.runtime.function.api.data;

import java.io.Serializable;

/**
 * 功能菜单对象
 */
public class FunctionObject implements Serializable {
}
