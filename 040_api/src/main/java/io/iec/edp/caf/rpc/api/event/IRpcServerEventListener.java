/*
 * Server-side listener contract with the same three hooks as the client listener: before, after
 * and on exception of invocation.
 */
package io.iec.edp.caf.rpc.api.event;

import io.iec.edp.caf.commons.event.IEventListener;

public interface IRpcServerEventListener extends IEventListener {
    /**
     * 服务端执行前事件
     */
    public void preInvokeEvent(PreRpcInvokeEventArgs e);

    public void postInvokeEvent(PostRpcInvokeEventArgs e);

    public void exceptionInvokeEvent(ExceptionRpcInvokeEventArgs e);
}
