/*
 * Listeners start as an empty list, so merging can add to it without a null check.
 */
package io.iec.edp.caf.commons.event.config;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 事件管理器配置实体，绑定 event-configurations.event-managers[*]
 */
@Data
public class EventManagerData {
    private String name;
    private List<EventListenerData> listeners = new ArrayList<>();
}
