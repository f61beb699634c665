/*
 * Declares a root-path JSON REST resource whose only operation, a GET, returns every
 * AuthOperation; AuthOperationServiceImpl answers it through AuthOpManager.
 */
package io.iec.edp.caf.permission.designtime.core.rest.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOperation;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface AuthOperationService {
      @GET
    List<AuthOperation> getAll();
}
