/*
 * Repository for ECPRegionCodeDict entries keyed by String id, read by RegionDAC.getAllRegionDict.
 */
package io.iec.edp.caf.i18n.framework.localclient.dac;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.i18n.framework.api.region.ECPRegionCodeDict;

public interface RegionDictRepository extends  DataRepository<ECPRegionCodeDict, String> {
}
