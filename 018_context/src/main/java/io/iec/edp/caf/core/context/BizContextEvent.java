package io.iec.edp.caf.core.context;

/**
 * 表示业务上下文相关事件
 * @typeparam <C> 上下文类型 {@link BizContext}
 */
public class BizContextEvent<C extends BizContext> {

    // <editor-fold desc="CONTEXT">
    /**
     * 上下文
     */
    private final C context;

    /**
     * 获取上下文
     * @return 事件上下文
     */
    public C getContext(){
        return context;
    }
    // </editor-fold>

    /**
     * 初始化类型实例
     * @param context 事件上下文
     */
    public BizContextEvent(C context){
        // The context is stored as given and cannot be replaced afterwards. A null context is
        // accepted.
        this.context = context;
    }


}
