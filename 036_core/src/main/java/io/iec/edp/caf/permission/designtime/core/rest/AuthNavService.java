/*
 * Declares a root-path JSON REST resource whose only operation, a GET, returns every AuthNav
 * record; AuthNavServiceImpl supplies the behavior.
 */
package io.iec.edp.caf.permission.designtime.core.rest;

import io.iec.edp.caf.permission.api.data.designtime.AuthNav;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface AuthNavService {
    /**
     * 获取全部
     *
     * @return 列表
     */
    @GET
    List<AuthNav> getAll();



}
