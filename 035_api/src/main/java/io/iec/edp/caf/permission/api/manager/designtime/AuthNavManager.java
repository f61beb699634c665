/*
 * Declares one query that returns all AuthNav entries as a list.
 */
package io.iec.edp.caf.permission.api.manager.designtime;

import io.iec.edp.caf.permission.api.data.designtime.AuthNav;

import java.util.List;

public interface AuthNavManager {
	List<AuthNav> getAll();
}
