/*
 * Keeps each thread's business context as the head of a LinkedList stack, inside a per-thread
 * record created on the first set. Reading wraps the head in Optional, and setting replaces the
 * head, so through these methods the stack holds at most one context. Purge drops the whole
 * record; a pooled thread must be purged when its work ends, or its next task sees the old
 * context.
 */
package io.iec.edp.caf.boot.context;

import io.iec.edp.caf.core.context.BizContext;

import java.util.LinkedList;
import java.util.Optional;

/**
 * Business context of the current thread, kept as the top of the thread's context stack.
 */
public class CAFBizContextHolder {
    private static final ThreadLocal<BizContextThreadInfo> threadInfo = new ThreadLocal<>();

    public static Optional<BizContext> getCurrentContext() {
        BizContextThreadInfo info = threadInfo.get();
        if (info == null || info.getBizContextStack() == null || info.getBizContextStack().isEmpty())
            return Optional.empty();
        // A stored null head becomes an empty Optional, the same result as never having set a
        // context.
        return Optional.ofNullable(info.getBizContextStack().peek());
    }

    public static void setCurrentContext(BizContext context) {
        BizContextThreadInfo info = threadInfo.get();
        if (info == null) {
            info = new BizContextThreadInfo();
            info.setBizContextStack(new LinkedList<>());
            info.setThreadId(Thread.currentThread().getId());
            threadInfo.set(info);
        }
        LinkedList<BizContext> stack = info.getBizContextStack();
        // Popping before pushing makes a set replace the current context instead of nesting it.
        if (!stack.isEmpty())
            stack.pop();
        stack.push(context);
    }

    public static void purge() {
        threadInfo.remove();
    }
}
