/*
 * Contract for an entry's absolute expiry, given as a time or as seconds.
 */
package io.iec.edp.caf.commons.caching;

import java.time.LocalDateTime;

@Deprecated
public interface ICacheEntryOptions {
	void setAbsoluteExpirationTime(LocalDateTime absoluteExpirationTime);

	LocalDateTime getAbsoluteExpirationTime();

	/**
	 * Interface fields are implicitly static final: a shared constant, not per-object state.
	 */
	int absoluteExpirationInSeconds = -1;

	int getAbsoluteExpirationInSeconds();

	void setAbsoluteExpirationInSeconds(int absoluteExpirationInSeconds);
}
