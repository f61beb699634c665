/*
 * Cron task whose cleanup method is a no-op, so each scheduled run leaves every lock record in
 * place.
 */
package io.iec.edp.caf.lockservice.core.repositories;

import io.iec.edp.caf.lockservice.api.ILockServiceCronTask;

public class LockServiceCronTask implements ILockServiceCronTask {
    @Override
    public void cleanupExpiredSessions() {
        // Intentionally does nothing.
    }
}
