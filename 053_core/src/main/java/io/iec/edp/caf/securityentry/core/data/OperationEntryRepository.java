/*
 * Data repository for OperationEntry rows keyed by String id, adding only a bulk delete by
 * entryId.
 */
package io.iec.edp.caf.securityentry.core.data;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.securityentry.api.data.OperationEntry;

public interface OperationEntryRepository extends DataRepository<OperationEntry, String> {
    // 功能操作
    /**
     * 根据EntryId删除功能操作
     * @param entryId
     */
    void deleteByEntryId(String entryId);
}
