/*
 * Wraps a Redisson lock that the factory has already locked, reporting whether its key is held and
 * releasing it on close only from the thread that holds it.
 */
package io.iec.edp.caf.lockservice.core;

import io.iec.edp.caf.lockservice.api.IDistributedLock;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;

public class DistributedLock implements IDistributedLock
{
	//region Members

	private RLock redLock;
	private String resource;
	private RedissonClient newClient;

	//endregion


	//region Constructor

	public DistributedLock(String resource, RLock rLock)
	{
		this.resource=resource;
		this.redLock=rLock;
	}

	//endregion


	//region Properties

	public boolean isAcquired()
	{
		if(this.redLock!=null){
			// isLocked is true while any holder owns the key, not only this thread.
			return redLock.isLocked();
		}
		return false;
	}

	public String getResource()
	{
		return this.resource;
	}


	//endregion


	//region Methods

	public void close()
	{
		if(redLock!=null){
				if(redLock.isHeldByCurrentThread()){
					redLock.unlock();
				}
		}

	}

	//endregion

}
