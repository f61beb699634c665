/*
 * Registers an EventListenerSettings bean built from the properties bound under the
 * event-configurations prefix and the EventManagerData beans that Spring supplies as a list, which
 * EventBroker then reads.
 */
package io.iec.edp.caf.commons.event.config;

import java.util.List;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 事件自动配置
 */
@Configuration
@EnableConfigurationProperties(EventManagerProperties.class)
public class EventAutoConfiguration {
    @Bean
    public EventListenerSettings createEventSettings(EventManagerProperties properties,
                                                     List<EventManagerData> eventManagerDataList) {
        return new EventListenerSettings(properties, eventManagerDataList);
    }
}
