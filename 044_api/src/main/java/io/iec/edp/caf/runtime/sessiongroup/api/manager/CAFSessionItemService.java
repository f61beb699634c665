/*
 * Contract for adding, fetching, deleting and modifying session items by id, plus listing the
 * items under a given group id.
 */
package io.iec.edp.caf.runtime.sessiongroup.api.manager;

import io.iec.edp.caf.runtime.sessiongroup.api.data.CAFSessionItem;

import java.util.List;

public interface CAFSessionItemService {

	String addSessionItem(CAFSessionItem entity);

	List<String> addSessionItems(List<CAFSessionItem> entity);

	CAFSessionItem getSessionItem(String id);

	void detele(String id);

	void modify(CAFSessionItem entity);

	List<CAFSessionItem> getSessionItemsByGroup(String GroupId);
}
