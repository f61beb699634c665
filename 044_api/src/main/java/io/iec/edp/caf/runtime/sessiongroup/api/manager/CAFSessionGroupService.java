/*
 * Contract for adding session groups singly or as a list, fetching or deleting one by id, and
 * modifying an existing group.
 */
package io.iec.edp.caf.runtime.sessiongroup.api.manager;

import io.iec.edp.caf.runtime.sessiongroup.api.data.CAFSessionGroup;

import java.util.List;

public interface CAFSessionGroupService {
	String addSessionGroup(CAFSessionGroup entity);

	List<String> addSessionGroups(List<CAFSessionGroup> entity);

	CAFSessionGroup getSessionGroup(String id);

	void detele(String id);

	void modify(CAFSessionGroup entity);
}
