package io.iec.edp.caf.lockservice.core;

import io.iec.edp.caf.lockservice.api.IDistributedLock;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * An in-process lock over a java.util.concurrent Lock, released by close.
 */
public class MemoryLock implements IDistributedLock
{
	//region Members

	private boolean isAcquired;
	private Lock memLock;
	private String resource;
	private static ConcurrentHashMap<String, String> map=new ConcurrentHashMap<String,String>();

	//endregion


	//region Constructor

	public MemoryLock(String resource, Lock memLock, boolean isAcquired, ConcurrentHashMap<String, String> map)
	{
		this.resource=resource;
		this.memLock=memLock;
		this.isAcquired=isAcquired;
		// The map is static, so each new instance replaces the map seen by every MemoryLock.
		MemoryLock.map=map;
	}

	//endregion


	//region Properties

	public String getResource()
	{
		return this.resource;
	}

	public boolean isAcquired()
	{
		if(this.isAcquired){
			return true;
		}
		return false;
	}

	//endregion

	//region Methods

	public void close()
	{
		// Only an acquired lock unlocks and drops its resource entry from the map. Otherwise close
		// does nothing.
		if(this.isAcquired){
			// Another thread does not own the shared lock, so its close leaves the entry and the lock.
			if(memLock instanceof ReentrantLock && !((ReentrantLock)memLock).isHeldByCurrentThread()){
				return;
			}
			this.isAcquired=false;
			map.remove(this.resource);
			memLock.unlock();
		}
	}

	//endregion

}
