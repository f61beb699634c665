package io.iec.edp.caf.runtime.function.spi.manager;

import io.iec.edp.caf.runtime.function.api.data.FunctionObject;

import java.util.List;

/**
 * 功能过滤器持有者
 *
 */
public interface FuncFilterHolder {

    /**
     * 定义持有者名称
     *
     * @return 功能持有者名称
     */
    String holderName();

    /**
     * 功能过滤器
     *
     * @param list 功能对象集合
     * @return 经过功能过滤器过滤后的功能对象集合
     */
    List<FunctionObject> doFilter(List<FunctionObject> list);
}
