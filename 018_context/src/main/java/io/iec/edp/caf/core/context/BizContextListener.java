package io.iec.edp.caf.core.context;

/**
 * 上下文事件监听接口
 * 
 * @typeparam <C> 监听的上下文类型
 */
public interface BizContextListener<C extends BizContext> {
    /**
     * 上下文创建事件
     * 
     * @param creationEvent 事件参数
     */
    void onCreate(BizContextEvent<C> creationEvent);

    /**
     * 上下文销毁事件
     * 
     * @param destructionEvent 事件参数
     */
    void onDestroy(BizContextEvent<C> destructionEvent);
}
