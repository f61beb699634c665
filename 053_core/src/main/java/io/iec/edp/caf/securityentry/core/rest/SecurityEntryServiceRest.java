/*
 * JAX-RS contract exchanging JSON, with four POST endpoints.
 */
package io.iec.edp.caf.securityentry.core.rest;

import io.iec.edp.caf.securityentry.api.data.SecurityEntry;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

/**
 * @className 实体级非空权限rest
 **/
@Path("/")
@Produces("application/json")
@Consumes("application/json")
public interface SecurityEntryServiceRest {

    @POST
    @Path("/funcentry")
    void saveFuncSecurityEntry(SecurityEntry entry);

    @POST
    @Path("/authentry")
    void saveAuthSecurityEntry(SecurityEntry entry);

    /**
     * Lookups also use POST because the request body carries the match key: extType and the Ex
     * values.
     */
    @POST
    @Path("/funcs")
    SecurityEntry getFuncSecurityEntry(SecurityEntry entry);

    @POST
    @Path("/auths")
    SecurityEntry getAuthSecurityEntry(SecurityEntry entry);
}
