package io.iec.edp.caf.runtime.function.api.data;

import java.io.Serializable;

/**
 * 第三方外部系统扩展菜单
 */
public class Extend3rdMenuEntity implements Serializable {
}
