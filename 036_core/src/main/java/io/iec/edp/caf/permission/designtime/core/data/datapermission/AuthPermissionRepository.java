/*
 * Reads and deletes GSPAuthPermission rows keyed by authorization id and authorization field, with
 * the same lookups that AuthEntryRepository offers for entries.
 */
package io.iec.edp.caf.permission.designtime.core.data.datapermission;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.GSPAuthPermission;

import java.util.List;

/**
 * (GSPAuthPermission)表数据库访问层
 *
 */
public interface AuthPermissionRepository extends DataRepository<GSPAuthPermission, String> {

    /**
     * Deleting by both keys clears one field's permissions and keeps the authorization's other
     * fields.
     */
    void deleteByAuthorizationIdAndAuthField(String authorizationId,String authField);

    void deleteByAuthorizationId(String authorizationId);

   List<GSPAuthPermission> findByAuthorizationId(String authorizationId);

   List<GSPAuthPermission> findByAuthorizationIdAndAuthField(String authorizationId,String authField);

   /**
    * Spans every authorization that uses this field.
    */
   List<GSPAuthPermission> findByAuthField(String authField);

}
