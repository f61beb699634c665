package io.iec.edp.caf.commons.event;

import java.util.EventListener;

/**
 * 事件监听器接口，继承此接口
 */
public interface IEventListener extends EventListener {

}
