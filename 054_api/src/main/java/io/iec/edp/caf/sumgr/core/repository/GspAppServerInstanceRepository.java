/*
 * Spring Data repository for app-server rows; findAllByAppServer derives its query from the method
 * name and matches appServer exactly.
 */
package io.iec.edp.caf.sumgr.core.repository;

import io.iec.edp.caf.sumgr.api.entity.GspAppServerInstance;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface GspAppServerInstanceRepository extends JpaRepository<GspAppServerInstance, String> {
    List<GspAppServerInstance> findAllByAppServer(String appServer);
}
