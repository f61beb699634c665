package io.iec.edp.caf.commons.event;

/**
 * 事件管理器基类，继承并实现此类，补充监听管理逻辑
 */
public abstract class EventManager {

    /**
     * Each manager gets its own lock-guarded set, so handlers may be registered and fired from
     * different threads.
     */
    protected EventHandlerSet eventSet = EventHandlerSet.synchronizedSet(new EventHandlerSet());//附加到事件管理器上的事件

    /**
     * 事件管理器名称
     *
     * @return
     */
    public abstract String getEventManagerName();

    /**
     * 将事件监听器附加到事件集合上
     *
     * @param eventKey
     * @param listener
     * @param methodName
     */
    protected void addEventHandler(Object eventKey, IEventListener listener, String methodName) {
        eventSet.addHandler(eventKey, listener, methodName);
    }

    /**
     * 将事件监听器从事件集合移除
     */
    protected void removeEventHandler(Object eventKey, IEventListener listener, String methodName) {
        eventSet.removeHandler(eventKey, listener, methodName);
    }

    /**
     * 触发事件处理
     *
     * @param eventKey
     * @param e
     */
    protected void fire(Object eventKey, CAFEventArgs e) {
        // Keys without handlers are ignored. Handlers run on the caller's thread in registration
        // order.
        eventSet.fire(eventKey, e);
    }


    /**
     * 判断要注册的事件使用此事件管理器，返回true则订阅
     *
     * @param listener
     * @return
     */
    public abstract boolean isHandlerListener(IEventListener listener);

    /**
     * 订阅事件触发
     *
     * @param listener
     */
    public abstract void addListener(IEventListener listener);

    /**
     * 取消订阅事件
     *
     * @param listener
     */
    public abstract void removeListener(IEventListener listener);
}
