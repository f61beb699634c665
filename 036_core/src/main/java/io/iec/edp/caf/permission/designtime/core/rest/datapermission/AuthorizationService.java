package io.iec.edp.caf.permission.designtime.core.rest.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthEntry;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpBuildIn;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.Authorization;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthorizationOp;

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
 * JSON REST interface for authorizations. Literal segments outrank templates. So reassign,
 * designtime, assigntime, authfields and cache never reach {audatacontrol}, and
 * {authorizationId}/authfields takes precedence over {authorizationId}/{opId}. As a result, an
 * opId of "authfields" cannot be queried through getAuthEntryByOp.
 */
@Path("/")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface AuthorizationService {
    /**
     * The POST body is the authorization to create, and the result is whatever the manager
     * returns.
     */
    @POST
    Authorization add(Authorization obj) throws Exception;

    /**
     * 修改
     *
     * @param obj
     * @throws Exception
     */
    @PUT
    void modify(Authorization obj) throws Exception;

    /**
     * 删除
     *
     * @param id
     */
    @DELETE
    @Path("{id}")
    void remove(@PathParam("id") String id);

    /**
     * 通过唯一标识符获取
     *
     * @param Id
     * @return
     */
    @GET
    @Path("id/{Id}")
    Authorization getById(@PathParam("Id") String Id);

    /**
     * 获取所有
     *
     * @return 列表
     */
    @GET
    List<Authorization> getAll();
    /**
     * 区分权限类型 获取所有重分类授权对象
     *
     * @return 列表
     */
    @GET
    @Path("reassign")
    List<Authorization> getAllCanReAssign();
    /**
     * 区分权限类型 获取所有授权对象
     *
     * @return 列表
     */
    @GET
    @Path("designtime")
    List<Authorization> getAllForDesign();

    /**
     * 区分权限类型 获取所有授权对象
     *
     * @return 列表
     */
    @GET
    @Path("assigntime")
    List<Authorization> getAllWithBizobject();

    /**
     * 索引查询
     *
     * @param searchInfo 查询信息
     * @return 列表
     */
    @GET
    @Path("search/{searchInfo}")
    List<Authorization> getBySearch(@PathParam("searchInfo") String searchInfo);

    /**
     * authIds is a single comma-separated query value, for example ?authIds=a,b. A missing or
     * blank value returns an empty list.
     */
    @GET
    @Path("authfields")
    List<Authorization> getByAuthIds(@QueryParam("authIds") String authIds);

    /**
     * 通过业务对象索引进行查询
     *
     * @param bizId 业务对象索引
     * @return 列表
     */
    @GET
    @Path("business/{bizId}")
    List<Authorization> getByBusinessId(@PathParam("bizId") String bizId);

    /**
     * 通过授权对象索引,授权字段进行查询
     *
     * @param authorizationId 授权对象索引
     * @param authField 授权字段
     * @return 列表
     */
    @GET
    @Path("{authorizationId}/authops")
    List<AuthOpBuildIn> getAuthOpBuildIn(@PathParam("authorizationId") String authorizationId, @QueryParam("authfield") String authField);

    /**
     * 通过授权对象索引,授权操作编号获取实体列表
     *
     * @param authorizationId 授权对象索引
     * @param opId 授权操作编号
     * @return 列表
     */
    @GET
    @Path("{authorizationId}/{opId}")
    List<AuthEntry> getAuthEntryByOp(@PathParam("authorizationId") String authorizationId, @PathParam("opId") String opId);

    /**
     * 为授权对象批量添加实体
     *
     * @param authorizationId 授权对象索引
     * @param list 实体列表
     */
    @POST
    @Path("{authorizationId}/authfields")
    void addList(@PathParam("authorizationId") String authorizationId, List<AuthEntry> list);
    

    /**
     * 通过授权对象索引获取实体列表
     *
     * @param authorizationId 授权对象索引
     * @return 列表
     */
    @GET
    @Path("{authorizationId}/authfields")
    List<AuthEntry> getAuthEntry(@PathParam("authorizationId") String authorizationId);
    
    /**
     * 获取数据控制相关的实体列表
     *
     * @return 列表
     */
    @GET
    @Path("{audatacontrol}")
    List<AuthEntry> getAuthEntryByAuDataControl();
    

    /**
     * 通过授权实体索引进行查询
     *
     * @param authfield 授权实体索引
     * @return 列表
     */
    @GET
    @Path("authfield/{authfield}")
    List<Authorization> getByAuthfield(@PathParam("authfield") String authfield);

    /**
     * 更新实体状态
     *
     * @param obj 实体
     */
    @POST
    @Path("entrystate")
    void modifyEntryState(AuthEntry obj);

    /**
     * 通过授权对象索引进行查询分配操作
     *
     * @param authorizationId 授权对象索引
     * @return 列表
     */
    @GET
    @Path("authops/{authorizationId}")
    List<AuthorizationOp> getByAuthorization(@PathParam("authorizationId") String authorizationId);
    
    /**
     * Bound to GET, so any GET on this path clears every permission cache. It clears the same set
     * as the auth field service's cache endpoint.
     */
    @GET
    @Path("cache")
    void removeCache();
    
    /**
     * Also a GET, and it clears only the caches kept for this authorization id.
     */
    @GET
    @Path("cache/{authorizationId}")
    void removeCacheById(@PathParam("authorizationId") String authorizationId);
}
