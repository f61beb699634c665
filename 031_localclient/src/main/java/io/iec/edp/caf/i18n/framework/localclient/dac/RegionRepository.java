/*
 * Repository for ECPRegion keyed by String id, adding lookups by code, by id or code, and by the
 * enabled flag.
 */
package io.iec.edp.caf.i18n.framework.localclient.dac;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.i18n.framework.api.region.ECPRegion;

import java.util.List;

public interface RegionRepository extends DataRepository<ECPRegion, String> {

    ECPRegion findByCode(String code);

    List<ECPRegion> findByIdOrCode(String id, String code);
    List<ECPRegion> findByEnabled(boolean isEnabled);

}
