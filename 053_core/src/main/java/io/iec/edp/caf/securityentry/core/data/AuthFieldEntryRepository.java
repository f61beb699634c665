/*
 * Data repository for AuthFieldEntry rows keyed by a String id. Its derived query methods read or
 * delete every row sharing one entryId.
 */
package io.iec.edp.caf.securityentry.core.data;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.securityentry.api.data.AuthFieldEntry;

import java.util.List;

public interface AuthFieldEntryRepository extends DataRepository<AuthFieldEntry, String> {

    // 权限条目
    List<AuthFieldEntry> findByEntryId(String entryId);

    /**
     * 根据EntryId删除数参权限
     * @param entryId
     */
    void deleteByEntryId(String entryId);
}
