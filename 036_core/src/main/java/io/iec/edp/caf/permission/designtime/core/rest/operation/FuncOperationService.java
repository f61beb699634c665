package io.iec.edp.caf.permission.designtime.core.rest.operation;

import io.iec.edp.caf.permission.api.data.designtime.Permission.Operation;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * Root-mounted. JAX-RS prefers templates with more literal characters, so GET "/all" and
 * "/searchbusiness" reach their own methods, not getOperation. An operation whose id is "all" or
 * "searchbusiness" therefore cannot be fetched by id. GET and PUT on "func/{funcId}" share one
 * path and differ only by HTTP method.
 */
@Path("/")
@Produces({ MediaType.APPLICATION_JSON })
@Consumes({ MediaType.APPLICATION_JSON })
public interface FuncOperationService {

	/**
	 * 新增资源操作项
	 * @param obj 资源操作项
	 * @return 资源操作项
	 */
	@POST
	Operation addOperation(Operation obj) throws Exception;

	/**
	 * 修改资源操作项
	 * @param obj 资源操作项
	 */
	@PUT
	void modifyOperation(Operation obj) throws Exception;

	/**
	 * 删除资源操作项
	 * @param opId 资源操作项id
	 */
	@DELETE
	@Path("/{opId}")
	void removeOperation(@PathParam("opId") String opId);

	/**
	 * 根据id获取资源操作项
	 * @param id 资源操作项id
	 * @return
	 */
	@GET
	@Path("{id}")
	Operation getOperation(@PathParam("id") String id);

	/**
	 * 获取所有资源操作项树结构
	 * @return
	 */
	@GET
	List<Operation> getOperationsChildren();

	/**
	 * 获取所有资源操作项
	 * @return
	 */
	@GET
	@Path("/all")
	List<Operation> getOperations();

	/**
	 * 获取所有业务实体以及操作项
	 * @return
	 */
	@GET
	@Path("allbizop/{securityType}")
	List<Operation> getOperationsWithBiz(@PathParam("securityType") String securityType);

	/**
	 * 根据业务实体id获取对应的操作项列表
	 * @param businessId
	 * @return
	 */
	@GET
	@Path("business/{businessId}")
	List<Operation> getOperationsByBusiness(@PathParam("businessId") String businessId);

	/**
	 * 根据功能项id获取对应的操作项列表
	 * @param funcId
	 * @return
	 */
	@GET
	@Path("func/{funcId}")
	List<Operation> getByFunc(@PathParam("funcId") String funcId);
	/**
	 * 根据资源操作项名称获取业务实体id
	 * @param param 资源操作项名称
	 * @return 对应的业务实体id的列表
	 */
	@GET
	@Path("/searchbusiness")
	List<String> getBusinessByFilter(@QueryParam("param") String param);

	/**
	 * 修改功能项关联的资源操作项
	 * @param funcId
	 * @param opIds
	 */
	@PUT
	@Path("func/{funcId}")
	void modifyByFuncId(@PathParam("funcId") String funcId, List<String> opIds);
}
