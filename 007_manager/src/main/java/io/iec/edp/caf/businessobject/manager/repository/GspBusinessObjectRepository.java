/*
 * Declares data access for business-object entities keyed by String id, with lookups by parent id,
 * code and name; each lookup returns a list, so several matching entities can come back.
 */
package io.iec.edp.caf.businessobject.manager.repository;

import io.iec.edp.caf.businessobject.api.entity.BusinessObjectEntity;
import io.iec.edp.caf.data.orm.DataRepository;

import java.util.List;

public interface GspBusinessObjectRepository extends DataRepository<BusinessObjectEntity, String> {
    List<BusinessObjectEntity> getBusinessObjectEntitiesByParentId(String parentId);

    List<BusinessObjectEntity> getBusinessObjectEntitiesByCode(String code);

    List<BusinessObjectEntity> getBusinessObjectEntitiesByName(String name);
}
