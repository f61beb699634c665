/*
 * Contract for turning objects into stored text and text back into typed objects.
 */
package io.iec.edp.caf.commons.caching;

@Deprecated
public interface ICacheSerializer {
	String serializeObject(Object value);

	<T> T deserializeObject(String data, Class<T> clazz);
}
