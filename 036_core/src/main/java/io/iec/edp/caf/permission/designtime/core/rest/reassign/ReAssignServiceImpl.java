/*
 * Serves the reassignment GET by delegating to the manager returned by
 * ReAssignManagerImpl.getInstance().
 */
package io.iec.edp.caf.permission.designtime.core.rest.reassign;

import io.iec.edp.caf.datepermission.designtime.api.data.ReAssign;
import io.iec.edp.caf.datepermission.designtime.api.manager.ReAssignManager;
import io.iec.edp.caf.permission.designtime.core.manager.datapermission.ReAssign.ReAssignManagerImpl;

import java.util.List;

/**
 * 重新分配Rest接口实现类.
 */
public class ReAssignServiceImpl implements ReAssignService {
	/**
	 * Fetched at field initialization, before any request reaches getAll.
	 */
	private ReAssignManager reAssignManager = ReAssignManagerImpl.getInstance();

	@Override
	public List<ReAssign> getAll() {
		return reAssignManager.getAll();
	}
}
