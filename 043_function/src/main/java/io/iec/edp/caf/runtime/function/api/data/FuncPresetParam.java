package io.iec.edp.caf.runtime.function.api.data;

import java.io.Serializable;

/**
 * 功能路由的预置绑定参数
 */
public class FuncPresetParam implements Serializable {
}
