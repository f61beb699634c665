/*
 * JAX-RS contract for listing, fetching, creating, updating and deleting business objects,
 * exchanged as JSON under the root path.
 */
package io.iec.edp.caf.businessobject.api.service;

import io.iec.edp.caf.businessobject.api.entity.BusinessObjectEntity;

import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * 业务对象相关的API
 *
 */
@Produces(MediaType.APPLICATION_JSON)
@Path("/")
public interface BusinessObjectService {

  @GET
  List<BusinessObjectEntity> getBusinessObjectList();

  /**
   * Lacks an HTTP method annotation, so JAX-RS does not map it to a request; only Java callers
   * reach it.
   */
  List<BusinessObjectEntity> getBusinessObjectListByParentId(String parentId);

  @POST
  void createBusinessObject(BusinessObjectEntity bo);

  @PUT
  void updateBusinessObject(BusinessObjectEntity bo);

  /**
   * The id is the last path segment, e.g. DELETE /abc passes abc.
   */
  @DELETE
  @Path("/{businessObjectID}")
  void deleteBusinessObject(@PathParam("businessObjectID") String bo);

  @GET
  @Path("/{businessObjectID}")
  BusinessObjectEntity getBusinessObject(@PathParam("businessObjectID") String bo);
}
