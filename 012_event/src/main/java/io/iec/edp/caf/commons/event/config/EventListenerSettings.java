/*
 * Builds the merged manager list once, in the constructor: container-provided data first, then
 * configuration properties, so a same-named listener from configuration replaces the container's.
 * Managers match by name, null names included, and each merged listener is stored as a clone.
 */
package io.iec.edp.caf.commons.event.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 事件监听器配置：合并配置文件中的事件管理器与容器中的 EventManagerData，同名管理器合并其监听器（配置文件中的同名监听器覆盖）
 */
public class EventListenerSettings {
    private final List<EventManagerData> eventManagers = new ArrayList<>();

    public EventListenerSettings(EventManagerProperties properties, List<EventManagerData> eventManagerDataList) {
        if (eventManagerDataList != null) {
            eventManagerDataList.forEach(this::merge);
        }
        if (properties != null && properties.getEventManagers() != null) {
            properties.getEventManagers().forEach(this::merge);
        }
    }

    private void merge(EventManagerData data) {
        EventManagerData target = eventManagers.stream()
                .filter(t -> Objects.equals(t.getName(), data.getName())).findFirst().orElse(null);
        if (target == null) {
            target = new EventManagerData();
            target.setName(data.getName());
            eventManagers.add(target);
        }
        // A manager with null listeners is still registered, with an empty list.
        if (data.getListeners() == null) {
            return;
        }
        for (EventListenerData listener : data.getListeners()) {
            // The replacement goes to the end, so container listeners [y, x] merged with
            // configuration [y'] give [x, y'].
            target.getListeners().removeIf(t -> Objects.equals(t.getName(), listener.getName()));
            target.getListeners().add((EventListenerData) listener.clone());
        }
    }

    public List<EventManagerData> getEventManagers() {
        return eventManagers;
    }
}
