package io.iec.edp.caf.rpc.api.event;

import io.iec.edp.caf.commons.event.IEventListener;

/**
 * RpcClientEventManager registers these methods by their name strings, so a rename here must be
 * matched there.
 */
public interface IRpcClientEventListener extends IEventListener {
    /**
     * 调用远端接口的前置事件（不区分同步和异步）
     * @param e 前置调用事件参数
     */
    public void preInvokeEvent(PreRpcInvokeEventArgs e);

    /**
     * 调用远端接口的后置事件（不区分同步和异步）
     * @param e 后置调用事件参数
     */
    public void postInvokeEvent(PostRpcInvokeEventArgs e);

    /**
     * 调用远端接口的异常事件（不区分同步和异步）
     * @param e 异常调用事件参数
     */
    public void exceptionInvokeEvent(ExceptionRpcInvokeEventArgs e);
}
