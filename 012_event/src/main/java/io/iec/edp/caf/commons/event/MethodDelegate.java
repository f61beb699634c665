/*
 * Calls a listener method found by name through reflection: invoke looks up a public one-argument
 * method whose parameter accepts the event, calls it, and unwraps failures. The method found is
 * cached in a volatile field and reused while events fit its parameter type.
 */
package io.iec.edp.caf.commons.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 方法委托：调用监听器上名为 methodName、参数为事件数据的公共方法
 */
public class MethodDelegate {
    private final IEventListener listener;
    private final String methodName;
    private volatile Method method;

    public MethodDelegate(IEventListener listener, String methodName) {
        this.listener = listener;
        this.methodName = methodName;
    }

    public IEventListener getListener() {
        return listener;
    }

    public String getMethodName() {
        return methodName;
    }

    public void invoke(CAFEventArgs e) {
        try {
            findMethod(e).invoke(listener, e);
        } catch (InvocationTargetException ex) {
            Throwable target = ex.getTargetException();
            // A runtime exception from the listener is rethrown unchanged; a checked exception or
            // an error is wrapped in RuntimeException.
            throw target instanceof RuntimeException ? (RuntimeException) target : new RuntimeException(target);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    private Method findMethod(CAFEventArgs e) {
        Method m = method;
        // A null event fits any cached method; an event of another type starts a fresh search.
        if (m != null && (e == null || m.getParameterTypes()[0].isInstance(e))) {
            return m;
        }
        // getMethods lists public methods, inherited ones included, in no fixed order, so when two
        // overloads accept the event either may be picked.
        for (Method candidate : listener.getClass().getMethods()) {
            if (candidate.getName().equals(methodName) && candidate.getParameterCount() == 1
                    && (e == null || candidate.getParameterTypes()[0].isInstance(e))) {
                candidate.trySetAccessible();
                method = candidate;
                return candidate;
            }
        }
        throw new IllegalArgumentException("No public method " + methodName + " on " + listener.getClass().getName()
                + " accepts " + (e == null ? "null" : e.getClass().getName()));
    }
}
