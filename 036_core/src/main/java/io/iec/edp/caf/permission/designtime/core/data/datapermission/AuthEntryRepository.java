/*
 * Reads and deletes AuthEntry rows by authorization id, by authorization field, or by both, on top
 * of the String-keyed DataRepository operations.
 */
package io.iec.edp.caf.permission.designtime.core.data.datapermission;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthEntry;

import java.util.List;

/**
 * (AuthEntry)表数据库访问层
 *
 */
public interface AuthEntryRepository extends DataRepository<AuthEntry, String> {

    List<AuthEntry> findByAuthorizationId(String authorizationId);

    List<AuthEntry> findByAuthField(String authField);

    List<AuthEntry> findByAuthorizationIdAndAuthField(String authorizationId,String authField);

    /**
     * Removes every entry of one authorization, while the two-argument delete below limits removal
     * to one field.
     */
    void deleteByAuthorizationId(String authorizationId);

    void deleteByAuthorizationIdAndAuthField(String authorizationId,String authField);

}
