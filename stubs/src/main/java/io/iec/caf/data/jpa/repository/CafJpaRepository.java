package io.iec.caf.data.jpa.repository;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

import java.util.Optional;

/**
 * Stand-in for the maker's io.iec.caf.data.jpa library (CafJpaRepository): a JPA repository that
 * also saves and reads the per-language values of the {@link CafI18nStringColumn} fields. Implemented
 * by {@link CafJpaRepositoryImpl}, enabled with {@link io.iec.caf.data.jpa.repository.config.EnableCafJpaRepositories}.
 */
@NoRepositoryBean
public interface CafJpaRepository<T, ID> extends JpaRepository<T, ID> {
    /**
     * Saves the entity and the per-language values given in the dictionary.
     */
    T save(T entity, CafI18nColumnDict dict);

    /**
     * The entity with the values of its multi-language columns in every language.
     */
    Optional<CafI18nEntity<T>> findByIdWithAllI18nColumn(ID id);
}
