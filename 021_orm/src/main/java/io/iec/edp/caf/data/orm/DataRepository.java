package io.iec.edp.caf.data.orm;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * Base interface of the Spring Data repositories.
 */
@NoRepositoryBean
public interface DataRepository<T, ID> extends JpaRepository<T, ID> {
}
