package io.iec.edp.caf.runtime.function.spi.manager;

import io.iec.edp.caf.runtime.function.api.data.FunctionObject;

/**
 * @Description:扩展参数的管理接口
 */
public interface ExtendFuncManager {

    /**
     * 添加功能菜单 之前 回调函数传入业务系统
     *
     * @param funcObj 功能数据
     */
    void addFunc(FunctionObject funcObj);


    /**
     * 删除某个业务功能菜单 之前回调函数
     *
     * @param funcObj 功能数据
     */
    void removeFunc(FunctionObject funcObj);


    /**
     * 更新功能对象 之前回调函数
     *
     * @param func    旧功能对象
     * @param newFunc 新功能对象
     */
    void updateFunc(FunctionObject func, FunctionObject newFunc);


}
