/*
 * JAX-RS contract returning, as JSON, development-time info for one business object identified by
 * the request path.
 */
package io.iec.edp.caf.businessobject.api.service;

import io.iec.edp.caf.businessobject.api.entity.DevBasicBoInfo;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Produces(MediaType.APPLICATION_JSON)
@Path("/")
public interface DevBasicInfoService {

  /**
   * GET /abc passes abc as boId.
   */
  @GET
  @Path("/{businessObjectID}")
  DevBasicBoInfo getDevBasicBoInfo(@PathParam("businessObjectID") String boId);
}
