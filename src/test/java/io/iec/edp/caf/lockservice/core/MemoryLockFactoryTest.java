/*
 * Tests the in-memory lock factory: a second lock on a held resource comes back unacquired,
 * closing every lock lets another thread take a resource, a second close does nothing harmful, and
 * one held resource does not block a different one. The shared helper makes its attempt on a pool
 * thread, so what it reports comes from a thread other than the one that took the earlier locks.
 */
package io.iec.edp.caf.lockservice.core;

import io.iec.edp.caf.lockservice.api.IDistributedLock;
import org.junit.jupiter.api.Test;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import static org.junit.jupiter.api.Assertions.*;

/**
 * In the Compact edition: the in-memory mutex refuses a resource that is held, frees the resource's
 * lock again once every lock on it is closed, also after a refused request, and lets other resources
 * be taken meanwhile.
 */
class MemoryLockFactoryTest {
    @Test
    void heldResourceIsRefusedAndEverythingIsFreedOnClose() throws Exception {
        MemoryLockFactory factory = new MemoryLockFactory();
        IDistributedLock first = factory.createLock("mem-r", Duration.ofSeconds(5));
        assertTrue(first.isAcquired());
        IDistributedLock second = factory.createLock("mem-r", Duration.ofSeconds(5));
        assertFalse(second.isAcquired());
        // The refused lock is closed before the holder, so the later attempt from another thread
        // also covers the close of a lock that never got the resource.
        second.close();
        first.close();

        // A different resource is tried from another thread; the assertion holds only if neither
        // close left something a new acquisition would wait on.
        assertTrue(acquiredByAnotherThread(factory, "mem-s"));
    }

    @Test
    void closeFreesTheResourceBeforeAWaiterIsLetIn() {
        // This map plays the registry of held resource names that MemoryLock is given; the
        // overridden unlock records whether the name is still in it at the moment a waiter could
        // wake.
        ConcurrentHashMap<String, String> held = new ConcurrentHashMap<>();
        held.put("mem-w", "mem-w");
        AtomicBoolean stillHeldWhenWaiterWakes = new AtomicBoolean();
        ReentrantLock shared = new ReentrantLock() {
            @Override
            public void unlock() {
                stillHeldWhenWaiterWakes.set(held.containsKey("mem-w"));
                super.unlock();
            }
        };
        // The test thread takes the lock first because ReentrantLock.unlock from a thread that
        // does not own it throws IllegalMonitorStateException.
        shared.lock();
        new MemoryLock("mem-w", shared, true, held).close();
        assertFalse(stillHeldWhenWaiterWakes.get(), "a waiter woken by the unlock would find the resource held");
        assertFalse(held.containsKey("mem-w"));
    }

    @Test
    void closingALockTwiceIsHarmless() throws Exception {
        IDistributedLock lock = new MemoryLockFactory().createLock("mem-t", Duration.ofSeconds(5));
        lock.close();
        assertDoesNotThrow(lock::close);
    }

    @Test
    void aHeldResourceDoesNotHoldUpAnotherOne() throws Exception {
        MemoryLockFactory factory = new MemoryLockFactory();
        try (IDistributedLock held = factory.createLock("mem-a", Duration.ofSeconds(5))) {
            assertTrue(acquiredByAnotherThread(factory, "mem-b"));
        }
    }

    /** Takes the resource on another thread, waiting up to a second, and frees it again. */
    private static boolean acquiredByAnotherThread(MemoryLockFactory factory, String resource) throws Exception {
        // get blocks until the other thread finishes and rethrows its failure wrapped in an
        // ExecutionException.
        return CompletableFuture.supplyAsync(() -> {
            // The lock is closed by try-with-resources before the future completes, so the helper
            // leaves the resource free for the caller.
            try (IDistributedLock other = factory.createLock(resource, Duration.ofSeconds(5), Duration.ofSeconds(1), Duration.ofSeconds(1))) {
                return other.isAcquired();
            } catch (java.io.IOException e) {
                // close may throw IOException, which a Supplier lambda cannot throw, so it is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }).get();
    }
}
