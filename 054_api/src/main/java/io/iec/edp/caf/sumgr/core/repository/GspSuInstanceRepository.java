/*
 * Spring Data repository for su rows keyed by su; findAllByApp lists every su of one app.
 */
package io.iec.edp.caf.sumgr.core.repository;

import io.iec.edp.caf.sumgr.api.entity.GspSuInstance;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface GspSuInstanceRepository extends JpaRepository<GspSuInstance, String> {
    List<GspSuInstance> findAllByApp(String app);
}
