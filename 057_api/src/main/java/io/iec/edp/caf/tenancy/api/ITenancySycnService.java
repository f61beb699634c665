/*
 * Declares a JAX-RS resource under /service that accepts and returns JSON, with one POST operation
 * taking tenant and connection data.
 */
package io.iec.edp.caf.tenancy.api;

import io.iec.edp.caf.tenancy.api.entity.TenantSycnInfo;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/service")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface ITenancySycnService {

    /**
     * The full route is /service/register, relative to the application's root path.
     */
    @POST
    @Path("/register")
    void register(TenantSycnInfo TenantSycnInfo);
}
