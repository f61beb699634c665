/*
 * Builds listener settings from a flat property map and hands them to a broker subclass that
 * registers one event manager in its init. It then fires that manager's "save" event and expects
 * the configured listener's method to run. The manager links the event name "save" to the method
 * name "afterSave" by string, and the shared calls list records each invocation. A second case
 * gives a class name that cannot be loaded and expects the broker constructor itself to throw an
 * exception with a code.
 */
package io.iec.edp.caf.commons.event;

import io.iec.edp.caf.commons.event.config.EventAutoConfiguration;
import io.iec.edp.caf.commons.event.config.EventListenerSettings;
import io.iec.edp.caf.commons.event.config.EventManagerProperties;
import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import org.junit.jupiter.api.Test;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.boot.context.properties.source.MapConfigurationPropertySource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * A broker built from bound event-configurations creates the configured listener, and firing reaches its method.
 */
class EventBrokerTest {
    /**
     * Static so that the listener instance, which the broker creates from its class name rather
     * than the test, can record into a list the test reads. Cleared at the start of the test that
     * checks it.
     */
    static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    /**
     * Event payload whose id afterSave writes into calls.
     */
    public static class SaveEventArgs extends CAFEventArgs {
        final String id;

        SaveEventArgs(String id) {
            this.id = id;
        }
    }

    /**
     * Public, with a public method named as the string the manager registers. Its class name is
     * what the settings carry.
     */
    public static class SaveListener implements IEventListener {
        public void afterSave(SaveEventArgs e) {
            calls.add("afterSave:" + e.id);
        }
    }

    static class SaveEventManager extends EventManager {
        public String getEventManagerName() {
            return "SaveEventManager";
        }

        /**
         * Accepts only SaveListener instances, so this manager claims just the listener type it
         * knows how to wire.
         */
        public boolean isHandlerListener(IEventListener listener) {
            return listener instanceof SaveListener;
        }

        public void addListener(IEventListener listener) {
            // Binds the listener's afterSave method to the "save" event by name. Renaming the
            // method without changing this string would break the link.
            addEventHandler("save", listener, "afterSave");
        }

        public void removeListener(IEventListener listener) {
            removeEventHandler("save", listener, "afterSave");
        }

        /**
         * Lets the test raise the event with a chosen id.
         */
        void fireSave(String id) {
            fire("save", new SaveEventArgs(id));
        }
    }

    static class SaveEventBroker extends EventBroker {
        final SaveEventManager manager = new SaveEventManager();

        SaveEventBroker(EventListenerSettings settings) {
            super(settings);
            // init runs here, after super(settings) has returned and the manager field has been
            // assigned. onInit reads that field, so it must not run any earlier.
            init();
        }

        protected void onInit() {
            // Adds the manager to the inherited collection. After init, the test expects the
            // configured listener to be attached to it.
            eventManagerCollection.add(manager);
        }
    }

    /**
     * Binds three keys under the event-configurations prefix, indexed as manager 0 and listener 0,
     * into EventManagerProperties with Spring Boot's Binder. It then turns them into settings
     * through the auto-configuration, with an empty extra list. The manager name matches
     * getEventManagerName of SaveEventManager.
     */
    private static EventListenerSettings settings(String implClassName) {
        Map<String, String> props = Map.of(
                "event-configurations.event-managers[0].name", "SaveEventManager",
                "event-configurations.event-managers[0].listeners[0].name", "save-listener",
                "event-configurations.event-managers[0].listeners[0].impl-class-name", implClassName);
        EventManagerProperties properties = new Binder(new MapConfigurationPropertySource(props))
                .bind("event-configurations", EventManagerProperties.class).get();
        return new EventAutoConfiguration().createEventSettings(properties, new ArrayList<>());
    }

    @Test
    void configuredListenerReceivesFiredEvent() {
        // Cleared first because the list is static and would keep entries from an earlier run.
        calls.clear();
        SaveEventBroker broker = new SaveEventBroker(settings(SaveListener.class.getName()));
        // With id 42, the listener records "afterSave:42", the only entry expected.
        broker.manager.fireSave("42");
        assertEquals(List.of("afterSave:42"), calls);
    }

    @Test
    void unknownListenerClassFailsWithItsCode() {
        // A class name that does not resolve makes the broker constructor throw, because init runs
        // inside it.
        CAFRuntimeException e = assertThrows(CAFRuntimeException.class,
                () -> new SaveEventBroker(settings("no.such.Listener")));
        assertEquals("ECP_CAF_EVENT_1008", e.getExceptionCode());
    }
}
