/*
 * Data repository for AuthOperationEntry rows keyed by a String id. Its derived methods select or
 * remove all rows of one entryId.
 */
package io.iec.edp.caf.securityentry.core.data;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.securityentry.api.data.AuthOperationEntry;

import java.util.List;

public interface AuthOperationEntryRepository extends DataRepository<AuthOperationEntry, String> {

    List<AuthOperationEntry> findByEntryId(String entryId);

    /**
     * 根据数参条目ID删除数参操作
     * @param entryId
     */
    void deleteByEntryId(String entryId);
}
