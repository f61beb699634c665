/*
 * Deletes ReAssignUser rows, either by user, authorization, field and operation together, or by a
 * list of ids through a derived method or a JPQL bulk delete.
 */
package io.iec.edp.caf.permission.designtime.core.data.datapermission.ReAssign;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.datepermission.designtime.api.data.ReAssignUser;

import java.util.List;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * (ReAssignUser)表Respository。
 *
 */
public interface ReAssignUserRepository extends DataRepository<ReAssignUser, String> {

    void deleteByUserIdAndAuthorizationIdAndAuthfieldIdAndOpId(String userId, String authorizationId, String authFieldId, String opId);

    void deleteByIdIn(List<String> ids);

    @Modifying
    @Transactional
    @Query("delete from ReAssignUser where id in (?1)")
    void deleteBatch(List<String> ids);
}
