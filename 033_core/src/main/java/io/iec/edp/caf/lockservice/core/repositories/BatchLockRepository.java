/*
 * Spring Data JPA repository for batch lock records with String ids. Its derived methods query by
 * module, category and a list of data ids, and delete by group or by a list of ids.
 */
package io.iec.edp.caf.lockservice.core.repositories;

import io.iec.edp.caf.lockservice.api.BatchLockEntity;

import java.time.OffsetDateTime;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface BatchLockRepository extends JpaRepository<BatchLockEntity, String> {

	List<BatchLockEntity> findAllByMkIdAndCategoryIdAndDataIdIn(String mKeyId, String categoryId, List<String> dataId);

	/**
	 * A JPQL bulk delete that removes only records expiring strictly before the given time.
	 */
	@Modifying
	@Query("delete from BatchLockEntity b where b.expiredTime < :expiredTime")
	void deleteByExpiredTime(@Param("expiredTime") OffsetDateTime expiredTime);

	void deleteByGroupId(String groupId);

	void deleteAllByIdIn(List<String> lockIds);
}
