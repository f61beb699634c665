/*
 * Data repository for SecurityEntry rows keyed by String id, with only inherited operations.
 */
package io.iec.edp.caf.securityentry.core.data;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.securityentry.api.data.SecurityEntry;

public interface SecurityEntryRepository extends DataRepository<SecurityEntry, String> {
}
