package io.iec.edp.caf.lockservice.core;

import io.iec.edp.caf.lockservice.api.IDistributedLock;
import org.junit.jupiter.api.Test;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.*;

/**
 * R3 in the Compact edition: the in-memory mutex refuses a resource that is held and frees the process-wide
 * lock again once every lock is closed, also after a refused request.
 */
class MemoryLockFactoryTest {
    @Test
    void heldResourceIsRefusedAndEverythingIsFreedOnClose() throws Exception {
        MemoryLockFactory factory = new MemoryLockFactory();
        IDistributedLock first = factory.createLock("mem-r", Duration.ofSeconds(5));
        assertTrue(first.isAcquired());
        IDistributedLock second = factory.createLock("mem-r", Duration.ofSeconds(5));
        assertFalse(second.isAcquired());
        second.close();
        first.close();

        boolean acquiredByOtherThread = CompletableFuture.supplyAsync(() -> {
            try (IDistributedLock other = factory.createLock("mem-s", Duration.ofSeconds(5), Duration.ofSeconds(1), Duration.ofSeconds(1))) {
                return other.isAcquired();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }).get();
        assertTrue(acquiredByOtherThread);
    }
}
