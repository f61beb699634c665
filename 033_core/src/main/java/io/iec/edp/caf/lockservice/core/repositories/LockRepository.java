/*
 * Spring Data JPA repository for single lock records with String ids. It finds or deletes records
 * by module, category and data id, or removes all locks of one session.
 */
package io.iec.edp.caf.lockservice.core.repositories;

import io.iec.edp.caf.lockservice.api.LockEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface LockRepository extends JpaRepository<LockEntity, String> {

	List<LockEntity> findByMkIdAndCategoryIdAndDataId(String mKeyId, String categoryId, String dataId);

	void deleteByMkIdAndCategoryIdAndDataId(String mKeyId, String categoryId, String dataId);

	void deleteBySessionId(String sessionId);
}
