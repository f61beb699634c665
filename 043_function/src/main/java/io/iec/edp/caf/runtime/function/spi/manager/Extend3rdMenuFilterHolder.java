package io.iec.edp.caf.runtime.function.spi.manager;

import io.iec.edp.caf.runtime.function.api.data.Extend3rdMenuEntity;

import java.util.List;

/**
 * 扩展第三方外部系统菜单过滤器持有者
 *
 */
public interface Extend3rdMenuFilterHolder {

    /**
     * 过滤函数
     *
     * @param list 功能数据集合
     * @return 过滤后的功能数据集合
     */
    List<Extend3rdMenuEntity> dofilter(List<Extend3rdMenuEntity> list);

    /**
     * 过滤函数
     *
     * @param obj 功能对象
     */
    Boolean dofilter(Extend3rdMenuEntity obj);
}
