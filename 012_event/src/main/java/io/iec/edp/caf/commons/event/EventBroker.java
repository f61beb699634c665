/*
 * Builds event listeners from configuration and wires them into a set of event managers. A
 * subclass fills eventManagerCollection in onInit. Then init takes each manager in turn, looks up
 * the configured listener entries whose manager name matches, creates each listener class by
 * reflection through createEventListener, and adds it to that manager only if isHandlerListener
 * accepts it. Configuration comes from the EventListenerSettings passed to the constructor or
 * injected by Spring. Every configuration or reflection failure is raised as a CAFRuntimeException
 * built by handlingError.
 */
package io.iec.edp.caf.commons.event;

import io.iec.edp.caf.commons.event.config.EventListenerData;
import io.iec.edp.caf.commons.event.config.EventListenerSettings;
import io.iec.edp.caf.commons.event.config.EventManagerData;
import io.iec.edp.caf.commons.event.errDef.EventError;
import io.iec.edp.caf.commons.event.errDef.EventErrorDefinition;
import io.iec.edp.caf.commons.exception.CAFRuntimeException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 事件代理，用于管理一组事件管理器里的所有事件
 */
public abstract class EventBroker {
    /**
     * Injected by Spring when the deprecated no-argument constructor is used; otherwise set by the
     * settings constructor.
     */
    @Autowired
    private EventListenerSettings eventListenerSettings;//监听器配置
    /**
     * Set only after init finishes its loop, so an exception during listener creation leaves it
     * false and a later init call runs onInit again.
     */
    private Boolean initialzied = false;//是否初始化

    protected EventManagerCollection eventManagerCollection = new EventManagerCollection();//事件管理器集合

    protected EventManagerCollection getEventManagerCollection() {
        return eventManagerCollection;
    }

    /**
     * Leaves eventListenerSettings to field injection; it must be set before init or
     * getEventListenerDataList runs.
     */
    @Deprecated
    protected EventBroker() {
    }

    protected EventBroker(EventListenerSettings settings) {
        this.eventListenerSettings = settings;
    }

    /**
     * 获得指定事件管理器的监听器
     *
     * @param managerName
     * @return
     */
    public List<EventListenerData> getEventListenerDataList(String managerName) {
        // Returns null, not an empty list, when no managers are configured or none has this name;
        // the first entry whose name equals managerName wins.
        List<EventManagerData> list = eventListenerSettings.getEventManagers();
        if (list == null || list.size() == 0) {
            return null;
        }
        for (EventManagerData data : list) {
            if (data.getName().equals(managerName)) {
                return data.getListeners();
            }
        }
        return null;
    }

    /**
     * 初始化事件管理器
     */
    public void init() {
        // Skips only when already initialised and at least one manager exists, so with an empty
        // collection onInit runs again on every call.
        if (initialzied == true && eventManagerCollection.count() > 0) {
            return;
        }
        // onInit must populate eventManagerCollection, because the loop below reads it right
        // after.
        onInit();
        for (int i = 0; i < eventManagerCollection.count(); i++) {
            EventManager manager = eventManagerCollection.get(i);
            List<EventListenerData> eventListenerDataList = getEventListenerDataList(manager.getEventManagerName());
            if (eventListenerDataList == null || eventListenerDataList.size() == 0) {
                continue;
            }
            for (EventListenerData eventListenerData : eventListenerDataList) {
                IEventListener eventListener = createEventListener(eventListenerData);
                // A listener the manager does not accept is created but dropped.
                registListener(manager, eventListener);
            }
        }
        initialzied = true;
    }

    /**
     * 初始化逻辑
     */
    protected abstract void onInit();

    /**
     * 根据事件配置模型反射事件
     *
     * @param eventListenerData
     * @return
     */
    protected IEventListener createEventListener(EventListenerData eventListenerData) {
        Class<?> clazz = null;
        IEventListener eventListener = null;
        String notDefineCode = "Undefined Code";

        // Each check below throws through handlingError; the outer catch receives that
        // CAFRuntimeException and handlingError rethrows it unchanged, so only other exceptions
        // become ListenerUnIdentify.
        try {
            if (eventListenerData == null) {
                this.handlingError(EventError.ListenerConfigNotExist, notDefineCode);
            }
            if (eventListenerData.getImplClassName() == null || eventListenerData.getImplClassName().trim().equals("")) {
                this.handlingError(EventError.ListenerClassInvalid, eventListenerData.getName());
            }

            try {
                // Loads and initialises the class through the current thread's context class
                // loader; a name that loader cannot resolve yields ListenerClassNotFound with the
                // cause attached.
                clazz = Class.forName(eventListenerData.getImplClassName(), true, Thread.currentThread().getContextClassLoader());
            } catch (Exception e) {
                this.handlingError(EventError.ListenerClassNotFound, e, eventListenerData.getName());
            }
            // Rejects classes that do not implement IEventListener before any instance is made.
            if (!IEventListener.class.isAssignableFrom(clazz)) {
                this.handlingError(EventError.ListenerClassNotImplInterface, eventListenerData.getName());
            }
            try {
                // Needs a no-argument constructor reachable by reflection.
                eventListener = (IEventListener) clazz.newInstance();
            } catch (Exception e) {
                this.handlingError(EventError.InstantiationOfImplementationclassFailed, eventListenerData.getName());
            }
        } catch (Exception e) {
            if (eventListenerData == null) {
                this.handlingError(EventError.ListenerUnIdentify, e, notDefineCode);
            } else {
                this.handlingError(EventError.ListenerUnIdentify, e, eventListenerData.getName());
            }
        }
        return eventListener;
    }

    /**
     * 注册事件监听到指定事件管理器
     *
     * @param manager
     * @param eventListener
     */
    private void registListener(EventManager manager, IEventListener eventListener) {
        // Only a manager whose isHandlerListener returns true receives the listener.
        if (manager.isHandlerListener(eventListener)) {
            manager.addListener(eventListener);
        }
    }

    /**
     * 注册监听到EventBroker本身，可以用于动态事件的订阅。
     *
     * @param eventListener
     */
    protected void registListener(IEventListener eventListener) {
    }

    /**
     * 移除EventBroker上的订阅
     *
     * @param eventListener
     */
    protected void removeListener(IEventListener eventListener) {
        EventManager manager = null;
        // Offers the listener to every manager, so a listener accepted by several managers is
        // removed from all of them.
        for (int i = 0; i < eventManagerCollection.count(); i++) {
            manager = getEventManagerCollection().get(i);
            if (manager.isHandlerListener(eventListener)) {
                manager.removeListener(eventListener);
            }
        }
    }

    /**
     * Overload for errors that have no underlying exception.
     */
    private void handlingError(EventError error, Object... error_params) {
        handlingError(error, null, error_params);
    }

    private void handlingError(EventError error_code, Exception internal_exception, Object... error_params) {
        // An already translated CAFRuntimeException is rethrown as is, keeping its own code and
        // message.
        if (internal_exception != null && internal_exception instanceof CAFRuntimeException) {
            CAFRuntimeException cafRuntimeException = (CAFRuntimeException) internal_exception;
            throw cafRuntimeException;
        }
        EventErrorDefinition error = new EventErrorDefinition(error_code, error_params);

        // Always throws, which the callers rely on: for example, clazz is never used after a
        // failed Class.forName because this call has already left the method.
        throw new CAFRuntimeException("caf", error.getErrorCode(), error.getErrorMessage(), internal_exception);
    }
}
