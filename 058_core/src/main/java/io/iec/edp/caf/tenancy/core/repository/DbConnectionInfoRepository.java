/*
 * Spring Data repository for connection rows; findByAppInstanceId lists every connection
 * configured for one app instance.
 */
package io.iec.edp.caf.tenancy.core.repository;

import io.iec.edp.caf.tenancy.api.entity.DbConnectionInfo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DbConnectionInfoRepository extends JpaRepository<DbConnectionInfo, String> {
    List<DbConnectionInfo> findByAppInstanceId(String appInstanceId);
}
