/*
 * Holds an ordered list of event managers, which EventBroker walks by index and count, with lookup
 * by manager name.
 */
package io.iec.edp.caf.commons.event;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 事件管理器集合，记录了一组事件管理器
 */
@Data
public class EventManagerCollection {
    private List<EventManager> managerList = new ArrayList<>();

    public EventManager get(int i) {
        return managerList.get(i);
    }

    /**
     * First manager with an equal name, or null.
     */
    public EventManager get(String code) {
        for (EventManager manager :
                managerList) {
            if (manager.getEventManagerName().equals(code)) {
                return manager;
            }
        }
        return null;
    }

    public void add(EventManager manager) {
        // Null managers are ignored.
        if (manager != null) {
            managerList.add(manager);
        }
    }

    public int count() {
        return managerList.size();
    }
}
