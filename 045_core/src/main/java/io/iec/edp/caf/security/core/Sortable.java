package io.iec.edp.caf.security.core;

/**
 * 顺序服务接口
 *
 */
public interface Sortable {

    /**
     * 最高优先级
     */
    int HIGHEST_PRIORITY = Integer.MIN_VALUE;

    /**
     * 最低优先级
     */
    int LOWEST_PRIORITY = Integer.MAX_VALUE;

    /**
     * 顺序
     */
    int getOrder();

}
