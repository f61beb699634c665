/*
 * Looks up a session group id by token, and session item maps by business object, by token, or
 * without arguments.
 */
package io.iec.edp.caf.runtime.sessiongroup.api.manager;

import java.util.Map;

public interface SessionItemMapService {

	String getSessionGroupId(String token);

	Map<String, Object> getSessionItemByBo(String boid);

	Map<String, Object> getSessionItemByToken(String token);

	Map<String, Object> getSessionItem();
}
