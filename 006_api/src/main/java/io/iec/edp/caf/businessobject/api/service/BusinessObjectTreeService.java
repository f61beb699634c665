/*
 * JAX-RS contract that returns the whole business object tree as one JSON TreeElement on a GET to
 * the root path.
 */
package io.iec.edp.caf.businessobject.api.service;

import io.iec.edp.caf.businessobject.api.entity.TreeElement;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * BO树的API
 *
 */
@Produces(MediaType.APPLICATION_JSON)
@Path("/")
public interface BusinessObjectTreeService {

    @GET
    TreeElement getBusinessObjectTree();
}
