/*
 * Holds each thread's framework context in a ThreadLocal; the getter's Optional is empty before
 * any set, after purge, or when null was set, and purge must run before a pooled thread takes
 * other work.
 */
package io.iec.edp.caf.boot.context;

import io.iec.edp.caf.core.context.FrameworkContext;

import java.util.Optional;

/**
 * Framework context of the current thread.
 */
public class CAFFrameworkContextHolder {
    private static final ThreadLocal<FrameworkContext> current = new ThreadLocal<>();

    public static Optional<FrameworkContext> getCurrentContext() {
        return Optional.ofNullable(current.get());
    }

    public static void setCurrentContext(FrameworkContext context) {
        current.set(context);
    }

    public static void purge() {
        current.remove();
    }
}
