/*
 * Declares a JSON REST endpoint whose single GET at the root path returns all reassignment items
 * as a list.
 */
package io.iec.edp.caf.permission.designtime.core.rest.reassign;

import io.iec.edp.caf.datepermission.designtime.api.data.ReAssign;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/")
@Produces({ MediaType.APPLICATION_JSON })
@Consumes({ MediaType.APPLICATION_JSON })
public interface ReAssignService {

	/**
	 * 获取所有重新分配项
	 * @return 重新分配项列表
	 */
	@GET
	List<ReAssign> getAll();

}
