/*
 * Hands out Redis-backed locks through one Redisson client shared by every factory instance and
 * created lazily from the config of the first factory that reaches getClient. createLock blocks
 * until the key is taken and wraps it in a DistributedLock whose close releases it. Calling close
 * on any factory shuts the shared client down and clears it, so a later createLock builds a new
 * client.
 */
package io.iec.edp.caf.lockservice.core;

import io.iec.edp.caf.commons.exception.ExceptionLevel;
import io.iec.edp.caf.lockservice.api.DistributedLockException;
import io.iec.edp.caf.lockservice.api.IDistributedLock;
import io.iec.edp.caf.lockservice.api.IDistributedLockFactory;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.redisson.Redisson;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;

public class DistributedLockFactory implements IDistributedLockFactory, AutoCloseable
{
	//region Members

	private static volatile RedissonClient redisson;
	private static Object lockObj=new Object();
	private Config redissonConfig;

	//endregion

	private static RedissonClient getClient(Config redissonConfig) {
		// Double-checked creation: the volatile field lets the fast path skip the monitor, and the
		// second check inside it stops two threads that both saw null from creating two clients.
		if(redisson!=null){
			return redisson;
		}
		synchronized (lockObj){
			if(redisson!=null){
				return redisson;
			}
			redisson= Redisson.create(redissonConfig);
			return redisson;
		}
	}
	//region Constructor
	public DistributedLockFactory(Config redissonConfig)
	{
		this.redissonConfig=redissonConfig;
	}

	//endregion


	//region Methods

	public IDistributedLock createLock(String resource, Duration expiryTime)
	{
		// lock(lease, unit) blocks until the lock is acquired, and the lease frees the key after
		// expiryTime. The lease is passed in milliseconds, so fractions of a second are kept.
		RLock redLock= getClient(this.redissonConfig).getLock(resource);
		redLock.lock(expiryTime.toMillis(),TimeUnit.MILLISECONDS);
		return new DistributedLock(resource,redLock);
	}

	public IDistributedLock CreateLock(String resource, Duration expiryTime)
	{
		return createLock(resource,expiryTime);
	}

	/**
	 * Acquires exactly like the two-argument form; a failure from lock is wrapped as code 1001.
	 */
	@Deprecated
	public IDistributedLock createLock(String resource, Duration expiryTime, Duration waitTime, Duration retryTime)
	{
		RLock redLock= getClient(this.redissonConfig).getLock(resource);

		try
		{
			redLock.lock(expiryTime.toMillis(),TimeUnit.MILLISECONDS);
			return new DistributedLock(resource,redLock);
		}
		catch (Exception e){
			throw new DistributedLockException(
					"pfcomm","Gsp_Svc_DistributedLock_1001",null,e, ExceptionLevel.Error,false);
		}
	}

	public void close() throws Exception
	{
		synchronized (lockObj){
			if(redisson!=null){
				redisson.shutdown();
				redisson=null;
			}
		}
	}

	//endregion
}
