/*
 * Binds the event manager list from configuration under the event-configurations prefix.
 */
package io.iec.edp.caf.commons.event.config;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 事件管理器配置实体
 */
@ConfigurationProperties(prefix = "event-configurations")
public class EventManagerProperties {
    /**
     * Starts empty, so the getter returns an empty list rather than null when nothing is
     * configured.
     */
    private List<EventManagerData> eventManagers = new ArrayList<>();

    public List<EventManagerData> getEventManagers() {
        return this.eventManagers;
    }

    public void setEventListenerConfigurations(List<EventManagerData> eventManagers) {
        this.eventManagers = eventManagers;
    }
}
