/*
 * Configuration entry for one listener: a name used in error messages and the class that
 * EventBroker loads.
 */
package io.iec.edp.caf.commons.event.config;

import lombok.Data;

/**
 * 事件监听器配置实体
 */
@Data
public class EventListenerData implements Cloneable {
    private String name;
    private String implClassName;


    @Override
    public Object clone() {
        EventListenerData data = null;
        try {
            // Object.clone already copies both fields; the setters below reassign the same
            // strings.
            data = (EventListenerData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        data.setName(this.getName());
        data.setImplClassName(this.getImplClassName());
        return data;
    }
}
