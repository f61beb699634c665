/*
 * Forwards a DataSourceProcessingEvent to Spring listeners. Listeners may replace the event's data
 * source before the caller reads it back.
 */
package io.iec.edp.caf.tenancy.core.event;

import io.iec.edp.caf.tenancy.api.event.DataSourceProcessingEvent;

import org.springframework.context.ApplicationEventPublisher;

public class DataSourceProcessingEventPublisher {
    private ApplicationEventPublisher eventPublisher;
    public DataSourceProcessingEventPublisher(ApplicationEventPublisher eventPublisher){
        this.eventPublisher =eventPublisher;
    }
    public void onDataSourceProcessing(DataSourceProcessingEvent event){
        eventPublisher.publishEvent(event);
    }
}
