package io.iec.edp.caf.i18n.framework.localclient.dac;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.i18n.framework.api.utctime.ECPTimeZoneInfo;

/**
 * Repository for ECPTimeZoneInfo rows, keyed by String id.
 */
public interface TimeZoneInfoRepository extends DataRepository<ECPTimeZoneInfo, String> {
}
