/*
 * Starts the program with the lock service auto-configuration and tests data locking across
 * sessions. It covers exclusive, shared and batch locks and removing them by lock id, group id or
 * session. It checks that a lock gives way once its holder's session ends, that the factory
 * returns a working mutex, and that a cron clean-up task is scheduled. Locks are charged to the
 * session made current on the test thread, so each addLock belongs to whichever user was set last.
 * The current session is purged after every test.
 */
package io.iec.edp.caf.lockservice.core;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.core.session.CafSession;
import io.iec.edp.caf.core.session.ICafSessionService;
import io.iec.edp.caf.core.session.SessionType;
import io.iec.edp.caf.core.session.core.CAFSessionThreadHolder;
import io.iec.edp.caf.lockservice.api.BatchLockResult;
import io.iec.edp.caf.lockservice.api.DataLockOptions;
import io.iec.edp.caf.lockservice.api.IDistributedLock;
import io.iec.edp.caf.lockservice.api.IDistributedLockFactory;
import io.iec.edp.caf.lockservice.api.ILockService;
import io.iec.edp.caf.lockservice.api.LockResult;
import io.iec.edp.caf.lockservice.api.LockedScope;
import io.iec.edp.caf.lockservice.api.ReplacedScope;
import io.iec.edp.caf.lockservice.core.config.LockServiceAutoConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Data locks kept in PostgreSQL through the program's lock service bean, each check-then-write under a
 * Redisson mutex on Redis, and the scheduled clean-up task.
 */
@SpringBootTest(classes = {CafBootApplication.class, LockServiceAutoConfiguration.class}, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LockServiceTest {
    @Autowired
    ILockService lockService;
    @Autowired
    IDistributedLockFactory lockFactory;
    @Autowired
    ICafSessionService sessionService;
    // Every scheduled-task holder in the context, searched below for the clean-up cron task.
    @Autowired
    List<ScheduledTaskHolder> scheduledTaskHolders;

    // Random base for data ids; suffixes such as -s, -1 and -y give each scenario its own keys.
    private final String data = UUID.randomUUID().toString();

    // Creates a backend session for the user with zh-CHS, makes it current on this thread and
    // returns its id.
    private String session(String user) {
        CafSession session = sessionService.create(0, user, user, user, "zh-CHS", new HashMap<>(), SessionType.backend);
        CAFSessionThreadHolder.setCurrentSession(session.getId());
        return session.getId();
    }

    @AfterEach
    void purge() {
        // Clears the thread's current session so a later test on the same thread does not inherit
        // the last user.
        CAFSessionThreadHolder.purge();
    }

    @Test
    void dataLocksBatchLocksAndMutex() throws Exception {
        // The two option sets differ only in replaced scope, exclusive or shared; both are
        // session-scoped with zero durations.
        DataLockOptions exclusive = new DataLockOptions(Duration.ZERO, ReplacedScope.Exclusive, LockedScope.Session, Duration.ZERO);
        DataLockOptions shared = new DataLockOptions(Duration.ZERO, ReplacedScope.Share, LockedScope.Session, Duration.ZERO);

        String sessionA = session("userA");
        LockResult a = lockService.addLock("mk", "cat", data, exclusive, "func", "by A");
        assertTrue(a.isSuccess());
        assertNotNull(a.getLockId());
        LockResult sharedA = lockService.addLock("mk", "cat", data + "-s", shared, "func", "by A");
        // Passes null options and a five-minute span. The result carries one group id for both
        // data ids.
        BatchLockResult batchA = lockService.addBatchLock("mk", "cat", Arrays.asList(data + "-1", data + "-2"), null,
                Duration.ofMinutes(5), "func", "by A");
        assertTrue(batchA.isSuccess());
        assertNotNull(batchA.getGroupId());

        session("userB");
        LockResult b = lockService.addLock("mk", "cat", data, exclusive, "func", "by B");
        assertFalse(b.isSuccess());
        // A refused lock lists the blocking lock with its holder's session and comment, so the
        // caller can see who holds the data.
        assertEquals(1, b.getLockedEntities().size());
        assertEquals(sessionA, b.getLockedEntities().get(0).getSessionId());
        assertEquals("by A", b.getLockedEntities().get(0).getComment());
        // a shared lock admits a second holder and hands it its own lock id
        LockResult sharedB = lockService.addLock("mk", "cat", data + "-s", shared, "func", "by B");
        assertTrue(sharedB.isSuccess());
        assertNotNull(sharedB.getLockId());
        assertNotEquals(sharedA.getLockId(), sharedB.getLockId());
        BatchLockResult batchB = lockService.addBatchLock("mk", "cat", Arrays.asList(data + "-2", data + "-3"), null,
                Duration.ofMinutes(5), "func", "by B");
        assertFalse(batchB.isSuccess());
        // B's batch overlaps A's only on -2, which is reported as the blocking entity, and the
        // batch fails as a whole.
        assertEquals(data + "-2", batchB.getLockedEntities().get(0).getDataId());

        // Removing A's lock by id frees the data, so B's retry succeeds and B now holds it.
        assertTrue(lockService.removeLock(a.getLockId()));
        assertTrue(lockService.addLock("mk", "cat", data, exclusive, "func", "by B").isSuccess());
        assertTrue(lockService.removeBatchLock(batchA.getGroupId()));
        assertTrue(lockService.addBatchLock("mk", "cat", Arrays.asList(data + "-2", data + "-3"), null,
                Duration.ofMinutes(5), "func", "by B").isSuccess());

        // removing a session's locks frees its data; a lock whose holder's session has ended gives way
        CAFSessionThreadHolder.setCurrentSession(sessionA);
        assertTrue(lockService.addLock("mk", "cat", data + "-y", exclusive, "func", "by A").isSuccess());
        // Removing session A's locks frees -y, after which A locks -w again.
        assertTrue(lockService.removeSessionLock(sessionA, 0));
        assertTrue(lockService.addLock("mk", "cat", data + "-w", exclusive, "func", "by A").isSuccess());
        // Ending session A lets C take both -y and -w. The main data id stays refused because B,
        // whose session is still alive, holds it.
        sessionService.deleteById(sessionA);
        session("userC");
        assertTrue(lockService.addLock("mk", "cat", data + "-y", exclusive, "func", "by C").isSuccess());
        assertTrue(lockService.addLock("mk", "cat", data + "-w", exclusive, "func", "by C").isSuccess());
        assertFalse(lockService.addLock("mk", "cat", data, exclusive, "func", "by C").isSuccess());

        // the mutex is a Redisson lock on Redis
        assertTrue(lockFactory instanceof DistributedLockFactory);
        // Try-with-resources releases the mutex on close; the five-second duration is passed with
        // the lock name.
        try (IDistributedLock mutex = lockFactory.createLock("lock-test-" + data, Duration.ofSeconds(5))) {
            assertTrue(mutex.isAcquired());
        }

        // the clean-up of expired locks is scheduled (every minute by default)
        assertTrue(scheduledTaskHolders.stream().flatMap(h -> h.getScheduledTasks().stream())
                .anyMatch(t -> t.getTask() instanceof CronTask && "0 * * * * *".equals(((CronTask) t.getTask()).getExpression())));
    }
}
