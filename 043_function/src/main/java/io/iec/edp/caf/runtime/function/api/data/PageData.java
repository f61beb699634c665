package io.iec.edp.caf.runtime.function.api.data;

import java.io.Serializable;

/**
 * 分页数据
 */
public class PageData<T> implements Serializable {
}
