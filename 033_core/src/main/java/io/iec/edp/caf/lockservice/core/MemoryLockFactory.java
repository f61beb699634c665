package io.iec.edp.caf.lockservice.core;

import io.iec.edp.caf.commons.exception.ExceptionLevel;
import io.iec.edp.caf.lockservice.api.DistributedLockException;
import io.iec.edp.caf.lockservice.api.IDistributedLock;
import io.iec.edp.caf.lockservice.api.IDistributedLockFactory;

import java.time.Duration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * In-process lock factory. The static locks, one per resource, and map are shared by every
 * instance, so all factories in one JVM see the same held resources.
 */
public class MemoryLockFactory implements IDistributedLockFactory {
    private static ConcurrentHashMap<String, Lock> memLocks = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String,String>  map = new ConcurrentHashMap<>();
    @Override
    public IDistributedLock createLock(String resource, Duration expiryTime) {
        try{
            // Waits up to 1000 seconds for the resource's lock. An interrupt or any other exception is
            // rethrown as DistributedLockException.
            Lock memLock = memLocks.computeIfAbsent(resource, key -> new ReentrantLock());
            boolean isAcquired = memLock.tryLock(1000,TimeUnit.SECONDS);
            if(isAcquired){
                // A resource already in the map gives a lock with isAcquired false instead of an
                // exception. A null resource makes the map throw.
                if(!map.containsKey(resource)) {
                    map.put(resource, resource);
                }else{
                    // the resource is held already: give back this thread's re-entry of the resource's lock
                    memLock.unlock();
                    isAcquired = false;
                }
            }
            return new MemoryLock(resource, memLock,isAcquired,map);
        }catch (Exception e){
            throw new DistributedLockException("pfcomm","Gsp_Svc_DistributedLock_1001", null, e, ExceptionLevel.Error, false);
        }
    }

    public IDistributedLock CreateLock(String resource, Duration expiryTime) {
        return createLock(resource,expiryTime);
    }

    public IDistributedLock createLock(String resource, Duration expiryTime, Duration waitTime, Duration retryTime) {
        try{
            // The wait is measured in milliseconds, so sub-second waits are honoured.
            Lock memLock = memLocks.computeIfAbsent(resource, key -> new ReentrantLock());
            boolean isAcquired = memLock.tryLock(waitTime.toMillis(),TimeUnit.MILLISECONDS);
            if(isAcquired){
                if(!map.containsKey(resource)) {
                    map.put(resource, resource);
                }else{
                    // the resource is held already: give back this thread's re-entry of the resource's lock
                    memLock.unlock();
                    isAcquired = false;
                }
            }
            return new MemoryLock(resource, memLock,isAcquired,map);
        }catch (Exception e){
            throw new DistributedLockException("pfcomm","Gsp_Svc_DistributedLock_1001", null, e, ExceptionLevel.Error, false);
        }


    }
}
