/*
 * Wraps one value in a public mutable field so a callee can replace it.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

public final class RefObject<T> {
    public T argvalue;

    public RefObject(T refarg) {
        argvalue = refarg;
    }
}
