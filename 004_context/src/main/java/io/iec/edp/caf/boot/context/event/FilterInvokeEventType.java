/*
 * Keys under which FilterInvokeEventManager stores and fires the before and after handlers.
 */
package io.iec.edp.caf.boot.context.event;

public enum FilterInvokeEventType {
    BeforeFilterInvoke,
    AfterFilterInvoke
}
