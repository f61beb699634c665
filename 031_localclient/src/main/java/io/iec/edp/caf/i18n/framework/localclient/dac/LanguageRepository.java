/*
 * Repository for EcpLanguage rows keyed by String id, with only inherited operations.
 */
package io.iec.edp.caf.i18n.framework.localclient.dac;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.i18n.framework.api.language.EcpLanguage;

public interface LanguageRepository extends DataRepository<EcpLanguage, String> {
}
