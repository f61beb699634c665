/*
 * Keeps an ordered list of listener methods for each event key and invokes them when that key is
 * fired. addHandler appends a MethodDelegate. removeHandler drops delegates that match a listener
 * class and method name. fire calls each delegate for the key in the order it was added.
 * synchronizedSet wraps a set so that changes take a write lock and firing takes a read lock.
 */
package io.iec.edp.caf.commons.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 事件器，用户管理一组事件
 */
public class EventHandlerSet {
    /**
     * A key stays in the map only while its list is non-empty.
     */
    private Map<Object, List<MethodDelegate>> eventsMap = new HashMap<>();

    public void addHandler(Object eventkey, IEventListener listener, String methodName) {
        if (eventsMap.containsKey(eventkey)) {
            List<MethodDelegate> methodDelegateList = eventsMap.get(eventkey);
            // Duplicates are kept: adding the same listener method twice makes it run twice per
            // fire.
            methodDelegateList.add(new MethodDelegate(listener, methodName));
            eventsMap.put(eventkey, methodDelegateList);
        } else {
            List<MethodDelegate> methodDelegateList = new ArrayList<>();
            methodDelegateList.add(new MethodDelegate(listener, methodName));
            eventsMap.put(eventkey, methodDelegateList);
        }
    }

    public void removeHandler(Object eventkey, IEventListener listener, String methodName) {
        List<MethodDelegate> methodDelegateList = eventsMap.get(eventkey);
        // 倒序遍历，删除元素后不会跳过后续元素
        for (int i = methodDelegateList.size() - 1; i >= 0; i--) {
            MethodDelegate delegate = methodDelegateList.get(i);
            // Matches by the listener's runtime class, not by instance, so removing with one
            // instance of a class also removes handlers added by other instances of that class.
            if (delegate.getListener().getClass() == listener.getClass()
                    && methodName.equals(delegate.getMethodName())) {
                methodDelegateList.remove(i);
            }
        }
        // Dropping an emptied key keeps the containsKey check in fire accurate.
        if (methodDelegateList.size() == 0) {
            eventsMap.remove(eventkey);
        } else {
            eventsMap.put(eventkey, methodDelegateList);
        }
    }

    public void fire(Object eventKey, CAFEventArgs e) {
        if (!eventsMap.containsKey(eventKey)) {
            return;
        }
        List<MethodDelegate> methodDelegateList = eventsMap.get(eventKey);

        // If a delegate's invoke throws, later delegates for this key are not called.
        for (MethodDelegate methodDelegate : methodDelegateList) {
            methodDelegate.invoke(e);
        }
    }

    public void dispose() {
        this.eventsMap = null;
    }

    public static EventHandlerSet synchronizedSet(EventHandlerSet eventHandlerSet) {
        if (eventHandlerSet == null) {
            throw new IllegalArgumentException("eventHandlerSet cannot be null");
        }
        // The wrapper forwards every call to the given set; callers must use only the wrapper for
        // every access to go through the lock.
        return new SynchronizedEventHandlerSet(eventHandlerSet);
    }

    private static class SynchronizedEventHandlerSet extends EventHandlerSet {
        private EventHandlerSet eventHandlerSet;
        private ReadWriteLock lock;

        public SynchronizedEventHandlerSet(EventHandlerSet eventHandlerSet) {
            this.eventHandlerSet = eventHandlerSet;
            this.lock = new ReentrantReadWriteLock();
            // Releases the wrapper's own inherited map, which is never used because every
            // overridden method forwards to eventHandlerSet.
            dispose();
        }

        @Override
        public void addHandler(Object eventkey, IEventListener listener, String methodName) {
            // Exclusive lock: no fire or other change runs while the map or a list is being
            // modified.
            this.lock.writeLock().lock();
            try {
                eventHandlerSet.addHandler(eventkey, listener, methodName);
            } finally {
                this.lock.writeLock().unlock();
            }
        }

        @Override
        public void removeHandler(Object eventkey, IEventListener listener, String methodName) {
            this.lock.writeLock().lock();
            try {
                eventHandlerSet.removeHandler(eventkey, listener, methodName);
            } finally {
                this.lock.writeLock().unlock();
            }
        }

        @Override
        public void fire(Object eventKey, CAFEventArgs e) {
            // A shared read lock lets fires run in parallel while add and remove wait, keeping the
            // live list unchanged during iteration. A handler that adds or removes on this same
            // set during fire would block, because ReentrantReadWriteLock cannot upgrade a read
            // lock to a write lock.
            this.lock.readLock().lock();
            try {
                eventHandlerSet.fire(eventKey, e);
            } finally {
                this.lock.readLock().unlock();
            }
        }
    }
}
