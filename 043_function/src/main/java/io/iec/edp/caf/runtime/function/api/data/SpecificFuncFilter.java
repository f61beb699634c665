package io.iec.edp.caf.runtime.function.api.data;

import java.io.Serializable;

/**
 * 按元数据id查询功能的过滤条件
 */
public class SpecificFuncFilter implements Serializable {
}
