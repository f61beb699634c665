package io.iec.caf.data.jpa.repository;

import java.util.Optional;

/**
 * Stand-in for the maker's io.iec.caf.data.jpa library (CafI18nEntity): an entity with the values
 * of its multi-language columns in every language.
 */
public class CafI18nEntity<T> {
    private final T entity;
    private final CafI18nColumnDict dict;

    public CafI18nEntity(T entity, CafI18nColumnDict dict) {
        this.entity = entity;
        this.dict = dict;
    }

    public T getEntity() {
        return entity;
    }

    public Optional<CafI18nColumnDict> getDict() {
        return Optional.ofNullable(dict);
    }
}
