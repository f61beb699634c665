package io.iec.edp.caf.runtime.function.spi.manager;

import java.util.Map;

/**
 *绑定参数扩展
 *
 */
public interface FuncQueryParamExtension {

    /**
     * 获取扩展参数
     *
     * @param id 功能菜单项id
     * @return 扩展参数
     */
    Map<String, String> getExtendQuery(String id);

}
