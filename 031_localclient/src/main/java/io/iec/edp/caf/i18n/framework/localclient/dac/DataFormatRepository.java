/*
 * Repository for ECPDataFormat keyed by String id, adding a query for rows whose id or code
 * matches.
 */
package io.iec.edp.caf.i18n.framework.localclient.dac;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.i18n.framework.api.dataformat.ECPDataFormat;

import java.util.List;

public interface DataFormatRepository extends DataRepository<ECPDataFormat, String>{
    List<ECPDataFormat> findByIdOrCode(String id, String code);
}
