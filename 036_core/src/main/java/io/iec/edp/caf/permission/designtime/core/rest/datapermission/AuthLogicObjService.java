/*
 * Defines the JSON REST contract for authorization logic objects: create, update, delete by id, a
 * full list, a list filtered to year objects, a text search and a lookup by business object id.
 * Search text and business ids are sent as single path segments, so a value that contains an
 * unencoded slash will not match those routes.
 */
package io.iec.edp.caf.permission.designtime.core.rest.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthLogicObj;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface AuthLogicObjService {
    /**
     * A POST to the root creates the object and returns the manager's result as the JSON response;
     * checked exceptions propagate to the JAX-RS runtime.
     */
    @POST
    AuthLogicObj add(AuthLogicObj obj) throws Exception;

    /**
     * 修改
     *
     * @param obj
     * @throws Exception
     */
    @PUT
    void modify(AuthLogicObj obj) throws Exception;

    /**
     * 删除
     *
     * @param id
     */
    @DELETE
    @Path("{id}")
    void remove(@PathParam("id") String id);

    /**
     * 获取所有
     *
     * @return 列表
     */
    @GET
    List<AuthLogicObj> getAll();

    /**
     * 获取所有年度逻辑对象
     *
     * @return 列表
     */
    @GET
    @Path("year")
    List<AuthLogicObj> getAllYear();

    /**
     * 查询
     *
     * @param searchInfo 查询描述
     * @return
     */
    @GET
    @Path("search/{searchInfo}")
    List<AuthLogicObj> getBySearch(@PathParam("searchInfo") String searchInfo);

    /**
     * 通过业务对象唯一标识符获取列表
     *
     * @param bizId 业务对象唯一标识符
     * @return 列表
     */
    @GET
    @Path("business/{bizId}")
    List<AuthLogicObj> getByBusinessId(@PathParam("bizId") String bizId);
}
