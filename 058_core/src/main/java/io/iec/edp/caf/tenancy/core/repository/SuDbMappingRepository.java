/*
 * Spring Data repository of su-to-database mappings; findAllByAppInstanceId returns every mapping
 * of one app instance.
 */
package io.iec.edp.caf.tenancy.core.repository;

import io.iec.edp.caf.tenancy.api.entity.SuDbMapping;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SuDbMappingRepository extends JpaRepository<SuDbMapping, String> {
    List<SuDbMapping> findAllByAppInstanceId(String appInstanceId);
}
