/*
 * Declares a remote contract for reading and saving security entries, published through the RPC
 * annotations as the "securityEntry" service of the "Sys" unit in the "runtime" application.
 * Methods come in authorization and function groups: lookups by id or by an entry object,
 * per-action queries, and saves that return a String.
 */
package io.iec.edp.caf.securityentry.api.manager;

import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;
import io.iec.edp.caf.securityentry.api.data.AuthFieldEntry;
import io.iec.edp.caf.securityentry.api.data.SecurityEntry;

import java.util.List;

@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName ="securityEntry")
public interface SecurityEntryService {
    /**
     * The RpcParam name "entryId" is the parameter name used over RPC, not the Java name "id".
     */
    SecurityEntry getAuthSecurityEntryById(@RpcParam(paramName = "entryId") String id);
    SecurityEntry getAuthSecurityEntry(@RpcParam(paramName = "entry") SecurityEntry entry);
    /**
     * Returns a list of field entries for the given entry and action id.
     */
    List<AuthFieldEntry> getAuthFieldEntry(@RpcParam(paramName = "entry") SecurityEntry entry, @RpcParam(paramName = "actionId") String actionId);

    SecurityEntry getFuncSecurityEntryById(@RpcParam(paramName = "entryId") String id);
    SecurityEntry getFuncSecurityEntry(@RpcParam(paramName = "entry") SecurityEntry entry);
    String getFuncOperation(@RpcParam(paramName = "entry") SecurityEntry entry, @RpcParam(paramName = "actionId") String actionId);
    /**
     * Takes an entry id in place of an entry object, with the same action id parameter as the
     * method above.
     */
    String getFuncOperationByEntryId(@RpcParam(paramName = "entryId") String entryId, @RpcParam(paramName = "actionId") String actionId);

    String saveFuncSecurityEntry(@RpcParam(paramName = "entry") SecurityEntry entry);
    String saveAuthSecurityEntry(@RpcParam(paramName = "entry") SecurityEntry entry);

    /**
     * Takes no arguments and returns nothing, so it is the only member without RpcParam names.
     */
    void initAll();
}
