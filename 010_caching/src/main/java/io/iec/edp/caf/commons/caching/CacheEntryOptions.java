/*
 * Mutable holder for two expiry settings of one cache entry: an absolute point in time and a count
 * of seconds. Both start unset, the time as null and the seconds as -1.
 */
package io.iec.edp.caf.commons.caching;

import java.time.LocalDateTime;

@Deprecated
public class CacheEntryOptions implements ICacheEntryOptions{
	private LocalDateTime absoluteExpirationTime = null;

	public LocalDateTime getAbsoluteExpirationTime() {
		return absoluteExpirationTime;
	}

	public void setAbsoluteExpirationTime(LocalDateTime absoluteExpirationTime) {
		this.absoluteExpirationTime = absoluteExpirationTime;
	}

	private int absoluteExpirationInSeconds = -1;

	public int getAbsoluteExpirationInSeconds() {
		return absoluteExpirationInSeconds;
	}

	public void setAbsoluteExpirationInSeconds(int absoluteExpirationInSeconds) {
		this.absoluteExpirationInSeconds = absoluteExpirationInSeconds;
	}
}
