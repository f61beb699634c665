/*
 * Defines the JSON REST contract for authorization fields: create, update, delete by id, several
 * list queries, lookup by id, and two GET endpoints that call cache removal methods.
 * AuthFieldServiceImpl implements the resource methods by delegation.
 */
package io.iec.edp.caf.permission.designtime.core.rest.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;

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
public interface AuthFieldService {
    /**
     * A POST to the root creates a field and returns the manager's result as the JSON body;
     * checked exceptions propagate to the JAX-RS runtime.
     */
    @POST
    AuthField add(AuthField obj) throws Exception;

    /**
     * 修改
     *
     * @param obj
     * @throws Exception
     */
    @PUT
    void modify(AuthField obj) throws Exception;

    /**
     * 删除
     *
     * @param id
     */
    @DELETE
    @Path("/{id}")
    void remove(@PathParam("id") String id);

    /**
     * 获取所有
     *
     * @return 列表
     */
    @GET
    List<AuthField> getAll();

    /**
     * 获取所有用于分配的授权字段
     *
     * @return 列表
     */
    @GET
    @Path("/assigntime")
    List<AuthField> getAllForAssign();


    /**
     * 获取全局授权字段
     *
     * @return 列表
     */
    @GET
    @Path("/globalauthfields")
    List<AuthField> getGlobalAuthFields();

    /**
     * 通过唯一标识符获取
     *
     * @param id 唯一标识符
     * @return
     */
    @GET
    @Path("{id}")
    AuthField getById(@PathParam("id") String id);
    
    /**
     * JAX-RS matching prefers templates with more literal characters, so literal segments such as
     * cache, assigntime and globalauthfields win over the {id} template, and GET /cache reaches
     * this method rather than getById. The void return yields an empty 204 response.
     */
    @GET
    @Path("cache")
    void removeCache();
    
    @GET
    @Path("cache/{id}")
    void removeCacheById(@PathParam("id") String id);
}
